/*
 * Gives the second widget style, CounterGlanceAppWidgetStyleTwo, the same WorkManager wiring as
 * the first receiver, using widgetTwoUpdateWorker and its own unique work name. Because the names
 * differ, the two styles' periodic jobs start and stop independently. Enabling the first instance
 * schedules the periodic job, disabling the last cancels it, and each broadcast and update
 * callback queues a one-time run. The suspend update method redraws every placed instance of this
 * style.
 */
package org.jalrovia.eventcounter.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit


class CounterWidgetStyleTwoReceiver : GlanceAppWidgetReceiver() {
    /**
     * The Glance widget this receiver renders; the update method builds a separate instance of the
     * same class.
     */
    override val glanceAppWidget: GlanceAppWidget = CounterGlanceAppWidgetStyleTwo()

    override fun onEnabled(context: Context) {
        Log.d("GlanceAppWidgetStyleTwo", "onEnabled")
        val request = PeriodicWorkRequestBuilder<widgetTwoUpdateWorker>(15, TimeUnit.MINUTES).build()
        // One periodic refresh under one name: placing the widget again keeps it, and removing the
        // last one cancels it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(widgetTwoUpdateWorker::class.java.name, ExistingPeriodicWorkPolicy.KEEP, request)

        super.onEnabled(context)
    }

    /**
     * Called when the last instance of this style is removed; the name must match the one used in
     * onEnabled, or the periodic job keeps running.
     */
    override fun onDisabled(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(widgetTwoUpdateWorker::class.java.name)
        super.onDisabled(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        Log.d("GlanceAppWidgetStyleTwo","onDeleted")
    }

    /**
     * super.onReceive dispatches the broadcast to onEnabled, onUpdate and the other callbacks, so
     * an update broadcast queues one run here and one more in onUpdate.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("GlanceAppWidgetStyleTwo", "onReceive: ${intent.action}")
        // 手动更新 Widget 内容

        val request = OneTimeWorkRequestBuilder<widgetTwoUpdateWorker>().build()
        WorkManager.getInstance(context).enqueue(request)

        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.d("GlanceAppWidgetStyleTwo", "onUpdate")
        val request = OneTimeWorkRequestBuilder<widgetTwoUpdateWorker>().build()
        WorkManager.getInstance(context).enqueue(request)
    }

    suspend fun update(context: Context) {
        val gammaManager = GlanceAppWidgetManager(context)
        val widget = CounterGlanceAppWidgetStyleTwo()
        val glanceIds = gammaManager.getGlanceIds(widget.javaClass)
        glanceIds.forEach { glanceId: GlanceId -> widget.update(context, glanceId) }
    }

}
