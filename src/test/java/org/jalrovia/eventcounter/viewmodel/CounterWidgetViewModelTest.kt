/*
 * Tests CounterWidgetViewModel on a real repository and data source over an in-memory Room
 * database, with a plain Application and no Koin. Rows are written straight through the dao.
 * settle then lets the queries and the view model's updates run before eventUIState and
 * labelUIState are read.
 */
package org.jalrovia.eventcounter.viewmodel

import android.os.Looper
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.jalrovia.eventcounter.data.datasource.LocalDataSourceImpl
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.data.repository.CounterWidgetRepositoryImpl
import org.jalrovia.eventcounter.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CounterWidgetViewModelTest {
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val dao = database.counterDao()
    private val viewModel = CounterWidgetViewModel(CounterWidgetRepositoryImpl(LocalDataSourceImpl(database)))

    @After
    fun close() = database.close()

    /** Lets Room's queries run and their results reach the main thread. */
    private fun settle() = repeat(20) {
        // The sleep gives Room's background queries time to run, and idle runs what they posted to
        // the main thread; 20 rounds sleep about 200 ms in all.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEmptyDatabaseGivesEmptyListsAndNothingOpened() {
        settle()
        assertEquals(emptyList<Event>(), viewModel.eventUIState.value.events)
        // Closing screens when none is open leaves both opened values null.
        viewModel.closeEventDetailScreen()
        viewModel.closeLabelDetailScreen()
        assertNull(viewModel.eventUIState.value.openedEvent)
        assertNull(viewModel.labelUIState.value.openedLabel)
    }

    @Test
    fun labelCountsFollowTheLinks() {
        runBlocking {
            dao.insertAllEvents(listOf(Event(1, "a", "Trip", 0, "UTC", 0), Event(2, "b", "Exam", 0, "UTC", 0)))
            dao.insertAllLabels(listOf(Label(1, "School"), Label(2, "Fun")))
            // Both links point at label 2 (Fun), so School counts 0 and Fun counts 2.
            dao.insertEventLabelCrossRef(EventLabelCrossRef(1, 2))
            dao.insertEventLabelCrossRef(EventLabelCrossRef(2, 2))
        }
        settle()
        // Uses the last entry with the given id in labelInfo.
        fun count(labelID: Int) = viewModel.labelUIState.value.labelInfo.last { it.labelID == labelID }.numberOfEvents
        assertEquals(0, count(1))
        assertEquals(2, count(2))
        // A new label (id 0, left to Room to assign) changes the label table before the link is
        // removed.
        runBlocking { dao.insertLabel(Label(0, "Work")) }
        settle()
        runBlocking { dao.deleteEventLabelCrossRef(EventLabelCrossRef(1, 2)) }
        settle()
        // Removing one of Fun's two links drops its count to 1.
        assertEquals(1, count(2))
    }
}
