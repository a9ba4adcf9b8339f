/*
 * Gathers app and device details once, at construction: package, installer, label and version come
 * from the package manager, device fields come from DeviceInfo, and the carrier name comes from
 * the telephony service. Nullable lookups fall back to an empty string.
 */
package app.access

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

class AppInfo(context: Context) {
    val packageManager: PackageManager = context.packageManager
    val packageName: String = context.packageName ?: ""
    val installerPackageName: String = packageManager.getInstallerPackageName(packageName) ?: ""
    val applicationLabel: String = packageManager.getApplicationLabel(context.applicationInfo)?.toString() ?: ""
    val versionName: String
    val deviceBrand = DeviceInfo.deviceBrand
    val deviceModel = DeviceInfo.deviceModel
    val osName = "Android"
    val osVersion = DeviceInfo.osVersion
    val networkOperator: String

    init {
        // A missing package throws NameNotFoundException; catching it lets construction finish
        // with an empty version.
        versionName = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        // The safe cast gives null when the service is absent, which leaves the operator name
        // empty.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        networkOperator =
            (if (telephonyManager == null) null else telephonyManager.networkOperatorName) ?: ""
    }
}
