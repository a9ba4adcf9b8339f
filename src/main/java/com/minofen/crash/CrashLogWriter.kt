/*
 * Builds a plain-text crash report for one Throwable and sends it to both logcat and a file. The
 * report collects the time, the app name and build fields from CrashManager.shared's config, the
 * device brand, device and model, the network type, the OS release, the current process name and
 * the full stack trace, all in one StringBuilder. CrashManager.shared must already hold its
 * context and config before write runs. The report is logged under the given tag and appended to a
 * file named after the time, in the app's external "crash" files directory.
 */
package com.minofen.crash

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import alvafen.config.CrashManager
import app.util.file.FileUtils2
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date

class CrashLogWriter(private val tag: String, private val ex: Throwable) {
    fun write() {
        // deal with crash
        val now = System.currentTimeMillis()
        val date = Date(now)
        // The formatted time is used both on the time: line and as the file name, so the name has
        // one-second resolution and contains spaces and colons.
        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val time = sd.format(date)
        val sb = StringBuilder()
        sb.append(
            StringBuilder("ZA App ").append(CrashManager.shared.mConfig.appName).append(" crashed! ").toString()
        )
        sb.append("\n")
        sb.append("time:")
        sb.append(time)
        sb.append("\n")
        sb.append("deviceInfo:")
        // An empty Build field becomes an empty string, so a missing device name yields
        // "brand||model".
        sb.append(
            (if (TextUtils.isEmpty(Build.BRAND)) "" else Build.BRAND).toString() + "|" +
                    (if (TextUtils.isEmpty(Build.DEVICE)) "" else Build.DEVICE)
                        .toString() + "|" +
                    if (TextUtils.isEmpty(Build.MODEL)) "" else Build.MODEL
        )
        sb.append("\n")
        sb.append("NetType:")
        var nettype = ""
        val manager =
            CrashManager.shared.mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null or disconnected network leaves nettype empty, and so does a connected type other
        // than wifi or mobile.
        val networkInfo = manager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                nettype = "wifi"
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                // 2G subtypes, everything else on mobile counts as 3G/4G
                nettype = if (networkInfo.subtype == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkInfo.subtype == TelephonyManager.NETWORK_TYPE_EDGE
                    || networkInfo.subtype == TelephonyManager.NETWORK_TYPE_CDMA
                    || networkInfo.subtype == TelephonyManager.NETWORK_TYPE_1xRTT
                    || networkInfo.subtype == TelephonyManager.NETWORK_TYPE_IDEN
                ) "2g" else "3G/4G"
            }
        }
        sb.append(nettype)
        sb.append("\n")
        sb.append("Android OS:")
        sb.append(if (TextUtils.isEmpty(Build.VERSION.RELEASE)) "" else Build.VERSION.RELEASE)
        sb.append("\n")
        sb.append("AppVersion:")
        sb.append(CrashManager.shared.mConfig.appVersion)
        sb.append("\n")
        sb.append("BuildTime:")
        sb.append(CrashManager.shared.mConfig.buildTime)
        sb.append("\n")
        sb.append("BuildType:")
        // append returns the builder, so the ProcessName: label is chained directly after the
        // BuildType value and its newline.
        sb.append(CrashManager.shared.mConfig.buildType)
            .append("\n").append("ProcessName:")
        val mPid = Process.myPid()
        var mProcessName = ""
        val am = CrashManager.shared.mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds this process by pid; if no entry matches, the name stays empty.
        for (appProcess in am.runningAppProcesses) {
            if (appProcess.pid == mPid) {
                mProcessName = appProcess.processName
                break
            }
        }
        sb.append(mProcessName).append("\n")
        var stackTrace = ""
        var pw: PrintStream? = null
        var pwOut: ByteArrayOutputStream? = null
        try {
            // printStackTrace writes the trace, including causes, into the in-memory buffer, which
            // is decoded with the platform default charset; if this throws, stackTrace stays empty
            // and the report is still written.
            pwOut = ByteArrayOutputStream()
            pw = PrintStream(pwOut)
            ex.printStackTrace(pw)
            val data = pwOut.toByteArray()
            stackTrace = String(data)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try, so a failure closing pw does not skip closing
            // pwOut.
            try {
                pw?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                pwOut?.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        sb.append(stackTrace).append("\n")
        val str = sb.toString()
        Log.e(tag, str)
        try {
            // Text is appended, so two crashes formatted to the same second end up in one file;
            // any write error is printed and swallowed, so write does not throw from here.
            FileUtils2.appendText("${CrashManager.shared.mContext.getExternalFilesDir("crash")?.path}/$time.txt", str)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
