/*
 * Redraws every placed instance of the counter Glance widget from a background WorkManager
 * coroutine, then reports success.
 */
package org.jalrovia.eventcounter.widget

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class widgetUpdateWorker(val context: Context, val params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Log.d("widgetUpdateWorker", "doWork")
        val glanceManager = GlanceAppWidgetManager(context)
        val glanceWidget = CounterGlanceAppWidget()
        // Collects the IDs of all instances of this widget class; if none are placed, the loop
        // does nothing and the worker still succeeds.
        val glanceIds = glanceManager.getGlanceIds(glanceWidget.javaClass)

        glanceIds.forEach { gId ->
            glanceWidget.update(context, gId)
        }

        return Result.success()
    }
}
