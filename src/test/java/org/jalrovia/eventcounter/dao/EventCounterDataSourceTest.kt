/*
 * Exercises the SQLite-backed data source for events, labels, event–label links, widgets and
 * widget styles. Each test runs on a source opened before it and closed after it. Rows are
 * created, read back by uuid, label or widget key, updated and deleted, and the checks also
 * confirm that rows not named in a call are left as they were. One test reads the same rows
 * through the legacy source to show that both see the same storage.
 */
package org.jalrovia.eventcounter.dao

import android.graphics.Color
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventCounterDataSourceTest {
    private val dataSource = EventCounterDataSource(RuntimeEnvironment.getApplication())

    @Before
    fun open() = dataSource.open()

    @After
    fun close() {
        dataSource.close()
        stopKoin()
    }

    @Test
    fun theLegacySourceListsItsEventsAndDeletesOne() {
        dataSource.createEventData(EventData("u1", "Trip", "2030-05-01T09:00:00+0900", "Asia/Tokyo"))
        // The legacy source lists the event stored through dataSource, and deleting through it
        // removes the row that dataSource reads.
        val old = getOldEventCounterDataSource(RuntimeEnvironment.getApplication())
        assertEquals(listOf("Trip"), old.allEventData.map { it.name })
        old.deleteEventData(old.allEventData.single())
        assertNull(dataSource.getEventData("u1"))
    }

    @Test
    fun anEventIsStoredReadByUuidUpdatedAndDeleted() {
        dataSource.createEventData(EventData("u1", "Trip", "2030-05-01T09:00:00+0900", "Asia/Tokyo"))
        dataSource.createEventData(EventData("u2", "Exam", "2031-01-02T08:00:00+0000", "UTC"))

        val stored = dataSource.getEventData("u1")!!
        assertEquals(listOf("Trip", "2030-05-01T09:00:00+0900", "Asia/Tokyo"), listOf(stored.name, stored.date, stored.timeZone))
        assertNull(dataSource.getEventData("none"))
        // Given "u2" and "none", only the stored event comes back. An unknown uuid is skipped
        // rather than returned as null.
        assertEquals(listOf("u2"), dataSource.getEventDataByLabel(arrayListOf("u2", "none")).map { it.uuid })

        // The edit copies the stored row id before updating. The check on u2 shows that the other
        // event keeps its name.
        val edited = EventData("u1", "Holiday", "2030-06-01T09:00:00+0900", "Asia/Tokyo").apply { id = stored.id }
        dataSource.updateEventData(edited)
        assertEquals("Holiday", dataSource.getEventData("u1")!!.name)
        assertEquals("Exam", dataSource.getEventData("u2")!!.name)

        dataSource.deleteEventData(stored)
        assertEquals(listOf("u2"), dataSource.allEventData.map { it.uuid })
    }

    @Test
    fun labelsAndTheirLinksAreListedPerEventAndPerLabelAndALinkIsDeleted() {
        listOf("Work", "Family").forEach(dataSource::createLabelData)
        // These links name uuids for which no event exists in this test, and linking still
        // succeeds.
        dataSource.createEventLabelData("u1", "Work")
        dataSource.createEventLabelData("u1", "Family")
        dataSource.createEventLabelData("u2", "Work")

        assertEquals(listOf("Work", "Family"), dataSource.getAllLabelData().map { it.name })
        assertEquals(listOf("Work", "Family"), dataSource.getEventLabelData("u1").map { it.label })
        assertEquals(listOf("u1", "u2"), dataSource.getEventLabelDataByLabel("Work").map { it.uuid })

        // getEventLabelData with a uuid and a label returns the single link, or null. Deleting it
        // leaves the u1–Family and u2–Work links.
        dataSource.deleteEventLabelData(dataSource.getEventLabelData("u1", "Work")!!)
        assertEquals(listOf("Family"), dataSource.getEventLabelData("u1").map { it.label })
        assertEquals(listOf("u2"), dataSource.getEventLabelDataByLabel("Work").map { it.uuid })
    }

    @Test
    fun widgetsAndTheirStylesAreStoredAndAStyleIsFoundByUuidAndTypeAndUpdated() {
        dataSource.createWidgetData(31, "u1", 2)
        // Widget id 31, event uuid "u1" and style id 2 are read back in that order.
        assertEquals(listOf(listOf<Any>(31, "u1", 2)), dataSource.getAllWidgetData().map { listOf(it.widgetId, it.uuid, it.widgetStyleId) })

        // Two styles for one event, types 1 and 2. The second and third arguments are the type and
        // font size, and the fourth is the name colour.
        dataSource.createWidgetStyleData(WidgetStyleData("u1", 1, 14, Color.WHITE, Color.WHITE, Color.GREEN, Color.CYAN))
        dataSource.createWidgetStyleData(WidgetStyleData("u1", 2, 18, Color.RED, Color.WHITE, Color.GREEN, Color.CYAN))
        val small = dataSource.getWidgetStyleData("u1", 2)!!
        assertEquals(listOf("u1", 2, 18, Color.RED), listOf(small.uuid, small.styleType, small.fontSize, small.nameColor))
        // A lookup needs both the uuid and the type to match, so u2 with type 1 gives null.
        assertNull(dataSource.getWidgetStyleData("u2", 1))

        small.fontSize = 22
        small.minuteColor = Color.YELLOW
        dataSource.updateWidgetStyleData(small)
        val updated = dataSource.getWidgetStyleData("u1", 2)!!
        assertEquals(listOf(22, Color.YELLOW), listOf(updated.fontSize, updated.minuteColor))
        // Updating the type 2 style leaves the font size of the type 1 style at 14.
        assertEquals(14, dataSource.getWidgetStyleData("u1", 1)!!.fontSize)
    }
}
