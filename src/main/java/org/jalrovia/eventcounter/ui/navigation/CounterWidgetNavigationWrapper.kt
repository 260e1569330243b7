/*
 * Builds the adaptive navigation scaffold. The layout type is computed from the window info and
 * used in three places: it chooses the scaffold layout, decides whether an add-event item is
 * appended, and is handed to the content through its scope.
 */
package org.jalrovia.eventcounter.ui.navigation

import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffold
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import org.jetbrains.compose.resources.stringResource

/**
 * A navigation bar, rail or drawer over TOP_LEVEL_DESTINATIONS, chosen by the window size. The
 * content learns which one through CounterWidgetNavSuiteScope. Beside the bar the screens show
 * their own add button; rail and drawer carry an add-event item.
 */
@Composable
fun CounterWidgetNavigationWrapper(
    currentDestination: NavDestination?,
    navigateToTopLevelDestination: (CounterWidgetTopLevelDestination) -> Unit,
    onAddEventClicked: () -> Unit,
    content: @Composable CounterWidgetNavSuiteScope.() -> Unit,
) {
    val navLayoutType = NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(currentWindowAdaptiveInfo())
    // A destination counts as selected when any entry in the current destination's hierarchy has
    // its route class, so nested screens still highlight their top-level item. A null current
    // destination selects none.
    NavigationSuiteScaffold(
        navigationSuiteItems = {
            TOP_LEVEL_DESTINATIONS.forEach { destination ->
                item(
                    selected = currentDestination?.hierarchy?.any { it.hasRoute(destination.route::class) } == true,
                    onClick = { navigateToTopLevelDestination(destination) },
                    icon = { NavigationIconContent(destination)() },
                    label = { Text(stringResource(destination.iconTextId)) },
                )
            }
            if (navLayoutType != NavigationSuiteType.NavigationBar) {
                // The add item is never shown as selected and has no label; it only calls
                // onAddEventClicked.
                item(
                    selected = false,
                    onClick = onAddEventClicked,
                    icon = NavigationWrapperIcons.addEventIcon,
                )
            }
        },
        layoutType = navLayoutType,
    ) {
        // The content receives the same layout type the scaffold was given.
        CounterWidgetNavSuiteScope(navLayoutType).content()
    }
}
