/*
 * Stand-in for XQRCode's scan screen (com.github.xuexiangjys:XQRCode is served only by JitPack):
 * there is no camera here, so a scan ends at once with no result.
 */
package com.xuexiang.xqrcode.ui

import android.app.Activity

object CaptureActivity {
    @JvmStatic
    fun start(activity: Activity, requestCode: Int, theme: Int) {
    }
}
