/*
 * Draws a destination's selected icon, labelled with its localized text for accessibility; the
 * composable invoke operator lets callers use an instance like a function.
 */
package org.jalrovia.eventcounter.ui.navigation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource

internal class NavigationIconContent(
    private val counterWidgetDestination: CounterWidgetTopLevelDestination,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = counterWidgetDestination.selectedIcon,
            contentDescription = stringResource(counterWidgetDestination.iconTextId),
        )
    }
}
