/*
 * Drives the label tab of the running app on its seeded data, with Robolectric and the
 * ComposeScreen helper. Every test starts with openLabelTab, which launches AppActivity, switches
 * to Labels and returns the shown texts. The tests then click through the screen and assert on the
 * texts read back. Two tests also query the app's own database through the Koin-provided dao.
 * stopKoin runs after each test so that the next launch can start Koin again.
 */
package org.jalrovia.eventcounter.ui.label

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jalrovia.eventcounter.AppActivity
import org.jalrovia.eventcounter.ComposeScreen
import org.jalrovia.eventcounter.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LabelScreenTest {
    private lateinit var screen: ComposeScreen
    /**
     * The dao is resolved from the global Koin context on every access, so it only works after a
     * launch has started Koin, and it reaches the same database the app is showing.
     */
    private val dao get() = GlobalContext.get().get<AppDatabase>().counterDao()

    @After
    fun stop() {
        stopKoin()
    }

    private fun openLabelTab(): List<String> {
        screen = ComposeScreen(ComposeScreen.launch(AppActivity::class.java))
        // The tab click waits for the seeded event list, so it lands on a screen that has already
        // been drawn.
        screen.waitFor("2026 New Year")
        screen.click("Labels")
        // The returned texts are taken once the "Work" label shows, which means the label list has
        // loaded.
        return screen.waitFor("Work")
    }

    /** The texts of the card of [label]: its name and its count. */
    private fun card(texts: List<String>, label: String) = texts.drop(texts.indexOf(label)).take(2)

    @Test
    fun theSeededLabelsShowWithTheirEventCounts() {
        val texts = openLabelTab()
        // card expects each count text to follow its label name directly. For example, texts [...,
        // "Anniversary", "1 event", "Family", ...] give ["Anniversary", "1 event"].
        assertEquals(listOf("Anniversary", "1 event"), card(texts, "Anniversary"))
        // A label with no events shows "0 event", in the singular.
        assertEquals(listOf("Family", "0 event"), card(texts, "Family"))
        assertEquals(listOf("Holiday", "3 events"), card(texts, "Holiday"))
    }

    @Test
    fun aLabelAddedInTheSheetJoinsTheList() {
        openLabelTab()
        screen.click("Add a new label")
        screen.type("Label", "Trips")
        screen.click("Add")
        assertEquals(listOf("Trips", "0 event"), card(screen.waitFor("Trips"), "Trips"))
    }

    @Test
    fun anOpenedLabelListsItsEventsAndARenameShowsInTheEventFilter() {
        openLabelTab()
        // Opens the detail of the Work label.
        screen.clickBeside("Work")
        var texts = screen.waitFor("2026 New Year")
        // The detail lists only the events linked to Work: "2026 New Year" is listed and "2024 New
        // Year" is not.
        assertTrue(texts.toString(), "2026 New Year" in texts && "2024 New Year" !in texts)

        // Typing over the field that shows "Work" renames the label.
        screen.type("Work", "Office")
        screen.click("OK")
        // Lets the rename be stored and the screen recompose before the old name is checked for.
        screen.idle(10)
        assertFalse(screen.texts().toString(), "Work" in screen.texts())
        screen.click("Back")
        screen.click("Events")
        screen.click("All events")
        texts = screen.texts()
        // The event filter's entries must show the new name and no longer the old one.
        assertTrue(texts.toString(), "Office" in texts && "Work" !in texts)
    }

    @Test
    fun aDeletedLabelLeavesTheListAndItsEvents() {
        openLabelTab()
        screen.clickBeside("Work")
        screen.waitFor("2026 New Year")
        screen.click("Delete")
        // The first Delete opens a confirmation, and its second "Delete" (index 1) carries out the
        // removal.
        screen.click("Delete", 1)
        screen.idle(10)
        assertFalse(screen.texts().toString(), "Work" in screen.texts())
        // Event 3, which the Work detail listed, is left linked only to Holiday, so removing the
        // label also removed its link to that event.
        val labelsOfEvent3 = runBlocking { dao.getLabelsOfEvent(3).first() }.single().labels.map { it.name }
        assertEquals(listOf("Holiday"), labelsOfEvent3)
    }
}
