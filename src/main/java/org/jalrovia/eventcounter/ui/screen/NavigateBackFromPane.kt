/*
 * Moves the three-pane scaffold navigator back one destination.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

suspend fun navigateBackFromPane(navigator: ThreePaneScaffoldNavigator<Int>) {
    navigator.navigateBack()
}
