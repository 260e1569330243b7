/*
 * Serializable record of a widget's id, name, dateOfBirth value and textColor.
 */
package org.jalrovia.eventcounter.util

import kotlinx.serialization.Serializable

@Serializable
data class CounterWidget(
    val id: String,
    val name: String,
    val dateOfBirth: Long,
    val textColor: String
)
