/*
 * Gathers device, display, GPS, Wi-Fi and stored user settings into one JSON object and hands its
 * string to resolve for a web caller. The work runs in a GlobalScope coroutine on
 * Dispatchers.Default, so invoke returns before resolve or dispose is called, and nothing keeps
 * the job. Stored values are read from StoreManager keys such as token, languageKey and the user.*
 * area and currency keys. When resolve is null no JSON is built, but dispose is still called.
 */
package com.minofen.bloom.module.h5export

import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import com.google.gson.JsonObject
import app.route.base.TargetInfo
import com.minofen.bloom.component.store.StoreManager
import com.minofen.bloom.module.start.InvestApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 获取系统信息
 */
object SystemInfoAction : (TargetInfo?, ((String) -> Unit)?, ((String, String) -> Unit)?, (() -> Unit)?) -> Unit {
    override fun invoke(targetInfo: TargetInfo?, resolve: ((String) -> Unit)?, callback: ((String, String) -> Unit)?, dispose: (() -> Unit)?) {
        GlobalScope.launch {
            resolve?.let { r ->
                val jsonObject = JsonObject().apply {
                    addProperty("brand", Build.BRAND)
                    addProperty("model", Build.MODEL)
                    // density is the dp-to-pixel scale, for example 3.0 on a 1080-pixel-wide,
                    // 360dp screen; width and height are raw pixels.
                    addProperty("pixelRatio", InvestApplication.getInstance().applicationContext.resources.displayMetrics.density)
                    addProperty("screenWidth", InvestApplication.getInstance().applicationContext.resources.displayMetrics.widthPixels)
                    addProperty("screenHeight", InvestApplication.getInstance().applicationContext.resources.displayMetrics.heightPixels)
                    addProperty("version", "2.0.13")
                    val locationManager = InvestApplication.getInstance().applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    // Reflects only whether the GPS provider is switched on, not location
                    // permission.
                    val enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    addProperty("locationEnabled", enabled)
                    val token = StoreManager.getInstance().getString("token")
                    addProperty("token", token)
                    //LanguageKey
                    val languageKey = StoreManager.getInstance().getString("languageKey")
                    addProperty("languageKey", languageKey)
                    //AreaISOCode
                    val areaISOCode = StoreManager.getInstance().getString("user.areaISOCode")
                    addProperty("areaISOCode", areaISOCode)
                    //AreaId
                    val areaId = StoreManager.getInstance().getString("user.areaId")
                    addProperty("areaId", areaId)
                    //CurrencyType 币种
                    val currencyType = StoreManager.getInstance().getString("user.currencyType")
                    addProperty("currencyType", currencyType)
                    //netType网络状况
                    val wm = InvestApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    // True only when Wi-Fi is on and the IP is nonzero; a null connectionInfo
                    // gives null != 0, which is true, so the result equals isWifiEnabled.
                    val wifiState = wm.isWifiEnabled && wm.connectionInfo?.ipAddress != 0
                    addProperty("wifiEnabled", wifiState)
                }
                r(jsonObject.toString())
            }
            dispose?.invoke()
        }
    }
}
