/*
 * Defines the SQLite schema for the event counter store and moves older schemas up to version 4.
 * SQLiteOpenHelper calls onCreate for a new database, which builds all eight tables in their
 * current layout. It calls onUpgrade when the stored version is below DATABASE_VERSION, which
 * applies each migration step whose threshold the old version falls under, in order. Table and
 * column names are public so queries elsewhere can be built from them. The DDL strings are private
 * and built once from those same names.
 */
package org.jalrovia.eventcounter.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class EventCounterSQLiteHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

  /**
   * The create statements already contain every column that later versions add, so a new install
   * goes straight to version 4 and needs no upgrade step.
   */
  override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
    sqLiteDatabase.execSQL(TABLE_CREATE_EVENT_DATA)
    sqLiteDatabase.execSQL(TABLE_CREATE_LABEL_DATA)
    sqLiteDatabase.execSQL(TABLE_CREATE_EVENT_LABEL_DATA)
    sqLiteDatabase.execSQL(TABLE_CREATE_WIDGET_DATA)
    sqLiteDatabase.execSQL(TABLE_CREATE_WIDGET_STYLE_DATA)
    sqLiteDatabase.execSQL(TABLE_CREATE_REMINDER_DATA)
    sqLiteDatabase.execSQL(TABLE_CREATE_MOMENT_DATA)
    sqLiteDatabase.execSQL(TABLE_CREATE_EVENT_SETTING_DATA)
  }

  /**
   * The blocks are separate ifs, not else-ifs, so steps add up: a database at version 1 runs the
   * <2, <3 and <4 blocks in that order. An ALTER TABLE ADD COLUMN fails if the column already
   * exists, so the version gates must keep each step to one run per database.
   */
  override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    Log.d("SQLiteHelper", "Upgrading database from version $oldVersion to $newVersion")

    if (oldVersion < 2) {
      sqLiteDatabase.execSQL(DATABASE_ALTER_BACKGROUND_COLOR)
      Log.d("SQLiteHelper", DATABASE_ALTER_BACKGROUND_COLOR)
    }

    if (oldVersion < 3) {
      sqLiteDatabase.execSQL(DATABASE_ALTER_COUNTER_STYLE_TYPE)
      Log.d("SQLiteHelper", DATABASE_ALTER_COUNTER_STYLE_TYPE)

      sqLiteDatabase.execSQL(DATABASE_ALTER_YEAR_COLOR)
      Log.d("SQLiteHelper", DATABASE_ALTER_YEAR_COLOR)

      // The settings table is new in version 3; IF NOT EXISTS makes this statement harmless if the
      // table is already there.
      sqLiteDatabase.execSQL(TABLE_CREATE_EVENT_SETTING_DATA)
      Log.d("SQLiteHelper", TABLE_CREATE_EVENT_SETTING_DATA)
    }

    if (oldVersion < 4) {
      sqLiteDatabase.execSQL(DATABASE_ALTER_NOTIFICATION_PINNED)
      Log.d("SQLiteHelper", DATABASE_ALTER_NOTIFICATION_PINNED)
    }
  }

  companion object {
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs. A new version
     * needs its own oldVersion gate here and the matching change in the create statements.
     */
    private val DATABASE_VERSION = 4

    /**
     * Autoincrement key of every table except event_setting_data, which has no _id column.
     */
    val COLUMN_ID = "_id"

    val TABLE_EVENT_DATA = "event_data"
    val TABLE_LABEL_DATA = "label_data"
    val TABLE_EVENT_LABEL_DATA = "event_label_data"

    val TABLE_WIDGET_DATA = "widget_data"
    val TABLE_WIDGET_STYLE_DATA = "widget_style_data"

    val TABLE_REMINDER_DATA = "reminder_data"
    val TABLE_MOMENT_DATA = "moment_data"

    val TABLE_EVENT_SETTING_DATA = "event_setting_data"

    /**
     * Every table except label_data carries this column, and nothing in the schema marks it
     * unique.
     */
    val COLUMN_UUID = "UUID"
    val COLUMN_NAME = "Name"
    val COLUMN_DATE = "Date"
    val COLUMN_TIMEZONE = "TimeZone"
    val COLUMN_LABEL = "Label"

    val COLUMN_WIDGET_ID = "WidgetID"
    val COLUMN_WIDGET_STYLE_ID = "WidgetStyleID"

    val COLUMN_WIDGET_STYLE_TYPE = "WidgetStyleType"
    val COLUMN_COUNTER_STYLE_TYPE = "CounterStyleType"

    val COLUMN_FONT_SIZE = "FontSize"
    val COLUMN_NAME_COLOR = "NameColor"
    val COLUMN_YEAR_COLOR = "YearColor"
    val COLUMN_DAY_COLOR = "DayColor"
    val COLUMN_HOUR_COLOR = "HourColor"
    val COLUMN_MINUTE_COLOR = "MinuteColor"
    val COLUMN_BACKGROUND_COLOR = "BackgroundColor"

    val COLUMN_IMAGE = "Image"
    val COLUMN_NOTIFICATION_WIDGET_STATUS = "NotificationWidgetStatus"

    val COLUMN_REMINDER = "Reminder"
    val COLUMN_MOMENT = "Moment"

    val COLUMN_NOTIFICATION_PINNED = "NotificationPinned"

    private val DATABASE_NAME = "event_counter.db"

    /**
     * NotificationPinned defaults to 0 here, as it does in the version-4 ALTER, so new and
     * upgraded tables read the same for rows inserted without it.
     */
    private val TABLE_CREATE_EVENT_DATA = StringBuilder("CREATE TABLE IF NOT EXISTS ")
        .append(TABLE_EVENT_DATA)
        .append(" (")
        .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(COLUMN_UUID).append(" TEXT NOT NULL, ")
        .append(COLUMN_NAME).append(" TEXT NOT NULL, ")
        .append(COLUMN_DATE).append(" TEXT NOT NULL, ")
        .append(COLUMN_TIMEZONE).append(" TEXT NOT NULL, ")
        .append(COLUMN_NOTIFICATION_PINNED).append(" INTEGER DEFAULT 0")
        .append(");")
        .toString()

    private val TABLE_CREATE_LABEL_DATA = StringBuilder("CREATE TABLE IF NOT EXISTS ")
        .append(TABLE_LABEL_DATA)
        .append(" (")
        .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(COLUMN_LABEL).append(" TEXT NOT NULL")
        .append(");")
        .toString()

    /**
     * No unique constraint covers UUID plus Label, so the same pair can be stored more than once.
     */
    private val TABLE_CREATE_EVENT_LABEL_DATA = StringBuilder("CREATE TABLE IF NOT EXISTS ")
        .append(TABLE_EVENT_LABEL_DATA)
        .append(" (")
        .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(COLUMN_UUID).append(" TEXT NOT NULL, ")
        .append(COLUMN_LABEL).append(" TEXT NOT NULL")
        .append(");")
        .toString()

    private val TABLE_CREATE_WIDGET_DATA = StringBuilder("CREATE TABLE IF NOT EXISTS ")
        .append(TABLE_WIDGET_DATA)
        .append(" (")
        .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(COLUMN_WIDGET_ID).append(" INTEGER NOT NULL, ")
        .append(COLUMN_UUID).append(" TEXT NOT NULL, ")
        .append(COLUMN_WIDGET_STYLE_ID).append(" INTEGER NOT NULL")
        .append(");")
        .toString()

    /**
     * In a newly created table, BackgroundColor, CounterStyleType and YearColor have no defaults,
     * so inserts must supply them. In an upgraded table those columns have defaults from the ALTER
     * statements.
     */
    private val TABLE_CREATE_WIDGET_STYLE_DATA = StringBuilder("CREATE TABLE IF NOT EXISTS ")
        .append(TABLE_WIDGET_STYLE_DATA)
        .append(" (")
        .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(COLUMN_UUID).append(" TEXT NOT NULL, ")
        .append(COLUMN_WIDGET_STYLE_TYPE).append(" INTEGER NOT NULL, ")
        .append(COLUMN_COUNTER_STYLE_TYPE).append(" INTEGER NOT NULL, ")
        .append(COLUMN_FONT_SIZE).append(" INTEGER NOT NULL, ")
        .append(COLUMN_NAME_COLOR).append(" TEXT NOT NULL, ")
        .append(COLUMN_YEAR_COLOR).append(" TEXT NOT NULL, ")
        .append(COLUMN_DAY_COLOR).append(" TEXT NOT NULL, ")
        .append(COLUMN_HOUR_COLOR).append(" TEXT NOT NULL, ")
        .append(COLUMN_MINUTE_COLOR).append(" TEXT NOT NULL, ")
        .append(COLUMN_BACKGROUND_COLOR).append(" TEXT NOT NULL")
        .append(");")
        .toString()

    /**
     * SQLite requires a non-null default when ADD COLUMN declares NOT NULL. Existing widget style
     * rows take this default, stored as text.
     */
    private val DATABASE_ALTER_BACKGROUND_COLOR = StringBuilder("ALTER TABLE ")
        .append(TABLE_WIDGET_STYLE_DATA)
        .append(" ADD COLUMN ")
        .append(COLUMN_BACKGROUND_COLOR)
        .append(" TEXT DEFAULT \"-2006555034\" NOT NULL;")
        .toString()

    /**
     * Existing widget style rows get counter style 1.
     */
    private val DATABASE_ALTER_COUNTER_STYLE_TYPE = StringBuilder("ALTER TABLE ")
        .append(TABLE_WIDGET_STYLE_DATA)
        .append(" ADD COLUMN ")
        .append(COLUMN_COUNTER_STYLE_TYPE)
        .append(" INTEGER DEFAULT 1 NOT NULL;")
        .toString()

    /**
     * Existing widget style rows get the text "-1" as their year color.
     */
    private val DATABASE_ALTER_YEAR_COLOR = StringBuilder("ALTER TABLE ")
        .append(TABLE_WIDGET_STYLE_DATA)
        .append(" ADD COLUMN ")
        .append(COLUMN_YEAR_COLOR)
        .append(" TEXT DEFAULT \"-1\" NOT NULL;")
        .toString()

    /**
     * Unlike the other ALTERs, this column is nullable. Existing event rows read 0 because of the
     * default.
     */
    private val DATABASE_ALTER_NOTIFICATION_PINNED = StringBuilder("ALTER TABLE ")
        .append(TABLE_EVENT_DATA)
        .append(" ADD COLUMN ")
        .append(COLUMN_NOTIFICATION_PINNED)
        .append(" INTEGER DEFAULT 0")
        .append(";")
        .toString()

    private val TABLE_CREATE_REMINDER_DATA = StringBuilder("CREATE TABLE IF NOT EXISTS ")
        .append(TABLE_REMINDER_DATA)
        .append(" (")
        .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(COLUMN_UUID).append(" TEXT NOT NULL, ")
        .append(COLUMN_REMINDER).append(" TEXT NOT NULL, ")
        .append(COLUMN_DATE).append(" TEXT NOT NULL, ")
        .append(COLUMN_TIMEZONE).append(" TEXT NOT NULL")
        .append(");")
        .toString()

    private val TABLE_CREATE_MOMENT_DATA = StringBuilder("CREATE TABLE IF NOT EXISTS ")
        .append(TABLE_MOMENT_DATA)
        .append(" (")
        .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(COLUMN_UUID).append(" TEXT NOT NULL, ")
        .append(COLUMN_MOMENT).append(" TEXT NOT NULL, ")
        .append(COLUMN_DATE).append(" TEXT NOT NULL, ")
        .append(COLUMN_TIMEZONE).append(" TEXT NOT NULL, ")
        .append(COLUMN_IMAGE).append(" TEXT NOT NULL")
        .append(");")
        .toString()

    /**
     * This table has no _id key, so its rows can only be found by UUID.
     */
    private val TABLE_CREATE_EVENT_SETTING_DATA = StringBuilder("CREATE TABLE IF NOT EXISTS ")
        .append(TABLE_EVENT_SETTING_DATA)
        .append(" (")
        .append(COLUMN_UUID).append(" TEXT NOT NULL, ")
        .append(COLUMN_NOTIFICATION_WIDGET_STATUS).append(" INTEGER NOT NULL, ")
        .append(COLUMN_COUNTER_STYLE_TYPE).append(" INTEGER NOT NULL")
        .append(");")
        .toString()
  }
}
