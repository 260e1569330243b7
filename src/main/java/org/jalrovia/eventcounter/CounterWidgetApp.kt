/*
 * Shows the app's root screen: a navigation shell with Event, Label, Calculator and About routes,
 * and a banner pinned under the routed content. Both route screens read state flows from one
 * Koin-provided view model. A single saveable flag controls a modal bottom sheet for creating an
 * event. The Event route and the shell's destination callback can set this flag. Inside the sheet,
 * a draft Event is renamed through a text field and saved by launching saveEvent, which inserts
 * the row, waits for it, then hides the sheet. A completion handler then clears the flag, and the
 * sheet leaves composition.
 */
package org.jalrovia.eventcounter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.new_event
import eventcounter.composeapp.generated.resources.timezone_labels
import eventcounter.composeapp.generated.resources.timezone_values
import kotlinx.coroutines.launch
import kotlin.time.Clock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.ui.event.EventCardContent
import org.jalrovia.eventcounter.ui.navigation.CounterWidgetNavigationActions
import org.jalrovia.eventcounter.ui.navigation.CounterWidgetNavigationWrapper
import org.jalrovia.eventcounter.ui.navigation.CounterWidgetTopLevelDestination
import org.jalrovia.eventcounter.ui.navigation.Route
import org.jalrovia.eventcounter.ui.screen.CalculatorScreen
import org.jalrovia.eventcounter.util.CounterWidgetNavigationType
import org.jalrovia.eventcounter.util.EventDateTimeFormatter
import org.jalrovia.eventcounter.util.EventTimeZoneData
import org.jalrovia.eventcounter.util.InteropExample
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import org.jalrovia.eventcounter.viewmodel.EventUIState
import org.jalrovia.eventcounter.viewmodel.LabelUIState

