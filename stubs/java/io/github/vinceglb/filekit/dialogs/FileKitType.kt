// Stand-in for FileKit's dialogs module, whose Android build is not served here (the served
// filekit-core gives PlatformFile): the picker types the app asks for.
package io.github.vinceglb.filekit.dialogs

sealed class FileKitType(val mimeType: String) {
    data object Image : FileKitType("image/*")
}
