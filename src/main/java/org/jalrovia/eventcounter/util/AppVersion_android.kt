package org.jalrovia.eventcounter.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

actual fun getVersionName(context: Context): AppVersion {
    // Read the versionName of the installed package
    val pm = context.packageManager
    // Stays empty if the package is not found, so an AppVersion is always returned.
    var versionName = ""
    try {
        val pi: PackageInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        // A null versionName becomes the text "null" through toString().
        versionName = pi.versionName.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        // Fall back to an empty version name
    }
    return AppVersion(versionName)
}
