/*
 * Reports the platform as Android plus the device's SDK level.
 */
package org.jalrovia.apps.eventcounter

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
