/*
 * Shows the events in an adaptive list-detail scaffold: a list pane of all events, and a detail
 * pane for the event whose ID is the navigator's current content key. Picking an event in the list
 * passes its ID to the caller and also pushes a Detail destination holding that ID. The detail
 * pane finds that ID in uiState.events and renders the event. Closing or deleting from the detail
 * pane calls the caller's callback first and then pops the navigator. The screen keeps no state of
 * its own apart from the navigator; every data change goes straight to a callback.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.activity.compose.BackHandler
import kotlinx.coroutines.launch
import org.jalrovia.eventcounter.ContextFactory
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.data.entities.relations.EventLabelCrossRef
import org.jalrovia.eventcounter.ui.event.EventListScreen
import org.jalrovia.eventcounter.util.CounterWidgetNavigationType
import org.jalrovia.eventcounter.util.InteropExample
import org.jalrovia.eventcounter.viewmodel.EventUIState

/**
 * Every data operation is handed to the caller's lambdas, and onFABClicked defaults to a no-op so
 * callers may leave it out.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun EventScreen(
    contextFactory: ContextFactory,
    interopExample: InteropExample,
    navigationType: CounterWidgetNavigationType,
    uiState: EventUIState,
    navigateToDetail: (Int) -> Unit,
    closeDetailScreen: () -> Unit,
    insertNewEvent: (Event) -> Unit,
    updateEvent: (Event) -> Unit,
    deleteEvent: (Event) -> Unit,
    updateEventByLabel: (Int) -> Unit,
    insertEventLabelCrossRef: (EventLabelCrossRef) -> Unit,
    deleteEventLabelCrossRef: (EventLabelCrossRef) -> Unit,
    insertWidgetStyleTwo: (WidgetStyleTwo) -> Unit,
    onFABClicked: () -> Unit = {},
) {
    // Designate the navigator for list-detail pane scaffold.
    // Specifies the type of destination associated with the content.
    val navigator = rememberListDetailPaneScaffoldNavigator<Int>()
    // The navigator's navigateTo and navigateBack are launched as coroutines, so they need a scope
    // bound to this composition; that scope is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Returns true if there is a content destination to navigate back to.
    val canNavigateBack = navigator.canNavigateBack()
    // Intercepts the back button while the navigator has a destination to go back to.
    BackHandler(canNavigateBack) {
        // Without this handler, a back press would go to the enclosing back handler and skip the
        // pane history.
        coroutineScope.launch { navigator.navigateBack() }
    }

    // Both directive and value come from the navigator, so the scaffold lays itself out again
    // after each navigateTo or navigateBack.
    ListDetailPaneScaffold(
        directive = navigator.scaffoldDirective,
        value = navigator.scaffoldValue,
        listPane = {
            AnimatedPane() {
                // Only the selection callback is wrapped here; insert, label update and FAB go to
                // the caller unchanged.
                EventListScreen(
                    contextFactory = contextFactory,
                    navigationType = navigationType,
                    uiState = uiState,
                    navigateToDetail = { eventId: Int ->
                        navigateToDetail(eventId)
                        coroutineScope.launch {
                            // For example, tapping the event with ID 7 calls navigateToDetail(7)
                            // at once, and the launched step then makes 7 the Detail destination's
                            // contentKey, which the detail pane reads.
                            navigator.navigateTo(ListDetailPaneScaffoldRole.Detail, eventId)
                        }
                    },
                    insertNewEvent = insertNewEvent,
                    updateEventByLabel = updateEventByLabel,
                    onFABClicked = onFABClicked,
                )
            }
        },
        detailPane = {
            AnimatedPane() {
                // The pane stays empty when there is no destination or no matching event, for
                // example after a delete has removed the event before navigateBack finishes.
                navigator.currentDestination?.contentKey?.let { eventId: Int ->
                    uiState.events.find { it.eventID == eventId }?.let {event->
                        EventDetailScreen(
                            contextFactory = contextFactory,
                            interopExample = interopExample,
                            navigationType = navigationType,
                            event = event,
                            events = uiState.events,
                            labels = uiState.labels,
                            labelsOfEvent = uiState.labelsOfEvent,
                            widgetStyle = uiState.widgetStyleTwo,
                            widgetStyleTwos = uiState.widgetStyleTwos,
                            closeDetailScreen = {
                                closeDetailScreen()
                                coroutineScope.launch { navigator.navigateBack() }
                            },
                            updateEvent = updateEvent,
                            deleteEvent = {
                                deleteEvent(it)
                                coroutineScope.launch { navigator.navigateBack() }
                            },
                            insertEventLabelCrossRef = insertEventLabelCrossRef,
                            deleteEventLabelCrossRef = deleteEventLabelCrossRef,
                            insertWidgetStyleTwo = insertWidgetStyleTwo
                        )
                    }
                }
            }
        }
    )
}
