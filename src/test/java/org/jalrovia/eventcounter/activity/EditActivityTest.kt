/*
 * Robolectric tests for EditActivity. A new event's title, picked date, time and labels are saved
 * with the device zone as the event zone, and saving finishes the screen and sends the widget
 * update broadcast. An edited event keeps its row. An empty title saves nothing. A date or time
 * picked alone keeps the other part as the event's own zone shows it.
 */
package org.jalrovia.eventcounter.activity

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.jalrovia.android.apps.eventcounterwidget.R
import org.jalrovia.eventcounter.dao.EventCounterDataSource
import org.jalrovia.eventcounter.dao.EventData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class EditActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dataSource = EventCounterDataSource(context)
    /**
     * The default zone is global to the JVM, so it is kept here and restored in close; otherwise
     * later tests would inherit the zone set in open.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun open() {
        // the pickers read and set the wall clock of the device's zone
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        dataSource.open()
        // These two labels are what the label picker offers; in the first test, position 1 is
        // "Work".
        dataSource.createLabelData("Travel")
        dataSource.createLabelData("Work")
    }

    @After
    fun close() {
        dataSource.close()
        TimeZone.setDefault(zone)
        // Koin holds its context globally, so it is stopped here; this lets the next test's
        // application start it again.
        stopKoin()
    }

    /**
     * Finds the dialog fragment by tag and returns its AlertDialog. The !! throws if the fragment
     * has not been added yet.
     */
    private fun EditActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag)!!.let {
        (it as android.support.v4.app.DialogFragment).dialog as AlertDialog
    }

    @Test
    fun aNewEventIsSavedWithItsTitleDateTimeZoneAndLabels() {
        val activity = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        activity.find<EditText>(R.id.title).setText("Launch")
        activity.find<TextView>(R.id.when_date_button).performClick()
        // DialogFragment.show commits its transaction asynchronously, so idleMain must run before
        // the dialog is looked up.
        idleMain()
        (activity.dialog("datePicker") as DatePickerDialog).apply {
            updateDate(2031, 0, 2)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idleMain()
        activity.find<TextView>(R.id.when_time_button).performClick()
        idleMain()
        (activity.dialog("timePicker") as TimePickerDialog).apply {
            // The picked wall time is read in the Tokyo default zone, so it is saved as 09:30 with
            // offset +0900 and zone "Asia/Tokyo".
            updateTime(9, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idleMain()
        activity.find<View>(R.id.label_add).performClick()
        idleMain()
        activity.dialog("Pick Up").apply {
            listView.performItemClick(null, 1, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idleMain()
        assertEquals("2031/01/02, Thu", activity.find<TextView>(R.id.when_date_button).text.toString())
        assertEquals(listOf("Work"), activity.find<View>(R.id.label_items_container).texts())

        activity.find<View>(R.id.save_button).performClick()
        // single() fails unless exactly one event row exists.
        val event = dataSource.allEventData.single()
        assertEquals(listOf("Launch", "2031-01-02T09:30:00+0900", "Asia/Tokyo"), listOf(event.name, event.date, event.timeZone))
        assertEquals(listOf("Work"), dataSource.getEventLabelData(event.uuid).map { it.label })
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(context).broadcastIntents.any { it.action == "EVENT_COUNTER_WIDGET_UPDATE" })
    }

    @Test
    fun anEditedEventKeepsItsRowAndAnEmptyTitleSavesNothing() {
        // The event is written with the uuid "e", which the intent's "uuid" extra then opens in
        // the editor.
        dataSource.createEventData(EventData("e", "Launch", "2031-01-02T09:30:00+0900", "Asia/Tokyo"))
        dataSource.createEventLabelData("e", "Work")
        val intent = Intent(context, EditActivity::class.java).putExtra("uuid", "e")
        val activity = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        val title = activity.find<EditText>(R.id.title)
        assertEquals("Launch", title.text.toString())
        assertEquals("09:30", activity.find<TextView>(R.id.when_time_button).text.toString())
        // a tap on a label's chip takes the label off
        activity.find<View>(R.id.label_items_container).shown<TextView>().single().let { (it.parent as android.view.View).performClick() }
        title.setText("Launch day")
        activity.find<View>(R.id.save_button).performClick()
        // The save kept the uuid "e" and replaced the name, instead of adding a second row.
        assertEquals(listOf("e" to "Launch day"), dataSource.allEventData.map { it.uuid to it.name })
        assertEquals(emptyList<String>(), dataSource.getEventLabelData("e").map { it.label })

        // This second editor has no extras and an empty title; its save finishes the screen and
        // leaves the count at one.
        val empty = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        empty.find<View>(R.id.save_button).performClick()
        assertTrue(empty.isFinishing)
        assertEquals(1, dataSource.allEventData.size)
    }

    @Test
    fun aDateOrATimePickedAloneKeepsTheRestAsTheEventZoneShowsIt() {
        // The device zone now differs from the event zone (+0545), so the assertions show that the
        // picks are read and written in the event's zone, not the device's.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"))
        dataSource.createEventData(EventData("k", "Trek", "2031-01-02T08:33:00+0545", "Asia/Katmandu"))
        // Opens the editor on event "k", runs the pick, saves, and returns the stored date string.
        fun edit(pick: EditActivity.() -> Unit): String {
            val intent = Intent(context, EditActivity::class.java).putExtra("uuid", "k")
            val activity = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
            activity.pick()
            idleMain()
            activity.find<View>(R.id.save_button).performClick()
            return dataSource.getEventData("k")!!.date
        }
        assertEquals("2031-01-05T08:33:00+0545", edit {
            find<TextView>(R.id.when_date_button).performClick()
            idleMain()
            (dialog("datePicker") as DatePickerDialog).apply {
                updateDate(2031, 0, 5)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
        })
        // This edit starts from the date that the previous save stored (January 5), so the order
        // of the two edits matters: only the time changes, to 07:15.
        assertEquals("2031-01-05T07:15:00+0545", edit {
            find<TextView>(R.id.when_time_button).performClick()
            idleMain()
            (dialog("timePicker") as TimePickerDialog).apply {
                updateTime(7, 15)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
        })
    }
}
