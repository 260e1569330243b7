package org.jalrovia.eventcounter.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.glance.session.GlanceSessionManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.jalrovia.eventcounter.ComposeScreen
import org.jalrovia.eventcounter.activity.shownViews
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A widget of [receiver] placed on the home screen as the host places it, with [layout] at first. */
class PlacedWidget(receiver: Class<out AppWidgetProvider>, layout: Int, minWidth: Int) {
    private val context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    val id: Int

    init {
        ComposeScreen.startProviders()
        val info = AppWidgetProviderInfo().apply {
            provider = ComponentName(context, receiver)
            this.minWidth = minWidth
            minHeight = 110
        }
        widgets.addInstalledProvider(info)
        id = widgets.createWidget(receiver, layout)
        widgets.putWidgetInfo(id, info)
    }

    /** Opens the configure screen [activity] as the host does for this widget and picks [event]. */
    fun configure(activity: Class<out Activity>, event: String): Activity {
        val intent = Intent(context, activity).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val started = ComposeScreen.launch(activity, intent)
        val screen = ComposeScreen(started)
        screen.waitFor(event)
        screen.idle(10)
        screen.click(event)
        screen.idle(10)
        return started
    }

    fun views(): List<View> = widgets.getViewFor(id)?.shownViews().orEmpty()

    /** The widget's views once [shown] holds for them (Glance draws in the background). */
    fun viewsOnce(shown: (List<View>) -> Boolean): List<View> {
        repeat(200) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (shown(views())) return views()
        }
        return views()
    }

    /**
     * Idles the main looper until Glance's session work has settled (a few seconds at most): the
     * widget's session has started and Glance's one lock for all sessions is free. A session waiting
     * for that lock gets it through the main looper, whose queue Robolectric drops when a test ends;
     * the lock would stay held and no later render in this JVM would start.
     */
    fun settle() {
        repeat(100) {
            val session = WorkManager.getInstance(context).getWorkInfosForUniqueWork("appWidget-$id").get()
            val started = session.isNotEmpty() && session.none { it.state == WorkInfo.State.ENQUEUED }
            val free = runBlocking(Dispatchers.Default) { withTimeoutOrNull(50) { GlanceSessionManager.runWithLock { } } } != null
            shadowOf(Looper.getMainLooper()).idle()
            if (started && free) return
        }
    }
}

fun List<View>.texts() = filterIsInstance<TextView>().map { it.text.toString() }
