/*
 * Shows labels in an adaptive list-detail layout. Which pane is visible is tracked by a remembered
 * navigator, while the label data and every edit come from the caller through uiState and the
 * callbacks. Picking a label first tells the caller, then moves the navigator to the detail pane.
 * Closing does the same two steps. The navigator calls suspend, so they run in a coroutine scope
 * tied to this composition.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.activity.compose.BackHandler
import kotlinx.coroutines.launch
import org.jalrovia.eventcounter.data.entities.Label
import org.jalrovia.eventcounter.ui.label.LabelListScreen
import org.jalrovia.eventcounter.util.CounterWidgetNavigationType
import org.jalrovia.eventcounter.viewmodel.LabelUIState

@Composable
fun LabelScreen(
    navigationType: CounterWidgetNavigationType,
    uiState: LabelUIState,
    navigateToDetail: (Int) -> Unit,
    closeDetailScreen: () -> Unit,
    insertLabel: (Label) -> Unit,
    updateLabel: (Label) -> Unit,
    deleteLabel: (Label) -> Unit,
) {
    val navigator = rememberListDetailPaneScaffoldNavigator<Int>()
    val scope = rememberCoroutineScope()

    // Back presses are caught only while the navigator has a pane to go back to. Otherwise the
    // press falls through to the next handler.
    BackHandler(navigator.canNavigateBack()){
        scope.launch {
            navigator.navigateBack()
        }
    }

    ListDetailPaneScaffold(
        directive = navigator.scaffoldDirective,
        value = navigator.scaffoldValue,
        listPane = {
            AnimatedPane {
                LabelListScreen(
                    uiState,
                    { label ->
                        navigateToDetail(label)
                        scope.launch {
                            navigator.navigateTo(ListDetailPaneScaffoldRole.Detail, label)
                        }
                    },
                    insertLabel
                )
            }
        },
        detailPane = {
            AnimatedPane {
                // The detail pane stays empty until the caller's state has an opened label.
                uiState.openedLabel?.let {
                    LabelDetailScreen(
                        navigationType,
                        it,
                        uiState.labels,
                        uiState.eventsOfLabel,
                        {
                            // The caller's state is cleared before the pane navigates back, so the
                            // two stay in step.
                            closeDetailScreen()
                            scope.launch {
                                navigator.navigateBack()
                            }
                        },
                        updateLabel,
                        deleteLabel
                    )
                }
            }
        }
    )
}
