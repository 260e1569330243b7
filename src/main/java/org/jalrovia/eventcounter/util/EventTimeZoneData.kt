/*
 * Builds a list of time zones, each paired with its label and current UTC offset in milliseconds,
 * sorted from lowest to highest offset, and looks up an event's zone in it. The constructor takes
 * parallel id and label lists. Offsets are taken once, at construction, so they can go stale
 * across a daylight-saving change. Both getters hand out the same mutable list.
 */
package org.jalrovia.eventcounter.util

import kotlin.time.Clock
import kotlin.time.Instant

import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

import org.jalrovia.eventcounter.data.TimeZoneData
import org.jalrovia.eventcounter.data.entities.Event

class EventTimeZoneData(timeZoneLabels: List<String>, timeZoneValues: List<String>) {
    /**
     * Returned as is, not copied, so callers can change it.
     */
    private var timeZoneDataArrayList: ArrayList<TimeZoneData> = ArrayList<TimeZoneData>()

    init {
        val instant: Instant = Clock.System.now()
        // offsetAt here takes a kotlinx.datetime Instant, so the kotlin.time value is converted
        // through epoch milliseconds.
        val nowInstant = kotlinx.datetime.Instant.fromEpochMilliseconds(instant.toEpochMilliseconds())

        // Labels are read at the same index, so timeZoneLabels must be at least as long as
        // timeZoneValues; TimeZone.of throws on an unknown id.
        for (i in timeZoneValues.indices) {
            timeZoneDataArrayList.add(
                TimeZoneData(
                    timeZoneValues[i],
                    timeZoneLabels[i],
                    TimeZone.of(timeZoneValues[i]).offsetAt(nowInstant).totalSeconds * 1000
                )
            )
        }
        // Ascending offset, e.g. UTC-05:00 is -18000000 and sorts before UTC at 0; sortWith is
        // stable, so equal offsets keep input order.
        timeZoneDataArrayList.sortWith(Comparator { d1, d2 -> d1.offsetInMillis.compareTo(d2.offsetInMillis) })
    }

    fun getTimeZoneDataArrayList (): ArrayList<TimeZoneData> {
        return timeZoneDataArrayList
    }

    /**
     * Replaces the list wholesale, with no re-sorting.
     */
    fun setTimeZoneDataArrayList(timeZoneDataArrayList: ArrayList<TimeZoneData>) {
        this.timeZoneDataArrayList = timeZoneDataArrayList
    }

    fun getTimeZoneData(event: Event): TimeZoneData {
        // Without a match the event's own zone is returned, by its id and with its offset now.
        var tempTimeZoneData: TimeZoneData? = null
        // Scans every entry; if several share an ID, the last one wins.
        for (i in 0..timeZoneDataArrayList.count() - 1) {
            if (event.timeZone == timeZoneDataArrayList[i].ID) {
                tempTimeZoneData = timeZoneDataArrayList[i]
            }
        }
        return tempTimeZoneData ?: TimeZoneData(event.timeZone, event.timeZone,
            TimeZone.of(event.timeZone).offsetAt(kotlinx.datetime.Clock.System.now()).totalSeconds * 1000)
    }

    fun getTimeZoneDataList(): ArrayList<TimeZoneData> {
        return timeZoneDataArrayList
    }
}
