/*
 * Holds package-name constants for several third-party apps and checks whether a given package is
 * installed by asking the PackageManager for its info.
 */
package com.minofen.share

import android.content.Context
import android.content.pm.PackageManager

object Util {
    const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"
    const val WX_PACKAGE_NAME = "com.tencent.mm"
    const val LINKEDIN_PACKAGE_NAME = "com.linkedin.android"
    const val WHATSAPP_PACKAGE_NAME = "com.whatsapp"
    const val MESSENGER_PACKAGE_NAME = "com.facebook.orca"
    /**
     * 根据包名判断是否安装第三方应用
     */
    fun isPackageAvilible(
        context: Context?,
        pkgName: String?
    ): Boolean {
        var isIsavilible = false
        if (context != null && pkgName != null) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, which leaves
                // the result false. A null context or name also returns false.
                context.packageManager.getPackageInfo(
                    pkgName,
                    PackageManager.GET_GIDS
                )
                isIsavilible = true
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return isIsavilible
    }
}
