package org.jalrovia.eventcounter.util

import android.os.Build

/**
 * Android implementation; only doSomethingNative does work, the other two do nothing.
 */
class InteropExampleImpl : InteropExample {

    override fun doSomethingNative(): String {
        return Build.MODEL
    }

    override fun storeImageToUserDefaults(imageUrl: String, key: String) {
        // Not implemented on Android
    }

    override fun updateWidget() {
        // Not implemented on Android
    }

}
