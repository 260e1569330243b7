package org.jalrovia.eventcounter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

import org.jalrovia.eventcounter.ui.navigation.CounterWidgetNavSuiteScope
import org.jalrovia.eventcounter.ui.screen.LabelScreen
import org.jalrovia.eventcounter.viewmodel.CounterWidgetViewModel
import org.jalrovia.eventcounter.viewmodel.LabelUIState

// Content of the label destination in the navigation host
internal class LabelScreenComposable(
    private val navSuiteScope: CounterWidgetNavSuiteScope,
    private val viewModel: CounterWidgetViewModel,
    private val labelUIState: State<LabelUIState>
) :
    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    /**
     * The receiver becomes the first parameter of invoke, matching the destination content lambda
     * type.
     */
    @Composable
    override operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Navigation type is derived anew on each composition from the suite's current type.
        val navigationType = toCounterWidgetNavType(navSuiteScope.navSuiteType)

        // Reading the value here makes this call recompose whenever the label state changes.
        val uiStateValue = labelUIState.value

        LabelScreen(
            navigationType = navigationType,
            uiState = uiStateValue,
            openLabelDetailScreen = { viewModel.setOpenedLabel(it) },
            closeLabelDetailScreen = { viewModel.closeLabelDetailScreen() },
            insertLabel = { viewModel.insertLabel(it) },
            updateLabel = { viewModel.updateLabel(it) },
            deleteLabel = { viewModel.deleteLabel(it) },
        )
    }
}
