/*
 * Checks the JSON-file store. A new store with no file starts with first-run data, and a fresh
 * store reads back what writeJSONData saved. An event that cannot be parsed is dropped without
 * losing the others, and a file that failed to parse is not replaced on a later write. Every read
 * goes through a new EventCounterJSONData built on the same context.
 */
package org.jalrovia.eventcounter.dao

import android.graphics.Color
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventCounterJSONDataTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun theStoreStartsWithItsFirstRunDataAndReadsBackWhatItWrote() {
        val store = EventCounterJSONData(context)
        // First run gives one event and five labels, listed in this order.
        assertEquals(listOf("2014 Happy New Year"), store.eventDataArrayList.map { it.name })
        assertEquals(listOf("Anniversary", "Family", "Holiday", "Life", "Work"), store.labelDataArrayList.map { it.name })

        // This constructor takes no uuid. The style belongs to its event by sitting in that
        // event's style list.
        val style = WidgetStyleData(2, 20, Color.RED, Color.WHITE, Color.GREEN, Color.CYAN)
        store.setEventDataArrayList(arrayListOf(
            EventData("a", "Trip", "2030-05-01T09:00:00+0900", "Asia/Tokyo", arrayListOf("Travel"), arrayListOf(style)),
            EventData("b", "Exam", "2031-01-02T08:00:00+0000", "UTC")))
        store.setLabelDataArrayList(arrayListOf(LabelData("Travel", arrayListOf("a"))))
        store.setAppWidgetDataArrayList(arrayListOf(AppWidgetData(7, "a", 2)))
        store.writeJSONData()

        val read = EventCounterJSONData(context)
        // Events come back in the order written, with their labels, styles and widget rows intact.
        assertEquals(listOf("a" to "Trip", "b" to "Exam"), read.eventDataArrayList.map { it.uuid to it.name })
        val trip = read.eventDataArrayList[0]
        assertEquals(listOf("Travel"), trip.labelData)
        val tripStyle = trip.widgetStyleData.single()
        assertEquals(listOf(2, 20, Color.RED), listOf(tripStyle.styleType, tripStyle.fontSize, tripStyle.nameColor))
        assertEquals(listOf("Travel" to listOf("a")), read.labelDataArrayList.map { it.name to it.eventList })
        assertEquals(listOf(Triple(7, "a", 2)), read.appWidgetDataArrayList.map { Triple(it.appWidgetID, it.eventUUID, it.appWidgetStyle) })
    }

    @Test
    fun anEventWithoutANameOrAStyleIdLosesNoOtherEvent() {
        FileIO.write(context, """{"dbVersion":"0.0.3","eventData":[
            {"uuid":"a","date":"2030-05-01T09:00:00+0900","timeZone":"Asia/Tokyo","labels":[]},
            {"uuid":"b","name":"Exam","date":"2031-01-02T08:00:00+0000","timeZone":"UTC","labels":[],"widgetStyle":[{"fontSize":20}]},
            {"uuid":"c","name":"Trip","date":"2032-01-02T08:00:00+0000","timeZone":"UTC","labels":[]}]}""", "eventcounterdata.json")
        // Event "a" has no name and is read with "" as its name. Event "b" has a style without a
        // style type and is dropped. Event "c" still loads after it.
        assertEquals(listOf("a" to "", "c" to "Trip"), EventCounterJSONData(context).eventDataArrayList.map { it.uuid to it.name })
    }

    @Test
    fun aFileThatCannotBeReadIsNotOverwritten() {
        val truncated = """{"dbVersion":"0.0.3","eventData":[{"uuid":"a","name":"Tr"""
        FileIO.write(context, truncated, "eventcounterdata.json")
        val store = EventCounterJSONData(context)
        store.setEventDataArrayList(arrayListOf(EventData("b", "Exam", "2031-01-02T08:00:00+0000", "UTC")))
        store.writeJSONData()
        // A store built on the cut-off file leaves that file exactly as it was, even after new
        // data and a write.
        assertEquals(truncated, FileIO.read(context, "eventcounterdata.json"))
    }
}
