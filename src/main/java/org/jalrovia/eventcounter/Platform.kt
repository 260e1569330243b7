/*
 * Names the platform as "Android" followed by the device's SDK level number.
 */
package org.jalrovia.eventcounter

import android.os.Build

class Platform {
    val name: String = "Android ${Build.VERSION.SDK_INT}"
}
