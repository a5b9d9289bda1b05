package com.garlelia.android.crew.ui.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import android.net.Uri
import app.addons.AttachmentPicker
import app.addons.ComposerController
import app.chat.composer.AtMentionViewModel
import app.chat.composer.CalendarSpecialAction
import app.chat.composer.MessageComposeVariationController
import app.member.Member
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.common.CameraSource
import io.crew.android.models.message.Message
import permissions.PermissionRequester
import popup.PopupVideoAudioViews
import welravel.RecipientsController

/**
 * The thread's composer: the app's MessageComposeVariationController on its views (thread_composer in
 * the screen's compose container), with the coworkers an @ matches listed above it (AtMentionViewModel,
 * fed the conversation's users by the controller). A message the composer hands over is sent through
 * the listener (the controller's onSendMessage).
 */
class ThreadComposer(activity: BaseCrewActivity, container: ViewGroup, userId: String) : ComposerController, CalendarSpecialAction {
    private var listener: ComposerController.Listener? = null
    private var recipients: Collection<Member> = emptyList()
    private val mentions = AtMentionViewModel().also { it.register() }
    val view: View = LayoutInflater.from(activity).inflate(R.layout.thread_composer, container, true)
    val composer = MessageComposeVariationController(activity, container, this, activity.window, userId,
        // The recorder's views are the pop-up's (a device gives only an attached view its surface).
        PopupVideoAudioViews(view.findViewById(R.id.popup_audio_surface), view.findViewById(R.id.popup_audio_cancel_overlay),
            view.findViewById(R.id.popup_audio_progress), view.findViewById(R.id.popup_audio_progress_bar), view.findViewById(R.id.popup_audio_starting)),
        null, PermissionRequester(activity), mentions.liveState)

    init {
        val mentionList = view.findViewById<RecyclerView>(R.id.atMentionRecyclerView)
        val mentionAdapter = AtMentionListAdapter().also { mentionList.adapter = it }
        mentions.liveState.observe(activity) { mentionAdapter.submitItems(it.filteredViewItems) }
        // A closed thread's mentions leave the bus, or a later thread's picked mention reaches its composer too.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver { override fun onDestroy(owner: LifecycleOwner) = mentions.unregister() })
    }

    override fun clear() = view.findViewById<EditText>(R.id.message_compose).setText("")

    override fun setRecipients(recipients: Collection<Member>) { this.recipients = recipients }

    override fun setListener(listener: ComposerController.Listener?) { this.listener = listener; controller?.onMessageComposerReady(composer) }

    // The controller the composer's requests hand on to (it is the listener the thread sets).
    private val controller get() = listener as? MessageListActivityController

    // The composer's listener: the message it hands over is sent; the photo and file trays, the camera and the
    // gold star go to the controller's handlers.
    override fun onMessageChanged(message: Message) { listener?.onSendMessage(message) }
    override fun onPhotoRequested() { controller?.onCameraSourceSelected(CameraSource.GALLERY) }
    override fun onFileRequested() { controller?.onCameraSourceSelected(CameraSource.FILES) }
    override fun onVoiceRequested() { controller?.openAudioRecorder() }
    override fun onTaskRequested() {}
    override fun onTrayHidden() {}
    override fun onDeleteMessage() {}
    override fun insertImage(imageUrl: String) {}
    override fun onGifSelected() {}
    override fun onOpenPendingSource() { controller?.onGoldStarClicked() }
    override fun onCameraSourceSelected(source: CameraSource) { controller?.onCameraSourceSelected(source) }
    // Each change of the text sends the person's typing (the controller hands over its TypingIndicator, which throttles).
    var typingIndicator: app.typing2.TypingIndicator? = null
    override fun onTextChanged(text: String) { typingIndicator?.sendTyping() }
    // The message sent, the quote of the one it replied to goes.
    override fun onMessageSent() { (view.context as? MessageListView)?.clearReply() }
    override fun onKeyboardRequested() {}
    override fun onKeyboardHidden() {}
    override fun goBack() {}

    /** What the controller opens to attach (its AttachmentPicker): the thread's own pickers, the composer's GIFs and pop-up recorder. */
    val attachments = object : AttachmentPicker {
        override fun openCamera() { controller?.onCameraSourceSelected(CameraSource.PHOTO) }
        override fun openVideoRecorder() { controller?.onCameraSourceSelected(CameraSource.VIDEO) }
        override fun openPhotoLibrary() { controller?.onCameraSourceSelected(CameraSource.GALLERY) }
        override fun openFilePicker() { controller?.onCameraSourceSelected(CameraSource.FILES) }
        override fun openGifPicker() { view.findViewById<View>(R.id.message_compose_gif).performClick() }
        // The composer shows its pop-up recorder in the tray's place (as when the keyboard hides); a long press on it records.
        override fun openAudioRecorder() = composer.onHideKeyboard()
        override fun attachUri(uri: Uri) = composer.onUriReceived(uri)
        // The thread has no location or contact picker; GIFs are searched in their own picker.
        override fun openLocationPicker() {}
        override fun openContactPicker() {}
        override fun search(query: String) {}
    }

    /** The recipients picked for a new message, whom its send names; a thread already has its members. */
    class Recipients : RecipientsController {
        private var picked: Collection<Member> = emptyList()
        override fun setParentReference(parentReference: app.crew.model.EntityReference?) {}
        override fun reset() { picked = emptyList() }
        override fun currentRecipients(): Collection<Member> = picked
        /** The people picked (or given to the screen): coworkers, then groups, then address-book contacts. */
        fun pick(userIds: Set<String>, groupIds: Set<String>, contacts: Set<app.org.Contact>) {
            picked = userIds.map { app.member.UserMember(it) } + groupIds.map { app.member.GroupMember(it) } +
                contacts.map { app.member.ExternalMember(it.phone, it.countryCode, it.fullName ?: it.displayName) }
        }
    }
}
