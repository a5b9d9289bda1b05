package app.chat.composer

import com.garlelia.android.crew.ui.common.CameraSource
import io.crew.android.models.message.Message

/**
 * The composer's listener: told by the composer, its tray and its reaction grid what the user
 * asks for and how the message being written changes.
 */
interface CalendarSpecialAction {
    // Tray buttons (ComposerTray).
    fun onPhotoRequested()
    fun onFileRequested()
    fun onVoiceRequested()
    fun onTaskRequested()
    fun onTrayHidden()

    // Reaction grid (ComposeReactionController): the delete header button, and an image picked
    // from the grid to insert into the message.
    fun onDeleteMessage()
    fun insertImage(imageUrl: String)

    // Composer (MessageComposeVariationController).
    fun onGifSelected()
    fun onOpenPendingSource()
    fun onCameraSourceSelected(source: CameraSource)
    fun onTextChanged(text: String)
    fun onMessageChanged(message: Message)
    fun onMessageSent()
    fun onKeyboardRequested()
    fun onKeyboardHidden()
}
