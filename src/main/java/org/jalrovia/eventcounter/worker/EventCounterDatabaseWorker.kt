/*
 * Runs as a blocking WorkManager worker for the event database, building Gson list types for
 * events, labels and their links before reporting success.
 */
package org.jalrovia.eventcounter.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.reflect.TypeToken
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef

class EventCounterDatabaseWorker(context: Context, workerParams: WorkerParameters):
    Worker(context, workerParams) {
    private val TAG by lazy { EventCounterDatabaseWorker::class.java.simpleName }

    override fun doWork(): Result {
        // The anonymous TypeToken subclasses keep the generic element type that erasure would
        // drop, so Gson can produce a typed List.
        val EventType = object : TypeToken<List<Event>>() {}.type
        val LabelType = object : TypeToken<List<Label>>() {}.type
        val EventLabelCrossRefType = object : TypeToken<List<EventLabelCrossRef>>() {}.type

        try {
            return Result.success()

        } catch (ex: Exception) {
            // Failure, unlike retry, tells WorkManager not to run this work again.
            return Result.failure()
        }
    }
}
