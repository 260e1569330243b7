/*
 * Writes a version 1 database file by hand, then opens it through getDatabaseBuilder. It checks
 * that the old event row survives, that the newer style table accepts a row and returns it, and
 * that the file then reports version 3.
 */
package org.jalrovia.eventcounter.db

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseMigrationTest {
    @Test
    fun aVersionOneFileIsBroughtUpToVersionThree() {
        val context = RuntimeEnvironment.getApplication()
        // The databases directory may not exist yet in a fresh environment, so it is created
        // before the file is opened.
        val file = context.getDatabasePath(DATABASE_NAME).also { it.parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `Event` (`eventID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UUID` TEXT NOT NULL, `name` TEXT NOT NULL, `date` INTEGER NOT NULL, `timeZone` TEXT NOT NULL, `pinned` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL)")
            v1.execSQL("CREATE TABLE `Label` (`labelID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
            v1.execSQL("CREATE TABLE `Widget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widgetID` INTEGER NOT NULL, `eventID` INTEGER NOT NULL)")
            v1.execSQL("CREATE TABLE `EventLabelCrossRef` (`eventID` INTEGER NOT NULL, `labelID` INTEGER NOT NULL, PRIMARY KEY(`eventID`, `labelID`))")
            v1.execSQL("INSERT INTO `Event` VALUES (7, 'u-7', 'Kept from version one', 1704038400000, 'Asia/Taipei', 0, '')")
            // This sets the file's user version, which the builder reads as 1 before bringing the
            // schema up to 3.
            v1.version = 1
        }

        val database = getDatabaseBuilder(context)
        val dao = database.counterDao()
        runBlocking {
            assertEquals(listOf("Kept from version one"), dao.loadAllEvents().first().map { it.name })
            // the tables of versions 2 and 3 exist and work
            dao.insertWidgetStyleTwo(WidgetStyleTwo(0, 0, 7, "ff00ff00", ""))
            assertEquals("ff00ff00", dao.loadWidgetStyleTwo(7).first()?.textColor)
        }
        // Read after the builder has opened the file, so this is the version left after upgrading.
        assertEquals(3, database.openHelper.readableDatabase.version)
        database.close()
    }
}
