/*
 * Keeps events, labels, event–label links, widgets and widget styles in SQLite and offers create,
 * read, update and delete calls on them. open must run first, since every call goes through the
 * nullable database field with ?.. Most reads go through rows. It queries one table ordered by id
 * and turns each row into an object with a reader that takes values by position from the matching
 * column array. Labels are tied to events by uuid in a link table, and widget style writes share
 * one builder of font size and colour values.
 */
package org.jalrovia.eventcounter.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_BACKGROUND_COLOR
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_COUNTER_STYLE_TYPE
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_DATE
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_DAY_COLOR
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_FONT_SIZE
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_HOUR_COLOR
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_ID
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_IMAGE
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_LABEL
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_MINUTE_COLOR
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_MOMENT
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_NAME
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_NAME_COLOR
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_NOTIFICATION_PINNED
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_NOTIFICATION_WIDGET_STATUS
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_REMINDER
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_TIMEZONE
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_UUID
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_WIDGET_ID
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_WIDGET_STYLE_ID
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_WIDGET_STYLE_TYPE
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.COLUMN_YEAR_COLOR
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.TABLE_EVENT_DATA
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.TABLE_EVENT_LABEL_DATA
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.TABLE_LABEL_DATA
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.TABLE_WIDGET_DATA
import org.jalrovia.eventcounter.dao.EventCounterSQLiteHelper.Companion.TABLE_WIDGET_STYLE_DATA

class EventCounterDataSource(context: Context) {
    /**
     * Null until open runs, so before that writes are skipped and reads come back empty or null.
     */
    private var database: SQLiteDatabase? = null
    private val dbHelper: SQLiteOpenHelper = EventCounterSQLiteHelper(context)
    /**
     * Readers take values by position in the matching array, so here index 0 is the id and index 5
     * the pinned flag; reordering an array breaks its reader.
     */
    private val eventDataAllColumns =
        arrayOf(
            COLUMN_ID,
            COLUMN_UUID,
            COLUMN_NAME,
            COLUMN_DATE,
            COLUMN_TIMEZONE,
            COLUMN_NOTIFICATION_PINNED,
        )
    private val labelDataAllColumns = arrayOf(
        COLUMN_ID,
        COLUMN_LABEL,
    )
    private val eventLabelDataAllColumns = arrayOf(
        COLUMN_ID,
        COLUMN_UUID,
        COLUMN_LABEL,
    )
    private val widgetDataAllColumns = arrayOf(
        COLUMN_ID,
        COLUMN_WIDGET_ID,
        COLUMN_UUID,
        COLUMN_WIDGET_STYLE_ID,
    )
    private val widgetStyleDataAllColumns = arrayOf(
        COLUMN_ID,
        COLUMN_WIDGET_STYLE_TYPE,
        COLUMN_COUNTER_STYLE_TYPE,
        COLUMN_FONT_SIZE,
        COLUMN_NAME_COLOR,
        COLUMN_YEAR_COLOR,
        COLUMN_DAY_COLOR,
        COLUMN_HOUR_COLOR,
        COLUMN_MINUTE_COLOR,
        COLUMN_BACKGROUND_COLOR,
    )
    private val eventSettingDataAllColumns = arrayOf(
        COLUMN_UUID,
        COLUMN_NOTIFICATION_WIDGET_STATUS,
        COLUMN_COUNTER_STYLE_TYPE,
    )
    private val reminderDataAllColumns = arrayOf(
        COLUMN_ID,
        COLUMN_UUID,
        COLUMN_REMINDER,
        COLUMN_DATE,
        COLUMN_TIMEZONE,
    )
    private val momentDataAllColumns = arrayOf(
        COLUMN_ID,
        COLUMN_UUID,
        COLUMN_MOMENT,
        COLUMN_DATE,
        COLUMN_TIMEZONE,
        COLUMN_IMAGE,
    )

    /**
     * Stores the helper's writable database for every later call; it must run before any read or
     * write.
     */
    fun open() {
        database = dbHelper.writableDatabase
    }

    /**
     * Closes the helper's database but leaves the field pointing at it, so open must run again
     * before further use.
     */
    fun close() {
        dbHelper.close()
    }

    /**
     * Reads with its own loop rather than rows, so the query has no order by id; an empty table or
     * a missing open gives an empty list.
     */
    val allEventData: List<EventData> get() {
        val allEventData = mutableListOf<EventData>()
        var cursor =
            database?.query(
                TABLE_EVENT_DATA,
                eventDataAllColumns,
                null,
                null,
                null,
                null,
                null,
            )

        cursor?.use {
            if (it.moveToFirst()) {
                do {
                    val eventData = cursorToEventData(it)
                    allEventData.add(eventData)
                } while (it.moveToNext())
            }
        }

        cursor?.close()
        return allEventData
    }

