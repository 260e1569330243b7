/*
 * Tests the calculator tab with the default time zone set to America/Detroit. The zone is set
 * before the app is launched and restored, along with a Koin stop, after each test. One test picks
 * two moments with the date and time pickers and checks the shown moments, the day count and the
 * years-months-days period between them. The other checks that cancelling a picker leaves the
 * screen unchanged.
 */
package org.jalrovia.eventcounter.ui.screen

import org.jalrovia.eventcounter.AppActivity
import org.jalrovia.eventcounter.ComposeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalculatorTest {
    private val deviceZone = TimeZone.getDefault()
    private lateinit var screen: ComposeScreen

    @Before
    fun openCalculator() {
        // west of UTC, and not in the zone list
        TimeZone.setDefault(TimeZone.getTimeZone("America/Detroit"))
        // The launch comes after the zone change, so the app reads Detroit as its default zone.
        screen = ComposeScreen(ComposeScreen.launch(AppActivity::class.java))
        screen.waitFor("2026 New Year")
        screen.click("Calculator")
        screen.waitFor("Set date")
    }

    @After
    fun stop() {
        stopKoin()
        TimeZone.setDefault(deviceZone)
    }

    private fun move(steps: Int, direction: String) = repeat(steps) { screen.click("Change to $direction month") }

    @Test
    fun theDaysAndThePeriodBetweenTwoPickedMoments() {
        screen.click("Set date", 0)
        // The first picker opens on January 2025, as the cancel test clicks a January 2025 day
        // without moving; 12 steps forward reach January 2026.
        move(12, "next")
        screen.click("Thursday, January 1, 2026")
        screen.click("Confirm")
        screen.click("Set date", 1)
        // The second picker has to move back 4 months to reach March 2026.
        move(4, "previous")
        screen.click("Sunday, March 15, 2026")
        screen.click("Confirm")
        screen.click("Set time", 1)
        screen.clickUnlabeled()
        screen.type("08", "12")
        screen.type("18", "00")
        // PM on hour 12 gives 12:00, the noon that the next assertion expects.
        screen.click("PM")
        screen.click("OK")

        val texts = screen.texts()
        // Both picked dates show unchanged even though the default zone is west of UTC.
        assertTrue(texts.toString(), texts.containsAll(listOf("2026-01-01 00:00", "2026-03-15 12:00")))
        // From January 1 to March 15, 2026 is 31 + 28 + 14 = 73 days.
        assertTrue(texts.toString(), "73 Days" in texts)
        // Two whole months reach March 1, and 14 more days reach March 15; the extra 12 hours do
        // not make a full day.
        assertTrue(texts.toString(), "0 years, 2 Months, 14 Days" in texts)
    }

    @Test
    fun aCancelledPickerLeavesTheShownValues() {
        val before = screen.texts()
        screen.click("Set date", 0)
        screen.click("Wednesday, January 15, 2025")
        screen.click("Cancel")
        assertEquals(before, screen.texts())
    }
}
