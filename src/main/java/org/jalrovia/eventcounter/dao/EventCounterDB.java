/*
 * Owns the SQLite database of events, with one row per insert holding an autoincrement _id plus
 * uuid, name, date and time-zone text columns. The table is created on first open. select returns
 * every row, while delete and update find rows by uuid. Each method gets the database from the
 * helper itself, so callers need no separate open call.
 */
package org.jalrovia.eventcounter.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventCounterDB extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "event_counter.db";
    private static final int DATABASE_VERSION = 1;

    private static final String EVENT_DATA_TABLE_NAME = "event_data_table";

    private static final String FIELD_id = "_id";
    private static final String EVENT_UUID = "eventUUID";
    private static final String EVENT_NAME = "eventName";
    private static final String EVENT_DATE = "eventDate";
    private static final String EVENT_TIMEZONE = "eventTimeZone";

    private static final String EVENT_DATA_TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS " +
                    EVENT_DATA_TABLE_NAME + " (" +
                    FIELD_id + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    EVENT_UUID + " TEXT, " +
                    EVENT_NAME + " TEXT, " +
                    EVENT_DATE + " TEXT, " +
                    EVENT_TIMEZONE + " TEXT);";

    public EventCounterDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(EVENT_DATA_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {

    }

    public Cursor select() {
        SQLiteDatabase db = getReadableDatabase();
        // All-null arguments select every column of every row in no set order; the caller owns the
        // returned cursor and must close it.
        return db.query(EVENT_DATA_TABLE_NAME, null, null, null, null, null, null);
    }

    /**
     * Nothing makes eventUUID unique, so inserting a uuid twice creates two rows that later delete
     * and update calls both match. Returns the new row id, or -1 if the insert fails.
     */
    public long insert(String uuid, String name, String date, String tz) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_UUID, uuid);
        contentValues.put(EVENT_NAME, name);
        contentValues.put(EVENT_DATE, date);
        contentValues.put(EVENT_TIMEZONE, tz);
        return db.insert(EVENT_DATA_TABLE_NAME, null, contentValues);
    }

    public void delete(String uuid) {
        SQLiteDatabase db = getWritableDatabase();
        // The uuid is bound as a parameter rather than joined into the SQL text, so quote
        // characters in it need no escaping.
        String selection = EVENT_UUID + " = ?";
        String[] selectionArgs = {uuid};
        db.delete(EVENT_DATA_TABLE_NAME, selection, selectionArgs);
    }

    /**
     * Rewrites name, date and zone on every row with this uuid and leaves the uuid itself
     * unchanged; if no row matches, nothing changes.
     */
    public void update(String uuid, String name, String date, String tz) {
        SQLiteDatabase db = getWritableDatabase();
        String selection = EVENT_UUID + " = ?";
        String[] selectionArgs = {uuid};

        ContentValues contentValues = new ContentValues();
        contentValues.put(EVENT_NAME, name);
        contentValues.put(EVENT_DATE, date);
        contentValues.put(EVENT_TIMEZONE, tz);
        db.update(EVENT_DATA_TABLE_NAME, contentValues, selection, selectionArgs);
    }
}
