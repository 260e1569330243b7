// Stand-in for FileKit's dialogs module, whose Android build is not served here: the picker opens
// the system's content chooser and hands the chosen file, or null, to onResult.
package io.github.vinceglb.filekit.dialogs.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitType

class PickerResultLauncher(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}

@Composable
fun rememberFilePickerLauncher(type: FileKitType, onResult: (PlatformFile?) -> Unit): PickerResultLauncher {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onResult(uri?.let { PlatformFile(it) })
    }
    return remember(launcher, type) { PickerResultLauncher { launcher.launch(type.mimeType) } }
}
