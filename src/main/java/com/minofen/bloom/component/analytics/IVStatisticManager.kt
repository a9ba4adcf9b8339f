/*
 * Builds error reports as string maps and hands them to the shared ReportManager for upload. init
 * configures that manager with the application, a StatisticConfig and the current did. reportError
 * copies the caller's map and, on an IO coroutine, checks and completes the copy in
 * addErrorMsgCommonParam before passing it to the manager's onWork. mApiLevelMap is loaded
 * separately and lazily from the ApiLevel.json asset, and nothing else in this object reads it.
 */
package com.minofen.bloom.component.analytics

import com.alibaba.fastjson.JSON
import app.base.framework.startup.build.BuildConfig
import app.core.lib.common.ProcessState.DeviceInfo
import app.fileutil.FileUtils2
import app.log.android.LogFacade
import app.statistic.ReportManager
import app.statistic.StatisticConfig
import com.minofen.bloom.component.analytics.StatisticConstant.API_HEADERS
import com.minofen.bloom.component.analytics.StatisticConstant.API_PARAMS
import com.minofen.bloom.component.analytics.StatisticConstant.API_URL
import com.minofen.bloom.component.analytics.StatisticConstant.APP_VERSION
import com.minofen.bloom.component.analytics.StatisticConstant.DEVICE_DID
import com.minofen.bloom.component.analytics.StatisticConstant.DEVICE_MODEL
import com.minofen.bloom.component.analytics.StatisticConstant.EXCEPTION_CODE
import com.minofen.bloom.component.analytics.StatisticConstant.EXCEPTION_LEVEL
import com.minofen.bloom.component.analytics.StatisticConstant.EXCEPTION_MSG
import com.minofen.bloom.component.analytics.StatisticConstant.EXCEPTION_TYPE
import com.minofen.bloom.component.analytics.StatisticConstant.LOG_TYPE
import com.minofen.bloom.component.analytics.StatisticConstant.MODULE_NAME
import com.minofen.bloom.component.analytics.StatisticConstant.OS_VERSION
import com.minofen.bloom.component.analytics.StatisticConstant.PAGE_NAME
import com.minofen.bloom.component.analytics.StatisticConstant.PLATFORM_NAME
import com.minofen.bloom.component.analytics.StatisticConstant.REPORT_CHANNEL
import com.minofen.bloom.component.analytics.StatisticConstant.REPORT_TIME
import com.minofen.bloom.component.analytics.StatisticConstant.SCENCE_FLAG
import com.minofen.bloom.component.analytics.StatisticConstant.TYPE_API
import com.minofen.bloom.component.analytics.StatisticConstant.TYPE_LOG_ERROR
import com.minofen.bloom.component.analytics.StatisticConstant.USER_ID
import com.minofen.bloom.component.net.did.ValidateManager
import com.minofen.bloom.module.start.InvestApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object IVStatisticManager {
    /**
     * Filled on first access under the lazy lock, with each JSON key and value stored through
     * toString. If the asset is missing or fails to parse, the exception is printed and the map
     * stays empty, or keeps whatever entries were put before the failure.
     */
    val mApiLevelMap: ConcurrentHashMap<String, String> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ConcurrentHashMap<String, String>().apply {
            try {
                val apiLevel = FileUtils2.readAsset("ApiLevel.json")
                val jsonObject = JSON.parseObject(apiLevel)
                jsonObject.forEach { (key, value) ->
                    put(key.toString(), value.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resolves the ReportManager singleton on first use, so init and reportError share one
     * instance.
     */
    private val mZAStatisticProxy: ReportManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ReportManager.instance
    }

    /**
     * The server is the setting "bloom.url.statistic".
     * The did is read and set only here, so a did that changes after this call is not passed to
     * the proxy.
     */
    fun init() {
        // System.getProperty returns its second argument when the property is unset, so a default
        // server is always supplied.
        val config = StatisticConfig(false, System.getProperty("bloom.url.statistic", "https://appguard.example"), true, "2.0.13", 30000L)
        mZAStatisticProxy.init(InvestApplication.instance, config)
        mZAStatisticProxy.setDid(ValidateManager.getInstance().did)
    }

    /**
     * Throws when the level or type key is missing, and reportError catches that, so such a report
     * is dropped. A key that is present with an empty string value counts as missing for the code,
     * scene and message defaults. For example, {exception_type=apiException, exception_code=""}
     * gets the default code and no scene flag. {exception_type=cacheException} gets the default
     * scene flag and no code.
     */
    private fun addErrorMsgCommonParam(map: HashMap<String, Any>) {
        if (!map.containsKey(EXCEPTION_LEVEL)) {
            throw RuntimeException("statistic msg no EXCEPTION_LEVEL")
        }
        if (!map.containsKey(EXCEPTION_TYPE)) {
            throw RuntimeException("statistic msg no EXCEPTION_TYPE")
        }

        if (TYPE_API == map[EXCEPTION_TYPE] && (!map.containsKey(EXCEPTION_CODE) || "" == map[EXCEPTION_CODE])) {
            //缺少错误编码信息
            map[EXCEPTION_CODE] = "error_code(app default)"
        }
        if (TYPE_API != map[EXCEPTION_TYPE] && (!map.containsKey(SCENCE_FLAG) || "" == map[SCENCE_FLAG])) {
            //缺少场景标志
            map[SCENCE_FLAG] = "error_scence(app default)"
        }
        if (!map.containsKey(EXCEPTION_MSG) || "" == map[EXCEPTION_MSG]) {
            //缺少错误描述
            map[EXCEPTION_MSG] = "exception report(app default)"
        }

        // The fields from here down always overwrite any caller value under the same keys.
        map[PLATFORM_NAME] = "Android"
        map[LOG_TYPE] = TYPE_LOG_ERROR
        map[DEVICE_MODEL] = DeviceInfo.getInstance().model
        map[OS_VERSION] = DeviceInfo.getInstance().osVersion
        map[APP_VERSION] = "v" + BuildConfig.VERSION_NAME
        map[DEVICE_DID] = ValidateManager.getInstance().did
        // Epoch milliseconds as a decimal string, not a formatted date.
        map[REPORT_TIME] = getCurrentTimeStr()

        map[DEVICE_DID] = ValidateManager.getInstance().did
        map[REPORT_CHANNEL] = "za_one"
    }

    private fun getCurrentTimeStr(): String {
        return System.currentTimeMillis().toString()
    }


    //测试用的错误上报
    private fun testReportError(level: String) {

        var map= HashMap<String, String>()
        map[ PLATFORM_NAME ]=  "iOS"
        map[ DEVICE_DID ]=  "88888MmU1YjdlYmYyOWYxMDllYjI0YmM2MGE0MjdkZTExZmUtYzdiNTA0NmIzNWU0NGQxMTlhMjYwYjk4MzM4MzY4OTUwMDAyLVJodU5GVmZLcDdjZEVFRVpRM0xneFE4c3BEaz0="
        map[ API_PARAMS ]=  "{\"loginPwd\":\"***\",\"timestamp\":\"1620625912183\",\"sign\":\"42C3F7BB9BCA596157EAA5A4061EA8810B9178438C31BEA04C5FD7DDDF3BC9B2\",\"userName\":\"***\",\"signVersion\":\"V1\",\"securityKey\":\"<SECURITY_KEY>\"}"
        map[ API_HEADERS ]=  "network_status:network_wifi - reqSeq:dbbabd2bd70f70d882a43564b0e5fe25 - securityKey:<SECURITY_KEY>"
        map[ EXCEPTION_TYPE ]=  TYPE_API
        map[ LOG_TYPE ]=  TYPE_LOG_ERROR
        map[ APP_VERSION ]=  "2.0.13"
        map[ API_URL ]=  "https://gateway-sit.example/auth/pkqwt1/queryList"
        map[ USER_ID ]=  "1170926319308122112"
        map[ EXCEPTION_MSG ]=  "用户名或登录密码错误，请重新输入。"+ Thread.currentThread().name
        map[ REPORT_CHANNEL ]=  "za_one"
        map[ PAGE_NAME ]=""
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        map[ REPORT_TIME]=simpleDateFormat.format(Date())
        map[ EXCEPTION_LEVEL ]=  level
        map[ OS_VERSION ]=  "13.7"
        map[ EXCEPTION_CODE ]=  "UC8888"
        map[ DEVICE_MODEL ]=  "iPhone 8 Plus"
        map[ MODULE_NAME ]=  ""

        mZAStatisticProxy.onWork(0, map = map)
    }
    /**
     * Returns at once: the work runs on Dispatchers.IO in GlobalScope, so no job is handed back
     * and nothing cancels it. Any exception, including a missing level or type, is printed and the
     * report is not sent.
     */
    fun reportError(map: HashMap<String, String>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Copies the entries into a new map typed as Any, so the defaults and common
                // fields never change the caller's map.
                val paramMap = HashMap<String, Any>(map)
                addErrorMsgCommonParam(paramMap)
                // Logs the complete map, including every caller-supplied field, before it is sent.
                LogFacade.info(TAG, "dev reportError:$paramMap")
                mZAStatisticProxy.onWork(0, map = paramMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Log tag used by reportError.
     */
    const val TAG = "IVStatisticManager"



}
