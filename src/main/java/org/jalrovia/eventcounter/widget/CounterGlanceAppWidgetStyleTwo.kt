/*
 * Renders a home-screen widget by reading, through the Koin-provided repository, the link between
 * this widget and its event, and then that event's second-style settings. Once both have arrived,
 * it draws the shared GlanceWidgetStyleTwo component. provideGlance turns the Glance id into the
 * platform widget id and hands it to MyContent, which collects both flows as Compose state so the
 * widget redraws when the stored rows change. If composition throws, a plain RemoteViews error
 * layout replaces the widget, with an icon that opens the main activity.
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
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.WidgetAndEvent
import org.jalrovia.eventcounter.data.repository.WidgetRepository
import org.jalrovia.eventcounter.ui.components.GlanceWidgetStyleTwo

class CounterGlanceAppWidgetStyleTwo : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The repository stores widgets under the platform integer id, so it is resolved once
        // before composition starts.
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            val repository: WidgetRepository = koinInject()
            GlanceTheme {
                MyContent(repository, widgetId)
            }
        }
    }

    @Composable
    internal fun MyContent(repository: WidgetRepository, widgetId: Int) {
        // The placeholder string is not a WidgetAndEvent, so nothing is drawn until the flow emits
        // a matching row, or at all if it never does.
        val eventByWidget =
            repository.getWidgetAndEventWithWidgetID(widgetId).collectAsState("initial").value
        if (eventByWidget is WidgetAndEvent) {
            // The style lookup is keyed by the linked event's eventID, not by the widget id.
            val styleTwoByEvent =
                repository.getWidgetStyleTwoByID(eventByWidget.event.eventID)
                    .collectAsState("initial").value
            if (styleTwoByEvent is WidgetStyleTwo) {
                GlanceWidgetStyleTwo(eventByWidget.event, styleTwoByEvent)
            }
        }
    }

    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable
    ) {
        val rv = RemoteViews(
            context.packageName,
            R.layout.error_layout
        )
        rv.setTextViewText(
            R.id.error_text_view,
            "Error was thrown. \nThis is a custom view \nError Message: `" + throwable.message + "`"
        )
        rv.setOnClickPendingIntent(R.id.error_icon, getErrorIntent(context, throwable))
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, rv)
    }

    private fun getErrorIntent(context: Context, throwable: Throwable): PendingIntent {
        val intent = Intent(context, AppActivity::class.java)
        intent.action = "widgetError"
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }
}
