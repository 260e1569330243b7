package org.jalrovia.eventcounter.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.jalrovia.eventcounter.R

/**
 * Shows the same title as pickUpWidgetHeader.
 */
val styleTwoPickUpWidgetHeader: @Composable () -> Unit = {
    HomeAppBar(stringResource(R.string.pick_up_widget))
}
