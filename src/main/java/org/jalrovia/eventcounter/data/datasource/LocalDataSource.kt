/*
 * Declares the local storage contract through which the app reads and writes events, labels,
 * widgets and their styles. Single-item lookups are plain functions returning Flows. The other
 * reads and all writes are suspend functions.
 */
package org.jalrovia.eventcounter.data.datasource

import kotlinx.coroutines.flow.Flow
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.data.entities.relations.EventWithLabels
import org.jalrovia.eventcounter.data.entities.relations.LabelWithEvents
import org.jalrovia.eventcounter.data.entities.relations.WidgetAndEvent

interface LocalDataSource {
    suspend fun getAllEvents(): Flow<List<Event>>
    suspend fun getAllLabels(): Flow<List<Label>>

    suspend fun getAllWidgetStyleTwos(): Flow<List<WidgetStyleTwo>>

    /**
     * Callers receive a list even though it is filtered by a single event id.
     */
    suspend fun getLabelsOfEvent(eventID: Int): Flow<List<EventWithLabels>>

    suspend fun getEventsOfLabel(labelID: Int): Flow<List<LabelWithEvents>>

    suspend fun getAllEventLabelCrossRefByLabel(labelID: Int): Flow<List<EventLabelCrossRef>>

    suspend fun insertEvent(event: Event)
    suspend fun updateEvent(event: Event)
    suspend fun deleteEvent(event: Event)

    suspend fun insertLabel(label: Label)
    suspend fun updateLabel(label: Label)
    suspend fun deleteLabel(label: Label)

    suspend fun insertEventLabelCrossRef(crossRef: EventLabelCrossRef)
    suspend fun deleteEventLabelCrossRef(crossRef: EventLabelCrossRef)

    suspend fun insertWidget(widget: WidgetEntity)
    suspend fun insertWidgetStyle(widgetStyle: WidgetStyle)

    /**
     * Non-suspend, so callers can obtain the Flow outside a coroutine and start it by collecting.
     */
    fun getEventByID(eventID: Int): Flow<Event>

    fun getWidgetAndEventWithWidgetID(widgetID: Int): Flow<WidgetAndEvent?>
    fun getWidgetByID(widgetID: Int): Flow<WidgetEntity?>
    /**
     * Keyed on the app-widget id, while getWidgetStyleTwoByID below is keyed on an event id.
     */
    fun getWidgetStyleByID(widgetID: Int): Flow<WidgetStyle?>

    suspend fun insertWidgetStyleTwo(widgetStyle: WidgetStyleTwo)

    suspend fun updateWidgetStyleTwo(widgetStyle: WidgetStyleTwo)
    fun getWidgetStyleTwoByID(eventID: Int): Flow<WidgetStyleTwo?>
}
