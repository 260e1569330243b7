/*
 * Robolectric tests for HomeActivity. The first test writes a JSON store into app storage, starts
 * the activity twice, and checks that its events, label, label links and widget style land in the
 * database exactly once. The second test drives the drawer and checks which content each menu
 * entry shows, or which activity it starts.
 */
package org.jalrovia.eventcounter.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import org.jalrovia.android.apps.eventcounterwidget.R
import org.jalrovia.eventcounter.dao.EventCounterDataSource
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun theFirstStartCopiesTheJsonStoreIntoTheDatabaseOnce() {
        // The file is written to app-private storage before any start, so the first HomeActivity
        // finds it. It holds two events sharing one label, and event "a" has widget style 1.
        context.openFileOutput("eventcounterdata.json", Context.MODE_PRIVATE).use {
            it.write("""{"dbVersion":"0.0.3",
              "eventData":[
                {"uuid":"a","name":"Trip","date":"2030-05-01T09:00:00+0900","timeZone":"Asia/Tokyo","labels":["Travel"],
                 "widgetStyle":[{"styleID":1,"fontSize":20,"nameColor":-1,"dayColor":-1,"hourColor":-16711936,"minuteColor":-16711681}]},
                {"uuid":"b","name":"Exam","date":"2020-01-02T08:00:00+0000","timeZone":"UTC","labels":["Travel"],"widgetStyle":[]}],
              "labelData":[{"name":"Travel","eventList":["a","b"]}],
              "widgetData":[]}""".toByteArray())
        }
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The main looper is idled so work posted by the first start runs before the activity is
        // torn down.
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop().destroy()
        // A second start: the exact lists asserted below show the store was not copied again.
        Robolectric.buildActivity(HomeActivity::class.java).setup()

        val dataSource = EventCounterDataSource(context).apply { open() }
        assertEquals(listOf("Trip", "Exam"), dataSource.allEventData.map { it.name })
        assertEquals(listOf("Travel"), dataSource.getAllLabelData().map { it.name })
        assertEquals(listOf("a", "b"), dataSource.getEventLabelDataByLabel("Travel").map { it.uuid })
        // The widget style of event "a" with style ID 1 carries over its font size of 20.
        assertEquals(20, dataSource.getWidgetStyleData("a", 1)!!.fontSize)
        dataSource.close()
    }

    @Test
    fun theDrawerSwitchesBetweenTheEventPagesLabelsSettingsAndTheWebPage() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val drawer = activity.find<View>(R.id.menu_frame)
        val content = activity.find<View>(R.id.content_frame)
        // the drawer slides while it is drawn, as on a screen
        val frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        fun settle() = repeat(40) {
            activity.window.decorView.draw(Canvas(frame))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        fun pick(item: String) {
            // the action bar's home button opens the drawer
            shadowOf(activity).clickMenuItem(android.R.id.home)
            settle()
            val menu = drawer.shown<ListView>().single()
            // The position is found by comparing each list item to the entry's text; first()
            // throws if no item matches.
            menu.performItemClick(null, (0 until menu.count).first { menu.getItemAtPosition(it) == item }, 0)
            settle()
            // Once the drawer has settled closed, its list is no longer shown.
            assertEquals(0, drawer.shown<ListView>().size)
        }
        assertEquals(1, content.shown<ViewPager>().size)

        pick("Labels")
        assertEquals("Labels", activity.supportActionBar.title)
        // The Labels page replaces the event pager instead of sitting beside it.
        assertEquals(0, content.shown<ViewPager>().size)
        assertTrue(content.texts().toString(), content.texts().containsAll(listOf("Anniversary", "Work")))

        pick("Fan page")
        val page = content.shown<WebView>().single()
        // The web entry shows a WebView and loads a fixed page.
        assertEquals("http://fanpage.example/pages/sample-page", shadowOf(page).lastLoadedUrl)

        pick("Events")
        assertEquals(1, content.shown<ViewPager>().size)
        assertEquals(0, content.shown<WebView>().size)

        pick("Settings")
        // Settings switches no content and starts another activity instead.
        assertEquals(TestDatabaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
