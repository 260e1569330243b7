package org.jalrovia.eventcounter.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.jalrovia.eventcounter.R

/**
 * Top bar for the widget picker screen, titled with pick_up_widget.
 */
val pickUpWidgetHeader: @Composable () -> Unit = {
    HomeAppBar(stringResource(R.string.pick_up_widget))
}
