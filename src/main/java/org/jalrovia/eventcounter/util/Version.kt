/*
 * Reads this app's own version name from the package manager and wraps it in an AppVersion, with
 * an empty string if the lookup fails.
 */
package org.jalrovia.eventcounter.util

import android.content.Context
import android.content.pm.PackageManager

// 取得應用程式的 versionName
fun getVersionName(context: Context): AppVersion {
    val manager = context.packageManager

    var versionName = ""
    try {
        val info = manager.getPackageInfo(
            context.packageName, PackageManager.GET_META_DATA
        )
        // The string template turns a null versionName into the text "null".
        versionName = "${info.versionName}"
    } catch (e: PackageManager.NameNotFoundException) {
        // 找不到應用程式則不處理
    }
    return AppVersion(versionName)
}
