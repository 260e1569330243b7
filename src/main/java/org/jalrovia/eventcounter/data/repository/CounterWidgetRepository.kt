/*
 * Contract for the events, labels, event–label links and widget rows behind the counter widgets.
 * Reads hand back Flows that callers collect to follow changes, and writes are suspend calls. The
 * read methods are also marked suspend, so they must be called from a coroutine even though they
 * only return a Flow; getWidgetStyleTwoByID is the one plain function.
 */
package org.jalrovia.eventcounter.data.repository

import kotlinx.coroutines.flow.Flow

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.data.entities.relations.EventWithLabels
import org.jalrovia.eventcounter.data.entities.relations.LabelWithEvents

interface CounterWidgetRepository {

    suspend fun getEvents(): Flow<List<Event>>
    suspend fun getLabels(): Flow<List<Label>>
    suspend fun getWidgetStyleTwos(): Flow<List<WidgetStyleTwo>>
    /**
     * Returns LabelWithEvents wrappers, each pairing a label with the events joined to it through
     * cross-ref rows.
     */
    suspend fun getEventsOfLabel(labelID: Int): Flow<List<LabelWithEvents>>
    suspend fun getLabelsOfEvent(eventID: Int): Flow<List<EventWithLabels>>
    /**
     * Yields the raw junction rows for one label rather than resolved Event or Label objects.
     */
    suspend fun getEventLabelCrossRefOfLabel(labelID: Int): Flow<List<EventLabelCrossRef>>
    suspend fun getWidgets(): Flow<List<WidgetEntity>>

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
    suspend fun insertWidgetStyleTwo(widgetStyle: WidgetStyleTwo)

    /**
     * Keyed by an eventID, not a widget id; the Flow element is nullable, so absence arrives as
     * null.
     */
    fun getWidgetStyleTwoByID(eventID: Int): Flow<WidgetStyleTwo?>
}
