/*
 * Listens for one custom broadcast action and, when it arrives, enqueues two separate one-time
 * WorkManager jobs, one per widget worker; any other action is only logged.
 */
package org.jalrovia.eventcounter.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class CounterWidgetBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Log.d("CounterWidgetBroadcastReceiver", "onReceive: $action")
        if (action == "org.jalrovia.apps.eventcounter.ACTION_WIDGET_UPDATE") {
            Log.d("GlanceAppWidgetStyleTwo", "ACTION_WIDGET_UPDATE")
            // The two requests are enqueued independently, so WorkManager may run them in either
            // order or in parallel.
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(widgetUpdateWorker::class.java).build())
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(widgetTwoUpdateWorker::class.java).build())
        }
    }
}
