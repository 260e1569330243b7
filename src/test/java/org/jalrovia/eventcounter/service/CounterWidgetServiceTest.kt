/*
 * Checks that destroying the counter service ends its "ServiceStartArguments" worker thread, and
 * that a later start with a null intent returns START_STICKY.
 */
package org.jalrovia.eventcounter.service

import android.app.Service
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CounterWidgetServiceTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun aDestroyedServiceEndsItsThreadAndARestartWithoutIntentRuns() {
        val service = Robolectric.buildService(CounterWidgetService::class.java).create()
        // single fails unless exactly one thread has this name once create has run.
        val thread = Thread.getAllStackTraces().keys.single { it.name == "ServiceStartArguments" }
        service.destroy()
        // Waits at most 2000 ms for the thread to end.
        thread.join(2000)
        assertFalse(thread.isAlive)

        // the system restarts a sticky service with a null intent
        val restarted: Service = Robolectric.buildService(CounterWidgetService::class.java).create().get()
        assertEquals(Service.START_STICKY, restarted.onStartCommand(null, 0, 1))
    }
}
