/*
 * Implements CounterWidgetRepository by handing most calls straight to a LocalDataSource, so the
 * Flows returned are the source's own and collectors see whatever it emits. Only deleteEvent does
 * extra work: it reads the event's current label links once, removes those junction rows, and then
 * removes the event. getEventLabelCrossRefOfLabel maps onto a source method with a different name.
 * There is no caching or state besides the data source reference.
 */
package org.jalrovia.eventcounter.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

import org.jalrovia.eventcounter.data.datasource.LocalDataSource
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.data.entities.relations.EventWithLabels
import org.jalrovia.eventcounter.data.entities.relations.LabelWithEvents

class CounterWidgetRepositoryImpl(
    private val datasource: LocalDataSource
) : CounterWidgetRepository {
    override suspend fun getEvents(): Flow<List<Event>> = datasource.getAllEvents()

    override suspend fun getLabels(): Flow<List<Label>> = datasource.getAllLabels()
    override suspend fun getWidgetStyleTwos(): Flow<List<WidgetStyleTwo>> = datasource.getAllWidgetStyleTwos()

    override suspend fun getEventsOfLabel(labelID: Int): Flow<List<LabelWithEvents>> {
        return datasource.getEventsOfLabel(labelID)
    }

    override suspend fun getLabelsOfEvent(eventID: Int): Flow<List<EventWithLabels>> {
        return datasource.getLabelsOfEvent(eventID)
    }

    /**
     * Passes the label id through unchanged; the source method is named
     * getAllEventLabelCrossRefByLabel.
     */
    override suspend fun getEventLabelCrossRefOfLabel(labelID: Int): Flow<List<EventLabelCrossRef>> {
        return datasource.getAllEventLabelCrossRefByLabel(labelID)
    }

    override suspend fun getWidgets(): Flow<List<WidgetEntity>> {
        TODO("Not yet implemented")
    }

    override suspend fun insertEvent(event: Event) {
        datasource.insertEvent(event)
    }

    override suspend fun updateEvent(event: Event) {
        datasource.updateEvent(event)
    }

    /**
     * Deletes the event and the EventLabelCrossRef rows that link it to labels.
     */
    override suspend fun deleteEvent(event: Event) {
        // first() takes a single snapshot of the event's labels and stops collecting, so the loop
        // runs over a fixed list. If the query yields no rows, flatMap gives an empty list and
        // nothing is deleted. Each cross-ref is rebuilt from the event's id and the label's id.
        // Example: event 5 linked to labels 2 and 7 deletes EventLabelCrossRef(5, 2) and
        // EventLabelCrossRef(5, 7).
        datasource.getLabelsOfEvent(event.eventID).first().flatMap { it.labels }.forEach {
            datasource.deleteEventLabelCrossRef(EventLabelCrossRef(event.eventID, it.labelID))
        }
        // Runs only after the loop, so the links found above are removed before the event row
        // itself.
        datasource.deleteEvent(event)
    }

    override suspend fun insertLabel(label: Label) {
        datasource.insertLabel(label)
    }

    override suspend fun updateLabel(label: Label) {
        datasource.updateLabel(label)
    }

    override suspend fun deleteLabel(label: Label) {
        datasource.deleteLabel(label)
    }

    override suspend fun insertEventLabelCrossRef(crossRef: EventLabelCrossRef) {
        datasource.insertEventLabelCrossRef(crossRef)
    }

    override suspend fun deleteEventLabelCrossRef(crossRef: EventLabelCrossRef) {
        datasource.deleteEventLabelCrossRef(crossRef)
    }

    override suspend fun insertWidget(widget: WidgetEntity) {
        datasource.insertWidget(widget)
    }

    override suspend fun insertWidgetStyle(widgetStyle: WidgetStyle) {
        datasource.insertWidgetStyle(widgetStyle)
    }

    override suspend fun insertWidgetStyleTwo(widgetStyle: WidgetStyleTwo) {
        datasource.insertWidgetStyleTwo(widgetStyle)
    }

    /**
     * Not suspend, unlike the other reads here, so callers can obtain this Flow outside a
     * coroutine.
     */
    override fun getWidgetStyleTwoByID(eventID: Int): Flow<WidgetStyleTwo?> {
        return datasource.getWidgetStyleTwoByID(eventID)
    }
}
