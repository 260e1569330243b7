/*
 * Builds the Room database for AppDatabase under DATABASE_NAME, with schema migrations that add
 * the widget style tables and a creation callback that seeds starting rows. The migrations cover
 * versions 1 to 3. On first creation the callback launches a coroutine that inserts events, labels
 * from the initial_labels string array, widget styles and event-label links. The seed reaches the
 * database through a local getInstance extension that returns the built instance, which is
 * captured in a lateinit variable only after build() returns.
 */
package org.jalrovia.eventcounter.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jalrovia.eventcounter.R
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.database.AppDatabase

/**
 * The opt-in is needed for the Uuid.random() calls that give each seeded event a fresh identifier.
 */
@OptIn(ExperimentalUuidApi::class)
fun getDatabaseBuilder(ctx: Context): AppDatabase {
    // Adds only widget_styles; its column names, types and NOT NULL flags must match the entity
    // Room expects for that table, or Room's schema check fails when the database is opened.
    val migration1to2 = object : Migration(1,2) {
        override fun migrate(database: SupportSQLiteDatabase)
        {
            database.execSQL("CREATE TABLE `widget_styles` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`widgetID` INTEGER NOT NULL, " +
                    "`eventID` INTEGER NOT NULL, " +
                    "`backgroundColor` TEXT NOT NULL, " +
                    "`titleColor` TEXT NOT NULL, " +
                    "`yearColor` TEXT NOT NULL, " +
                    "`monthColor` TEXT NOT NULL, " +
                    "`dayColor` TEXT NOT NULL, " +
                    "`hourColor` TEXT NOT NULL, " +
                    "`minuteColor` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))")
        }
    }

    // Adds only widget_style_two, for databases already at version 2.
    val migration2to3 = object : Migration(2,3) {
        override fun migrate(database: SupportSQLiteDatabase)
        {
            database.execSQL("CREATE TABLE `widget_style_two` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`widgetID` INTEGER NOT NULL, " +
                    "`eventID` INTEGER NOT NULL, " +
                    "`textColor` TEXT NOT NULL, " +
                    "`imageUrl` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))"
            )
        }
    }

    // Direct path for a version-1 database: Room prefers the largest available jump, so such a
    // database runs this instead of 1 to 2 then 2 to 3, and must end with the same two tables
    // those steps would create.
    val migration1to3 = object : Migration(1,3) {
        override fun migrate(database: SupportSQLiteDatabase)
        {
            database.execSQL("CREATE TABLE `widget_styles` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`widgetID` INTEGER NOT NULL, " +
                    "`eventID` INTEGER NOT NULL, " +
                    "`backgroundColor` TEXT NOT NULL, " +
                    "`titleColor` TEXT NOT NULL, " +
                    "`yearColor` TEXT NOT NULL, " +
                    "`monthColor` TEXT NOT NULL, " +
                    "`dayColor` TEXT NOT NULL, " +
                    "`hourColor` TEXT NOT NULL, " +
                    "`minuteColor` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))")

            database.execSQL("CREATE TABLE `widget_style_two` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`widgetID` INTEGER NOT NULL, " +
                    "`eventID` INTEGER NOT NULL, " +
                    "`textColor` TEXT NOT NULL, " +
                    "`imageUrl` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))"
            )
        }
    }

    // Declared before the builder so the callback can refer to it, and assigned by the final also,
    // so reading it before build() returns throws UninitializedPropertyAccessException.
    lateinit var built: AppDatabase
    // Room picks migrations by their start and end versions, not by the order they are listed;
    // allowMainThreadQueries stops Room from throwing when DAO calls run on the main thread.
    return Room.databaseBuilder(
        ctx,
        AppDatabase::class.java,
        DATABASE_NAME,
    )
        .addCallback(object : RoomDatabase.Callback() {

            // Database used to seed the initial data: the one this builder builds
            @Volatile
            private var instance: AppDatabase? = null

            // Runs only when Room creates the database file, not on later opens or after
            // migrations.
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                // The seed runs in an IO coroutine, so onCreate returns before any row is inserted
                // and early reads may see empty tables.
                CoroutineScope(Dispatchers.IO).launch {
                    val eventsObj: List<Event> = listOf(
                        Event(1, Uuid.random().toString(), "2024 New Year", 1704038400000, "Asia/Taipei", 0, ""),
                        Event(2, Uuid.random().toString(), "2025 New Year", 1735660800000, "Asia/Taipei", 0, ""),
                        Event(3, Uuid.random().toString(), "2026 New Year", 1767196800000, "Asia/Taipei", 0, ""),
                    )

                    val labelObj = mutableListOf<Label>()
                    // Labels get IDs in array order starting at 1, since the counter is raised
                    // before each Label is made; for example, a five-entry array yields IDs 1 to
                    // 5.
                    var labelID = 0
                    ctx.resources.getStringArray(R.array.initial_labels).forEach{
                        it -> labelID += 1
                        labelObj += Label(labelID, it)
                    }

                    // One style row per seeded event; the third arguments 1 to 3 line up with the
                    // event IDs above.
                    val widgetStyleObj: List<WidgetStyleTwo> = listOf(
                        WidgetStyleTwo(0, 0,1, "ffffffff", ""),
                        WidgetStyleTwo(0, 0,2, "ffffffff", ""),
                        WidgetStyleTwo(0, 0,3, "ffffffff", ""),
                    )

                    // Each pair refers to IDs assigned above, so changing the event IDs or the
                    // order of initial_labels changes which rows get linked.
                    val eventLabelCrossRef: List<EventLabelCrossRef> = listOf(
                        EventLabelCrossRef(1,1),
                        EventLabelCrossRef(2,3),
                        EventLabelCrossRef(1,3),
                        EventLabelCrossRef(3,3),
                        EventLabelCrossRef(3,5),
                    )

                    // Resolves to the instance this builder built, so the seed goes into that same
                    // database.
                    val database = AppDatabase.getInstance(ctx)
                    // Events and labels are inserted before the cross-references that name their
                    // IDs.
                    database.counterDao().insertAllEvents(eventsObj)
                    database.counterDao().insertAllLabels(labelObj)
                    widgetStyleObj.forEach{
                        database.counterDao().insertWidgetStyleTwo(it)
                    }
                    eventLabelCrossRef.forEach {
                        database.counterDao().insertEventLabelCrossRef(it)
                    }

                }
            }

            // Hands out the database this builder built, so the seed goes through the instance whose
            // flows the app observes; @Volatile lets other threads see the stored instance.
            fun AppDatabase.Companion.getInstance(context: Context): AppDatabase {
                // Double-checked locking on the companion: the unlocked read handles the usual
                // case, and the locked re-check keeps two threads from both storing built.
                return instance ?: synchronized(this) {
                    instance ?: built.also { instance = it }
                }
            }
        })
        .addMigrations(
            migration1to2,
            migration2to3,
            migration1to3,
        )
        .allowMainThreadQueries()
        .build().also { built = it }

}
