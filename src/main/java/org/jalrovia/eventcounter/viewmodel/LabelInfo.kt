/*
 * Holds a label ID paired with a count of events.
 */
package org.jalrovia.eventcounter.viewmodel

data class LabelInfo(
    val labelID: Int,
    val numberOfEvents: Int
)