    /**
     * Deletes only the event row by its id; label links and widget rows that carry its uuid stay
     * in their tables.
     */
    fun deleteEventData(eventData: EventData) {
        val id = eventData.id
        val s = "$COLUMN_ID = $id"
        database?.delete(TABLE_EVENT_DATA, s, null)
    }

    /**
     * No id is put, and the pinned flag is not written here.
     */
    fun createEventData(eventData: EventData) {
        val values = ContentValues()
        values.put(COLUMN_UUID, eventData.uuid)
        values.put(COLUMN_NAME, eventData.name)
        values.put(COLUMN_DATE, eventData.date)
        values.put(COLUMN_TIMEZONE, eventData.timeZone)
        database?.insert(TABLE_EVENT_DATA, null, values)
    }

    /** Name, date and zone of the row whose id eventData carries. */
    fun updateEventData(eventData: EventData) {
        val values = ContentValues()
        values.put(COLUMN_NAME, eventData.name)
        values.put(COLUMN_DATE, eventData.date)
        values.put(COLUMN_TIMEZONE, eventData.timeZone)
        // Matches by id, so the uuid and the pinned flag stay as they are.
        database?.update(TABLE_EVENT_DATA, values, "$COLUMN_ID = ?", arrayOf(eventData.id.toString()))
    }

    /**
     * Rows come ordered by id, so with more than one match this returns the earliest; no match
     * gives null.
     */
    fun getEventData(uuid: String): EventData? =
        rows(TABLE_EVENT_DATA, eventDataAllColumns, "$COLUMN_UUID = ?", arrayOf(uuid), ::cursorToEventData).firstOrNull()

    /** The events whose uuid is in the list. */
    fun getEventDataByLabel(uuids: List<String>): List<EventData> =
        rows(TABLE_EVENT_DATA, eventDataAllColumns, "$COLUMN_UUID IN (${uuids.joinToString(",") { "?" }})",
            uuids.toTypedArray(), ::cursorToEventData)

    /**
     * Adds a label row with no check for an existing label of the same text.
     */
    fun createLabelData(label: String) {
        val values = ContentValues()
        values.put(COLUMN_LABEL, label)
        database?.insert(TABLE_LABEL_DATA, null, values)
    }

    /** Every label in the order it was made, each with an empty event list. */
    fun getAllLabelData(): List<LabelData> =
        rows(TABLE_LABEL_DATA, labelDataAllColumns, null, null) { LabelData(it.getString(1), ArrayList()) }

    /** Renames a label, in its row and in the links of its events. */
    fun updateLabelData(label: String, newLabel: String) {
        // The same values serve both tables, since each keeps the label text in COLUMN_LABEL; the
        // two updates are separate calls, so a failure between them leaves the tables apart.
        val values = ContentValues()
        values.put(COLUMN_LABEL, newLabel)
        database?.update(TABLE_LABEL_DATA, values, "$COLUMN_LABEL = ?", arrayOf(label))
        database?.update(TABLE_EVENT_LABEL_DATA, values, "$COLUMN_LABEL = ?", arrayOf(label))
    }

    /**
     * Inserts without a duplicate check; getEventLabelData(uuid, label) can find an existing pair
     * first.
     */
    fun createEventLabelData(uuid: String, label: String) {
        val values = ContentValues()
        values.put(COLUMN_UUID, uuid)
        values.put(COLUMN_LABEL, label)
        database?.insert(TABLE_EVENT_LABEL_DATA, null, values)
    }

    /** The label links of one event. */
    fun getEventLabelData(uuid: String): List<EventLabelData> =
        rows(TABLE_EVENT_LABEL_DATA, eventLabelDataAllColumns, "$COLUMN_UUID = ?", arrayOf(uuid), ::cursorToEventLabelData)

    /** The event links of one label. */
    fun getEventLabelDataByLabel(label: String): List<EventLabelData> =
        rows(TABLE_EVENT_LABEL_DATA, eventLabelDataAllColumns, "$COLUMN_LABEL = ?", arrayOf(label), ::cursorToEventLabelData)

    /**
     * Both conditions must hold; the result is the earliest link by id, or null when the event has
     * no such label.
     */
    fun getEventLabelData(uuid: String, label: String): EventLabelData? =
        rows(TABLE_EVENT_LABEL_DATA, eventLabelDataAllColumns, "$COLUMN_UUID = ? AND $COLUMN_LABEL = ?",
            arrayOf(uuid, label), ::cursorToEventLabelData).firstOrNull()

    /**
     * Removes one link by its id, leaving the label and the event rows in place.
     */
    fun deleteEventLabelData(eventLabelData: EventLabelData) {
        database?.delete(TABLE_EVENT_LABEL_DATA, "$COLUMN_ID = ?", arrayOf(eventLabelData.id.toString()))
    }

