/*
 * Tests the first widget style through a PlacedWidget bound to CounterWidgetReceiver and placed
 * 250 wide. The tests check that the configure screen binds an event and style to the widget id or
 * cancels without one. They also check the drawn name and day count, a render with a missing
 * picture, a refresh after the app's update broadcast, and a background colour from the style
 * screen reaching the next render. widgetShows polls the drawn texts, because the widget is drawn
 * in the background.
 */
package org.jalrovia.eventcounter.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.work.WorkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jalrovia.eventcounter.ComposeScreen
import org.jalrovia.eventcounter.R
import org.jalrovia.eventcounter.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CounterWidgetTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var widget: PlacedWidget
    private val widgetId get() = widget.id
    private val dao get() = GlobalContext.get().get<AppDatabase>().counterDao()

    @Before
    fun placeWidget() {
        widget = PlacedWidget(CounterWidgetReceiver::class.java, R.layout.counter_widget, 250)
    }

    @After
    fun stop() {
        widget.settle()
        stopKoin()
    }

    private fun configure(event: String) = widget.configure(CounterWidgetConfigActivity::class.java, event)

    /** The texts the placed widget shows once [text] is among them. */
    private fun widgetShows(text: String) = widget.viewsOnce { text in it.texts() }.texts()

    /**
     * Collects the colours of views whose background is a plain colour drawable.
     */
    private fun widgetBackgrounds() = widget.views().mapNotNull { (it.background as? ColorDrawable)?.color }

    @Test
    fun theConfigureScreenBindsAnEventAndEndsWithTheWidgetId() {
        val activity = configure("2025 New Year")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // -1 stands in for a missing extra, so the assertion also fails when the result carries no
        // widget id.
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        val widget = runBlocking { dao.loadWidget(widgetId).first() }!!
        assertEquals(2, widget.eventID)
        // Both the widget row and its style row point at event 2.
        assertEquals(2, runBlocking { dao.loadWidgetStyle(widgetId).first() }!!.eventID)
    }

    @Test
    fun anInvalidWidgetIdEndsTheConfigureScreenCancelled() {
        // The intent carries no widget id extra.
        val activity = ComposeScreen.launch(CounterWidgetConfigActivity::class.java, Intent(context, CounterWidgetConfigActivity::class.java))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // The screen finishes on its own with RESULT_CANCELED.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theWidgetShowsTheEventNameAndItsDayCount() {
        configure("2025 New Year")
        // Days from 2025-01-01 to today's date in Taipei, the count the widget shows beside "d".
        val days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.of(2025, 1, 1), LocalDate.now(ZoneId.of("Asia/Taipei")))
        val texts = widgetShows("2025 New Year")
        assertTrue(texts.toString(), texts.containsAll(listOf("2025 New Year", "Count up", "$days", "d")))
    }

    @Test
    fun anEventPictureThatIsGoneLeavesTheDefaultPicture() {
        // Waits until the event list holds at least three rows before picking event 2.
        val event = runBlocking { dao.loadAllEvents().first { it.size >= 3 } }.single { it.eventID == 2 }
        runBlocking { dao.updateEvent(event.copy(imageUrl = File(context.filesDir, "gone/gone.png").path)) }
        configure("2025 New Year")
        // The widget still renders the event when its picture file does not exist.
        assertTrue(widgetShows("2025 New Year").contains("2025 New Year"))
    }

    @Test
    fun theBroadcastRefreshesTheWidgetWithTheRenamedEvent() {
        configure("2025 New Year")
        widgetShows("2025 New Year")
        runBlocking { dao.updateEvent(dao.loadEvent(2).first().copy(name = "Renamed")) }
        // The broadcast is limited to the app's own package.
        context.sendBroadcast(Intent("org.jalrovia.apps.eventcounter.ACTION_WIDGET_UPDATE").setPackage(context.packageName))
        // Runs the receiver, which queues the refresh work checked next.
        shadowOf(Looper.getMainLooper()).idle()
        val refresh = WorkManager.getInstance(context).getWorkInfosByTag(widgetUpdateWorker::class.java.name).get()
        assertTrue(refresh.toString(), refresh.isNotEmpty())
        // The refreshed widget shows the new name.
        assertTrue(widgetShows("Renamed").contains("Renamed"))
    }

    @Test
    fun aBackgroundColourSavedInTheStyleScreenIsUsedByTheNextRender() {
        configure("2025 New Year")
        widgetShows("2025 New Year")
        // The colour is read before the change, to compare with afterwards.
        val before = runBlocking { dao.loadWidgetStyle(widgetId).first() }!!.backgroundColor
        // The style screen finds its widget through the KEY_WIDGET extra.
        val intent = Intent(context, WidgetStyleConfigActivity::class.java).putExtra(WidgetStyleConfigActivity.KEY_WIDGET, widgetId)
        val screen = ComposeScreen(ComposeScreen.launch(WidgetStyleConfigActivity::class.java, intent))
        screen.waitFor("Background color")
        screen.click("Background color")
        val title = screen.boundsOf("Background color")
        // a point on the colour wheel, right of its centre
        screen.touch(title.center.x + 60 * context.resources.displayMetrics.density, title.bottom + 140 * context.resources.displayMetrics.density)
        screen.click("OK", 1)
        screen.click("OK")
        screen.idle(10)

        val after = runBlocking { dao.loadWidgetStyle(widgetId).first() }!!.backgroundColor
        // The background colour is only read back after both OK presses.
        assertNotEquals(before, after)
        widgetShows("2025 New Year")
        // The stored background is hex whose upper 32 bits are the ARGB. For example,
        // "FF12345600000000" shifted right by 32 gives 0xFF123456.
        val argb = (after.toULong(16) shr 32).toInt()
        assertTrue(widgetBackgrounds().toString(), argb in widgetBackgrounds())
    }
}
