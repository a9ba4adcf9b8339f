/*
 * Builds one-line statistic log records from a shared map of device information. Making the shared
 * instance starts startSaveMsg on the IO dispatcher and fills deviceInfo once. After that,
 * buildLogMessage stamps each record with the current time and the device_did entry and appends
 * the serialized map. It encrypts the record when the report config asks for it.
 */
package app.statistic

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.text.TextUtils
import app.crypto.aes.AesCrypto
import app.monitor.statistic.message.Message
import app.statistic.util.DeviceUtils
import com.minofen.statistic.startSaveMsg
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@Suppress("ObjectPrivatePropertyName")
class StatisticMessageManager() {

    @Suppress("PropertyName")
    private val tag = "MessageManager"

    /**
     * Int.MAX_VALUE is Channel.UNLIMITED, so the buffer has no bound and send never suspends.
     */
    val messageFlow: Channel<Message> = Channel(Int.MAX_VALUE)

    /**
     * A ConcurrentHashMap lets the IO coroutine and callers on other threads read and write at the
     * same time. It rejects null values, so every entry below falls back to "".
     */
    val deviceInfo = ConcurrentHashMap<String, String>()

    init {
        // launch returns at once, so the writes that follow can run while startSaveMsg is already
        // running on another thread.
        GlobalScope.launch(Dispatchers.IO) {
            startSaveMsg()
        }
        // With brand "brandX", device "dev1" and model "M1" this stores "brandX|dev1|M1". A null
        // or empty part leaves an empty slot, as in "brandX||M1".
        deviceInfo["device_model"]=(if(TextUtils.isEmpty(android.os.Build.BRAND)) "" else android.os.Build.BRAND) + "|" + (if(TextUtils.isEmpty(android.os.Build.DEVICE)) "" else android.os.Build.DEVICE) + "|" + (if(TextUtils.isEmpty(android.os.Build.MODEL)) "" else android.os.Build.MODEL)
        deviceInfo["os_version"]=if(TextUtils.isEmpty(android.os.Build.VERSION.RELEASE)) "" else android.os.Build.VERSION.RELEASE
        deviceInfo["platform_name"]= "android"
        deviceInfo["event_name"]="device_info"
        // If ReportManager has no context yet, device_screen_size and network_status are never
        // added, because this block runs only once, at construction.
        ReportManager.instance.context?.let {
            val displayMetrics = it.resources.displayMetrics
            // A 1080 by 2340 display gives "1080*2340".
            val screenSize = "${displayMetrics.widthPixels}*${displayMetrics.heightPixels}"
            deviceInfo["device_screen_size"]=screenSize
            val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo : NetworkInfo? = connectivityManager.activeNetworkInfo
            var networkStatus = ""
            // networkStatus stays "" when there is no active network, when it is not connected, or
            // when its type is neither Wi-Fi nor mobile.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    networkStatus = "wifi"
                } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    networkStatus = when (activeNetworkInfo.subtype) {
                        // These subtypes count as 2G. Any other mobile subtype, including LTE and
                        // unknown, is recorded as "3G/4G".
                        NETWORK_TYPE_GPRS,NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA,NETWORK_TYPE_1xRTT,NETWORK_TYPE_IDEN -> "2g"
                        else -> "3G/4G"
                    }
                }
            }
            deviceInfo["network_status"]=networkStatus
        }
    }

    /**
     * Gives "sample-app|INFO|<yyyy-MM-dd HH:mm:ss>|did=<device_did>###<serialized deviceInfo>###",
     * optionally encrypted, with a newline added at the end.
     */
    fun buildLogMessage():String{
        val builder = StringBuilder()
        builder.append("sample-app|INFO|")
        // If formatting throws, the time slot is left empty, giving "sample-app|INFO||did=...".
        var curDate = try{
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
        // No code here stores device_did. While that key is absent, append writes the text null.
        builder.append("$curDate|did=").append(deviceInfo["device_did"])
        // "###" separates the header from the serialized map and also ends the record.
        val msg = "$builder###${DeviceUtils.mapToString(deviceInfo)}###"
        // Encryption follows encryptLogs. A null config leaves the message as plain text.
        val encryptMsg = if(ReportManager.instance.config?.encryptLogs == true){
            AesCrypto.encrypt(msg)
        }else{
            msg
        }
        // The newline is added after encryption, so every record, encrypted or not, takes exactly
        // one line.
        return "$encryptMsg\n"
    }

    companion object {
        /**
         * Every caller of instance shares the one object that Holder creates.
         */
        val instance = Holder.instance
    }

    // Holds the single instance created when the class is first used
    object Holder {
        val instance = StatisticMessageManager()
    }
}
