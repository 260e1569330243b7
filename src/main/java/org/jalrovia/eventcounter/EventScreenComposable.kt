package org.jalrovia.eventcounter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

import org.jalrovia.eventcounter.ui.navigation.CounterWidgetNavSuiteScope
import org.jalrovia.eventcounter.ui.screen.EventScreen
import org.jalrovia.eventcounter.util.InteropExample
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import org.jalrovia.eventcounter.viewmodel.EventUIState

// Content of the event destination in the navigation host
internal class EventScreenComposable(
    private val contextFactory: ContextFactory,
    private val interopExample: InteropExample,
    private val navSuiteScope: CounterWidgetNavSuiteScope,
    private val viewModel: CounterWidgetViewModel,
    private val openBottomSheet: MutableState<Boolean>,
    private val uiState: State<EventUIState>
) :
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    /**
     * Implementing the receiver function type makes the receiver the first parameter of invoke, so
     * an instance fits wherever that content lambda is expected.
     */
    @Composable
    override operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val navigationType = toCounterWidgetNavType(navSuiteScope.navSuiteType)

        // Reading the value during composition subscribes this call to the state, so the screen
        // recomposes when the state changes.
        val uiStateValue = uiState.value

        // Deleting also closes the detail screen so it is not left showing the removed event;
        // toggleBottomSheet flips the state shared with the caller.
        EventScreen(
            contextFactory = contextFactory,
            interopExample = interopExample,
            navigationType = navigationType,
            uiState = uiStateValue,
            openEventDetailScreen = { viewModel.setOpenedEvent(it) },
            closeEventDetailScreen = { viewModel.closeEventDetailScreen() },
            insertEvent = { viewModel.insertEvent(it) },
            updateEvent = { viewModel.updateEvent(it) },
            deleteEvent = { event -> viewModel.deleteEvent(event); viewModel.closeEventDetailScreen() },
            setLabelOfEvents = { labelId -> // -1 selects all events
                if (labelId == -1) viewModel.getAllEvents()
                else viewModel.setEventsOfLabel(labelId)
            },
            insertEventLabelCrossRef = { viewModel.insertEventLabelCrossRef(it) },
            deleteEventLabelCrossRef = { viewModel.deleteEventLabelCrossRef(it) },
            insertWidgetStyleTwo = { viewModel.insertWidgetStyleTwo(it) },
            toggleBottomSheet = { openBottomSheet.value = !openBottomSheet.value }
        )
    }
}
