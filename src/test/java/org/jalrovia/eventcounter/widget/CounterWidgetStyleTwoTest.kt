/*
 * Tests the second widget style through a PlacedWidget bound to CounterWidgetStyleTwoReceiver,
 * where configure picks an event in the style's configure screen. widgetOnce polls the widget's
 * drawn views until a condition holds, because the drawing happens in the background. The tests
 * check the text colour taken from the stored style, the picture chosen (style picture, then event
 * picture, then the robot drawable), and that a colour saved in the detail sheet shows in the
 * preview and, after the refresh work, on the widget. @After settles the widget's background work
 * before stopping Koin, so later tests in the same JVM can still render.
 */
package org.jalrovia.eventcounter.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.work.WorkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jalrovia.eventcounter.AppActivity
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
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CounterWidgetStyleTwoTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var widget: PlacedWidget
    private val widgetId get() = widget.id
    private val dao get() = GlobalContext.get().get<AppDatabase>().counterDao()

    @Before
    fun placeWidget() {
        // 110 is the minWidth the widget is placed with.
        widget = PlacedWidget(CounterWidgetStyleTwoReceiver::class.java, R.layout.counter_widget_two, 110)
    }

    @After
    fun stop() {
        widget.settle()
        stopKoin()
    }

    private fun configure(event: String) = widget.configure(CounterWidgetStyleTwoConfigActivity::class.java, event)

    private fun widgetViews() = widget.views()

    private fun widgetOnce(shown: (List<View>) -> Boolean) = widget.viewsOnce(shown)

    /**
     * Returns null when no TextView shows exactly that text, which is why the polls below use it
     * to tell that a render has arrived.
     */
    private fun List<View>.textColourOf(text: String) = filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }?.currentTextColor

    /**
     * Returns the centre pixel of the first ImageView that holds a bitmap, or null when there is
     * none.
     */
    private fun List<View>.pictureColour() = filterIsInstance<ImageView>().mapNotNull { (it.drawable as? BitmapDrawable)?.bitmap }
        .firstOrNull()?.let { it.getPixel(it.width / 2, it.height / 2) }

    private fun picture(name: String, colour: Int): File = File(context.cacheDir, name).apply {
        // A solid 40×30 picture in one colour, so its centre pixel identifies it.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun openDetail(name: String): ComposeScreen {
        val screen = ComposeScreen(ComposeScreen.launch(AppActivity::class.java))
        screen.waitFor(name)
        screen.click(name)
        screen.waitFor("Event Detail")
        return screen
    }

    @Test
    fun theConfiguredWidgetDrawsNameAndDayCountInTheStyleColour() {
        // Waits for event 2's style row to exist, then sets its text colour before the widget is
        // configured.
        runBlocking { dao.updateWidgetStyleTwo(dao.loadWidgetStyleTwo(2).first { it != null }!!.copy(textColor = "FF00C853")) }
        val activity = configure("2025 New Year")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Event 2 has exactly one style row, and it is bound to this widget's id.
        val styles = runBlocking { dao.loadAllWidgetStyleTwos().first() }.filter { it.eventID == 2 }
        assertEquals(listOf(widgetId), styles.map { it.widgetID })

        // Days from 2025-01-01 to today's date in Taipei; on 2025-03-01, for example, this gives
        // 59.
        val days = ChronoUnit.DAYS.between(LocalDate.of(2025, 1, 1), LocalDate.now(ZoneId.of("Asia/Taipei")))
        val views = widgetOnce { it.textColourOf("2025 New Year") != null }
        for (text in listOf("2025 New Year", "Count up", "$days", "d")) {
            // 0xFF00C853 is a Long literal; toInt keeps its 32 bits as the ARGB int that TextView
            // reports.
            assertEquals(text, 0xFF00C853.toInt(), views.textColourOf(text))
        }
    }

    @Test
    fun theWidgetShowsTheStylePictureElseTheEventPictureElseTheRobot() {
        configure("2025 New Year")
        // The centre pixel of the robot drawable, for comparison with what the widget shows.
        val robot = BitmapFactory.decodeResource(context.resources, R.drawable.robot_countdown).let { it.getPixel(it.width / 2, it.height / 2) }
        assertEquals(robot, widgetOnce { it.textColourOf("2025 New Year") != null }.pictureColour())

        // a picture file that is gone leaves the robot
        runBlocking { dao.updateEvent(dao.loadEvent(2).first().copy(imageUrl = File(context.filesDir, "gone/gone.png").path, name = "Gone")) }
        // The rename to "Gone" lets the poll recognise the render that follows the update.
        val gone = widgetOnce { it.textColourOf("Gone") != null }
        assertTrue(gone.texts().toString(), "Gone" in gone.texts())
        assertEquals(robot, gone.pictureColour())

        val eventPicture = picture("event.png", Color.RED)
        runBlocking { dao.updateEvent(dao.loadEvent(2).first().copy(imageUrl = eventPicture.path, name = "2025 New Year")) }
        // An existing event picture replaces the robot.
        assertEquals(Color.RED, widgetOnce { it.pictureColour() == Color.RED }.pictureColour())

        val screen = openDetail("2025 New Year")
        screen.click("Select image")
        val request = shadowOf(screen.activity).nextStartedActivityForResult
        shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture("widget.png", Color.BLUE))))
        screen.waitFor("Done")
        // A square crop of the 40×30 picture is 30 wide, as checked below.
        screen.click("Square")
        screen.click("Done")
        screen.idle(10)

        // The picture chosen from the detail is saved on event 2's style row, not on the event.
        val stored = runBlocking { dao.loadWidgetStyleTwo(2).first() }!!.imageUrl
        assertTrue(stored, stored.startsWith(context.filesDir.path))
        assertEquals(30, BitmapFactory.decodeFile(stored).width)
        // the stored crop is a JPEG: its blue is near, not exactly, the picked one
        val shown = widgetOnce { Color.blue(it.pictureColour() ?: 0) > 240 }.pictureColour() ?: 0
        // The hex of the shown pixel goes into the failure message.
        assertTrue(Integer.toHexString(shown), Color.blue(shown) > 240 && Color.red(shown) < 16)
    }

    @Test
    fun aColourSavedInTheDetailSheetShowsInThePreviewAndAfterTheRefreshOnTheWidget() {
        configure("2025 New Year")
        val before = widgetOnce { it.textColourOf("2025 New Year") != null }.textColourOf("2025 New Year")

        val screen = openDetail("2025 New Year")
        screen.click("Select color")
        screen.waitFor("Save")
        // The Save button's bounds place the touch below.
        val save = screen.boundsOf("Save")
        // a point on the colour wheel below the preview, right of its centre
        val density = context.resources.displayMetrics.density
        screen.touch(save.center.x + 60 * density, save.bottom + 300 * density)
        screen.click("Save")
        screen.idle(10)

        val saved = runBlocking { dao.loadWidgetStyleTwo(2).first() }!!.textColor
        // Parses the stored hex and keeps its low 32 bits, so "FF00C853" becomes the negative ARGB
        // int 0xFF00C853.
        val colour = saved.toLong(16).toInt()
        assertNotEquals(before, colour)
        val preview = screen.bitmap()
        val pixels = IntArray(preview.width * preview.height).also { preview.getPixels(it, 0, preview.width, 0, 0, preview.width, preview.height) }
        // The saved colour must appear as an exact pixel somewhere in the screen's bitmap.
        assertTrue(saved, colour in pixels)

        // The widget refresh work is found by the worker's class name, used as its tag.
        val refresh = WorkManager.getInstance(context).getWorkInfosByTag(widgetTwoUpdateWorker::class.java.name).get()
        assertTrue(refresh.toString(), refresh.isNotEmpty())
        // Polls until the widget text is drawn in the saved colour.
        assertEquals(colour, widgetOnce { it.textColourOf("2025 New Year") == colour }.textColourOf("2025 New Year"))
    }
}
