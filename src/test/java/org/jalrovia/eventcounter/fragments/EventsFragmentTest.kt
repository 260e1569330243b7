/*
 * Seeds a future and a past event, plus one label that only the past event links to. It then opens
 * the home screen and walks the pager's pages through the action bar's navigation. Each page's
 * grid is read as adapter maps. The pages show all events, then past events, then future events,
 * then one page per label with its linked events.
 */
package org.jalrovia.eventcounter.fragments

import android.content.Context
import android.support.v4.view.ViewPager
import android.widget.GridView
import org.jalrovia.android.apps.eventcounterwidget.R
import org.jalrovia.eventcounter.activity.HomeActivity
import org.jalrovia.eventcounter.activity.idleMain
import org.jalrovia.eventcounter.activity.find
import org.jalrovia.eventcounter.activity.shown
import android.view.View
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
class EventsFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun theAllPastFutureAndLabelPagesListTheirEventsWithCounters() {
        // the JSON store was copied before: only these events are there
        context.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(HomeActivity.PREFS_DB_UPGRADE_FLAG, 1).commit()
        EventCounterDataSource(context).apply {
            open()
            createEventData(EventData("f", "Launch", "2099-05-01T09:00:00+0900", "Asia/Tokyo"))
            createEventData(EventData("p", "Graduation", "2001-01-02T08:00:00+0000", "UTC"))
            createLabelData("Work")
            createEventLabelData("p", "Work")
            close()
        }
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The single visible ViewPager under the content frame. Its id is used to build the
        // fragment tags below.
        val pager = activity.find<View>(R.id.content_frame).shown<ViewPager>().single()

        fun page(position: Int): List<Map<*, *>> {
            activity.supportActionBar.setSelectedNavigationItem(position)
            idleMain()
            // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id
            // and the position, so this finds the page just selected.
            val grid = activity.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$position")!!.view!!.shown<GridView>().single()
            return (0 until grid.adapter.count).map { grid.adapter.getItem(it) as Map<*, *> }
        }
        // Three fixed pages plus one for the single label "Work" make 4.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(setOf("Launch", "Graduation"), page(0).map { it["title"] }.toSet())
        val past = page(1).single()
        assertEquals("Graduation", past["title"])
        // A past counter gives years, then days, and ends in "ago", e.g. "24 years 120 days …
        // ago". The optional s covers counts of one.
        assertTrue(past["counter"].toString(), Regex("\\d+ years? \\d+ days? .*ago").containsMatchIn(past["counter"].toString()))
        val future = page(2).single()
        assertEquals("Launch", future["title"])
        assertTrue(future["counter"].toString(), future["counter"].toString().startsWith("In "))
        assertEquals(listOf("Graduation"), page(3).map { it["title"] })
        // Selecting navigation item 3 also moved the pager to page 3.
        assertEquals(3, pager.currentItem)
    }
}
