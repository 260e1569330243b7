/*
 * Hands out the event list held by an OldEventData, reading its eventDataList property on each
 * call.
 */
package org.jalrovia.eventcounter.data.datasource

import org.jalrovia.eventcounter.dao.EventData
import org.jalrovia.eventcounter.dao.OldEventData

class OldDataSource(private val oldEventData: OldEventData) {
    fun getOldEvent(): List<EventData> {
        return oldEventData.eventDataList
    }
}
