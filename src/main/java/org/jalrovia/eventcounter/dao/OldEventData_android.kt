/*
 * Converts legacy event rows into Event entities and deletes legacy rows. A date string is parsed
 * in the row's own time zone into epoch milliseconds.
 */
package org.jalrovia.eventcounter.dao

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.jalrovia.eventcounter.ContextFactory
import org.jalrovia.eventcounter.data.entities.Event

fun transformEvent(oldEvent: EventData): Event {
  // For an unrecognised ID, getTimeZone falls back to GMT instead of returning null.
  val timeZone = TimeZone.getTimeZone(oldEvent.timeZone)!!
  val calendar = getTimeZoneCalendar(timeZone, oldEvent.date)
  // Only the name, instant and zone ID are carried over; every other field is 0 or empty.
  return Event(
    0,
    "",
    oldEvent.name,
    calendar.timeInMillis,
    oldEvent.timeZone,
    0,
    ""
  )
}

fun getTimeZoneCalendar(tz: TimeZone, str: String): Calendar {
  // string date is in the format of yyyy-MM-dd'T'HH:mm:ssZ
  val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
  dateFormat.timeZone = tz
  // The Z in the pattern reads the offset from the string, so that offset fixes the instant. A
  // string that does not match throws ParseException.
  val date = dateFormat.parse(str)
  val newCalendar = GregorianCalendar()
  newCalendar.timeZone = tz
  newCalendar.time = date
  return newCalendar
}

fun deleteOldEventData(contextFactory: ContextFactory, eventData: EventData) {
  // Opens and closes its own data source on every call.
  val oldEventCounterDataSource = EventCounterDataSource((contextFactory.context as Context))

  oldEventCounterDataSource.open()
  oldEventCounterDataSource.deleteEventData(eventData)
  oldEventCounterDataSource.close()
}
