/*
 * Supplies Room with the concrete schema for the six tables declared on AppDatabase and the code
 * to create, drop, validate, observe and clear them. Room calls createOpenDelegate when the
 * database is opened. The delegate then builds missing tables, starts change tracking in onOpen,
 * and checks each live table against the expected layout in onValidateSchema. The same six table
 * names must stay in step across createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, or those paths will disagree about the schema. The
 * DAO is built once per database instance and receives that instance as its owner.
 */
package org.jalrovia.eventcounter.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import org.jalrovia.eventcounter.data.dao.CounterDao
import org.jalrovia.eventcounter.data.dao.CounterDao_Impl

internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first counterDao() call and reused afterwards. Kotlin's default lazy mode
   * synchronizes the first initialization, so concurrent first calls still produce a single
   * CounterDao_Impl.
   */
  private val _counterDao: Lazy<CounterDao> = lazy {
    CounterDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 3 must match the @Database annotation. The first hash is the same string that
    // createAllTables writes into room_master_table, and Room compares the stored value with this
    // one on open to spot a schema that changed without a version change.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "ba96e1c177939f707243e77e79418794", "60b2e8c5cd66b3a0a6b84f9ea201983d") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column here is NOT NULL, and eventID is the autoincrement key. Types and
        // nullability must match the Event entries in onValidateSchema exactly, or validation
        // fails on the next open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`eventID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UUID` TEXT NOT NULL, `name` TEXT NOT NULL, `date` INTEGER NOT NULL, `timeZone` TEXT NOT NULL, `pinned` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Label` (`labelID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
        // widgetID and eventID are plain integers with no unique index or foreign key, so several
        // rows may share the same widgetID or point to an eventID that no longer exists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Widget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widgetID` INTEGER NOT NULL, `eventID` INTEGER NOT NULL)")
        // The composite key (eventID, labelID) allows each pair only once. With no foreign keys,
        // nothing in the schema removes pairs when the referenced Event or Label row is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EventLabelCrossRef` (`eventID` INTEGER NOT NULL, `labelID` INTEGER NOT NULL, PRIMARY KEY(`eventID`, `labelID`))")
        // All seven colour columns are TEXT NOT NULL, so each insert must give every colour a
        // non-null string.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `widget_styles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widgetID` INTEGER NOT NULL, `eventID` INTEGER NOT NULL, `backgroundColor` TEXT NOT NULL, `titleColor` TEXT NOT NULL, `yearColor` TEXT NOT NULL, `monthColor` TEXT NOT NULL, `dayColor` TEXT NOT NULL, `hourColor` TEXT NOT NULL, `minuteColor` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `widget_style_two` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widgetID` INTEGER NOT NULL, `eventID` INTEGER NOT NULL, `textColor` TEXT NOT NULL, `imageUrl` TEXT NOT NULL)")
        // room_master_table is not one of the entity tables and is left out of dropAllTables and
        // clearAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id together with INSERT OR REPLACE keeps exactly one hash row, overwriting it
        // whenever the tables are created again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba96e1c177939f707243e77e79418794')")
      }

      // Drops only the six entity tables. room_master_table survives, and the next createAllTables
      // replaces its hash row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Event`")
        connection.execSQL("DROP TABLE IF EXISTS `Label`")
        connection.execSQL("DROP TABLE IF EXISTS `Widget`")
        connection.execSQL("DROP TABLE IF EXISTS `EventLabelCrossRef`")
        connection.execSQL("DROP TABLE IF EXISTS `widget_styles`")
        connection.execSQL("DROP TABLE IF EXISTS `widget_style_two`")
      }

      // No extra setup runs after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Must run on every open so the invalidation tracker is attached to this connection. Without
      // it, observers of the six tables would not be told about writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS content-sync triggers before migrations run. None of the six tables
        // here is an FTS table.
        dropFtsSyncTriggers(connection)
      }

      // No work is done after migrations, because validation follows separately in
      // onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each table is checked in a fixed order: Event, Label, Widget, EventLabelCrossRef,
      // widget_styles, widget_style_two. The method returns at the first mismatch, so a message
      // names only one table even if several differ. A false result makes Room reject the opened
      // database.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, not-null, primary-key position, default value and origin.
        // Position 1 marks the first column of the primary key, and 0 means the column is not part
        // of it.
        _columnsEvent.put("eventID", TableInfo.Column("eventID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("UUID", TableInfo.Column("UUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("timeZone", TableInfo.Column("timeZone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("pinned", TableInfo.Column("pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set means the live table must also have no foreign keys. One added only in SQL
        // would make the comparison fail.
        val _foreignKeysEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEvent: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEvent: TableInfo = TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent)
        // Reads the actual columns, keys and indices from the open database so they can be
        // compared with the expected description.
        val _existingEvent: TableInfo = TableInfo.read(connection, "Event")
        // TableInfo equality covers the table name, columns, foreign keys and indices. For
        // example, if `name` were nullable in the file, its not-null flag would be false, the
        // comparison would fail, and the message would show both descriptions.
        if (!_infoEvent.equals(_existingEvent)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Event(org.jalrovia.eventcounter.data.entities.Event).
              | Expected:
              |""".trimMargin() + _infoEvent + """
              |
              | Found:
              |""".trimMargin() + _existingEvent)
        }
        val _columnsLabel: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLabel.put("labelID", TableInfo.Column("labelID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLabel.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLabel: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLabel: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLabel: TableInfo = TableInfo("Label", _columnsLabel, _foreignKeysLabel, _indicesLabel)
        val _existingLabel: TableInfo = TableInfo.read(connection, "Label")
        if (!_infoLabel.equals(_existingLabel)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Label(org.jalrovia.eventcounter.data.entities.Label).
              | Expected:
              |""".trimMargin() + _infoLabel + """
              |
              | Found:
              |""".trimMargin() + _existingLabel)
        }
        val _columnsWidget: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWidget.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidget.put("widgetID", TableInfo.Column("widgetID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidget.put("eventID", TableInfo.Column("eventID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidget: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWidget: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWidget: TableInfo = TableInfo("Widget", _columnsWidget, _foreignKeysWidget, _indicesWidget)
        val _existingWidget: TableInfo = TableInfo.read(connection, "Widget")
        if (!_infoWidget.equals(_existingWidget)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Widget(org.jalrovia.eventcounter.data.entities.WidgetEntity).
              | Expected:
              |""".trimMargin() + _infoWidget + """
              |
              | Found:
              |""".trimMargin() + _existingWidget)
        }
        val _columnsEventLabelCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1 and 2 follow the order in PRIMARY KEY(`eventID`, `labelID`). Swapping them
        // in the SQL would change the positions read from the file and fail validation.
        _columnsEventLabelCrossRef.put("eventID", TableInfo.Column("eventID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventLabelCrossRef.put("labelID", TableInfo.Column("labelID", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEventLabelCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEventLabelCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEventLabelCrossRef: TableInfo = TableInfo("EventLabelCrossRef", _columnsEventLabelCrossRef, _foreignKeysEventLabelCrossRef, _indicesEventLabelCrossRef)
        val _existingEventLabelCrossRef: TableInfo = TableInfo.read(connection, "EventLabelCrossRef")
        if (!_infoEventLabelCrossRef.equals(_existingEventLabelCrossRef)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |EventLabelCrossRef(org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef).
              | Expected:
              |""".trimMargin() + _infoEventLabelCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingEventLabelCrossRef)
        }
        // This entity's table name is widget_styles, not its class name, so the string must match
        // the name used in createAllTables.
        val _columnsWidgetStyles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWidgetStyles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("widgetID", TableInfo.Column("widgetID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("eventID", TableInfo.Column("eventID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("backgroundColor", TableInfo.Column("backgroundColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("titleColor", TableInfo.Column("titleColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("yearColor", TableInfo.Column("yearColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("monthColor", TableInfo.Column("monthColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("dayColor", TableInfo.Column("dayColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("hourColor", TableInfo.Column("hourColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyles.put("minuteColor", TableInfo.Column("minuteColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidgetStyles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWidgetStyles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWidgetStyles: TableInfo = TableInfo("widget_styles", _columnsWidgetStyles, _foreignKeysWidgetStyles, _indicesWidgetStyles)
        val _existingWidgetStyles: TableInfo = TableInfo.read(connection, "widget_styles")
        if (!_infoWidgetStyles.equals(_existingWidgetStyles)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |widget_styles(org.jalrovia.eventcounter.data.entities.WidgetStyle).
              | Expected:
              |""".trimMargin() + _infoWidgetStyles + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetStyles)
        }
        val _columnsWidgetStyleTwo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWidgetStyleTwo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyleTwo.put("widgetID", TableInfo.Column("widgetID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyleTwo.put("eventID", TableInfo.Column("eventID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyleTwo.put("textColor", TableInfo.Column("textColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWidgetStyleTwo.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWidgetStyleTwo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWidgetStyleTwo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWidgetStyleTwo: TableInfo = TableInfo("widget_style_two", _columnsWidgetStyleTwo, _foreignKeysWidgetStyleTwo, _indicesWidgetStyleTwo)
        val _existingWidgetStyleTwo: TableInfo = TableInfo.read(connection, "widget_style_two")
        if (!_infoWidgetStyleTwo.equals(_existingWidgetStyleTwo)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |widget_style_two(org.jalrovia.eventcounter.data.entities.WidgetStyleTwo).
              | Expected:
              |""".trimMargin() + _infoWidgetStyleTwo + """
              |
              | Found:
              |""".trimMargin() + _existingWidgetStyleTwo)
        }
        // Reached only when all six tables match, and then Room accepts the database.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because the schema has no FTS shadow tables and no database views.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Writes to any of these six tables notify observers. A table missing from this list would
    // change without triggering refreshes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Event", "Label", "Widget", "EventLabelCrossRef", "widget_styles", "widget_style_two")
  }

  public override fun clearAllTables() {
    // The false flag tells Room that no foreign keys need handling while it empties the tables,
    // which matches a schema that declares none. room_master_table is not cleared, so the stored
    // hash survives.
    super.performClear(false, "Event", "Label", "Widget", "EventLabelCrossRef", "widget_styles", "widget_style_two")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Room uses this map to check that every type converter CounterDao_Impl reports as required is
    // available to the database.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CounterDao::class, CounterDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, so Room has none to instantiate.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // An empty list means no automatic migration exists for any version step up to version 3.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily built DAO instance.
   */
  public override fun counterDao(): CounterDao = _counterDao.value
}
