/*
 * Fills the top bar's navigation slot with a back button that calls closeDetailScreen when tapped.
 */
package org.jalrovia.eventcounter.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import org.jalrovia.eventcounter.util.CounterWidgetNavigationType

@Composable
internal fun NavigationIconSlot(
    navigationType: CounterWidgetNavigationType,
    closeDetailScreen: () -> Unit,
) {
    // Only bottom navigation gets a back button. Every other navigation type leaves the slot
    // empty, so there is nothing to tap there.
    if (navigationType == CounterWidgetNavigationType.BOTTOM_NAVIGATION) {
        IconButton(onClick = closeDetailScreen) {
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                contentDescription = "Back"
            )
        }
    }
}
