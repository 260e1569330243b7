/*
 * Holds the label screen state: labels, per-label event counts, events of the opened label, and
 * detail-only and loading flags.
 */
package org.jalrovia.eventcounter.viewmodel

import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label

data class LabelUIState(
    val labels: List<Label> = listOf(),
    val labelInfo: List<LabelInfo> = listOf(),
    val eventsOfLabel: List<Event> = listOf(),
    val openedLabel: Label? = null,
    val isDetailOnlyOpen: Boolean = false,
    val loading: Boolean = false
)
