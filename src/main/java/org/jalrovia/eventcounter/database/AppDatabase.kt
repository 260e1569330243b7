/*
 * Declares the Room database over six entity tables, with counterDao as the only data access entry
 * point. It also mixes in DB, whose default clearAllTables conflicts with RoomDatabase's abstract
 * one.
 */
package org.jalrovia.eventcounter.database

import androidx.room.Database
import androidx.room.RoomDatabase
import org.jalrovia.eventcounter.data.dao.CounterDao
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetEntity
import org.jalrovia.eventcounter.data.entities.WidgetStyle
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef

/**
 * Top-level, so it can be read without an AppDatabase instance.
 */
const val dbFileName = "fruits.db"
/**
 * Version 3 must equal the version passed to RoomOpenDelegate in AppDatabase_Impl. With
 * exportSchema true, Room can write the schema as JSON when a schema location is configured for
 * the build.
 */
@Database(
    entities = [Event::class, Label::class,  WidgetEntity::class, EventLabelCrossRef::class, WidgetStyle::class, WidgetStyleTwo::class],
    version = 3,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase(), DB {
    abstract fun counterDao(): CounterDao

    // Resolves the clash between RoomDatabase's abstract member and DB's default.
    override fun clearAllTables() {}

    companion object
}
