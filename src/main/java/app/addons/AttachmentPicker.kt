package app.addons

import android.net.Uri

/**
 * Opens the pickers and recorders that attach content to the message being composed.
 */
interface AttachmentPicker {
    fun openCamera()
    fun openPhotoLibrary()
    fun openVideoRecorder()
    fun openAudioRecorder()
    fun openFilePicker()
    fun openGifPicker()
    fun openLocationPicker()
    fun openContactPicker()
    fun attachUri(uri: Uri)
    /** Searches the open picker (GIFs) for query. */
    fun search(query: String)
}
