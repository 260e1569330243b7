package org.jalrovia.eventcounter.dao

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

/**
 * open() must run before any read or delete; until then database is null, reads return an empty
 * list and deletes do nothing.
 */
class EventCounterDataSource(context: Context) {
    private var database: SQLiteDatabase? = null
    private val dbHelper: SQLiteOpenHelper = EventCounterSQLiteHelper(context)
    /**
     * cursorToEventData reads these by position 0 to 5, so this order and that method must change
     * together.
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

    fun open() {
        database = dbHelper.writableDatabase
    }

    /**
     * The stored database reference is kept after closing, so call open() again before further
     * use.
     */
    fun close() {
        dbHelper.close()
    }

    val allEventData: List<EventData> get() {
        val allEventData = mutableListOf<EventData>()
        // No selection, grouping or ordering is given, so every row is returned in no set order.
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
            // moveToFirst() is false for an empty result, which skips the loop and returns an
            // empty list.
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

    fun deleteEventData(eventData: EventData) {
        val id = eventData.id
        // Matches on id alone and ignores the other fields of eventData; for example, id 7 builds
        // "<COLUMN_ID> = 7".
        val s = "$COLUMN_ID = $id"
        database?.delete(TABLE_EVENT_DATA, s, null)
    }

    /**
     * Reads the row the cursor is already on and never moves it; the caller does the positioning.
     */
    fun cursorToEventData(cursor: Cursor): EventData {
        val id = cursor.getInt(0)
        val uuid = cursor.getString(1)
        val name = cursor.getString(2)
        val date = cursor.getString(3)
        val timezone = cursor.getString(4)
        // Index 5 is COLUMN_NOTIFICATION_PINNED, stored and read as an integer.
        val notificationPinned = cursor.getInt(5)

        val eventData = EventData(id, uuid, name, date, timezone, notificationPinned)
        return eventData
    }
}
