/*
 * Implements LocalDataSource by forwarding each call to the CounterDao of the given Room database,
 * adding no caching, mapping or error handling. Reads return the DAO's Flows unchanged, so queries
 * run and re-emit only while someone collects them. Exceptions from ABORT writes reach the caller
 * as they are. The class also holds two fixed lists of sample events and labels.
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
import org.jalrovia.eventcounter.database.AppDatabase

/**
 * Every method asks appDatabase for counterDao() at call time rather than keeping a DAO field.
 */
class LocalDataSourceImpl(private val appDatabase: AppDatabase) : LocalDataSource {
    /**
     * Nine sample events with ids 1 to 9, all on the Asia/Taipei zone id; the second through ninth
     * share one timestamp value.
     */
    val allEvents = listOf(
        Event(1, "", "2024 Happy New Year", 1704038400000, "Asia/Taipei", 0, ""),
        Event(2, "", "2025 Happy New Year", 1735660800000, "Asia/Taipei", 0, ""),
        Event(3, "", "Event Counter3", 1735660800000, "Asia/Taipei", 0, ""),
        Event(4, "", "Event Counter4", 1735660800000, "Asia/Taipei", 0, ""),
        Event(5, "", "Event Counter5", 1735660800000, "Asia/Taipei", 0, ""),
        Event(6, "", "Event Counter6", 1735660800000, "Asia/Taipei", 0, ""),
        Event(7, "", "Event Counter7", 1735660800000, "Asia/Taipei", 0, ""),
        Event(8, "", "Event Counter8", 1735660800000, "Asia/Taipei", 0, ""),
        Event(9, "", "Event Counter9", 1735660800000, "Asia/Taipei", 0, ""),
    )
    /**
     * Five sample labels with ids 1 to 5.
     */
    val allLabels = listOf(
        Label(1, "紀念日"),
        Label(2, "家庭"),
        Label(3, "節慶"),
        Label(4, "生活"),
        Label(5, "工作"),
    )

    /**
     * Marked suspend but does no suspending work: the Flow is returned at once and queries only
     * when collected.
     */
    override suspend fun getAllEvents(): Flow<List<Event>> {
        return appDatabase.counterDao().loadAllEvents()
    }

    override suspend fun getAllLabels(): Flow<List<Label>> {
        return appDatabase.counterDao().loadAllLabels()
    }

    override suspend fun getAllWidgetStyleTwos(): Flow<List<WidgetStyleTwo>> {
        return appDatabase.counterDao().loadAllWidgetStyleTwos()
    }

    override suspend fun getLabelsOfEvent(eventID: Int): Flow<List<EventWithLabels>> {
        return appDatabase.counterDao().getLabelsOfEvent(eventID)
    }

    override suspend fun getEventsOfLabel(labelID: Int): Flow<List<LabelWithEvents>> {
        return appDatabase.counterDao().getEventsOfLabel(labelID)
    }

    /**
     * Matches cross-reference rows on labelID; this interface has no event-side counterpart.
     */
    override suspend fun getAllEventLabelCrossRefByLabel(labelID: Int): Flow<List<EventLabelCrossRef>> {
        return appDatabase.counterDao().loadAllEventLabelCrossRefLabel(labelID)
    }

    /**
     * Inserts with ABORT, so an event whose key already exists throws here instead of overwriting.
     */
    override suspend fun insertEvent(event: Event) {
        appDatabase.counterDao().insertEvent(event)
    }

    override suspend fun updateEvent(event: Event) {
        appDatabase.counterDao().updateEvent(event)
    }

    /**
     * Matched by primary key only, so an Event with the right id but stale fields still deletes
     * the row.
     */
    override suspend fun deleteEvent(event: Event) {
        appDatabase.counterDao().deleteEvent(event)
    }

    override suspend fun insertLabel(label: Label) {
        appDatabase.counterDao().insertLabel(label)
    }

    override suspend fun updateLabel(label: Label) {
        appDatabase.counterDao().updateLabel(label)
    }

    override suspend fun deleteLabel(label: Label) {
        appDatabase.counterDao().deleteLabel(label)
    }

    override suspend fun insertEventLabelCrossRef(crossRef: EventLabelCrossRef) {
        appDatabase.counterDao().insertEventLabelCrossRef(crossRef)
    }

    override suspend fun deleteEventLabelCrossRef(crossRef: EventLabelCrossRef) {
        appDatabase.counterDao().deleteEventLabelCrossRef(crossRef)
    }

    /**
     * Widgets and widget styles are only inserted here; this interface offers no update or delete
     * for them.
     */
    override suspend fun insertWidget(widget: WidgetEntity) {
        appDatabase.counterDao().insertWidget(widget)
    }

    override suspend fun insertWidgetStyle(widgetStyle: WidgetStyle) {
        appDatabase.counterDao().insertWidgetStyle(widgetStyle)
    }

    /**
     * Non-suspend pass-through; the returned Flow re-emits whenever event_table changes.
     */
    override fun getEventByID(eventID: Int): Flow<Event> {
        return appDatabase.counterDao().loadEvent(eventID)
    }

    override fun getWidgetAndEventWithWidgetID(widgetID: Int): Flow<WidgetAndEvent?> {
        return appDatabase.counterDao().getWidgetAndEventWithWidgetID(widgetID)
    }

    override fun getWidgetByID(widgetID: Int): Flow<WidgetEntity?> {
        return appDatabase.counterDao().loadWidget(widgetID)
    }

    override fun getWidgetStyleByID(widgetID: Int): Flow<WidgetStyle?> {
        return appDatabase.counterDao().loadWidgetStyle(widgetID)
    }

    override suspend fun insertWidgetStyleTwo(widgetStyle: WidgetStyleTwo) {
        appDatabase.counterDao().insertWidgetStyleTwo(widgetStyle)
    }

    /**
     * Update matches by primary key, so a style with no stored row is not inserted by this call.
     */
    override suspend fun updateWidgetStyleTwo(widgetStyle: WidgetStyleTwo) {
        appDatabase.counterDao().updateWidgetStyleTwo(widgetStyle)
    }

    /**
     * The event id goes into loadWidgetStyleTwo, which matches it against the style's eventID.
     */
    override fun getWidgetStyleTwoByID(eventID: Int): Flow<WidgetStyleTwo?> {
        return appDatabase.counterDao().loadWidgetStyleTwo(eventID)
    }
}
