package org.jalrovia.eventcounter.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.jalrovia.eventcounter.R

/**
 * The RowScope receiver lets this be passed directly as button content.
 */
val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.alert_dialog_cancel),
    )
}

/**
 * Label for the confirming button, from alert_dialog_ok.
 */
val okButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.alert_dialog_ok),
    )
}
