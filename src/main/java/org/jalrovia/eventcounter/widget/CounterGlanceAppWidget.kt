/*
 * Shows a home-screen widget with Jetpack Glance: it turns the Glance id into the platform app
 * widget id, gets a WidgetRepository through Koin, and builds the content from two flows that the
 * repository returns for that id. The content appears only after both flows have delivered records
 * of the expected types. If composition throws, an error layout replaces the widget, and tapping
 * its icon opens AppActivity with the "widgetError" action.
 */
package org.jalrovia.eventcounter.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import org.koin.compose.koinInject
import org.jalrovia.eventcounter.AppActivity
import org.jalrovia.eventcounter.R
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.relations.WidgetAndEvent
import org.jalrovia.eventcounter.data.repository.WidgetRepository
import org.jalrovia.eventcounter.ui.components.WidgetStyleWithDay

class CounterGlanceAppWidget: GlanceAppWidget() {

    /** Provides the widget content for the given Glance id. */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The repository lookups below take the integer app widget id, not the GlanceId, so the id
        // is converted once before composition.
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            val repository: WidgetRepository = koinInject()
            GlanceTheme {
                MyContent(
                    repository = repository,
                    widgetId = widgetId
                )
            }
        }
    }

    @Composable
    fun MyContent(
        repository: WidgetRepository,
        widgetId: Int
    ) {
        // Both flows start from the string "initial", so their values are untyped until the first
        // real emission arrives.
        val eventWithWidget =
            repository.getWidgetAndEventWithWidgetID(widgetId).collectAsState(initial = "initial").value
        val widgetBackgroundStyle =
            repository.getWidgetStyleByID(widgetId).collectAsState(initial = "initial").value

        // Nothing is drawn while either value is still the "initial" placeholder or is not the
        // expected record type.
        if(eventWithWidget is WidgetAndEvent && widgetBackgroundStyle is WidgetStyle) {
            WidgetStyleWithDay(
                event = eventWithWidget.event,
                widgetStyle = widgetBackgroundStyle
            )
        }
    }


    /**
     * Overriding this to show custom layout when error exception is thrown.
     */
    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable
    ) {
        val views = RemoteViews(context.packageName, R.layout.error_layout).apply {
            setTextViewText(
                R.id.error_text_view,
                "Error was thrown. \nThis is a custom view \n" +
                        "Error Message: `${throwable.message}`"
            )
            setOnClickPendingIntent(R.id.error_icon, getErrorIntent(context, throwable))
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // The widget is updated directly through AppWidgetManager, so the error layout shows
        // without a new Glance composition.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /* Returns a pending intent to go to `AppActivity` with `action` equals to `widgetError` */
    private fun getErrorIntent(context: Context, throwable: Throwable): PendingIntent {
        val errIntent = Intent(context, AppActivity::class.java).apply {
            action = "widgetError"
        }
        // Every widget uses request code 0 with the same intent, so the platform hands back one
        // shared PendingIntent.
        return PendingIntent.getActivity(
            context, 0, errIntent, PendingIntent.FLAG_IMMUTABLE
        )
    }
}
