package org.jalrovia.eventcounter.ui.event

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import org.jalrovia.eventcounter.ContextFactory
import org.jalrovia.eventcounter.dao.EventData
import org.jalrovia.eventcounter.dao.deleteOldEventData
import org.jalrovia.eventcounter.dao.transformEvent
import org.jalrovia.eventcounter.data.entities.Event

/**
 * One row of the event list: an event opens its detail; a row of the older database is shown
 * alike, and a tap moves it into the new one.
 */
@Composable
fun LazyItemScope.EventListScreenItem(
    items: List<Any>,
    insertNewEvent: (event: Event) -> Unit,
    contextFactory: ContextFactory,
    navigateToDetail: (eventID: Int) -> Unit,
    index: Int,
) {
    when (val item = items[index]) {
        is Event -> EventCard(Modifier.fillParentMaxWidth(), item, navigateToDetail, true)
        is EventData -> {
            val moved = rememberSaveable(item.uuid) { mutableStateOf(false) }
            if (!moved.value) {
                EventCard(Modifier.fillParentMaxWidth(), transformEvent(item), {
                    insertNewEvent(transformEvent(item))
                    deleteOldEventData(contextFactory, item)
                    moved.value = true
                }, false)
            }
        }
    }
}
