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
import org.jalrovia.eventcounter.data.entities.WidgetStyleTwo
import org.jalrovia.eventcounter.util.InteropExample

/**
 * Crops the selected [image] using [imageCropper], saves the cropped image into the application's
 * files directory, persists its path in [widgetStyle.imageUrl], stores that path for the event's UUID
 * via [interopExample], passes the [widgetStyle] to [insertWidgetStyleTwo],
 * and updates the native widget through [interopExample.updateWidget].
 */
suspend fun pickWidgetImage(
    image: PlatformFile,
    imageCropper: ImageCropper,
    widgetStyle: WidgetStyleTwo,
    interopExample: InteropExample,
    event: Event,
    insertWidgetStyleTwo: (WidgetStyleTwo) -> Unit,
) {
    // Convert PlatformFile -> ImageSrc used by the cropper
    val imageSrc = image.toImageSrc()
    when (val result = imageCropper.crop(imageSrc)) {
        // Cancelling or a failed crop returns before any file is written, so widgetStyle, the
        // stored path and the widget all stay as they were.
        CropResult.Cancelled, is CropError -> {
            // User cancelled or crop failed; nothing to do
            return
        }

        is CropResult.Success -> {
            val bitmap = result.bitmap
            val bytes = bitmap.encodeToByteArray()
            val now = Clock.System.now().toEpochMilliseconds()
            // The name is the current epoch milliseconds, e.g. 1234.jpg, so a crop made at a later
            // millisecond gets a new file instead of replacing an earlier one.
            val file = FileKit.filesDir / "$now.jpg"

            // Persist the cropped image to the app files dir
            file.write(bytes)

            // Store absolute path in the widget style and persist via interop
            widgetStyle.imageUrl = file.absolutePath()
            interopExample.storeImageToUserDefaults(widgetStyle.imageUrl, event.UUID)
            insertWidgetStyleTwo(widgetStyle)
            // The refresh runs last, after the path is stored for event.UUID and the style is
            // inserted.
            interopExample.updateWidget()
        }
    }
}
