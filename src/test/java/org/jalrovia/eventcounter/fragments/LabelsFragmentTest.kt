/*
 * Opens the home screen with one label linked to event "e" and switches to the labels list. It
 * adds a label through the menu's dialog and renames one by tapping its row. After each dialog it
 * checks the stored labels and the list rows, and after the add it also checks the pager's page
 * count. After the rename it checks that the link to "e" follows the new name.
 */
package org.jalrovia.eventcounter.fragments

import android.content.Context
import android.content.DialogInterface
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import org.jalrovia.android.apps.eventcounterwidget.R
import org.jalrovia.eventcounter.activity.HomeActivity
import org.jalrovia.eventcounter.activity.find
import org.jalrovia.eventcounter.activity.idleMain
import org.jalrovia.eventcounter.activity.shown
import org.jalrovia.eventcounter.dao.EventCounterDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LabelsFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dataSource = EventCounterDataSource(context)

    @After
    fun stop() {
        dataSource.close()
        stopKoin()
    }

    /**
     * Fills the only visible EditText of the newest alert dialog, presses its positive button and
     * idles so the answer is applied.
     */
    private fun answer(name: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.window!!.decorView.shown<EditText>().single().setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
    }

    @Test
    fun aNewLabelGetsAnEventsPageAndATapRenamesALabelWithItsLinks() {
        // The flag is committed before the activity reads it.
        context.getSharedPreferences(HomeActivity.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(HomeActivity.PREFS_DB_UPGRADE_FLAG, 1).commit()
        dataSource.open()
        dataSource.createLabelData("Work")
        dataSource.createEventLabelData("e", "Work")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = activity.find<View>(R.id.content_frame).shown<ViewPager>().single()
        activity.onLabelsSelected()
        idleMain()

        // Menu item id 1 opens the dialog for a new label.
        shadowOf(activity).clickMenuItem(1)
        answer("Exams")
        assertEquals(listOf("Work", "Exams"), dataSource.getAllLabelData().map { it.name })
        // One page more than the 4 shown with a single label, because the pager has a page for
        // each label.
        assertEquals(5, pager.adapter!!.count)

        val list = activity.find<View>(R.id.content_frame).shown<ListView>().single()
        assertEquals(listOf("Work", "Exams"), (0 until list.count).map { list.getItemAtPosition(it) })
        // Tapping row 0 opens the rename dialog for "Work". The renamed label keeps its position
        // and its link.
        list.performItemClick(null, 0, 0)
        answer("Office")
        assertEquals(listOf("Office", "Exams"), dataSource.getAllLabelData().map { it.name })
        assertEquals(listOf("e"), dataSource.getEventLabelDataByLabel("Office").map { it.uuid })
        assertEquals("Office", list.getItemAtPosition(0))
    }
}
