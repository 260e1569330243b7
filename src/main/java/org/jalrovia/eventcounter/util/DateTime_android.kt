/*
 * Formats a kotlinx LocalDateTime as day/month/year, a dash, then hour:minute.
 */
package org.jalrovia.eventcounter.util

import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

fun format(localDateTime: LocalDateTime): String {
    val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy - HH:mm", Locale.getDefault())
    // HH gives a 24-hour clock, so 9 pm prints as 21:00.
    return formatter.format(localDateTime.toJavaLocalDateTime())
}
