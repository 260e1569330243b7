/*
 * Declares the Room queries and writes for events, labels, widgets, their two style tables and the
 * event-label cross-reference. Reads come back as Flows that Room re-runs and re-emits whenever a
 * table they read changes. The one exception is loadAllWidgetWithID, which is a one-shot suspend
 * read. Writes are suspend functions that Room runs off the main thread. Every insert and update
 * uses ABORT, so a constraint clash throws to the caller instead of replacing rows.
 */
package org.jalrovia.eventcounter.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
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

@Dao
interface CounterDao {

    @Transaction
    @Query("SELECT * FROM event_table")
    fun loadAllEvents(): Flow<List<Event>>

    @Query("SELECT * FROM event_table WHERE id = :eventID")
    fun loadEvent(eventID: Int): Flow<Event>

    /**
     * The whole list goes in as one insert call. With ABORT, a duplicate key anywhere in it throws
     * and Room rolls the batch back, so no partial list is stored.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAllEvents(events: List<Event>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertEvent(event: Event)

    /**
     * Rows are matched by the entity's primary key. If none matches, nothing is written and no
     * error is raised.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateEvent(event: Event)

    /**
     * Deletes the row whose primary key equals the given entity's; other field values are not
     * compared.
     */
    @Delete
    suspend fun deleteEvent(event: Event)

    @Transaction
    @Query("SELECT * FROM label_table")
    fun loadAllLabels(): Flow<List<Label>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAllLabels(labels: List<Label>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertLabel(label: Label)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateLabel(label: Label)

    @Delete
    suspend fun deleteLabel(label: Label)

    @Transaction
    @Query("SELECT * FROM widget_table")
    fun loadAllWidgets(): Flow<List<WidgetEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertWidget(widgetEntity: WidgetEntity)

    @Delete
    suspend fun deleteWidget(widgetEntity: WidgetEntity)

    /**
     * Same filter as loadWidget, but read once and returned as a list. Every row with that
     * app-widget id is returned, or an empty list when there is none.
     */
    @Transaction
    @Query("SELECT * FROM widget_table WHERE widgetAppWidgetID = :widgetID")
    suspend fun loadAllWidgetWithID(widgetID: Int): List<WidgetEntity>

    /**
     * Emits null while no widget row has this app-widget id, and emits again when widget_table
     * changes.
     */
    @Transaction
    @Query("SELECT * FROM widget_table WHERE widgetAppWidgetID = :widgetID")
    fun loadWidget(widgetID: Int): Flow<WidgetEntity?>

    /**
     * Transaction makes the widget row and any related rows Room loads into WidgetAndEvent come
     * from one consistent read.
     */
    @Transaction
    @Query("SELECT * FROM widget_table WHERE widgetAppWidgetID = :widgetID")
    fun getWidgetAndEventWithWidgetID(widgetID: Int): Flow<WidgetAndEvent?>

    @Transaction
    @Query("SELECT * FROM widget_table")
    fun getAllWidgetAndEvent(): Flow<List<WidgetAndEvent>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertWidgetStyle(widgetStyle: WidgetStyle)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateWidgetStyle(widgetStyle: WidgetStyle)

    @Delete
    suspend fun deleteWidgetStyle(widgetStyle: WidgetStyle)

    /**
     * Unlike the style-two lookup, this one is keyed on the app-widget id, not an event id.
     */
    @Query("SELECT * FROM widget_style_table WHERE widgetAppWidgetID = :widgetID")
    fun loadWidgetStyle(widgetID: Int): Flow<WidgetStyle?>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertWidgetStyleTwo(widgetStyle: WidgetStyleTwo)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateWidgetStyleTwo(widgetStyle: WidgetStyleTwo)

    @Delete
    suspend fun deleteWidgetStyleTwo(widgetStyle: WidgetStyleTwo)

    /**
     * The argument is matched against the style's eventID, so callers pass the event id.
     */
    @Query("SELECT * FROM widget_style_two WHERE eventID = :eventID")
    fun loadWidgetStyleTwo(eventID: Int): Flow<WidgetStyleTwo?>

    @Query("SELECT * FROM widget_style_two_table")
    fun loadAllWidgetStyleTwos(): Flow<List<WidgetStyleTwo>>

    @Transaction
    @Query("SELECT * FROM event_label_cross_ref WHERE eventID = :eventID")
    fun loadAllEventLabelCrossRefEvent(eventID: Int): Flow<List<EventLabelCrossRef>>

    @Transaction
    @Query("SELECT * FROM event_label_cross_ref WHERE labelID = :labelID")
    fun loadAllEventLabelCrossRefLabel(labelID: Int): Flow<List<EventLabelCrossRef>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertEventLabelCrossRef(crossRef: EventLabelCrossRef)

    @Delete
    suspend fun deleteEventLabelCrossRef(crossRef: EventLabelCrossRef)

    /**
     * Filters the event table by id and returns a list, so the list is empty when no event has
     * that id. Transaction keeps the labels loaded for each row consistent with it.
     */
    @Transaction
    @Query("SELECT * FROM event_table WHERE id = :eventID")
    fun getLabelsOfEvent(eventID: Int): Flow<List<EventWithLabels>>

    @Transaction
    @Query("SELECT * FROM label_table WHERE id = :labelID")
    fun getEventsOfLabel(labelID: Int): Flow<List<LabelWithEvents>>
}
