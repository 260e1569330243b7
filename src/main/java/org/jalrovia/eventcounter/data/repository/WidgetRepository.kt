/*
 * Read-only widget lookups, each returning a Flow. Nullable element types mark rows that may not
 * exist, while getEventByID promises a non-null Event.
 */
package org.jalrovia.eventcounter.data.repository

import kotlinx.coroutines.flow.Flow

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.WidgetAndEvent

interface WidgetRepository {
    fun getEventByID(eventID: Int): Flow<Event>
    fun getWidgetByID(widgetID: Int): Flow<WidgetEntity?>
    fun getWidgetStyleByID(widgetID: Int): Flow<WidgetStyle?>
    /**
     * Takes an eventID, unlike the widget-id lookups above it.
     */
    fun getWidgetStyleTwoByID(eventID: Int): Flow<WidgetStyleTwo?>
    /**
     * Pairs the widget with the Event it shows; null while no widget has this id.
     */
    fun getWidgetAndEventWithWidgetID(widgetID: Int): Flow<WidgetAndEvent?>
}
