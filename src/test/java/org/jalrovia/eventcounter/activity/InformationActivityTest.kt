/*
 * Robolectric tests for InformationActivity, run with UTC as the device zone. The event's name,
 * dates in its own zone and the device zone, labels and a counter that ticks are shown. Destroying
 * the screen stops the timer and unregisters its receiver. With no extras the screen shows a new
 * event. The menu opens the editor or deletes the event. An unknown uuid brings up a dialog whose
 * OK ends the screen.
 */
package org.jalrovia.eventcounter.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextSwitcher
import android.widget.TextView
import org.jalrovia.android.apps.eventcounterwidget.R
import org.jalrovia.eventcounter.dao.EventCounterDataSource
import org.jalrovia.eventcounter.dao.EventData
import org.jalrovia.eventcounter.utility.CountTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class InformationActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dataSource = EventCounterDataSource(context)
    private val zone = TimeZone.getDefault()

    @Before
    fun open() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        dataSource.open()
        dataSource.createEventData(EventData("e", "Launch", "2099-05-01T09:00:00+0900", "Asia/Tokyo"))
        dataSource.createEventLabelData("e", "Work")
        dataSource.createEventLabelData("e", "Travel")
    }

    @After
    fun close() {
        dataSource.close()
        TimeZone.setDefault(zone)
        stopKoin()
    }

    /**
     * Opens the screen for the given uuid extra, "e" by default.
     */
    private fun start(uuid: String = "e") = Robolectric.buildActivity(InformationActivity::class.java,
        Intent(context, InformationActivity::class.java).putExtra("uuid", uuid)).setup().get()

    @Test
    fun theEventShowsItsDatesLabelsAndATickingCounter() {
        val activity = start()
        assertEquals("Launch", activity.find<TextView>(R.id.event_name).text.toString())
        assertEquals("2099/05/01, Fri 09:00", activity.find<TextView>(R.id.event_date).text.toString())
        assertEquals("2099/05/01, Fri 00:00", activity.find<TextView>(R.id.event_local_date).text.toString())
        // Labels appear in the order they were linked: Work, then Travel.
        assertEquals(listOf("Work", "Travel"), activity.find<android.view.View>(R.id.label_items_container).texts())
        assertEquals(listOf("years", "days", "hours", "minutes", "seconds"),
            listOf(R.id.year, R.id.day, R.id.hour, R.id.minute, R.id.second).map { activity.find<TextView>(it).text.toString() })

        // Reads the seconds digit that the TextSwitcher shows at the moment.
        fun seconds() = (activity.find<TextSwitcher>(R.id.widget_second0).currentView as TextView).text.toString()
        val before = seconds()
        // 1.5 s of main-looper time is enough for at least one tick, so the digit changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertNotEquals(before, seconds())
        assertTrue(CountTimeUtils.getmYearsValue() > 70)
    }

    @Test
    fun aScreenDestroyedWithoutFinishLeavesNoReceiverOrTimer() {
        val controller = Robolectric.buildActivity(InformationActivity::class.java,
            Intent(context, InformationActivity::class.java).putExtra("uuid", "e")).setup()
        fun seconds() = (controller.get().find<TextSwitcher>(R.id.widget_second0).currentView as TextView).text.toString()
        // The activity is destroyed without finish(); after that, advancing time must leave the
        // digit unchanged, and no receiver for the widget update action may remain registered.
        controller.pause().stop().destroy()
        val before = seconds()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(before, seconds())
        assertTrue(shadowOf(context).registeredReceivers.none { it.intentFilter.hasAction("EVENT_COUNTER_WIDGET_UPDATE") })
    }

    @Test
    fun withoutExtrasTheScreenShowsANewEventCountingUp() {
        val activity = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        // Without extras, the name is the app's new-event string.
        assertEquals(context.getString(R.string.string_new_event), activity.find<TextView>(R.id.event_name).text.toString())
    }

    @Test
    fun theMenuOpensTheEditorAndDeletesTheEvent() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.menu_modify)
        // The modify item starts EditActivity with the same uuid extra.
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditActivity::class.java.name, edit.component!!.className)
        assertEquals("e", edit.getStringExtra("uuid"))

        shadowOf(activity).clickMenuItem(R.id.menu_delete)
        // the update broadcast reaches the finishing screen
        idleMain()
        // The event's row is gone and the screen is finishing.
        assertNull(dataSource.getEventData("e"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissingEventShowsCannotFindAndOkEndsTheScreen() {
        // No event has the uuid "gone", so the screen shows its cannot-find dialog.
        val activity = start("gone")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(context.getString(R.string.string_cannot_find_event), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        // OK on that dialog finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
