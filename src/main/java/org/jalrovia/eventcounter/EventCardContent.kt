/*
 * Wraps the event card's text in a medium-shaped Surface tinted with the theme's surfaceVariant
 * color; implementing the composable ColumnScope lambda type lets an instance be passed wherever
 * such card content is expected.
 */
package org.jalrovia.eventcounter

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import org.jalrovia.eventcounter.data.entities.Event

// Body of the event card
internal class EventCardContent(
    private val event: Event, private val timeInfoText: String, private val text: MutableState<String>) :
    @Composable ColumnScope.() -> Unit {

    @Composable
    override operator fun invoke(columnScope: ColumnScope) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            // The text state object itself is passed on, not its current value.
            EventCardTextContent(event, timeInfoText, text)
        }
    }
}
