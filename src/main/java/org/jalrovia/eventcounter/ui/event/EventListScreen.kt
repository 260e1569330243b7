/*
 * Shows the event list screen: legacy events from an injected data source and the current UI-state
 * events are merged into one list, with the legacy events first, and each entry is rendered by
 * index in a lazy column under a collapsing top bar. The bar's title holds the label filter, which
 * starts from a synthetic all-events label, and the filter reaches the caller through
 * updateEventByLabel, called during composition. Each composition also writes a widget snapshot of
 * the current events to platform storage. The floating action button appears only in
 * bottom-navigation mode.
 */
package org.jalrovia.eventcounter.ui.event

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.all_events
import eventcounter.composeapp.generated.resources.new_event
import eventcounter.composeapp.generated.resources.timezone_labels
import eventcounter.composeapp.generated.resources.timezone_values
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.jalrovia.eventcounter.ContextFactory
import org.jalrovia.eventcounter.data.datasource.OldDataSource
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.util.CounterWidget
import org.jalrovia.eventcounter.util.CounterWidgetNavigationType
import org.jalrovia.eventcounter.util.EventDateTimeFormatter
import org.jalrovia.eventcounter.util.EventTimeZoneData
import org.jalrovia.eventcounter.util.KMMStorage
import org.jalrovia.eventcounter.viewmodel.EventUIState

/**
 * uiState supplies three lists: events, filter labels and widget styles. Everything below is
 * recomputed from them on each recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventListScreen(
    contextFactory: ContextFactory,
    navigationType: CounterWidgetNavigationType,
    uiState: EventUIState,
    navigateToDetail: (eventID: Int) -> Unit,
    insertNewEvent: (event: Event) -> Unit,
    updateEventByLabel: (labelID: Int) -> Unit, // filter by labelID; show all if labelID == -1
    onFABClicked: () -> Unit = {},
) {

    val oldDataSource = koinInject<OldDataSource>()
    // This is fetched on every composition with no remember, so the data source is queried again
    // each time the screen recomposes.
    val oldEvent = oldDataSource.getOldEvent()
    val lazyListState = rememberLazyListState()

    val items= uiState.events
    val filterLabels = uiState.labels
    val widgetStyleTwo = uiState.widgetStyleTwos

    // The list is typed as Any so that legacy and current events can sit side by side. For
    // example, with 2 legacy and 3 current events its size is 5: indices 0–1 are legacy and 2–4
    // are current.
    val mergedList = mutableListOf<Any>()
    for (item in oldEvent) {
        mergedList.add(item)
    }
    for (item in items) {
        mergedList.add(item)
    }

    // get labels for display in EventListScreenTitle
    val allEventLabel = Label(-1, stringResource(Res.string.all_events))
    // The list always starts with the -1 all-events label, so first() below never fails, even when
    // uiState has no labels.
    val filterLabelsDisplay = mutableListOf<Label>().apply {
        add(allEventLabel)
        for (label in filterLabels) {
            add(label)
        }
    }

    // get current filter information from UI
    val currentLabelFilter = remember { mutableStateOf(filterLabelsDisplay.first()) }

    // update list by labelID; show all events if labelID == -1
    updateEventByLabel(currentLabelFilter.value.labelID)

    // update Widget backend data
    val widgetStorage = KMMStorage(contextFactory.getActivity() as Activity)
    // Only current events are turned into widget entries; legacy events never reach the widget.
    val widgetData = mutableListOf<CounterWidget>().apply {
        for (item in items) {
            // This takes the first style whose eventID matches, or null when none does. A null
            // style makes the text colour fall back to "ffffffff".
            val currentWidgetStyle = widgetStyleTwo.find { it.eventID == item.eventID }
            val url = if (currentWidgetStyle?.imageUrl != "") {
                currentWidgetStyle?.imageUrl.toString() // convert String? to String
            } else {
                item.imageUrl
            }

            add(
                CounterWidget(
                    item.UUID,
                    item.name,
                    item.date,
                    currentWidgetStyle?.textColor ?: "ffffffff",
                )
            )
        }
    }

    // This runs in the composable body, so the list is written under the "counter" key on every
    // recomposition, not just when the events change.
    widgetStorage.setListData("counter", widgetData)


    // exitUntilCollapsed collapses the bar as the content scrolls up and expands it again only at
    // the top. The nestedScroll modifier on the Scaffold feeds the list's scroll into it.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { EventListScreenTitle(filterLabelsDisplay, updateEventByLabel, currentLabelFilter) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent,),
                scrollBehavior = scrollBehavior
            )
                 },
        contentWindowInsets = WindowInsets(0.dp),
    ) { innerPadding ->

        Box(Modifier.fillMaxSize()) {
            // The FAB below reads the same lazyListState to decide whether it is expanded.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                state = lazyListState
            ) {

                // Each index is its own contentType, so item compositions are not reused between
                // different positions. The item composable gets the whole merged list plus the
                // index and picks its entry from them.
                items( // items is from LazyListScope
                    count = mergedList.size,
                    contentType = { it }
                ) { i ->
                    EventListScreenItem(mergedList, insertNewEvent, contextFactory, navigateToDetail, i)
                }
            } // LazyColumn
                // FAB
                if (navigationType == CounterWidgetNavigationType.BOTTOM_NAVIGATION) {
                    // The button is expanded when the last scroll was backward or the list is at
                    // its top. For example, it starts expanded on first display, shrinks to its
                    // icon while scrolling down, and widens again on the first scroll back up.
                    ExtendedFloatingActionButton(
                        modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                        expanded = lazyListState.lastScrolledBackward || !lazyListState.canScrollBackward,
                        containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                        contentColor = MaterialTheme.colorScheme.onTertiaryContainer,
                        text = { Text("New Event") },
                        icon = { Icon(Icons.Filled.Add, null) },
                        onClick = onFABClicked
                    )
            } // if
        } // Box

    } // Scaffold
} // EventListScreen
