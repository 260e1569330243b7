/*
 * Implements CounterDao on a RoomDatabase for events, labels, widgets, two kinds of widget style
 * and the event–label links. Writes go through insert, delete and update adapters that are built
 * once in init. Each adapter pairs a fixed SQL statement with a bind function that copies entity
 * fields into numbered placeholders, and it runs inside a write transaction opened by
 * performSuspending. Most reads return Flows from createFlow, which re-run their query when a
 * listed table changes, map each row to an entity by column name and close the statement in
 * finally. Relation reads pass over the parent rows twice: once to collect keys into a
 * LongSparseArray, then, after a batched IN query has filled that map, again to pair each parent
 * row with its related rows.
 */
package org.jalrovia.eventcounter.data.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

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

/**
 * Holds the shared database handle and the prepared adapters. The public methods are thin
 * wrappers: each one picks an adapter, or builds a statement, and hands the work to
 * performSuspending or createFlow with that handle.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CounterDao_Impl(
  __db: RoomDatabase,
) : CounterDao {
  /**
   * The database that every adapter call and every Flow uses; performSuspending and createFlow
   * take their connections from it.
   */
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR ABORT, so an event whose key or other constraint clashes with an existing row
   * fails and throws. The label, widget, widget style and cross-ref adapters use OR REPLACE
   * instead.
   */
  private val __insertAdapterOfEvent: EntityInsertAdapter<Event>

  /**
   * INSERT OR REPLACE: a Label with a nonzero labelID that is already stored overwrites that row
   * instead of failing.
   */
  private val __insertAdapterOfLabel: EntityInsertAdapter<Label>

  private val __insertAdapterOfWidgetStyle: EntityInsertAdapter<WidgetStyle>

  private val __insertAdapterOfWidgetEntity: EntityInsertAdapter<WidgetEntity>

  private val __insertAdapterOfWidgetStyleTwo: EntityInsertAdapter<WidgetStyleTwo>

  /**
   * Binds both ids as given, with no nullif, so a pair that clashes with a stored row replaces it
   * rather than adding a duplicate.
   */
  private val __insertAdapterOfEventLabelCrossRef: EntityInsertAdapter<EventLabelCrossRef>

  /**
   * The delete adapters match rows only by the key columns bound in their bind functions; every
   * other field of the passed entity is ignored.
   */
  private val __deleteAdapterOfEvent: EntityDeleteOrUpdateAdapter<Event>

  private val __deleteAdapterOfLabel: EntityDeleteOrUpdateAdapter<Label>

  private val __deleteAdapterOfWidgetStyle: EntityDeleteOrUpdateAdapter<WidgetStyle>

  private val __deleteAdapterOfWidgetEntity: EntityDeleteOrUpdateAdapter<WidgetEntity>

  private val __deleteAdapterOfWidgetStyleTwo: EntityDeleteOrUpdateAdapter<WidgetStyleTwo>

  private val __deleteAdapterOfEventLabelCrossRef: EntityDeleteOrUpdateAdapter<EventLabelCrossRef>

  /**
   * Each update adapter rewrites every column of the row whose key equals the entity's key. An
   * entity with no matching row changes nothing and raises no error.
   */
  private val __updateAdapterOfEvent: EntityDeleteOrUpdateAdapter<Event>

  private val __updateAdapterOfLabel: EntityDeleteOrUpdateAdapter<Label>

  private val __updateAdapterOfWidgetStyle: EntityDeleteOrUpdateAdapter<WidgetStyle>

  private val __updateAdapterOfWidgetStyleTwo: EntityDeleteOrUpdateAdapter<WidgetStyleTwo>

  /**
   * All adapters are created here, before any DAO method can run, so the public methods can use
   * the non-null fields without checks.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfEvent = object : EntityInsertAdapter<Event>() {
      // nullif(?, 0) turns an eventID of 0 into NULL so the database assigns the key.
      // Event(eventID = 0, …) therefore gets a new key, while Event(eventID = 5, …) is stored
      // under 5 and aborts if 5 is taken.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `Event` (`eventID`,`UUID`,`name`,`date`,`timeZone`,`pinned`,`imageUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // The bind indices must follow the column order in createQuery: 1 is eventID and 7 is
      // imageUrl. If a column is added or moved in the SQL, these calls must move with it.
      protected override fun bind(statement: SQLiteStatement, entity: Event) {
        statement.bindLong(1, entity.eventID.toLong())
        statement.bindText(2, entity.UUID)
        statement.bindText(3, entity.name)
        statement.bindLong(4, entity.date)
        statement.bindText(5, entity.timeZone)
        // pinned is an Int on the entity and is stored as an integer column through bindLong.
        statement.bindLong(6, entity.pinned.toLong())
        statement.bindText(7, entity.imageUrl)
      }
    }
    // Label insert with OR REPLACE. labelID 0 becomes NULL and gets a new key, while a nonzero
    // labelID overwrites the row with that id.
    this.__insertAdapterOfLabel = object : EntityInsertAdapter<Label>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `label` (`labelID`,`name`) VALUES (nullif(?, 0),?)"

      protected override fun bind(statement: SQLiteStatement, entity: Label) {
        statement.bindLong(1, entity.labelID.toLong())
        statement.bindText(2, entity.name)
      }
    }
    // Ten placeholders in the same order as the ten columns. The colour fields are bound as text,
    // exactly as held on the entity.
    this.__insertAdapterOfWidgetStyle = object : EntityInsertAdapter<WidgetStyle>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `widget_styles` (`id`,`widgetID`,`eventID`,`backgroundColor`,`titleColor`,`yearColor`,`monthColor`,`dayColor`,`hourColor`,`minuteColor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetStyle) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.widgetID.toLong())
        statement.bindLong(3, entity.eventID.toLong())
        statement.bindText(4, entity.backgroundColor)
        statement.bindText(5, entity.titleColor)
        statement.bindText(6, entity.yearColor)
        statement.bindText(7, entity.monthColor)
        statement.bindText(8, entity.dayColor)
        statement.bindText(9, entity.hourColor)
        statement.bindText(10, entity.minuteColor)
      }
    }
    // Widget insert. id goes through nullif for a new key, while widgetID and eventID are stored
    // exactly as passed.
    this.__insertAdapterOfWidgetEntity = object : EntityInsertAdapter<WidgetEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `widget` (`id`,`widgetID`,`eventID`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.widgetID.toLong())
        statement.bindLong(3, entity.eventID.toLong())
      }
    }
    this.__insertAdapterOfWidgetStyleTwo = object : EntityInsertAdapter<WidgetStyleTwo>() {
      // Same rule as widget_styles: id 0 gets a new row id, any other id replaces that row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `widget_style_two` (`id`,`widgetID`,`eventID`,`textColor`,`imageUrl`) VALUES (nullif(?, 0),?,?,?,?)"

      // The bind order follows the column list above: id, widgetID, eventID, textColor, imageUrl.
      protected override fun bind(statement: SQLiteStatement, entity: WidgetStyleTwo) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.widgetID.toLong())
        statement.bindLong(3, entity.eventID.toLong())
        statement.bindText(4, entity.textColor)
        statement.bindText(5, entity.imageUrl)
      }
    }
    // Unlike the other inserts, neither id goes through nullif, so an eventID or labelID of 0 is
    // stored as 0.
    this.__insertAdapterOfEventLabelCrossRef = object : EntityInsertAdapter<EventLabelCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `eventlabelcrossref` (`eventID`,`labelID`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventLabelCrossRef) {
        statement.bindLong(1, entity.eventID.toLong())
        statement.bindLong(2, entity.labelID.toLong())
      }
    }
    // Removes the event row with the entity's eventID. Nothing here touches cross-ref or widget
    // rows that point at that event.
    this.__deleteAdapterOfEvent = object : EntityDeleteOrUpdateAdapter<Event>() {
      protected override fun createQuery(): String = "DELETE FROM `Event` WHERE `eventID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Event) {
        statement.bindLong(1, entity.eventID.toLong())
      }
    }
    this.__deleteAdapterOfLabel = object : EntityDeleteOrUpdateAdapter<Label>() {
      protected override fun createQuery(): String = "DELETE FROM `label` WHERE `labelID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Label) {
        statement.bindLong(1, entity.labelID.toLong())
      }
    }
    // Deletes a style by its own id, not by widgetID, so the entity must carry the stored id.
    this.__deleteAdapterOfWidgetStyle = object : EntityDeleteOrUpdateAdapter<WidgetStyle>() {
      protected override fun createQuery(): String = "DELETE FROM `widget_styles` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetStyle) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__deleteAdapterOfWidgetEntity = object : EntityDeleteOrUpdateAdapter<WidgetEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `widget` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__deleteAdapterOfWidgetStyleTwo = object : EntityDeleteOrUpdateAdapter<WidgetStyleTwo>() {
      protected override fun createQuery(): String = "DELETE FROM `widget_style_two` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetStyleTwo) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Both ids are needed. Deleting EventLabelCrossRef(2, 7) removes only the link between event 2
    // and label 7 and leaves the other links of either one in place.
    this.__deleteAdapterOfEventLabelCrossRef = object : EntityDeleteOrUpdateAdapter<EventLabelCrossRef>() {
      protected override fun createQuery(): String = "DELETE FROM `eventlabelcrossref` WHERE `eventID` = ? AND `labelID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EventLabelCrossRef) {
        statement.bindLong(1, entity.eventID.toLong())
        statement.bindLong(2, entity.labelID.toLong())
      }
    }
    // UPDATE OR ABORT: a change that breaks a constraint throws. Because eventID is both set and
    // matched with the same value, the key itself never changes through this adapter.
    this.__updateAdapterOfEvent = object : EntityDeleteOrUpdateAdapter<Event>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `Event` SET `eventID` = ?,`UUID` = ?,`name` = ?,`date` = ?,`timeZone` = ?,`pinned` = ?,`imageUrl` = ? WHERE `eventID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Event) {
        statement.bindLong(1, entity.eventID.toLong())
        statement.bindText(2, entity.UUID)
        statement.bindText(3, entity.name)
        statement.bindLong(4, entity.date)
        statement.bindText(5, entity.timeZone)
        statement.bindLong(6, entity.pinned.toLong())
        statement.bindText(7, entity.imageUrl)
        // The ninth value written, at placeholder 8, is the WHERE key, so it repeats the eventID
        // bound at placeholder 1.
        statement.bindLong(8, entity.eventID.toLong())
      }
    }
    this.__updateAdapterOfLabel = object : EntityDeleteOrUpdateAdapter<Label>() {
      // The label update rewrites the name and matches on labelID, which is bound at both
      // placeholder 1 and placeholder 3.
      protected override fun createQuery(): String = "UPDATE OR ABORT `label` SET `labelID` = ?,`name` = ? WHERE `labelID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Label) {
        statement.bindLong(1, entity.labelID.toLong())
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.labelID.toLong())
      }
    }
    this.__updateAdapterOfWidgetStyle = object : EntityDeleteOrUpdateAdapter<WidgetStyle>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `widget_styles` SET `id` = ?,`widgetID` = ?,`eventID` = ?,`backgroundColor` = ?,`titleColor` = ?,`yearColor` = ?,`monthColor` = ?,`dayColor` = ?,`hourColor` = ?,`minuteColor` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetStyle) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.widgetID.toLong())
        statement.bindLong(3, entity.eventID.toLong())
        statement.bindText(4, entity.backgroundColor)
        statement.bindText(5, entity.titleColor)
        statement.bindText(6, entity.yearColor)
        statement.bindText(7, entity.monthColor)
        statement.bindText(8, entity.dayColor)
        statement.bindText(9, entity.hourColor)
        statement.bindText(10, entity.minuteColor)
        // Placeholder 11 is the WHERE id and repeats the value bound at placeholder 1.
        statement.bindLong(11, entity.id.toLong())
      }
    }
    this.__updateAdapterOfWidgetStyleTwo = object : EntityDeleteOrUpdateAdapter<WidgetStyleTwo>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `widget_style_two` SET `id` = ?,`widgetID` = ?,`eventID` = ?,`textColor` = ?,`imageUrl` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WidgetStyleTwo) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.widgetID.toLong())
        statement.bindLong(3, entity.eventID.toLong())
        statement.bindText(4, entity.textColor)
        statement.bindText(5, entity.imageUrl)
        // Placeholder 6 is the WHERE id and repeats the id bound at placeholder 1.
        statement.bindLong(6, entity.id.toLong())
      }
    }
  }

  /**
   * performSuspending(__db, false, true) runs the block as a write inside a transaction. An abort
   * from the OR ABORT insert ends the transaction and comes back to the caller as an exception.
   */
  public override suspend fun insertEvent(event: Event): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEvent.insert(_connection, event)
  }

  /**
   * The whole list is inserted in one transaction. If any event aborts, the exception leaves the
   * transaction, so the rows from the same call are rolled back with it. An empty list writes
   * nothing.
   */
  public override suspend fun insertAllEvents(events: List<Event>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEvent.insert(_connection, events)
  }

  public override suspend fun insertLabel(label: Label): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLabel.insert(_connection, label)
  }

  /**
   * Rows are inserted in list order under OR REPLACE. With [Label(3, "a"), Label(3, "b")] one row
   * 3 named "b" remains. Two labels with id 0 each get a new key.
   */
  public override suspend fun insertAllLabels(labels: List<Label>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLabel.insert(_connection, labels)
  }

  /**
   * Writes one widget_styles row under the replace rule of its adapter, inside a write
   * transaction.
   */
  public override suspend fun insertWidgetStyle(widgetStyle: WidgetStyle): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWidgetStyle.insert(_connection, widgetStyle)
  }

  /**
   * Stores one widget row. An id of 0 gets a new key, and any other id replaces the stored row
   * with that id.
   */
  public override suspend fun insertWidget(widgetEntity: WidgetEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWidgetEntity.insert(_connection, widgetEntity)
  }

  /**
   * Same transaction handling as insertWidgetStyle, for the widget_style_two table.
   */
  public override suspend fun insertWidgetStyleTwo(widgetStyle: WidgetStyleTwo): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWidgetStyleTwo.insert(_connection, widgetStyle)
  }

  /**
   * Links one event to one label. Inserting a pair that clashes with a stored row replaces it.
   */
  public override suspend fun insertEventLabelCrossRef(crossRef: EventLabelCrossRef): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEventLabelCrossRef.insert(_connection, crossRef)
  }

  /**
   * The number of deleted rows that handle returns is discarded, so deleting an event that is not
   * stored is silent.
   */
  public override suspend fun deleteEvent(event: Event): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfEvent.handle(_connection, event)
  }

  /**
   * Removes the label row only. Cross-ref rows naming this labelID are not deleted here.
   */
  public override suspend fun deleteLabel(label: Label): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfLabel.handle(_connection, label)
  }

  public override suspend fun deleteWidgetStyle(widgetStyle: WidgetStyle): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfWidgetStyle.handle(_connection, widgetStyle)
  }

  /**
   * Deletes by the widget's own id. To delete by widgetID, callers first need the stored entity,
   * for example from loadAllWidgetWithID.
   */
  public override suspend fun deleteWidget(widgetEntity: WidgetEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfWidgetEntity.handle(_connection, widgetEntity)
  }

  public override suspend fun deleteWidgetStyleTwo(widgetStyle: WidgetStyleTwo): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfWidgetStyleTwo.handle(_connection, widgetStyle)
  }

  /**
   * Deletes only the exact eventID/labelID pair. It is silent when the pair does not exist.
   */
  public override suspend fun deleteEventLabelCrossRef(crossRef: EventLabelCrossRef): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfEventLabelCrossRef.handle(_connection, crossRef)
  }

  /**
   * Runs the update adapter in a write transaction. If no row has this eventID, nothing is written
   * and no error is raised.
   */
  public override suspend fun updateEvent(event: Event): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfEvent.handle(_connection, event)
  }

  public override suspend fun updateLabel(label: Label): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfLabel.handle(_connection, label)
  }

  public override suspend fun updateWidgetStyle(widgetStyle: WidgetStyle): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfWidgetStyle.handle(_connection, widgetStyle)
  }

  /**
   * Rewrites the widget_style_two row with the entity's id. widgetID and eventID can change here,
   * because the match is on id alone.
   */
  public override suspend fun updateWidgetStyleTwo(widgetStyle: WidgetStyleTwo): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfWidgetStyleTwo.handle(_connection, widgetStyle)
  }

  /**
   * The Flow re-runs this query whenever the event table changes. Because a missing row throws
   * rather than emitting null, deleting the observed event makes the Flow fail for its collector.
   */
  public override fun loadEvent(eventID: Int): Flow<Event> {
    // The table is named in lower case here, while the adapters write to `Event`; SQLite matches
    // table names without regard to case.
    val _sql: String = "select * from event where eventID = ?"
    return createFlow(__db, false, arrayOf("event")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, eventID.toLong())
        // Columns are looked up by name, so the order SELECT * returns does not matter. A missing
        // column throws before any row is read.
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _columnIndexOfUUID: Int = getColumnIndexOrThrow(_stmt, "UUID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _result: Event
        // Only the first row is read. eventID is used as the delete and update key, so at most one
        // row is expected.
        if (_stmt.step()) {
          val _tmpEventID: Int
          // getLong(...).toInt() keeps only the low 32 bits, so a stored value outside the Int
          // range would come back changed.
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpUUID: String
          _tmpUUID = _stmt.getText(_columnIndexOfUUID)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpPinned: Int
          _tmpPinned = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _result = Event(_tmpEventID,_tmpUUID,_tmpName,_tmpDate,_tmpTimeZone,_tmpPinned,_tmpImageUrl)
        } else {
          // error() throws IllegalStateException. The finally block below still closes the
          // statement.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <org.jalrovia.eventcounter.`data`.entities.Event>.")
        }
        _result
      } finally {
        // Closing in finally releases the statement on both the normal path and the error path, so
        // every re-run of the Flow prepares a new one.
        _stmt.close()
      }
    }
  }

  /**
   * Emits every event in the order SQLite returns them, since there is no ORDER BY. An empty table
   * emits an empty list, not an error.
   */
  public override fun loadAllEvents(): Flow<List<Event>> {
    val _sql: String = "SELECT * FROM event"
    return createFlow(__db, false, arrayOf("event")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _columnIndexOfUUID: Int = getColumnIndexOrThrow(_stmt, "UUID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _result: MutableList<Event> = mutableListOf()
        while (_stmt.step()) {
          val _item: Event
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpUUID: String
          _tmpUUID = _stmt.getText(_columnIndexOfUUID)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpPinned: Int
          _tmpPinned = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _item = Event(_tmpEventID,_tmpUUID,_tmpName,_tmpDate,_tmpTimeZone,_tmpPinned,_tmpImageUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits all labels and re-queries on changes to the label table. Labels with no linked events
   * are included.
   */
  public override fun loadAllLabels(): Flow<List<Label>> {
    val _sql: String = "SELECT * FROM label"
    return createFlow(__db, false, arrayOf("label")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLabelID: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _result: MutableList<Label> = mutableListOf()
        while (_stmt.step()) {
          val _item: Label
          val _tmpLabelID: Int
          _tmpLabelID = _stmt.getLong(_columnIndexOfLabelID).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item = Label(_tmpLabelID,_tmpName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every widget_style_two row in the order SQLite returns them; an empty table gives an
   * empty list.
   */
  public override fun loadAllWidgetStyleTwos(): Flow<List<WidgetStyleTwo>> {
    val _sql: String = "SELECT * FROM widget_style_two"
    return createFlow(__db, false, arrayOf("widget_style_two")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWidgetID: Int = getColumnIndexOrThrow(_stmt, "widgetID")
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _columnIndexOfTextColor: Int = getColumnIndexOrThrow(_stmt, "textColor")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _result: MutableList<WidgetStyleTwo> = mutableListOf()
        while (_stmt.step()) {
          val _item: WidgetStyleTwo
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWidgetID: Int
          _tmpWidgetID = _stmt.getLong(_columnIndexOfWidgetID).toInt()
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpTextColor: String
          _tmpTextColor = _stmt.getText(_columnIndexOfTextColor)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _item = WidgetStyleTwo(_tmpId,_tmpWidgetID,_tmpEventID,_tmpTextColor,_tmpImageUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a widget by widgetID, not by the row id. Writes to the widget table make the Flow
   * emit again, including a null after the row is deleted.
   */
  public override fun loadWidget(widgetID: Int): Flow<WidgetEntity?> {
    val _sql: String = "SELECT * FROM widget WHERE widgetID = ?"
    return createFlow(__db, false, arrayOf("widget")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetID.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWidgetID: Int = getColumnIndexOrThrow(_stmt, "widgetID")
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _result: WidgetEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWidgetID: Int
          _tmpWidgetID = _stmt.getLong(_columnIndexOfWidgetID).toInt()
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          _result = WidgetEntity(_tmpId,_tmpWidgetID,_tmpEventID)
        } else {
          // A missing row emits null, as the DAO declares. If several rows share the widgetID,
          // only the first is used.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same single-row lookup as loadWidget, against widget_styles keyed by widgetID, so any style
   * write emits again.
   */
  public override fun loadWidgetStyle(widgetID: Int): Flow<WidgetStyle?> {
    val _sql: String = "select * from widget_styles where widgetID = ?"
    return createFlow(__db, false, arrayOf("widget_styles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetID.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWidgetID: Int = getColumnIndexOrThrow(_stmt, "widgetID")
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _columnIndexOfBackgroundColor: Int = getColumnIndexOrThrow(_stmt, "backgroundColor")
        val _columnIndexOfTitleColor: Int = getColumnIndexOrThrow(_stmt, "titleColor")
        val _columnIndexOfYearColor: Int = getColumnIndexOrThrow(_stmt, "yearColor")
        val _columnIndexOfMonthColor: Int = getColumnIndexOrThrow(_stmt, "monthColor")
        val _columnIndexOfDayColor: Int = getColumnIndexOrThrow(_stmt, "dayColor")
        val _columnIndexOfHourColor: Int = getColumnIndexOrThrow(_stmt, "hourColor")
        val _columnIndexOfMinuteColor: Int = getColumnIndexOrThrow(_stmt, "minuteColor")
        val _result: WidgetStyle?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWidgetID: Int
          _tmpWidgetID = _stmt.getLong(_columnIndexOfWidgetID).toInt()
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpBackgroundColor: String
          _tmpBackgroundColor = _stmt.getText(_columnIndexOfBackgroundColor)
          val _tmpTitleColor: String
          _tmpTitleColor = _stmt.getText(_columnIndexOfTitleColor)
          val _tmpYearColor: String
          _tmpYearColor = _stmt.getText(_columnIndexOfYearColor)
          val _tmpMonthColor: String
          _tmpMonthColor = _stmt.getText(_columnIndexOfMonthColor)
          val _tmpDayColor: String
          _tmpDayColor = _stmt.getText(_columnIndexOfDayColor)
          val _tmpHourColor: String
          _tmpHourColor = _stmt.getText(_columnIndexOfHourColor)
          val _tmpMinuteColor: String
          _tmpMinuteColor = _stmt.getText(_columnIndexOfMinuteColor)
          _result = WidgetStyle(_tmpId,_tmpWidgetID,_tmpEventID,_tmpBackgroundColor,_tmpTitleColor,_tmpYearColor,_tmpMonthColor,_tmpDayColor,_tmpHourColor,_tmpMinuteColor)
        } else {
          // No style for this widgetID emits null, as the DAO declares. If several rows share
          // the widgetID, only the first is used.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-queried on every widget table change. It is read alone, with no event lookup, so widgets
   * whose event is gone are still listed.
   */
  public override fun loadAllWidgets(): Flow<List<WidgetEntity>> {
    val _sql: String = "SELECT * FROM widget"
    return createFlow(__db, false, arrayOf("widget")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWidgetID: Int = getColumnIndexOrThrow(_stmt, "widgetID")
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _result: MutableList<WidgetEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WidgetEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWidgetID: Int
          _tmpWidgetID = _stmt.getLong(_columnIndexOfWidgetID).toInt()
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          _item = WidgetEntity(_tmpId,_tmpWidgetID,_tmpEventID)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot read: performSuspending(__db, true, false) runs it read-only and outside a
   * transaction. Unlike loadWidget it returns every row with this widgetID, and an empty list when
   * there are none.
   */
  public override suspend fun loadAllWidgetWithID(widgetID: Int): List<WidgetEntity> {
    val _sql: String = "SELECT * FROM widget WHERE widgetID = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetID.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWidgetID: Int = getColumnIndexOrThrow(_stmt, "widgetID")
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _result: MutableList<WidgetEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WidgetEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWidgetID: Int
          _tmpWidgetID = _stmt.getLong(_columnIndexOfWidgetID).toInt()
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          _item = WidgetEntity(_tmpId,_tmpWidgetID,_tmpEventID)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Keyed by eventID, not widgetID as in loadWidgetStyle, so if several widgets share an event,
   * only the first matching style row is emitted.
   */
  public override fun loadWidgetStyleTwo(eventID: Int): Flow<WidgetStyleTwo?> {
    val _sql: String = "select * from widget_style_two where eventID = ?"
    return createFlow(__db, false, arrayOf("widget_style_two")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, eventID.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWidgetID: Int = getColumnIndexOrThrow(_stmt, "widgetID")
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _columnIndexOfTextColor: Int = getColumnIndexOrThrow(_stmt, "textColor")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _result: WidgetStyleTwo?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWidgetID: Int
          _tmpWidgetID = _stmt.getLong(_columnIndexOfWidgetID).toInt()
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpTextColor: String
          _tmpTextColor = _stmt.getText(_columnIndexOfTextColor)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _result = WidgetStyleTwo(_tmpId,_tmpWidgetID,_tmpEventID,_tmpTextColor,_tmpImageUrl)
        } else {
          // No style for this eventID emits null rather than throwing.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every label link of one event. The Flow watches only eventlabelcrossref, so renaming a
   * label does not make it emit again.
   */
  public override fun loadAllEventLabelCrossRefEvent(eventID: Int): Flow<List<EventLabelCrossRef>> {
    val _sql: String = "SELECT * FROM eventlabelcrossref WHERE eventID = ?"
    return createFlow(__db, false, arrayOf("eventlabelcrossref")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, eventID.toLong())
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _columnIndexOfLabelID: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _result: MutableList<EventLabelCrossRef> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventLabelCrossRef
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpLabelID: Int
          _tmpLabelID = _stmt.getLong(_columnIndexOfLabelID).toInt()
          _item = EventLabelCrossRef(_tmpEventID,_tmpLabelID)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The mirror of the query above: every link of one label, filtered by labelID.
   */
  public override fun loadAllEventLabelCrossRefLabel(labelID: Int): Flow<List<EventLabelCrossRef>> {
    val _sql: String = "SELECT * FROM eventlabelcrossref WHERE labelID = ?"
    return createFlow(__db, false, arrayOf("eventlabelcrossref")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, labelID.toLong())
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _columnIndexOfLabelID: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _result: MutableList<EventLabelCrossRef> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventLabelCrossRef
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpLabelID: Int
          _tmpLabelID = _stmt.getLong(_columnIndexOfLabelID).toInt()
          _item = EventLabelCrossRef(_tmpEventID,_tmpLabelID)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The second createFlow argument, true, runs both queries in one transaction, so the widget rows
   * and the events fetched for them come from the same state. Writes to either Event or widget
   * make it emit again.
   */
  public override fun getAllWidgetAndEvent(): Flow<List<WidgetAndEvent>> {
    val _sql: String = "SELECT * FROM widget"
    return createFlow(__db, true, arrayOf("Event","widget")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWidgetID: Int = getColumnIndexOrThrow(_stmt, "widgetID")
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        // First pass: each eventID becomes a key with a null placeholder. Widgets sharing an event
        // collapse to one key, so three widgets on event 4 lead to a single lookup of event 4.
        val _collectionEvent: LongSparseArray<Event?> = LongSparseArray<Event?>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfEventID)
          _collectionEvent.put(_tmpKey, null)
        }
        // reset() rewinds the statement so that the second loop reads the same widget rows again
        // from the start.
        _stmt.reset()
        // Replaces the null placeholders with Event objects for every eventID that exists in the
        // Event table.
        __fetchRelationshipEventAsorgJalroviaEventcounterDataEntitiesEvent(_connection,
            _collectionEvent)
        val _result: MutableList<WidgetAndEvent> = mutableListOf()
        while (_stmt.step()) {
          val _item: WidgetAndEvent
          val _tmpWidget: WidgetEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWidgetID: Int
          _tmpWidgetID = _stmt.getLong(_columnIndexOfWidgetID).toInt()
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          _tmpWidget = WidgetEntity(_tmpId,_tmpWidgetID,_tmpEventID)
          val _tmpEventCollection: Event?
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfEventID)
          val _tmp_1: Event? = _collectionEvent.get(_key)
          // A widget whose eventID has no stored event leaves its placeholder null, and this
          // throws, which fails the whole Flow instead of dropping that widget.
          if (_tmp_1 == null) {
            error("Relationship item 'event' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'eventID' and entityColumn named 'eventID'.")
          }
          _tmpEventCollection = _tmp_1
          _item = WidgetAndEvent(_tmpWidget,_tmpEventCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same two-pass scheme as getAllWidgetAndEvent, restricted to one widgetID and returning at most
   * one pair.
   */
  public override fun getWidgetAndEventWithWidgetID(widgetID: Int): Flow<WidgetAndEvent?> {
    val _sql: String = "SELECT * FROM widget WHERE widgetID = ?"
    return createFlow(__db, true, arrayOf("Event","widget")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, widgetID.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWidgetID: Int = getColumnIndexOrThrow(_stmt, "widgetID")
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _collectionEvent: LongSparseArray<Event?> = LongSparseArray<Event?>()
        // Keys are collected from every matching row, though only the first row is turned into a
        // result below.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfEventID)
          _collectionEvent.put(_tmpKey, null)
        }
        _stmt.reset()
        __fetchRelationshipEventAsorgJalroviaEventcounterDataEntitiesEvent(_connection,
            _collectionEvent)
        val _result: WidgetAndEvent?
        if (_stmt.step()) {
          val _tmpWidget: WidgetEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpWidgetID_1: Int
          _tmpWidgetID_1 = _stmt.getLong(_columnIndexOfWidgetID).toInt()
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          _tmpWidget = WidgetEntity(_tmpId,_tmpWidgetID_1,_tmpEventID)
          val _tmpEventCollection: Event?
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfEventID)
          val _tmp_1: Event? = _collectionEvent.get(_key)
          if (_tmp_1 == null) {
            error("Relationship item 'event' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'eventID' and entityColumn named 'eventID'.")
          }
          _tmpEventCollection = _tmp_1
          _result = WidgetAndEvent(_tmpWidget,_tmpEventCollection)
        } else {
          // No widget with this widgetID emits null, as the DAO declares. A widget whose event is
          // missing fails through the check above.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a list of LabelWithEvents for the rows matching labelID, built in the same two passes.
   * It watches the cross-ref, Event and label tables so that relinking or editing an event emits
   * again.
   */
  public override fun getEventsOfLabel(labelID: Int): Flow<List<LabelWithEvents>> {
    val _sql: String = "SELECT * FROM label WHERE labelID = ?"
    return createFlow(__db, true, arrayOf("EventLabelCrossRef","Event","label")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, labelID.toLong())
        val _columnIndexOfLabelID: Int = getColumnIndexOrThrow(_stmt, "labelID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        // Each labelID gets an empty list before the fetch, so a label with no linked events
        // yields LabelWithEvents with an empty list instead of failing.
        val _collectionEvents: LongSparseArray<MutableList<Event>> = LongSparseArray<MutableList<Event>>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfLabelID)
          // The check keeps a list that was already placed for a repeated key, so the rows that
          // share that key also share one list.
          if (!_collectionEvents.containsKey(_tmpKey)) {
            _collectionEvents.put(_tmpKey, mutableListOf())
          }
        }
        _stmt.reset()
        // Appends the linked events to the list of their labelID through a join on the cross-ref
        // table.
        __fetchRelationshipEventAsorgJalroviaEventcounterDataEntitiesEvent_1(_connection,
            _collectionEvents)
        val _result: MutableList<LabelWithEvents> = mutableListOf()
        while (_stmt.step()) {
          val _item: LabelWithEvents
          val _tmpLabel: Label
          val _tmpLabelID: Int
          _tmpLabelID = _stmt.getLong(_columnIndexOfLabelID).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _tmpLabel = Label(_tmpLabelID,_tmpName)
          val _tmpEventsCollection: MutableList<Event>
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfLabelID)
          val _tmp_1: MutableList<Event>? = _collectionEvents.get(_key)
          if (_tmp_1 == null) {
            error("Required value was null.")
          }
          _tmpEventsCollection = _tmp_1
          _item = LabelWithEvents(_tmpLabel,_tmpEventsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The mirror of getEventsOfLabel: the matching events, each with its labels, fetched through the
   * cross-ref table. It watches EventLabelCrossRef, Label and event.
   */
  public override fun getLabelsOfEvent(eventID: Int): Flow<List<EventWithLabels>> {
    val _sql: String = "SELECT * FROM event WHERE eventID = ?"
    return createFlow(__db, true, arrayOf("EventLabelCrossRef","Label","event")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, eventID.toLong())
        val _columnIndexOfEventID: Int = getColumnIndexOrThrow(_stmt, "eventID")
        val _columnIndexOfUUID: Int = getColumnIndexOrThrow(_stmt, "UUID")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        // Keyed by eventID, and each key starts with an empty list, so an event without labels
        // gets an empty label list.
        val _collectionLabels: LongSparseArray<MutableList<Label>> = LongSparseArray<MutableList<Label>>()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfEventID)
          if (!_collectionLabels.containsKey(_tmpKey)) {
            _collectionLabels.put(_tmpKey, mutableListOf())
          }
        }
        _stmt.reset()
        // Fills the label lists through the cross-ref join before the second pass reads them.
        __fetchRelationshipLabelAsorgJalroviaEventcounterDataEntitiesLabel(_connection,
            _collectionLabels)
        val _result: MutableList<EventWithLabels> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventWithLabels
          val _tmpEvent: Event
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpUUID: String
          _tmpUUID = _stmt.getText(_columnIndexOfUUID)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpPinned: Int
          _tmpPinned = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _tmpEvent = Event(_tmpEventID,_tmpUUID,_tmpName,_tmpDate,_tmpTimeZone,_tmpPinned,_tmpImageUrl)
          val _tmpLabelsCollection: MutableList<Label>
          val _key: Long
          _key = _stmt.getLong(_columnIndexOfEventID)
          val _tmp_1: MutableList<Label>? = _collectionLabels.get(_key)
          if (_tmp_1 == null) {
            error("Required value was null.")
          }
          _tmpLabelsCollection = _tmp_1
          _item = EventWithLabels(_tmpEvent,_tmpLabelsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills a map of eventID to Event? in place. An empty map returns at once with no query. A map
   * larger than 999 keys is handed to recursiveFetchLongSparseArray, which calls this method on
   * smaller parts so that no single IN list has more than 999 placeholders.
   */
  private fun __fetchRelationshipEventAsorgJalroviaEventcounterDataEntitiesEvent(_connection: SQLiteConnection, _map: LongSparseArray<Event?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipEventAsorgJalroviaEventcounterDataEntitiesEvent(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns are listed explicitly rather than with *, which is why the fixed indices 0 to 6
    // below are valid.
    _stringBuilder.append("SELECT `eventID`,`UUID`,`name`,`date`,`timeZone`,`pinned`,`imageUrl` FROM `Event` WHERE `eventID` IN (")
    val _inputSize: Int = _map.size()
    // Appends one "?" per key, separated by commas; for 3 keys the statement ends in IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Placeholders are numbered from 1, and the keys are bound in the map's keyAt order; each key
    // is used once.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the eventID column cannot be found, the method returns and the map keeps its null
      // placeholders, which the callers then turn into errors.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "eventID")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfEventID: Int = 0
      val _columnIndexOfUUID: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfDate: Int = 3
      val _columnIndexOfTimeZone: Int = 4
      val _columnIndexOfPinned: Int = 5
      val _columnIndexOfImageUrl: Int = 6
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only keys that were asked for are filled. Other rows would be skipped, though the IN
        // filter already limits the rows to these keys.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Event?
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpUUID: String
          _tmpUUID = _stmt.getText(_columnIndexOfUUID)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpPinned: Int
          _tmpPinned = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _item_1 = Event(_tmpEventID,_tmpUUID,_tmpName,_tmpDate,_tmpTimeZone,_tmpPinned,_tmpImageUrl)
          // Overwrites the null placeholder for this key. A widget whose event exists now resolves
          // to it in the caller's second pass.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a map of labelID to a list of events through the EventLabelCrossRef join. Chunking works
   * as in the single-event helper, except that the true flag tells the chunk helper that the
   * values are collections.
   */
  private fun __fetchRelationshipEventAsorgJalroviaEventcounterDataEntitiesEvent_1(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<Event>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipEventAsorgJalroviaEventcounterDataEntitiesEvent_1(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The junction's labelID is selected as the last column, index 7. It says which label a joined
    // event row belongs to.
    _stringBuilder.append("SELECT `Event`.`eventID` AS `eventID`,`Event`.`UUID` AS `UUID`,`Event`.`name` AS `name`,`Event`.`date` AS `date`,`Event`.`timeZone` AS `timeZone`,`Event`.`pinned` AS `pinned`,`Event`.`imageUrl` AS `imageUrl`,_junction.`labelID` FROM `EventLabelCrossRef` AS _junction INNER JOIN `Event` ON (_junction.`eventID` = `Event`.`eventID`) WHERE _junction.`labelID` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.labelID;
      val _itemKeyIndex: Int = 7
      // Fixed positions 0 to 6 follow the aliased Event columns in the SELECT above.
      val _columnIndexOfEventID: Int = 0
      val _columnIndexOfUUID: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfDate: Int = 3
      val _columnIndexOfTimeZone: Int = 4
      val _columnIndexOfPinned: Int = 5
      val _columnIndexOfImageUrl: Int = 6
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<Event>? = _map.get(_tmpKey)
        // An event linked to two requested labels arrives in two rows and is added to both lists.
        // Rows in the same list keep the order SQLite returns them in.
        if (_tmpRelation != null) {
          val _item_1: Event
          val _tmpEventID: Int
          _tmpEventID = _stmt.getLong(_columnIndexOfEventID).toInt()
          val _tmpUUID: String
          _tmpUUID = _stmt.getText(_columnIndexOfUUID)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpTimeZone: String
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          val _tmpPinned: Int
          _tmpPinned = _stmt.getLong(_columnIndexOfPinned).toInt()
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          _item_1 = Event(_tmpEventID,_tmpUUID,_tmpName,_tmpDate,_tmpTimeZone,_tmpPinned,_tmpImageUrl)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a map of eventID to a list of labels through the cross-ref join, in the same way as the
   * helper above with the roles of event and label swapped.
   */
  private fun __fetchRelationshipLabelAsorgJalroviaEventcounterDataEntitiesLabel(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<Label>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipLabelAsorgJalroviaEventcounterDataEntitiesLabel(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `Label`.`labelID` AS `labelID`,`Label`.`name` AS `name`,_junction.`eventID` FROM `EventLabelCrossRef` AS _junction INNER JOIN `Label` ON (_junction.`labelID` = `Label`.`labelID`) WHERE _junction.`eventID` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.eventID;
      val _itemKeyIndex: Int = 2
      // Fixed positions follow the aliased Label columns in the SELECT above, with the junction
      // eventID at index 2.
      val _columnIndexOfLabelID: Int = 0
      val _columnIndexOfName: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<Label>? = _map.get(_tmpKey)
        // Each matched row appends a new Label to the list of its event, so an event with three
        // links ends up with three labels.
        if (_tmpRelation != null) {
          val _item_1: Label
          val _tmpLabelID: Int
          _tmpLabelID = _stmt.getLong(_columnIndexOfLabelID).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item_1 = Label(_tmpLabelID,_tmpName)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * getRequiredConverters returns an empty list: every field here is read and written directly as
   * an integer or as text, with no converter classes.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
