/*
 * Keeps two remembered states: the colour shown in the swatch and whether the picker is open. The
 * button opens the picker, and the dialog exists only while that flag is set. OK copies the
 * wheel's colour into the swatch state and reports it. Cancel and an outside tap only close the
 * dialog.
 */
package org.jalrovia.eventcounter.colorpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import org.jalrovia.eventcounter.R

/**
 * A button with the colour and its label; it opens a colour wheel, and OK hands the picked colour
 * to onColorSelected.
 */
@Composable
fun ColourButton(label: String, initial: Color, onColorSelected: (Color) -> Unit) {
    // remember has no key, so only the first initial counts; a later initial from the caller does
    // not change the swatch.
    val colour = remember { mutableStateOf(initial) }
    val showPicker = remember { mutableStateOf(false) }
    OutlinedButton(onClick = { showPicker.value = true }, modifier = Modifier.padding(4.dp)) {
        Box(Modifier.size(24.dp).background(colour.value, CircleShape))
        Text(label, modifier = Modifier.padding(start = 8.dp))
    }
    if (showPicker.value) {
        // Remembered only while the dialog is composed, so each opening gets a new controller. The
        // wheel then starts from the last confirmed colour, not from a colour picked and then
        // cancelled.
        val controller = rememberColorPickerController()
        // Dismissing without OK leaves the colour and the callback untouched.
        AlertDialog(
            onDismissRequest = { showPicker.value = false },
            confirmButton = {
                TextButton(onClick = {
                    colour.value = controller.selectedColor.value
                    onColorSelected(colour.value)
                    showPicker.value = false
                }) { Text(stringResource(R.string.alert_dialog_ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showPicker.value = false }) { Text(stringResource(R.string.alert_dialog_cancel)) }
            },
            title = { Text(label) },
            text = { HsvColorPicker(modifier = Modifier.size(240.dp), controller = controller, initialColor = colour.value) },
        )
    }
}
