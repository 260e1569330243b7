package org.jalrovia.eventcounter.util

import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Android implementation; storeImageToUserDefaults does nothing, and updateWidget asks the home
 * screen widgets to redraw (CounterWidgetBroadcastReceiver).
 */
class InteropExampleImpl(private val context: Context) : InteropExample {

    override fun doSomethingNative(): String {
        return Build.MODEL
    }

    override fun storeImageToUserDefaults(imageUrl: String, key: String) {
        // Not implemented on Android
    }

    override fun updateWidget() {
        context.sendBroadcast(Intent("org.jalrovia.apps.eventcounter.ACTION_WIDGET_UPDATE").setPackage(context.packageName))
    }

}
