/*
 * Declares the top-level tabs and a helper that switches between them through a NavHostController.
 * Each switch pops the back stack down to the graph's start destination before pushing the chosen
 * route, so moving between tabs does not pile screens onto the stack. The pop saves the state of
 * the tab being left, and the push restores any state saved earlier for the target route.
 */
package org.jalrovia.eventcounter.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Label
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.Info
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import eventcounter.composeapp.generated.resources.Res
import eventcounter.composeapp.generated.resources.tab_about
import eventcounter.composeapp.generated.resources.tab_calculator
import eventcounter.composeapp.generated.resources.tab_event
import eventcounter.composeapp.generated.resources.tab_label

/**
 * Each entry pairs a Route with its icons and a label resource; the selected and unselected icons
 * are the same vector in every entry, so the icon looks the same whether or not its tab is
 * selected.
 */
val TOP_LEVEL_DESTINATIONS = listOf(
    CounterWidgetTopLevelDestination(
        route = Route.Event,
        selectedIcon = Icons.Outlined.Event,
        unselectedIcon = Icons.Outlined.Event,
        iconTextId = Res.string.tab_event,
    ),
    CounterWidgetTopLevelDestination(
        route = Route.Label,
        selectedIcon = Icons.AutoMirrored.Filled.Label,
        unselectedIcon = Icons.AutoMirrored.Filled.Label,
        iconTextId = Res.string.tab_label,
    ),
    CounterWidgetTopLevelDestination(
        route = Route.Calculator,
        selectedIcon = Icons.Outlined.Calculate,
        unselectedIcon = Icons.Outlined.Calculate,
        iconTextId = Res.string.tab_calculator,
    ),
    CounterWidgetTopLevelDestination(
        route = Route.About,
        selectedIcon = Icons.Outlined.Info,
        unselectedIcon = Icons.Outlined.Info,
        iconTextId = Res.string.tab_about,
    ),
)

/**
 * Moves between the top-level tabs; each tab keeps its own back stack and state.
 */
class CounterWidgetNavigationActions(private val navController: NavHostController) {
    fun navigateTo(destination: CounterWidgetTopLevelDestination) {
        navController.navigate(destination.route) {
            // Popping to the start destination rather than to the current screen keeps the stack
            // shallow: after Event, then Label, then About, only the start entry sits below About,
            // so Back returns there.
            popUpTo(navController.graph.findStartDestination().id) {
                // Keeps the popped tab's entries so that restoreState can bring them back later.
                saveState = true
            }
            // Reselecting the tab already on top does not push a second copy of it.
            launchSingleTop = true
            // Brings back the stack saved for this route on an earlier switch, if there is one;
            // otherwise the route opens fresh.
            restoreState = true
        }
    }
}
