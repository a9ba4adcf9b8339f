/*
 * A broadcast receiver that ignores the intent and logs each network from
 * ConnectivityManager.allNetworks with its type name and connected flag, one per line, under the
 * tag NetworkStateReceiver. Any exception is printed rather than thrown.
 */
package com.minofen.statistic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log

class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val sb = StringBuilder()
            connectivityManager.allNetworks.forEach { network ->
                val networkInfo = connectivityManager.getNetworkInfo(network)
                sb.append(networkInfo?.typeName)
                sb.append(" connect is ")
                sb.append(networkInfo?.isConnected)
                sb.append("\n")
            }
            Log.d("NetworkStateReceiver", sb.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
