package org.jalrovia.eventcounter

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: AppActivity opens on the event list, which shows the events seeded on first run.
 * Run alone (README) it prints the texts of its first screen and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppActivityTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun opensOnTheEventListWithTheSeededEvents() {
        val activity = ComposeScreen.launch(AppActivity::class.java)
        val screen = ComposeScreen(activity)
        val texts = screen.waitFor("2026 New Year")
        println("AppActivity shows: $texts")
        screen.screenshot(File("target/app-start.png"))
        assertTrue(texts.toString(), texts.containsAll(listOf("2024 New Year", "2025 New Year", "2026 New Year")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Events", "Labels", "Calculator", "About")))
    }
}
