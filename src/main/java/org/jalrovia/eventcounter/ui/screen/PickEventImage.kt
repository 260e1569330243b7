/*
 * Crops a picked image and saves the crop in the app files directory, in a .jpg-named file called
 * after the current epoch milliseconds. It then points the event's imageUrl at that file.
 */
package org.jalrovia.eventcounter.ui.screen

import com.mellebex.krop.core.crop.CropError
import com.mellebex.krop.core.crop.CropResult
import com.mellebex.krop.core.crop.ImageCropper
import com.mellebex.krop.core.crop.crop
import com.mellebex.krop.filekit.encodeToByteArray
import com.mellebex.krop.filekit.toImageSrc
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.absolutePath
import io.github.vinceglb.filekit.div
import io.github.vinceglb.filekit.filesDir
import io.github.vinceglb.filekit.write
import kotlinx.datetime.Clock
import org.jalrovia.eventcounter.data.entities.Event
import org.jalrovia.eventcounter.util.InteropExample

suspend fun pickEventImage(
    image: PlatformFile,
    imageCropper: ImageCropper,
    event: Event,
    interopExample: InteropExample,
    updateEvent: (Event) -> Unit
) {
    val result = imageCropper.crop(image.toImageSrc())
    when (result) {
        // A cancelled crop or a crop error returns at once, so nothing is written, stored or
        // updated.
        CropResult.Cancelled -> return
        is CropError -> return

        is CropResult.Success -> {
            val fileName = "${Clock.System.now().toEpochMilliseconds()}.jpg"
            val targetFile = FileKit.filesDir / fileName
            targetFile.write(result.bitmap.encodeToByteArray())
            event.imageUrl = targetFile.absolutePath()
        }
    }
    // Reached only after a successful crop. It stores the new path under the event's UUID before
    // updateEvent receives the changed event.
    interopExample.storeImageToUserDefaults(event.imageUrl, event.UUID)
    updateEvent(event)
}
