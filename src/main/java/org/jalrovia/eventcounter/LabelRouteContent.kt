/*
 * Shows the label screen in the navigation host. It passes the caller's label state to the screen
 * as it is. Each callback forwards to the view model: opening or closing a label's detail, and
 * inserting, updating or deleting a label.
 */
package org.jalrovia.eventcounter

import androidx.compose.runtime.Composable

import org.jalrovia.eventcounter.ui.navigation.CounterWidgetNavSuiteScope
import org.jalrovia.eventcounter.ui.screen.LabelScreen
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import org.jalrovia.eventcounter.viewmodel.LabelUIState

// Content of the label destination in the navigation host
@Composable
internal fun LabelRouteContent(
    scope: CounterWidgetNavSuiteScope,
    viewModel: CounterWidgetViewModel,
    labelUiState: LabelUIState
) {
        // Recomputed on each composition, so the screen follows the navigation suite's current
        // layout type.
        val navigationType = scope.navSuiteType.toCounterWidgetNavType()

        val uiStateValue = labelUiState

        LabelScreen(
            navigationType = navigationType,
            uiState = uiStateValue,
            navigateToDetail = { viewModel.setOpenedLabel(it) },
            closeDetailScreen = { viewModel.closeLabelDetailScreen() },
            insertLabel = { viewModel.insertLabel(it) },
            updateLabel = { viewModel.updateLabel(it) },
            deleteLabel = { viewModel.deleteLabel(it) },
        )
}
