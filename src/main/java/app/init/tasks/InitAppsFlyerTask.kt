/*
 * Startup task that initializes AppsFlyer with a conversion listener, then starts it and turns its
 * debug logging off. On conversion success, the listener logs every attribute. It then reads
 * af_status and is_first_launch to choose between organic and non-organic, and between first and
 * later launches. The other listener callbacks do nothing.
 */
package app.init.tasks

import app.log.android.LogFacade
import app.base.lib.startup.task.BaseInitTask
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.base.lib.base.BaseApplication

class InitAppsFlyerTask : BaseInitTask() {
    override fun init() {
        val conversionListener: AppsFlyerConversionListener =  object : AppsFlyerConversionListener {
            override fun onConversionDataFail(errorMessage: String) {
                LogFacade.errorDebugOnly("InitAppsFlyerTask", errorMessage)
            }

            override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                try {
                    // Logs each key with its value, one debug line per attribute.
                    for (attrName in conversionData.keys) {
                        LogFacade.debug(
                            "InitAppsFlyerTask",
                            "attribute: $attrName = ${conversionData[attrName]}"
                        )
                    }
                    // A missing af_status gives null, so neither branch below matches. A missing
                    // or non-Boolean is_first_launch makes the cast on the next line throw. The
                    // catch then prints that exception.
                    val afStatus: String? = conversionData["af_status"] as String?
                    val newUserStr = if (conversionData["is_first_launch"] as Boolean) "1" else "2"
                    if ("Non-organic" == afStatus) {
                        if("1" == newUserStr) {
                            //非自然量：用户第1次使用APP执行
                        }else{
                            //非自然量：用户第1次使用APP之后执行
                        }
                    } else if ("Organic" == afStatus) {
                        if("1" == newUserStr) {
                            //自然量：用户第1次使用APP执行
                        }else{
                            //自然量：用户第1次使用APP之后执行
                        }
                    }
                } catch (e:Exception) {
                   e.printStackTrace()
                }
            }

            override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
            }

            override fun onAttributionFailure(error: String?) {
            }

        }
        // Registers the dev key and listener with the task's context. The AppsFlyer SDK needs init
        // to run before start.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, mContext)
        // Starts tracking on the application instance, not on mContext.
        AppsFlyerLib.getInstance().start(BaseApplication.instance)
        AppsFlyerLib.getInstance().setDebugLog(false)
    }
}
