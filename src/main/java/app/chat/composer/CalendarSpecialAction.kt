package app.chat.composer

import app.base.BackNavigable
import com.garlelia.android.crew.ui.common.CameraSource
import io.crew.android.models.message.Message

/**
 * The composer's listener: told by the composer, its tray and its reaction grid what the user
 * asks for and how the message being written changes. It also takes the editor's back button.
 */
interface CalendarSpecialAction : BackNavigable {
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
