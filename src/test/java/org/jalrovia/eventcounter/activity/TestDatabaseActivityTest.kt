/*
 * Seeds two events through the data source and closes it, then opens the debug activity. Each grid
 * adapter item is read as a map with title, counter and date keys.
 */
package org.jalrovia.eventcounter.activity

import android.widget.GridView
import org.jalrovia.android.apps.eventcounterwidget.R
import org.jalrovia.eventcounter.dao.EventCounterDataSource
import org.jalrovia.eventcounter.dao.EventData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TestDatabaseActivityTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun theDebugGridListsEveryEventRecordWithItsCounter() {
        EventCounterDataSource(RuntimeEnvironment.getApplication()).apply {
            open()
            createEventData(EventData("f", "Launch", "2099-05-01T09:00:00+0900", "Asia/Tokyo"))
            createEventData(EventData("p", "Graduation", "2001-01-02T08:00:00+0000", "UTC"))
            close()
        }
        // The source is closed before the activity opens, so the grid reads only what was
        // committed.
        val grid = Robolectric.buildActivity(TestDatabaseActivity::class.java).setup().get().find<GridView>(R.id.gridView)
        val items = (0 until grid.adapter.count).map { grid.adapter.getItem(it) as Map<*, *> }
        assertEquals(listOf("Launch", "Graduation"), items.map { it["title"] })
        // Only the future event, "Launch", gets a counter that starts with "In ".
        assertEquals(listOf(true, false), items.map { it["counter"].toString().startsWith("In ") })
        // The date text ends with the zone's offset and id: +09:00 for Asia/Tokyo.
        assertTrue(items[0]["date"].toString(), items[0]["date"].toString().endsWith("(GMT+09:00) Asia/Tokyo"))
    }
}