    /**
     * Binds a widget id to an event uuid and a widget style row id.
     */
    fun createWidgetData(widgetId: Int, uuid: String, widgetStyleId: Int) {
        val values = ContentValues()
        values.put(COLUMN_WIDGET_ID, widgetId)
        values.put(COLUMN_UUID, uuid)
        values.put(COLUMN_WIDGET_STYLE_ID, widgetStyleId)
        database?.insert(TABLE_WIDGET_DATA, null, values)
    }

    fun getAllWidgetData(): List<WidgetData> =
        rows(TABLE_WIDGET_DATA, widgetDataAllColumns, null, null) {
            // Positions follow widgetDataAllColumns: id as long, widget id, uuid, style id.
            WidgetData(it.getLong(0), it.getInt(1), it.getString(2), it.getInt(3))
        }

    /**
     * Colours are kept as the text of their int. The style has no counter style, year or
     * background colour: those take the defaults the upgrade steps give (1, "-1", "-2006555034").
     */
    fun createWidgetStyleData(widgetStyleData: WidgetStyleData) {
        // Starts from the shared font size and colours, then adds the fields set only at creation.
        val values = widgetStyleValues(widgetStyleData)
        values.put(COLUMN_UUID, widgetStyleData.uuid)
        values.put(COLUMN_WIDGET_STYLE_TYPE, widgetStyleData.styleType)
        values.put(COLUMN_COUNTER_STYLE_TYPE, 1)
        values.put(COLUMN_YEAR_COLOR, "-1")
        values.put(COLUMN_BACKGROUND_COLOR, "-2006555034")
        database?.insert(TABLE_WIDGET_STYLE_DATA, null, values)
    }

    /** Font size and colours of the row whose id the style carries. */
    fun updateWidgetStyleData(widgetStyleData: WidgetStyleData) {
        database?.update(TABLE_WIDGET_STYLE_DATA, widgetStyleValues(widgetStyleData), "$COLUMN_ID = ?",
            arrayOf(widgetStyleData.id.toString()))
    }

    /** The style of one event for one widget style type (1 large, 2 small). */
    fun getWidgetStyleData(uuid: String, styleType: Int): WidgetStyleData? =
        rows(TABLE_WIDGET_STYLE_DATA, widgetStyleDataAllColumns, "$COLUMN_UUID = ? AND $COLUMN_WIDGET_STYLE_TYPE = ?",
            arrayOf(uuid, styleType.toString())) {
            // Positions 2, 5 and 9 (counter style, year and background colour) are skipped. getInt
            // reads the stored colour text back as an int. The uuid is not among the columns, so
            // it comes from the argument, and styleType goes in as text because selection args are
            // strings.
            WidgetStyleData(it.getLong(0), it.getInt(1), it.getInt(3), it.getInt(4), it.getInt(6), it.getInt(7), it.getInt(8))
                .apply { setUUID(uuid) }
        }.firstOrNull()

    /**
     * Shared by create and update, so an update rewrites only font size and the name, day, hour
     * and minute colours; each colour is stored as its decimal text, e.g. -1 becomes "-1".
     */
    private fun widgetStyleValues(widgetStyleData: WidgetStyleData) = ContentValues().apply {
        put(COLUMN_FONT_SIZE, widgetStyleData.fontSize)
        put(COLUMN_NAME_COLOR, widgetStyleData.nameColor.toString())
        put(COLUMN_DAY_COLOR, widgetStyleData.dayColor.toString())
        put(COLUMN_HOUR_COLOR, widgetStyleData.hourColor.toString())
        put(COLUMN_MINUTE_COLOR, widgetStyleData.minuteColor.toString())
    }

    /**
     * The cursor starts before the first row, so moveToNext alone visits each row in COLUMN_ID
     * order, and use closes it. With three uuids, getEventDataByLabel passes the selection uuid IN
     * (?,?,?).
     */
    private fun <T> rows(table: String, columns: Array<String>, selection: String?, args: Array<String>?, read: (Cursor) -> T): List<T> {
        val rows = mutableListOf<T>()
        database?.query(table, columns, selection, args, null, null, COLUMN_ID)?.use {
            while (it.moveToNext()) rows.add(read(it))
        }
        return rows
    }

    /**
     * Reads id, uuid and label by the positions in eventLabelDataAllColumns.
     */
    private fun cursorToEventLabelData(cursor: Cursor) = EventLabelData(cursor.getLong(0), cursor.getString(1), cursor.getString(2))

    /**
     * Expects a cursor on a row queried with eventDataAllColumns; the id is read as an int and the
     * pinned flag as an int.
     */
    fun cursorToEventData(cursor: Cursor): EventData {
        val id = cursor.getInt(0)
        val uuid = cursor.getString(1)
        val name = cursor.getString(2)
        val date = cursor.getString(3)
        val timezone = cursor.getString(4)
        val notificationPinned = cursor.getInt(5)

        val eventData = EventData(id, uuid, name, date, timezone, notificationPinned)
        return eventData
    }
}
