/*
 * Tests the event detail screen on the app's seeded data. open launches AppActivity, can add one
 * extra event through the dao, and taps the event's name to reach the detail. The tests then drive
 * the screen and check both the shown texts and the rows read back through stored or the dao.
 * Together they cover the ticking counter, the edit sheet, dates west of UTC, a count-down passing
 * zero, deletion, the two-pane layout and picture cropping.
 */
package org.jalrovia.eventcounter.ui.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jalrovia.eventcounter.AppActivity
import org.jalrovia.eventcounter.ComposeScreen
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventDetailTest {
    private lateinit var activity: Activity
    private lateinit var screen: ComposeScreen
    private val dao get() = GlobalContext.get().get<AppDatabase>().counterDao()

    @After
    fun stop() {
        stopKoin()
    }

    /** Opens the detail of the event [name], after storing [added] once the app has started. */
    private fun open(name: String, added: Event? = null) {
        activity = ComposeScreen.launch(AppActivity::class.java)
        screen = ComposeScreen(activity)
        // The insert must follow the launch, because the dao comes from the Koin context that the
        // launch starts.
        added?.let { runBlocking { dao.insertEvent(it) } }
        screen.waitFor(name)
        screen.click(name)
        screen.waitFor("Event Detail")
    }

    /**
     * Takes the first emission of the event list and returns null when no event has the id, which
     * is how a deletion is detected.
     */
    private fun stored(id: Int) = runBlocking { dao.loadAllEvents().first() }.singleOrNull { it.eventID == id }

    @Test
    fun aTapOpensTheDetailWithItsTickingCounterPreviewsAndLabels() {
        open("2024 New Year")
        val texts = screen.texts()
        // The counter shows all six unit labels.
        assertTrue(texts.toString(), texts.containsAll(listOf("year", "month", "day", "hour", "minute", "second")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Anniversary", "Holiday", "Count up", "days")))
        screen.idle(25)
        // After 25 idle passes the ticking counter has changed at least one text.
        assertNotEquals(texts, screen.texts())
    }

    @Test
    fun theEditSheetSavesNameDateTimeZoneAndLabels() {
        open("2024 New Year")
        screen.click("Check History")
        screen.type("2024 New Year", "Renamed")
        // Tapping the shown date opens the date picker; tapping "00:00" further down opens the
        // time picker.
        screen.click("2024-01-01")
        screen.click("Monday, January 15, 2024")
        screen.click("OK")
        screen.click("00:00")
        // Switches the time picker to typed input, where the hour field shows "12".
        screen.click("Time picker type toggle")
        screen.type("12", "9")
        screen.click("OK")
        screen.click("Taipei(GMT+08:00)")
        screen.click("Tokyo, Osaka(GMT+09:00)")
        screen.click("Family")
        screen.click("確定")
        screen.idle(10)

        val event = stored(1)!!
        assertEquals("Renamed", event.name)
        assertEquals("Asia/Tokyo", event.timeZone)
        // The stored instant, 2024-01-15T01:00Z, is 09:00 in Taipei (GMT+08:00) and 10:00 in Tokyo
        // (GMT+09:00).
        assertEquals(Instant.parse("2024-01-15T01:00:00Z").toEpochMilli(), event.date)
        val labels = runBlocking { dao.getLabelsOfEvent(1).first() }.single().labels.map { it.name }
        // Family joins the two labels the event already had.
        assertEquals(setOf("Anniversary", "Family", "Holiday"), labels.toSet())
        assertTrue(screen.texts().toString(), "Renamed" in screen.texts())
    }

    @Test
    fun aDatePickedForAnEventWestOfUtcIsThatDate() {
        // 15:00 UTC is 10:00 in New York, a zone west of UTC.
        open("Boston", Event(0, "w", "Boston", Instant.parse("2024-01-01T15:00:00Z").toEpochMilli(), "America/New_York", 0))
        screen.click("Check History")
        screen.click("2024-01-01")
        screen.click("Monday, January 15, 2024")
        screen.click("OK")
        screen.click("確定")
        screen.idle(10)
        // The inserted event is read back as id 4. Its instant moves by exactly 14 days and keeps
        // 15:00Z, so the picked date did not slip to a neighbouring day.
        assertEquals(Instant.parse("2024-01-15T15:00:00Z").toEpochMilli(), stored(4)!!.date)
    }

    @Test
    fun aCountDownThatReachesZeroCountsUp() {
        // The count-down starts 60 s ahead of the current time, in UTC.
        open("Soon", Event(0, "s", "Soon", System.currentTimeMillis() + 60_000, "UTC", 0))
        // the card counts on the main looper's clock: 90 s of it take the minute left to zero and past
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        screen.idle()
        val texts = screen.texts()
        // Digits sit before their unit label, so shown("hour", "minute") reads the minutes and
        // shown("minute", "second") reads the seconds. For example, [..., "hour", "0", "minute",
        // "30", "second"] gives 0 * 60 + 30 = 30.
        fun shown(unit: String, next: String) = texts.subList(texts.indexOf(unit) + 1, texts.indexOf(next)).joinToString("").toInt()
        // about 30 s counted up, where the count-down stopped at 0 or 1
        assertTrue(texts.toString(), shown("hour", "minute") * 60 + shown("minute", "second") > 1)
    }

    @Test
    fun deleteAsksFirstDismissKeepsAndConfirmRemoves() {
        open("2025 New Year")
        screen.click("Delete Counter")
        screen.click("Cancel")
        // Cancel dismisses the dialog and the event is still stored.
        assertTrue(stored(2) != null)
        screen.click("Delete Counter")
        screen.click("Delete")
        screen.idle(10)
        assertEquals(null, stored(2))
        // Deleting the event also removes its label links.
        assertEquals(emptyList<Any>(), runBlocking { dao.loadAllEventLabelCrossRefEvent(2).first() })
        // back on the list
        assertTrue(screen.texts().toString(), "2024 New Year" in screen.texts())
        assertFalse(screen.texts().toString(), "2025 New Year" in screen.texts())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun besideTheListTheCounterFollowsTheEventPickedNext() {
        open("2025 New Year")
        // six hours later in the day than the seeded events, which fall at midnight in Taipei
        runBlocking { dao.insertEvent(Event(0, "b", "Morning", Instant.parse("2025-06-01T22:00:00Z").toEpochMilli(), "Asia/Taipei", 0)) }
        screen.waitFor("Morning")
        // Reads the hour digits, which sit between the "day" and "hour" labels.
        val hours = { screen.texts().let { it.subList(it.indexOf("day") + 1, it.indexOf("hour")).joinToString("") } }
        val first = hours()
        screen.click("Morning")
        screen.idle(10)
        // Picking Morning in the list changes the hours that the detail shows.
        assertNotEquals(first, hours())
    }

    @Test
    fun aPickedPictureIsCroppedStoredAndSavedOnTheEvent() {
        open("2026 New Year")
        val picture = File(activity.cacheDir, "picked.png")
        // A 40×20 PNG is written to the cache for the picker to return.
        picture.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        screen.click("Choose image from file")
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers the captured ACTION_GET_CONTENT request with the file's Uri, as a picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        screen.waitFor("Done")
        // A square crop of the 40×20 picture is limited by its shorter side, giving the 20×20
        // result checked below.
        screen.click("Square")
        screen.click("Done")
        screen.idle(10)

        val path = stored(3)!!.imageUrl
        // The cropped picture is stored under the app's files directory, not the cache.
        assertTrue(path, path.startsWith(activity.filesDir.path))
        val cropped = BitmapFactory.decodeFile(path)
        assertEquals(20, cropped.width)
        assertEquals(20, cropped.height)
    }
}
