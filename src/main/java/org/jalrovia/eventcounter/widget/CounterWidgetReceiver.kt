/*
 * Connects the home-screen widget drawn by CounterGlanceAppWidget to WorkManager, so that its
 * content is refreshed in the background. The first placed instance starts a periodic job of
 * widgetUpdateWorker, and removing the last one cancels it by the same unique name. Every
 * broadcast and every update callback also queues a single run of that worker. The suspend update
 * method redraws all placed instances directly and must be called from a coroutine.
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


class CounterWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = CounterGlanceAppWidget()

    override fun onEnabled(context: Context) {
        Log.d("GlanceAppWidget", "onEnabled")
        // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
        val request = PeriodicWorkRequestBuilder<widgetUpdateWorker>(15, TimeUnit.MINUTES).build()
        // One periodic refresh under one name: placing the widget again keeps it, and removing the
        // last one cancels it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(widgetUpdateWorker::class.java.name, ExistingPeriodicWorkPolicy.KEEP, request)

        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(widgetUpdateWorker::class.java.name)
        super.onDisabled(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        Log.d("GlanceAppWidget","onDeleted")
    }

    /**
     * Runs for every broadcast the receiver gets, before super dispatches it, so an update
     * broadcast queues one run here and another in onUpdate.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("GlanceAppWidget", "onReceive: ${intent.action}")
        // 手动更新 Widget 内容

        val request = OneTimeWorkRequestBuilder<widgetUpdateWorker>().build()
        WorkManager.getInstance(context).enqueue(request)

        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.d("GlanceAppWidget", "onUpdate")
        val request = OneTimeWorkRequestBuilder<widgetUpdateWorker>().build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * Looks up the ids of all placed instances of this widget class and redraws each one; with
     * none placed, the list is empty and nothing happens.
     */
    suspend fun update(context: Context) {
        val gammaManager = GlanceAppWidgetManager(context)
        val widget = CounterGlanceAppWidget()
        val glanceIds = gammaManager.getGlanceIds(widget.javaClass)
        glanceIds.forEach { glanceId: GlanceId -> widget.update(context, glanceId) }
    }

}
