package org.jalrovia.eventcounter.dao

import android.content.Context

/**
 * Reads every legacy event in one open/close cycle. The list is taken before the source is closed.
 */
fun getOldEventData(context: Context): OldEventData {
  val oldEventCounterDataSource = EventCounterDataSource(context)

  oldEventCounterDataSource.open()
  val oldEventData = OldEventData(oldEventCounterDataSource.allEventData)
  oldEventCounterDataSource.close()

  return oldEventData
}

/**
 * The delete lambda holds this data source, so later deletes go through the same instance, which
 * it opens again for the delete. The arguments run in the order written: the list is read before
 * the source is closed.
 */
fun getOldEventCounterDataSource(context: Context): OldEventDatabase {
  val oldEventCounterDataSource = EventCounterDataSource(context)

  return OldEventDatabase(
    open = oldEventCounterDataSource.open(),
    allEventData = oldEventCounterDataSource.allEventData,
    close = oldEventCounterDataSource.close(),
    deleteEventData = { eventData ->
      oldEventCounterDataSource.open()
      oldEventCounterDataSource.deleteEventData(eventData)
      oldEventCounterDataSource.close()
    }
  )
}
