/*
 * Defines a button whose label comes from a string resource, a plain text composable, and
 * light/dark preview wrappers that render each of them.
 */
package org.jalrovia.eventcounter.ui.components

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import org.jalrovia.eventcounter.R

@Composable
fun SampleButton() {
    // The click handler is empty, so tapping does nothing.
    Button(onClick = { }) {
        Text(stringResource(id = R.string.sample_button_content_text))
    }
}

@Preview
@Composable
fun SimpleComposable() {
Text(text = "Hello World")
}


@PreviewLightDark
@Composable
fun SimpleComposablePreview() {
    SimpleComposable()
}

@PreviewLightDark
@Composable
fun SampleButtonPreview() {
    SampleButton()
}
