/*
 * Launches the Compose event list on seeded data with the device zone set to Europe/Paris, then
 * checks what the rows show. Each date appears in its event's own zone, and the title menu filters
 * by label. A new event is saved with the current time in the device zone. A row from the older
 * SQLite table moves into Room when tapped. ComposeScreen drives the UI by visible text, and
 * stored rows are read back through the AppDatabase held in Koin.
 */
package org.jalrovia.eventcounter.ui.event

import android.content.ContentValues
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jalrovia.eventcounter.AppActivity
import org.jalrovia.eventcounter.ComposeScreen
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper
import org.jalrovia.eventcounter.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventListTest {
    /**
     * Captured at construction, before zone changes it, and restored in stop so later tests see
     * the original default.
     */
    private val deviceZone = TimeZone.getDefault()

    @Before
    fun zone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
    }

    @After
    fun stop() {
        stopKoin()
        TimeZone.setDefault(deviceZone)
    }

    /**
     * Waiting for "2026 New Year" puts the seeded events on screen before a test acts.
     */
    private fun start() = ComposeScreen(ComposeScreen.launch(AppActivity::class.java)).also { it.waitFor("2026 New Year") }

    @Test
    fun listsEachEventWithItsDateInItsOwnZone() {
        val texts = start().texts()
        // seeded at midnight in Taipei; the device is in Paris, a zone the zone list lacks
        assertTrue(texts.toString(), texts.containsAll(listOf("2024 New Year", "2024-01-01 00:00", "2026 New Year", "2026-01-01 00:00")))
    }

    @Test
    fun theTitleMenuFiltersByLabelAndAllBringsEveryEventBack() {
        val screen = start()
        screen.click("All events")
        screen.click("Anniversary")
        screen.idle(10)
        var texts = screen.texts()
        assertTrue(texts.toString(), "2024 New Year" in texts)
        // With Anniversary selected, only "2024 New Year" stays in the list.
        assertFalse(texts.toString(), "2025 New Year" in texts || "2026 New Year" in texts)

        screen.click("Anniversary")
        screen.click("All events")
        texts = screen.waitFor("2025 New Year")
        assertTrue(texts.toString(), texts.containsAll(listOf("2024 New Year", "2025 New Year", "2026 New Year")))
    }

    @Test
    fun theSheetStoresTheTypedNameWithNowInTheDeviceZone() {
        val screen = start()
        screen.click("New Event")
        screen.type("New event", "Dentist")
        screen.click("Save")
        val texts = screen.waitFor("Dentist")
        val stored = runBlocking { GlobalContext.get().get<AppDatabase>().counterDao().loadAllEvents().first() }.single { it.name == "Dentist" }
        assertEquals("Europe/Paris", stored.timeZone)
        // The stored millis are formatted in Paris to the minute, the same form the rows show.
        val now = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochMilli(stored.date).atZone(ZoneId.of("Europe/Paris")))
        val dentist = texts.indexOf("Dentist")
        // The time must come after the name in the text order, so it belongs to the new row or a
        // later one.
        assertTrue(texts.toString(), dentist >= 0 && now in texts.drop(dentist))
    }

    @Test
    fun aRowOfTheOlderDatabaseShowsAndMovesIntoRoomWhenTapped() {
        val old = EventCounterSQLiteHelper(RuntimeEnvironment.getApplication()).writableDatabase
        old.insert(EventCounterSQLiteHelper.TABLE_EVENT_DATA, null, ContentValues().apply {
            put(EventCounterSQLiteHelper.COLUMN_UUID, "old-1")
            put(EventCounterSQLiteHelper.COLUMN_NAME, "Graduation")
            put(EventCounterSQLiteHelper.COLUMN_DATE, "2019-06-30T10:00:00+0800")
            put(EventCounterSQLiteHelper.COLUMN_TIMEZONE, "Asia/Taipei")
        })
        val screen = start()
        assertTrue(screen.texts().toString(), "Graduation" in screen.texts())

        screen.click("Graduation")
        screen.idle(10)
        val moved = runBlocking { GlobalContext.get().get<AppDatabase>().counterDao().loadAllEvents().first() }
            .single { it.name == "Graduation" }
        // 10:00 at +0800 is 02:00 UTC on the same day, so the moved row holds that instant in
        // epoch millis.
        assertEquals(Instant.parse("2019-06-30T02:00:00Z").toEpochMilli(), moved.date)
        old.rawQuery("SELECT COUNT(*) FROM " + EventCounterSQLiteHelper.TABLE_EVENT_DATA, null).use {
            it.moveToFirst()
            // Moving the event leaves the old table empty.
            assertEquals(0, it.getInt(0))
        }
        // The moved event is shown once, not from both stores.
        assertEquals(1, screen.texts().count { it == "Graduation" })
    }
}
