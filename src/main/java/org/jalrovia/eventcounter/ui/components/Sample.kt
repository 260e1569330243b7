/*
 * Two minimal composables, a text label and a button whose click does nothing, each paired with an
 * IDE preview fixed at 100 by 100 dp.
 */
package org.jalrovia.eventcounter.ui.components

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun SimpleComposable1() {
    Text("Hello World")
}

@Preview(widthDp = 100, heightDp = 100)
@Composable
fun SimpleComposablePreview1() {
    SimpleComposable1()
}

@Composable
fun SampleButton1() {
    Button(onClick = {}, content = { Text("Okay") })
}

/**
 * showBackground draws a background behind the button in the preview.
 */
@Preview(widthDp = 100, heightDp = 100, showBackground = true)
@Composable
fun SampleButtonPreview1() {
    SampleButton1()
}
