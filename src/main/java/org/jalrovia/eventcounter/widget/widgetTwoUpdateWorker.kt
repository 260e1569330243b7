/*
 * A WorkManager coroutine task that redraws every placed CounterGlanceAppWidgetStyleTwo instance
 * and then reports success.
 */
package org.jalrovia.eventcounter.widget

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class widgetTwoUpdateWorker(
    val context: Context,
    val params: WorkerParameters
): CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {

        Log.d("widgetTwoUpdateWorker", "doWork")

        val manager = GlanceAppWidgetManager(context)
        val widget = CounterGlanceAppWidgetStyleTwo()
        // There is one GlanceId per placed instance. With none placed, the loop does nothing and
        // the work still succeeds.
        val glanceIds = manager.getGlanceIds(widget.javaClass)
        glanceIds.forEach {glanceId ->
            widget.update(context, glanceId)
        }
        return Result.success()
    }

}