@OptIn(
    ExperimentalUuidApi::class,
    ExperimentalMaterial3Api::class,
)
@Composable
fun CounterWidgetApp(
    contextFactory: ContextFactory,
    interopExample: InteropExample,
) {
    // One view model instance is shared by the Event route, the Label route and the sheet's save
    // action, so inserts made from the sheet reach the same flows the routes collect.
    val viewModel: CounterWidgetViewModel = koinViewModel()
    // Collection pauses while the lifecycle is below STARTED, so the value can lag behind the flow
    // while the app is in the background.
    val eventUiState: EventUIState by viewModel.eventUIState.collectAsStateWithLifecycle()
    val labelUiState: LabelUIState by viewModel.labelUIState.collectAsStateWithLifecycle()

    val navController = rememberNavController()
    // Keyed on the controller, so the actions object is rebuilt only if a different NavController
    // is returned.
    val navigationActions = remember(navController) {
        CounterWidgetNavigationActions(navController)
    }

    // Recomposes on every navigation; the destination stays null until the NavHost has produced a
    // back stack entry.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination

    // The MutableState holder is kept as well as the delegate, so it can be handed to the Event
    // route, which can open the sheet by writing its value.
    val openBottomSheetState = rememberSaveable { mutableStateOf(false) }
    var openBottomSheet by openBottomSheetState
    // False lets the sheet rest at a partially expanded height before being dragged fully open.
    var skipPartiallyExpanded by rememberSaveable { mutableStateOf(false) }
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
    )

    val scope = rememberCoroutineScope()

    // Remembered so the shell receives the same function reference across recompositions unless
    // the actions object changes.
    val navigateTo: (CounterWidgetTopLevelDestination) -> Unit = remember(navigationActions) {
        navigationActions::navigateTo
    }

    // The lambda writes through the delegate, so it flips whatever the flag holds now: false opens
    // the sheet, true closes it.
    val onTopLevelDestinationClicked = remember(openBottomSheet) {
        {
            openBottomSheet = !openBottomSheet
        }
    }

    CounterWidgetNavigationWrapper(
        currentDestination,
        navigateTo,
        onTopLevelDestinationClicked,
    ) {
        Column(
            modifier = Modifier.padding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight 1 gives the routed content all height the banner leaves over, keeping the
            // banner at the bottom.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Route.Event is the first screen shown.
                NavHost(
                    navController = navController,
                    startDestination = Route.Event,
                ) {
                    composable<Route.Event> {
                        // Receives the wrapper's content receiver as its scope and the flag's
                        // holder rather than a Boolean.
                        EventRouteContent(
                            contextFactory = contextFactory,
                            interopExample = interopExample,
                            scope = this@CounterWidgetNavigationWrapper,
                            viewModel = viewModel,
                            openBottomSheet = openBottomSheetState,
                            eventUiState = eventUiState,
                        )
                    }

                    composable<Route.Label> {
                        LabelRouteContent(
                            scope = this@CounterWidgetNavigationWrapper,
                            viewModel = viewModel,
                            labelUiState = labelUiState,
                        )
                    }

                    composable<Route.Calculator> {
                        CalculatorScreen()
                    }

                    composable<Route.About> {
                        Text(
                            text = "About Placeholder",
                        )
                    }
                }
            }

            // Full width, with its height sized to its own content below the routed area.
            AdMobBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            )
        }
    }

    // The sheet and everything remembered inside it exist only while the flag is true; clearing it
    // drops that state.
    if (openBottomSheet) {
        // Runs when the user dismisses the sheet, for example by tapping outside it, and clears
        // the flag so the sheet leaves composition.
        val onDismissRequest = remember(openBottomSheet) {
            {
                openBottomSheet = false
            }
        }

        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = bottomSheetState,
        ) {
            // Localised default name, used both for the draft event and as the text field's
            // starting value.
            val newEventName = stringResource(
                resource = Res.string.new_event,
            )

            // Creating a new event object.
            val newEvent = remember { Event(
                0,
                Uuid.random().toHexString(),
                newEventName,
                Clock.System.now().toEpochMilliseconds(),
                TimeZone.currentSystemDefault().id,
                0,
                "",
            ) }

            // The label and value arrays are passed together to EventTimeZoneData, which resolves
            // the draft's time zone for display.
            val timeZoneLabels = stringArrayResource(
                resource = Res.array.timezone_labels,
            )
            val timeZoneValues = stringArrayResource(
                resource = Res.array.timezone_values,
            )

            val eventTimeZoneData = EventTimeZoneData(
                timeZoneLabels,
                timeZoneValues,
            )

            // Used to store the event name and update the value upon change.
            var eventName by remember {
                // Remembered inside the sheet, so every reopening starts again from the default
                // name, just as the draft gets a fresh id and timestamp.
                mutableStateOf(
                    newEventName,
                )
            }

            // Uses the timestamp taken when the sheet opened, so the shown time does not advance
            // while the sheet stays open.
            val formattedDateTime = EventDateTimeFormatter.formatTimeStampWithTimeZone(
                newEvent.date,
                eventTimeZoneData.getTimeZoneData(newEvent),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Card(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                    ),
                ) {
                    // The name is passed from observable state, because writes to newEvent.name
                    // alone would not trigger recomposition.
                    CardContent(
                        event = newEvent,
                        dateTimeString = formattedDateTime,
                        eventNameString = eventName,
                    )
                }

                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement =
                        Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Writes both copies: eventName refreshes the text field and card, and
                    // newEvent.name is what saveEvent stores.
                    val onValueChange = remember(newEvent) {
                        { newName: String ->
                            eventName = newName
                            newEvent.name = newName
                        }
                    }

                    // Rebuilt whenever a key changes, including the flag, so the lambda always
                    // captures the current sheet state.
                    val onClick = remember(
                        scope, newEvent, viewModel, bottomSheetState, openBottomSheet
                    ) {
                        {
                            // Launched in the composition's scope, so leaving composition cancels
                            // a save that is still running.
                            scope
                                .launch {
                                    saveEvent(
                                        newEvent, viewModel, bottomSheetState,
                                    )
                                }
                                .invokeOnCompletion {
                                    // The completion handler also runs after cancellation or
                                    // failure; the flag is cleared only when the sheet is really
                                    // hidden, so an interrupted hide leaves the sheet open.
                                    if (!bottomSheetState.isVisible) {
                                        openBottomSheet = false
                                    }
                                }
                            // launch().invokeOnCompletion returns a handle, so an explicit Unit
                            // keeps the lambda's type as () -> Unit for the button.
                            Unit
                        }
                    }

                    // Weight 1 lets the field take the row width the Save button does not use.
                    OutlinedTextField(
                        value = eventName,
                        onValueChange = onValueChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        label = { Text("Name") },
                    )

                    // Each tap launches another save of the same draft, with the same id.
                    Button(
                        onClick = onClick
                    ) {
                        Text("Save")
                    }
                }
            }
        }
    }
}

/**
 * Any suite type other than bar, rail or drawer falls back to bottom navigation.
 */
fun NavigationSuiteType.toCounterWidgetNavType(): CounterWidgetNavigationType =
    when (this) {
        NavigationSuiteType.NavigationBar ->
            CounterWidgetNavigationType.BOTTOM_NAVIGATION

        NavigationSuiteType.NavigationRail ->
            CounterWidgetNavigationType.NAVIGATION_RAIL

        NavigationSuiteType.NavigationDrawer ->
            CounterWidgetNavigationType.PERMANENT_NAVIGATION_DRAWER

        else -> CounterWidgetNavigationType.BOTTOM_NAVIGATION
    }

/**
 * The new event's card in the sheet, showing the name as it is typed.
 */
@Composable
fun CardContent(event: Event, dateTimeString: String, eventNameString: String) {
    // A surfaceVariant surface sets this card apart from the primary-coloured Card around it.
    Surface(shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surfaceVariant) {
        // copy leaves the passed event unchanged and shows the typed name.
        EventCardContent(event.copy(name = eventNameString), dateTimeString, false, remember { mutableStateOf(false) })
    }
}

/**
 * Stores the event and hides the sheet once the row is written.
 */
suspend fun saveEvent(event: Event, viewModel: CounterWidgetViewModel, sheetState: SheetState) {
    // join suspends until the view model's insert job completes, so the sheet starts hiding only
    // after the write finishes.
    viewModel.insertEvent(event).join()
    // Suspends until the hide animation ends; if the coroutine is cancelled, the sheet can stay
    // visible.
    sheetState.hide()
}
