/*
 * Builds greeting text from the platform name and offers cold flows of fixed sample values. Each
 * flow's block runs only when collected, so every collector gets the whole sequence from its
 * start, including any delays.
 */
package org.jalrovia.eventcounter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.jalrovia.apps.eventcounter.getPlatform

class HelloGreeting {
    private val platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }

    fun greeting() = "Hello, ${platform.name}!"

    /**
     * Emits "Counter value= 1" through "Counter value= 10", pausing 500 ms after each, about five
     * seconds in total.
     */
    fun countToTen() : Flow<String> = flow {
        for (i in 1..10) {
            emit("Counter value= $i")
            delay(500L)
        }
    }
    /**
     * All three widgets share id 1 and datetime 100; only the names differ.
     */
    fun getWidget(): Flow<WidgetEntity> = flow {
        emit(WidgetEntity(1, name = "Widget-1", datetime = 100L))
        delay(1000L)
        emit(WidgetEntity(1, name = "Widget-2", datetime = 100L))
        delay(1000L)
        emit(WidgetEntity(1, name = "Widget-3", datetime = 100L))
    }
    /**
     * Seven events, ids 1 to 7, emitted back to back with no delay.
     */
    fun getEvent(): Flow<EventEntity> = flow {
        emit(EventEntity(1, name = "Event 1", launchDateUTC = "UTC", details = 10L))
        emit(EventEntity(2, name = "Event 2", launchDateUTC = "UTC", details = 10L))
        emit(EventEntity(3, name = "Event 3", launchDateUTC = "UTC", details = 10L))
        emit(EventEntity(4, name = "Event 4", launchDateUTC = "UTC", details = 10L))
        emit(EventEntity(5, name = "Event 5", launchDateUTC = "UTC", details = 10L))
        emit(EventEntity(6, name = "Event 6", launchDateUTC = "UTC", details = 10L))
        emit(EventEntity(7, name = "Event 7", launchDateUTC = "UTC", details = 10L))
    }
}
