/*
 * Holds what one tab needs for display and navigation: its route, icons and label.
 */
package org.jalrovia.eventcounter.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector
import org.jetbrains.compose.resources.StringResource

data class CounterWidgetTopLevelDestination(
    val route: Route,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val iconTextId: StringResource,
)
