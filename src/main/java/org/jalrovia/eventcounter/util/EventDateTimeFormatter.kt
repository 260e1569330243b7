package org.jalrovia.eventcounter.util

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jalrovia.eventcounter.data.TimeZoneData

object EventDateTimeFormatter {
    /**
     * The instant in epoch milliseconds as date and time in the given zone, e.g. "2025-01-01 00:00".
     */
    fun formatTimeStampWithTimeZone(timeStamp: Long, timeZoneInfo: TimeZoneData): String {
        val dateTime = Instant.fromEpochMilliseconds(timeStamp).toLocalDateTime(TimeZone.of(timeZoneInfo.ID))
        return "${dateTime.date} ${dateTime.hour.toString().padStart(2, '0')}:${dateTime.minute.toString().padStart(2, '0')}"
    }
}
