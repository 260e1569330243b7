/*
 * Binds the event screen to the view model: it works out the navigation type from the suite scope,
 * passes the given event state through unchanged, and turns each screen callback into a view-model
 * call. The bottom sheet's open flag belongs to the caller, so flipping it here is seen wherever
 * that state is read. A label filter either reloads every event or loads the events of one label.
 */
package org.jalrovia.eventcounter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import org.jalrovia.eventcounter.ui.navigation.CounterWidgetNavSuiteScope
import org.jalrovia.eventcounter.ui.screen.EventScreen
import org.jalrovia.eventcounter.util.InteropExample
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import org.jalrovia.eventcounter.viewmodel.EventUIState

// Content of the event destination in the navigation host
@Composable
internal fun EventRouteContent(
    contextFactory: ContextFactory,
    interopExample: InteropExample,
    scope: CounterWidgetNavSuiteScope,
    viewModel: CounterWidgetViewModel,
    openBottomSheet: MutableState<Boolean>,
    eventUiState: EventUIState
) {
        // Worked out again on each composition, so the screen follows the suite's current layout.
        val navigationType = scope.navSuiteType.toCounterWidgetNavType()

        // Passed on as given; nothing here reads or changes it.
        val uiStateValue = eventUiState

        // Deleting also closes the detail screen so it is not left showing the removed event;
        // onFABClicked flips the state shared with the caller.
        EventScreen(
            contextFactory = contextFactory,
            interopExample = interopExample,
            navigationType = navigationType,
            uiState = uiStateValue,
            navigateToDetail = { viewModel.setOpenedEvent(it) },
            closeDetailScreen = { viewModel.closeEventDetailScreen() },
            insertNewEvent = { viewModel.insertEvent(it) },
            updateEvent = { viewModel.updateEvent(it) },
            deleteEvent = { event -> viewModel.deleteEvent(event); viewModel.closeEventDetailScreen() },
            updateEventByLabel = { labelId -> // -1 selects all events
                if (labelId == -1) viewModel.getAllEvents()
                else viewModel.setEventsOfLabel(labelId)
            },
            insertEventLabelCrossRef = { viewModel.insertEventLabelCrossRef(it) },
            deleteEventLabelCrossRef = { viewModel.deleteEventLabelCrossRef(it) },
            insertWidgetStyleTwo = { viewModel.insertWidgetStyleTwo(it) },
            onFABClicked = { openBottomSheet.value = !openBottomSheet.value }
        )
}
