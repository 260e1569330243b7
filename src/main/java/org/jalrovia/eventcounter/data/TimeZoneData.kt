/*
 * Labels a time zone as its location followed by a GMT offset built from milliseconds.
 */
package org.jalrovia.eventcounter.data

data class TimeZoneData(
    val ID: String,
    val location: String,
    val offsetInMillis: Int,

    ) {
    val timeZoneInfo = location + GMTString(offsetInMillis)
}

/**
 * For example, 19800000 gives (GMT+05:30) and -19800000 gives (GMT-05:30).
 */
fun GMTString(offset: Int): String {
    var h = Math.abs(offset / (3600 * 1000))
    var m = Math.abs((offset / (60 * 1000)) % 60)
    val isPositive = offset >= 0
    return "(GMT" + (if (isPositive) "+" else "-") +
            (if (h < 10) "0$h" else h.toString()) +
            if (m < 10) ":0$m)" else ":$m)"
}
