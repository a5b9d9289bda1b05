/*
 * Drives a chat message composer: it switches between a collapsed one-line summary and an expanded
 * editor, shows or hides the attachment tray, the audio popup and the action buttons, and builds
 * up `message` as text, mentions and attachments arrive. Each edit flows through the TextWatcher
 * into message.text and then updateHint, which picks the layout again and sets the attachment
 * label. Image, video, GIF, file-URI and keyboard-inserted content replace one another on message
 * and show a preview, and mention events from the LiveData rewrite the text and keep
 * message.entities offsets in step. Sending goes through onRefresh, which hands message to the
 * listener, starts a fresh Message and resets the composer. The flags mediaEnabled, attachEnabled,
 * goldStarEnabled and gifEnabled are read by every visibility method, so a flag change only shows
 * after one of those methods runs again.
 */
package app.chat.composer

import app.analytics.ClientEventTracker
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.events3.EventBusHolder
import app.listdiff.ObservableStore
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import app.di2.MessageListComponent
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.recording.RecorderType
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.message.GifPickerController
import com.garlelia.android.crew.ui.message.GifSearchModel
import com.garlelia.android.crew.ui.message.GifViewItem
import com.garlelia.android.crew.ui.message.components.Control
import com.garlelia.android.crew.ui.message.components.InlineAttachmentLayout
import com.garlelia.android.crew.ui.message.components.MessageComposerEditText
import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController
import com.garlelia.android.crew.ui.popupmedia.PopupRecordingController
import com.google.android.material.tabs.TabLayout
import com.google.common.base.Optional
import app.di4.RepositoryContainer
import app.crew.model.EntityReference
import sydevia.GifDialog
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import logging.LoggerProvider
import app.message.model.MessageImage
import app.base.Navigator
import app.base.showCameraPicker
import org.joda.time.DateTimeZone
import app.org.Organization
import permissions.PermissionRequester
import media.MediaPicker
import com.garlelia.android.crew.media.MediaPickerController
import popup.audio.AudioPopupRecordingController
import popup.PopupVideoAudioViews
import app.data.EnterpriseAccountRepository
import org.apache.commons.io.IOUtils
import app.events4.EventBus
import app.model.User
import app.model.fullNameOrEmpty
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The constructor wires every view at once, so mViewGroup must contain all the ids looked up in
 * init, and the view found for the attachment layout must be an InlineAttachmentLayout. The class
 * is also its own handler for long presses on the audio button, the Enter key, media entered from
 * the keyboard and recording results.
 */
class MessageComposeVariationController(
    crewActivity: BaseCrewActivity,
    mViewGroup: ViewGroup,
    mMessageComposerListener: CalendarSpecialAction,
    window: Window,
    mCurrentUserId: String,
    popupVideoAudioViews: PopupVideoAudioViews,
    entity: EntityReference?,
    mPermissionsPrompter: PermissionRequester,
    observable: LiveData<AtMentionState>

) :
    MessageComposeController(),
    View.OnLongClickListener,
    MessageComposerEditText.EnterButtonListener,
    MessageComposerEditText.OnMediaEnteredListener,
    AudioPopupRecordingController.RecordingResultListener {


    companion object {
        /**
         * Tag passed along with each LOGGER call made here.
         */
        private val TAG2 = "MessageComposeVariationCtrl"
        private val LOGGER = LoggerProvider.LOGGER.get()
    }

    private val listener: CalendarSpecialAction
    private val currentUserId: String
    private val permissionsPrompter: PermissionRequester
    /**
     * Gates the GIF and camera buttons, and with attachEnabled the plus and chevron buttons;
     * onStop clears it and onRemoveClicked sets it again.
     */
    private var mediaEnabled = true
    /**
     * Cleared by onPause and set again by onDetach; while both this and mediaEnabled are false,
     * the plus and chevron buttons stay hidden.
     */
    private var attachEnabled = true
    /**
     * The gold star shows only while this is true and hasValidContent is false, so it and the send
     * button never show together; onResume clears it and onAttachClicked sets it again.
     */
    private var goldStarEnabled = true
    private val eventTracker: ClientEventTracker
    private val disposables: CompositeDisposable
    private val context: Context
    private var entityReference: EntityReference? = null
    /**
     * Written only by onPendingSourceChanged; while it is null, a tap on the gold star does
     * nothing.
     */
    private var pendingSource: String? = null
    /**
     * Written by onLinkAdded; onRefresh turns a non-empty value into the message's
     * replyingMessageId and then sets it back to null.
     */
    private var pendingText: String? = null
    /**
     * Prefix of the collapsed summary while media is attached; updateHint sets it by attachment
     * kind, and clearComposer and onStart empty it.
     */
    private var attachmentLabel: String? = null
    // The hint shown while no media is attached: the one setHint stores (mNonMediaMessageHint), so a hint set there shows.
    private var nonMediaHint: String get() = mNonMediaMessageHint.toString(); set(value) { mNonMediaMessageHint = value }
    private var gifEnabled: Boolean = true
    /**
     * Kept locally rather than read from the system: onAttachmentsCleared sets it and shows the
     * keyboard, and isComposing clears it and hides the keyboard. Each of them acts only on the
     * first call of a run, so for example a second isComposing in a row returns false without
     * touching the keyboard.
     */
    private var keyboardVisible: Boolean = false
    private var selectedTab: TabLayout.Tab? = null
    private var inputMethodManager: InputMethodManager? = null

    @Inject lateinit var userCache: ObservableStore<User>

    @Inject lateinit var mOrganizationsCache: ObservableStore<Organization>

    @Inject lateinit var enterpriseAccountRepository: EnterpriseAccountRepository

    @Inject lateinit var repositoryContainer: RepositoryContainer

    // views
    private val expandedEditLayout: LinearLayout
    private val collapsedText: TextView
    private val composeEditText: MessageComposerEditText
    private val audioPopup: View
    private val tray: View
    private val plusButton: TextView
    private val chevronButton: TextView
    private val gifButton: TextView
    private val cameraButton: TextView
    private val attachmentLayout: InlineAttachmentLayout
    private val goldStarButton: FrameLayout
    private val sendButton: TextView
    private val mainHandler: Handler
    private val trayController: ComposerTray
    private val popupAudioController: AudioPopupRecordingController
    private val cameraPermissions: MediaPickerController
    private val cameraHelper: MediaPicker
    private val mediaPicker: GifPickerController
    private val eventBus: EventBus

    /**
     * Order matters here: injection runs before onEntityAdded reads mOrganizationsCache, and all
     * views are found before updateButtonVisibility and setupTextWatcher touch them.
     */
    init {
        listener = mMessageComposerListener
        this.currentUserId = mCurrentUserId
        this.permissionsPrompter = mPermissionsPrompter
        mediaEnabled = true
        attachEnabled = true
        goldStarEnabled = true
        eventTracker = ClientEventTracker.Holder.getInstance()
        disposables = CompositeDisposable()
        context = crewActivity
        message = Message()
        (crewActivity.getSystemService("DAGGER_SERVICE") as MessageListComponent).inject(this)
        gifEnabled = true

        // One instance serves the send button for the controller's whole lifetime.
        val sendListener = SendClickListener()

        expandedEditLayout = mViewGroup.findViewById(R.id.message_compose_expanded_edit_text)
        collapsedText = mViewGroup.findViewById(R.id.message_compose_collapsed_text)
        composeEditText = mViewGroup.findViewById(R.id.message_compose)
        composeEditText.enterButtonListener = this
        audioPopup = mViewGroup.findViewById(R.id.message_compose_audio_popup)
        tray = mViewGroup.findViewById(R.id.message_compose_tray)
        plusButton = mViewGroup.findViewById(R.id.message_compose_plus)
        plusButton.setOnClickListener { v -> this.onPlusClicked(v) }
        chevronButton = mViewGroup.findViewById(R.id.message_compose_chevron)
        chevronButton.setOnClickListener { v -> this.onChevronClicked(v) }
        gifButton = mViewGroup.findViewById(R.id.message_compose_gif)
        gifButton.setOnClickListener { v -> this.onGifButtonClicked(v) }
        cameraButton = mViewGroup.findViewById(R.id.message_compose_camera)
        cameraButton.setOnClickListener { v -> this.onCameraClicked(v) }
        attachmentLayout = mViewGroup.findViewById<View>(R.id.inline_message_list_layout_attachment_layout) as InlineAttachmentLayout
        attachmentLayout.bindings.badge.setOnClickListener { v -> this.onAttachmentRemoveClicked(v) }
        goldStarButton = mViewGroup.findViewById(R.id.message_compose_gold_star)
        goldStarButton.setOnClickListener { v -> this.onGoldStarClicked(v) }
        sendButton = mViewGroup.findViewById(R.id.message_compose_send)
        sendButton.setOnClickListener(sendListener)

        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens, so the composer
        // stays in view above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val garleLia = Application.getInstance()
        mainHandler = garleLia.handler
        // Nullable on purpose: onDestroy drops it, and isComposing and onAttachmentsCleared
        // fetch it again when it is null.
        inputMethodManager = garleLia.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        this.nonMediaHint = crewActivity.getString(R.string.send_a_message)
        val visualizerController = AudioVisualizerController(crewActivity)
        // The tray gets the same listener, so tray actions go straight to it rather than through
        // this controller.
        trayController = ComposerTray(tray, mMessageComposerListener)
        val cancelTextView = audioPopup.findViewById<View>(R.id.popup_audio_cancel)
        val audioButton = audioPopup.findViewById<View>(R.id.popup_audio_button) as Button
        // A long press on the audio button reaches onLongClick, which asks for the audio
        // permission before recording.
        audioButton.setOnLongClickListener(this)
        // This controller is passed as the RecordingResultListener, so results come back through
        // onRecordingSucceeded, onRecordingFailed and onRecordingDiscarded.
        this.popupAudioController = AudioPopupRecordingController(audioButton, cancelTextView, popupVideoAudioViews, this, visualizerController)
        val gifDialog = GifDialog(crewActivity)
        val gifSearchModel = GifSearchModel()

        // A picked GIF becomes an animated MessageImage with a gifId; updateHint later tells
        // GIFs from photos by that non-empty gifId.
        mediaPicker = GifPickerController(EventBusHolder.getBus(), crewActivity, gifDialog, crewActivity, gifSearchModel) { gif: GifViewItem ->
            val image = MessageImage()
            image.width = gif.width
            image.height = gif.height
            image.gifId = gif.id
            image.gifUri = gif.gifUrl
            image.animated = true
            onGifPicked(image)
            listener.onGifSelected()
            gifDialog.cancelDialog()
        }
        // The activity must also implement Navigator, or this cast throws ClassCastException.
        cameraHelper = MediaPicker(crewActivity, crewActivity as Navigator)
        // Wraps the picker with the permission prompter; onPhotoSubmit reaches the photo picker
        // through this wrapper.
        cameraPermissions = MediaPickerController(cameraHelper, mPermissionsPrompter)
        // At this point every flag is true, so the GIF and camera buttons start visible, unless an
        // entity's settings turn GIFs off on the next lines.
        this.updateButtonVisibility()
        eventBus = EventBusHolder.getBus()
        this.setupTextWatcher()
        // With no entity, gifEnabled stays true whatever the conversation is.
        entity?.let { this.onEntityAdded(it) }
        composeEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            handleFocusChange(v, hasFocus)
        }
        val composeClickListener = View.OnClickListener {
            handleComposeTapped(it)
        }

        // Clicking composer or text in collapsed state should activate edit composer
        composeEditText.setOnClickListener(composeClickListener)
        collapsedText.setOnClickListener(composeClickListener)

        // Receive and apply mention updates
        observable.observe(crewActivity, { atMentionState -> handleAtMentionState(atMentionState) })
        // An opened conversation's composer shows its hint at once, before any send or edit.
        this.updateHint()
    }

    /**
     * On composer focus change
     */
    private fun handleFocusChange(v: View, hasFocus: Boolean) {
        // Gaining focus expands the editor, asks for the keyboard (onAttachmentsCleared shows it
        // only if it is not already marked visible), and closes the tray and audio popup through
        // isReady. Losing focus changes nothing here.
        if (hasFocus) {
            this.showComposer()
            this.onAttachmentsCleared()
            this.isReady()
        }
    }

    /**
     * On composer click / tapped
     */
    private fun handleComposeTapped(v: View) {
        // requestFocus triggers handleFocusChange only when focus actually moves; the direct
        // showComposer call still expands the editor when the field already had focus.
        composeEditText.requestFocus()
        this.showComposer()
    }

    /**
     * @param atMentionState - on mention update
     */
    private fun handleAtMentionState(atMentionState: AtMentionState?) {
        // A picked user replaces the text from the last '@' position to the cursor with "@Full
        // Name ". For example, with mentionStart 3 and mentionEnd 6 and the name "Jo Ng", the
        // characters at 3 to 5 become the seven characters "@Jo Ng ". The edit fires the
        // TextWatcher before addMention reads the cursor.
        atMentionState?.encodeNewUser?.let { newUser ->

            val mentionEnd = composeEditText.currentCursorLocation
            val mentionStart = composeEditText.getLastAtMentionLocation()
            // Throws if the edit text has no text object.
            val mutableText = composeEditText.text!!

            // Replace mentionStart - mentionEnd location with name
            mutableText.replace(mentionStart, mentionEnd, "@${newUser.fullNameOrEmpty} ")

            // Mark user as mentioned with newUser
            addMention(newUser.id)

            // Update mention colors
            composeEditText.editableText.let {
                composeEditText.applyMentionColors(it)
            }
        }
        // The filtered list is built as a new list before message.entities is cleared, so clearing
        // does not empty it. If message.entities is null, both calls are skipped and nothing is
        // stored.
        atMentionState?.deleteEvent?.let {
            val updatedEntities = removeEntity(it, this.message.entities)
            this.message.entities?.clear()
            this.message.entities?.addAll(updatedEntities)
        }
        // Same rebuild pattern as deletion: the new list is complete before the old one is cleared
        // and refilled in place.
        atMentionState?.shiftEvent?.let {
            val updatedEntities = updateMentionEntities(it, this.message.entities)
            this.message.entities?.clear()
            this.message.entities?.addAll(updatedEntities)
        }
    }

    private fun addMention(id: String) {
        // After a mention has been selected apply entity to message
        Message.Entity2().apply {
            entityId = EntityReference(id, EntityType.USER)
            end = (composeEditText.currentCursorLocation - 1).toLong()
            start = composeEditText.getLastAtMentionLocation().toLong()
            type = Message.MessageEntityType.USER
            message.entities?.add(this)
        }

        // Transform entities and pass to composer
        message.entities?.toList().orEmpty().let {
            composeEditText.messageEntities = it
        }
    }

    /**
     * setText("") fires the TextWatcher, which writes the empty text to message and calls
     * updateHint.
     */
    private fun clearComposer() {
        composeEditText.setText("")
        composeEditText.messageEntities = ArrayList()
        collapsedText.text = ""
        attachmentLabel = ""
    }

    /**
     * Returns the plus button to its closed look and hides both the tray and the audio popup.
     */
    private fun resetTray() {
        plusButton.setText(R.string.crew_circle_plus)
        plusButton.setTextColor((ContextCompat.getColor(this.context, R.color.crew_gray_4)))
        tray.visibility = View.GONE
        audioPopup.visibility = View.GONE
    }

    /**
     * Collapsed mode: the summary line replaces the editor. Example: with mediaEnabled true,
     * gifEnabled false and attachEnabled false, the GIF button hides while the camera and plus
     * buttons show. Send shows only with valid content, and the gold star only without it.
     */
    private fun updateCollapsedView() {

        expandedEditLayout.visibility = View.GONE

        // Collapsed text always displays except on `showComposer`
        collapsedText.visibility = View.VISIBLE

        // Basic visibility rules
        gifButton.visibility = if (mediaEnabled && gifEnabled) View.VISIBLE else View.GONE
        cameraButton.visibility = if (mediaEnabled) View.VISIBLE else View.GONE
        plusButton.visibility = if (attachEnabled || mediaEnabled) View.VISIBLE else View.GONE
        chevronButton.visibility = View.GONE
        sendButton.visibility = if (hasValidContent()) View.VISIBLE else View.GONE
        goldStarButton.visibility = if (!hasValidContent() && goldStarEnabled) View.VISIBLE else View.GONE

        // With media attached, the preview hides and the summary reads label, space, text; a label
        // "Photo" and text "look" give "Photo look". Without media or text, the summary shows the
        // grey hint.
        if (hasMediaAttachments()) {
            this.hideAttachmentLayout()
            collapsedText.setTextColor(context.resources.getColor(R.color.crew_gray_6))
            collapsedText.text = attachmentLabel + " " + composeEditText.text.toString()
        } else if (hasText()) {
            collapsedText.setTextColor(context.resources.getColor(R.color.crew_gray_6))
            collapsedText.text = composeEditText.text
        } else {
            collapsedText.setTextColor(context.resources.getColor(R.color.crew_gray_4))
            collapsedText.text = nonMediaHint
        }
    }

    /**
     * Attaches the GIF picker and calls setSearchText with no argument, as opposed to searchGifs,
     * which passes a query.
     */
    private fun clearMediaPicker() {
        mediaPicker.attach()
        mediaPicker.setSearchText()
    }

    /**
     * Any open tray or audio popup is closed first, then the picker searches for the given text.
     */
    private fun searchGifs(text: String) {
        this.isReady()
        mediaPicker.attach()
        mediaPicker.setSearchText(text)
    }

    /**
     * Does nothing until onPendingSourceChanged has set pendingSource.
     */
    private fun openPendingSource() {
        if (pendingSource == null) {
            return
        }
        this.isReady()
        listener.onOpenPendingSource()
    }

    /**
     * Expanded mode, the inverse of updateCollapsedView: the chevron takes over from the plus
     * button as the way back, and the attachment preview shows again if media is attached.
     */
    private fun showComposer() {
        expandedEditLayout.visibility = View.VISIBLE
        collapsedText.visibility = View.GONE
        gifButton.visibility = View.GONE
        cameraButton.visibility = View.GONE
        plusButton.visibility = View.GONE
        chevronButton.visibility = if (attachEnabled || mediaEnabled) View.VISIBLE else View.GONE
        sendButton.visibility = if (hasValidContent()) View.VISIBLE else View.GONE
        goldStarButton.visibility = if (hasValidContent() || !goldStarEnabled) View.GONE else View.VISIBLE

        if (hasMediaAttachments()) {
            this.showAttachmentLayout()
        }

        composeEditText.requestFocus()
    }

    /**
     * The tray closes first; whatever source the camera picker reports is passed on to the
     * listener unchanged.
     */
    private fun openCamera() {
        this.resetTray()
        context.showCameraPicker { source ->
            listener.onCameraSourceSelected(
                source
            )
        }
    }

    /**
     * isComposing collapses the editor and hides the keyboard before the tray appears; the audio
     * popup is hidden so it is not left showing along with the tray.
     */
    private fun showTray() {
        this.isComposing()
        audioPopup.visibility = View.GONE
        tray.visibility = View.VISIBLE
    }

    /**
     * Selects the tab only when one is stored and not already selected, then resets the GIF
     * picker's search.
     */
    private fun selectGifTab() {
        selectedTab?.let { tab ->
            if (!tab.isSelected) {
                tab.select()
            }
        }
        clearMediaPicker()
    }

    /**
     * An entity is dropped only when its id and both offsets match the event. For example, with
     * mentions of user u at 0 to 5 and at 10 to 15, an event for u at 10 to 15 keeps only the
     * first. A null list gives an empty result.
     */
    private fun removeEntity(deletedUserMention: DeletedUserMention, entities: List<Message.Entity2>?): List<Message.Entity2> {
        var updatedEntities: MutableList<Message.Entity2> = ArrayList()

        entities?.run {
            forEach {
                if (it.entityId?.id == deletedUserMention.id) {
                    // entity found
                    if (it.start == deletedUserMention.start.toLong() && it.end == deletedUserMention.end.toLong()) {
                        // this entity should be removed
                        return@forEach
                    }
                    // if start,end don't match it's a duplicate mention and shouldn't be removed
                }
                updatedEntities.add(it)
            }
        }

        return updatedEntities
    }

    /**
     * On each change, the text is copied into message.text, updateHint picks the layout again, and
     * the listener receives the same non-null string that was just stored.
     */
    private fun setupTextWatcher() {
        val editTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // no-op
            }

            override fun afterTextChanged(editable: Editable) {
                message.text = editable.toString()
                updateHint()
                listener.onTextChanged(message.text!!)
            }
        }

        // The back button goes straight to the listener; this controller does not see it.
        composeEditText.backButtonListener = listener
        composeEditText.addTextChangedListener(editTextWatcher)
        composeEditText.onMediaEnteredListener = this
    }

    /**
     * Matching is by id only, so every entity with the event's id gets the new offsets, as a new
     * Entity2 that keeps the type. Example: u at 3 to 9 with an event for u moving to 5 to 11
     * gives an entity at 5 to 11. Entities that already sit at the new offsets are kept as they
     * are.
     */
    private fun updateMentionEntities(shiftEvent: ShiftedUserMention, entities: List<Message.Entity2>?): List<Message.Entity2> {
        val updatedEntities: MutableList<Message.Entity2> = ArrayList()
        entities?.run {
            forEach {
                if (it.entityId?.id != shiftEvent.id) {
                    // not the entity we care about
                    updatedEntities.add(it)
                    return@forEach
                }
                if (it.start == shiftEvent.newStart.toLong() && it.end == shiftEvent.newEnd.toLong()) {
                    // entity offsets haven't changed, add it and move on
                    updatedEntities.add(it)
                    return@forEach
                }
                // entity has been found, update the start and end offsets
                val updatedEntity = Message.Entity2()
                updatedEntity.entityId = it.entityId
                updatedEntity.end = shiftEvent.newEnd.toLong()
                updatedEntity.start = shiftEvent.newStart.toLong()
                updatedEntity.type = it.type
                updatedEntities.add(updatedEntity)
            }
        }

        return updatedEntities
    }

    /**
     * Both callbacks return false, so Glide goes on with its default handling of the target,
     * whether it loaded or failed.
     */
    private fun loadGifPreview(uri: Uri) {
        attachmentLayout.showImageAttachment(uri, object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        })
    }

    /**
     * The local path becomes a file URI; load results are left to Glide's default handling, as
     * with the GIF preview.
     */
    private fun loadImagePreview(localPath: String) {
        val uri = Uri.fromFile(File(localPath))

        attachmentLayout.showImageAttachment(uri, object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {

                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {

                return false
            }
        })
    }

    /**
     * Same as the image preview, but shown through the attachment layout's video view.
     */
    private fun loadVideoPreview(localPath: String) {
        val uri = Uri.fromFile(File(localPath))

        attachmentLayout.showVideoAttachment(uri, object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {

                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {

                return false
            }
        })
    }

    /**
     * Unlike the collapsed and expanded layouts, this only hides the plus and chevron buttons,
     * when media and attachments are both off; it never shows them again.
     */
    private fun updateButtonVisibility() {
        gifButton.isEnabled = gifEnabled
        gifButton.visibility = if (gifEnabled && mediaEnabled) View.VISIBLE else View.GONE
        cameraButton.visibility = if (mediaEnabled) View.VISIBLE else View.GONE
        goldStarButton.visibility = if (hasValidContent() || !goldStarEnabled) View.GONE else View.VISIBLE
        sendButton.visibility = if (hasValidContent()) View.VISIBLE else View.GONE

        if (!mediaEnabled && !attachEnabled) {
            plusButton.visibility = View.GONE
            chevronButton.visibility = View.GONE
        }
    }

    private fun hideAttachmentLayout() {
        attachmentLayout.hide()
    }

    private fun showAttachmentLayout() {
        attachmentLayout.show()
    }

    // BEGIN LISTENERS

    private fun onPlusClicked(v: View) {
        // Toggles the tray: while it is open, the plus button shows the filled-x text in teal, and
        // a second tap restores the plus and closes the tray.
        if (tray.visibility == View.VISIBLE) {
            plusButton.setText(R.string.crew_circle_plus)
            plusButton.setTextColor((context as BaseCrewActivity).resources.getColor(R.color.crew_gray_4))
            resetTray()
        } else {
            plusButton.setText(R.string.crew_filled_x)
            plusButton.setTextColor((context as BaseCrewActivity).resources.getColor(R.color.crew_teal))
            showTray()
        }
    }

    /**
     * The chevron only returns to the collapsed layout; text and attachments stay on message.
     */
    private fun onChevronClicked(v: View) {
        this.updateCollapsedView()
    }

    private fun onGifButtonClicked(v: View) {
        selectGifTab()
    }

    /**
     * Removing the attachment reuses onStart, which drops every attachment kind from message and
     * hides the preview.
     */
    private fun onAttachmentRemoveClicked(v: View) {
        this.onStart()
    }

    private fun onGoldStarClicked(v: View) {
        openPendingSource()
    }

    private fun onCameraClicked(v: View) {
        openCamera()
    }

    /**
     * Sets the gold star flag again after onResume cleared it, and refreshes the buttons.
     */
    override fun onAttachClicked() {
        goldStarEnabled = true
        updateButtonVisibility()
    }

    override fun onClearClicked() {
        // no-op
    }

    /**
     * Sets mediaEnabled again after onStop cleared it, and shows the photo and voice trays once
     * more.
     */
    override fun onRemoveClicked() {
        mediaEnabled = true
        updateButtonVisibility()
        trayController.showPhotoAndVoiceTrays()
    }

    fun onAdditionalTraysEnabled() {
        trayController.showPhotoAndVoiceTrays()
    }

    fun onAdditionalTraysDisabled() {
        trayController.hidePhotoAndVoiceTrays()
    }

    /**
     * Always collapses the editor and drops focus. It returns true only when it hid a keyboard it
     * had marked as visible, and then also tells the listener.
     */
    override fun isComposing(): Boolean {
        this.updateCollapsedView()
        composeEditText.clearFocus()

        if (!keyboardVisible) return false

        keyboardVisible = false
        val windowToken: IBinder? = composeEditText.windowToken

        if (inputMethodManager == null) {
            inputMethodManager = context.applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        }

        inputMethodManager!!.hideSoftInputFromWindow(windowToken, 0)
        listener.onKeyboardHidden()

        return true
    }

    /**
     * A file URI replaces any image or video, so message holds at most one of the three kinds.
     */
    override fun onUriReceived(uri: Uri) {
        this.message.image = null
        this.message.video = null
        this.message.uri = uri
        this.updateHint()
        this.showFileAttachmentView()
    }

    private fun showFileAttachmentView() {
        attachmentLayout.showFileAttachment()
    }

    /**
     * An image replaces any video or file URI; the preview loads from the image's local path.
     */
    override fun onImageAttached(image: MessageImage) {
        this.message.video = null
        this.message.uri = null
        this.message.setImage(image)
        this.updateHint()
        attachmentLayout.visibility = View.VISIBLE
        val localPath = image.localPath
        this.loadImagePreview(localPath)
    }

    override fun onControlAdded(control: Control) {
    }

    override fun onControlRemoved(control: Control) {
    }

    /**
     * A video replaces any image or file URI; this throws if the video has no local path.
     */
    override fun onVideoAttached(video: Message.Video) {
        this.message.image = null
        this.message.video = video
        this.message.uri = null
        this.updateHint()
        val localPath = video.localPath!!
        this.loadVideoPreview(localPath)
    }

    /**
     * Goes through the permission-wrapped picker rather than calling cameraHelper directly.
     */
    fun onPhotoSubmit() {
        cameraPermissions.mediaPicker.pickPhoto()
    }

    /**
     * Enter sends, as the send button does; like that button, it does nothing while there is
     * nothing to send.
     */
    override fun onEnterPressed() {
        if (hasValidContent()) {
            this.onRefresh()
        }
    }

    /**
     * Tapping the collapsed composer opens the expanded editor.
     */
    override fun onEditClicked() {
        this.showComposer()
    }

    /**
     * The keyboard and the tray never show together, so the tray closes when the keyboard opens.
     */
    override fun onShowKeyboard() {
        this.resetTray()
    }

    /**
     * Releases the recorder and the GIF picker and stops the repository listener.
     * disposables.clear() disposes the current subscriptions but leaves the CompositeDisposable
     * able to take new ones.
     */
    override fun onDestroy() {
        enterpriseAccountRepository.stopListening()
        popupAudioController.releaseRecorder()
        mediaPicker.dispose()
        inputMethodManager = null
        disposables.clear()
    }

    /**
     * When the keyboard hides, the audio popup takes the tray's place and the plus button returns
     * to its closed look.
     */
    override fun onHideKeyboard() {
        tray.visibility = View.GONE
        plusButton.setText(R.string.crew_circle_plus)
        plusButton.setTextColor((context.resources.getColor(R.color.crew_gray_4)))
        audioPopup.visibility = View.VISIBLE
    }

    /**
     * A picked GIF goes into the image slot and replaces any video or URI; its preview loads from
     * the remote gifUri, not from a local file.
     */
    fun onGifPicked(gif: MessageImage) {
        this.message.video = null
        this.message.uri = null
        this.message.setImage(gif)
        this.updateHint()
        val uri = Uri.parse(gif.gifUri)
        this.loadGifPreview(uri)
    }

    // END LISTENERS

    override fun onSelectionChanged() {
        // This pair toggles whether the edit text can take focus: onSelectionChanged allows it,
        // and onTypingStopped blocks it until selection changes again.
        composeEditText.isFocusable = true
        composeEditText.isFocusableInTouchMode = true
    }

    override fun onTypingStopped() {
        composeEditText.isFocusable = false
        composeEditText.isFocusableInTouchMode = false
    }

    /**
     * Runs only while the composer holds nothing sendable. A fresh Message carrying just the audio
     * path is passed to the listener, and then message is replaced again so the composer does not
     * keep that object.
     */
    override fun onRecordingSucceeded(recorderType: RecorderType, path: String) {
        if (hasValidContent()) {
            LOGGER.error("won't send media because canSendMessage", TAG2)
            return
        }
        this.message = Message()

        if (recorderType == RecorderType.AUDIO) {
            this.message.audio = Message.Audio()
            this.message.audio!!.localPath = path
        }

        listener.onMessageChanged(this.message)
        this.message = Message()
    }

    /**
     * Only an organization's GIF settings can turn GIFs off, and only when the organization is in
     * the cache and has gif settings; otherwise gifEnabled keeps its value. sharingEnabled!!
     * throws if that setting is null. An enterprise account turns GIFs back on but leaves the
     * button's visibility alone.
     */
    override fun onEntityAdded(newEntity: EntityReference) {
        this.entityReference = newEntity
        entityReference?.run {
            if (entityType == EntityType.ORGANIZATION) {
                val org = Optional.fromNullable<Organization>(
                    mOrganizationsCache.get(entityReference!!.id)
                )
                if (org.isPresent) {
                    val gifSettings = org.get().settings?.gifs
                    if (gifSettings != null) {
                        gifEnabled = gifSettings.sharingEnabled!!
                        gifButton.isEnabled = gifEnabled
                        gifButton.visibility = if (gifEnabled && mediaEnabled) View.VISIBLE else View.GONE
                    }
                }
            }

            if (entityType == EntityType.ENTERPRISE_ACCOUNT) {
                gifEnabled = true
                gifButton.isEnabled = gifEnabled
            }
        }
    }

    /**
     * Content entered from the keyboard is copied into a temp file and then attached like any
     * local image. A null stream or an IOException returns without attaching anything, and finally
     * still closes both streams, which closeQuietly tolerates when they are null.
     */
    override fun onMediaEntered(contentUri: Uri) {
        var outputStream: FileOutputStream? = null
        var inputstream: InputStream? = null

        val tempFile = try {
            inputstream = context.contentResolver.openInputStream(contentUri) ?: return

            // A null suffix gives the temp file the default ".tmp" ending, and a null
            // externalCacheDir makes Java use the system temp directory.
            val file = File.createTempFile(
                "gboard_entry", null, context.externalCacheDir
            )

            outputStream = FileOutputStream(file)

            IOUtils.copy(inputstream, outputStream)
            file
        } catch (e: IOException) {
            LOGGER.warning("Unable to insert image from g-board", TAG2, e, false)
            return
        } finally {
            IOUtils.closeQuietly(inputstream)
            IOUtils.closeQuietly(outputStream)
        }

        val image = MessageImage()
        image.localPath = tempFile.path
        this.onImageAttached(image)
    }

    /**
     * Moves the text to where each kind of message carries it. A document keeps non-empty text and
     * sets empty text to null. A video takes the text as its caption. An image takes it as its
     * caption, so for example the text "nice" with an image gives caption "nice" and null text.
     * Plain text stays as it is.
     */
    override fun onRefresh() {
        val hasVideo = message.hasVideo()
        val hasDocument = message.hasDocument()

        val content = pendingText

        // Only a non-empty pendingText becomes the reply reference; null or "" leaves no reply.
        message.replyingMessageId = if ((content?.isEmpty() == false))
            EntityReference(content!!, EntityType.MESSAGE)
        else
            null

        if (hasDocument) {

            if (!TextUtils.isEmpty(message.text)) {

                val textMessage = Message()
                textMessage.text = message.text
                listener.onMessageChanged(message)
            } else {
                message.text = null
                listener.onMessageChanged(message)
            }
        } else if (hasVideo) {
            val video = message.video!!
            video.caption = message.text
            message.text = null
            listener.onMessageChanged(message)
        } else {
            message.image?.let { image ->
                image.caption = message.text
                message.text = null
            }
            listener.onMessageChanged(message)
        }

        // message is replaced before clearComposer, so the TextWatcher's write of "" lands on the
        // new message; onStart then clears that message's attachments and hides the preview.
        this.message = Message()
        pendingText = null

        listener.onMessageSent()
        clearComposer()
        onStart()
    }

    /**
     * With content present, it returns false and the press is not consumed; otherwise it asks for
     * the audio permission and consumes the press. Recording starts only from the permission
     * callback and goes to external storage.
     */
    override fun onLongClick(v: View): Boolean {
        if (hasValidContent()) {
            return false
        }
        val recorderType = RecorderType.AUDIO
        permissionsPrompter.requestPermissions(
            PermissionType.RECORD_POPUP_AUDIO,
            object : PermissionRequester.RequestCallback() {
                override fun onAllGranted() {
                    popupAudioController.startRecording(recorderType, PopupRecordingController.StorageType.EXTERNAL)
                }

                override fun onDenied() {
                    LOGGER.debug("perms denied for: $recorderType")
                }

                override fun onUnavailable() {
                    // The permissions are held already (or need no asking): record as when granted.
                    onAllGranted()
                }
            }
        )
        return true
    }

    /**
     * Cancelling re-runs updateHint so the layout and label match what message now holds.
     */
    override fun onCancelClicked() {
        this.updateHint()
    }

    override fun onRecordingFailed() {
        // no-op

    }

    override fun onRecordingDiscarded() {
        // no-op
    }

    /**
     * The mention query text goes to the GIF search.
     */
    override fun onMentionQueried(text: String) {
        searchGifs(text)
    }

    /**
     * Returns false when the tray and the audio popup are both already gone. Otherwise it hides
     * both, resets the plus button, notifies the listener and returns true; for example, with the
     * tray open, a first call returns true and a second returns false.
     */
    override fun isReady(): Boolean {
        val trayVisibility = tray.visibility
        val audioPopupVisibility = audioPopup.visibility

        if (trayVisibility == View.GONE && audioPopupVisibility == View.GONE) return false

        audioPopup.visibility = View.GONE
        this.resetTray()
        listener.onTrayHidden()
        return true
    }

    /**
     * Clears only the attachments and the label; typed text and mention entities stay on message.
     */
    override fun onStart() {
        this.attachmentLabel = ""
        this.message.image = null
        this.message.video = null
        this.message.uri = null
        this.hideAttachmentLayout()
        this.updateHint()
    }

    /**
     * onPause clears attachEnabled and hides the file tray without refreshing the buttons, so the
     * flag only shows at the next visibility refresh.
     */
    override fun onPause() {
        attachEnabled = false
        trayController.hideFileTray()
    }

    /**
     * Hides the gold star until onAttachClicked sets the flag again.
     */
    override fun onResume() {
        goldStarEnabled = false
        this.updateButtonVisibility()
    }

    /**
     * Hides the GIF and camera buttons and the photo and voice trays until onRemoveClicked sets
     * mediaEnabled again.
     */
    override fun onStop() {
        mediaEnabled = false
        this.updateButtonVisibility()
        trayController.hidePhotoAndVoiceTrays()
    }

    /**
     * Reverses onPause: attachments are allowed again and the file tray returns.
     */
    override fun onDetach() {
        attachEnabled = true
        trayController.showFileTray()
    }

    override fun onTimeTick(timestamp: Long) {
        // no-op
    }

    /**
     * Registers this controller on the event bus; onSendClicked is the matching unregister.
     */
    override fun onFocusChanged() {
        eventBus.register(this)
    }

    override fun onSendClicked() {
        eventBus.unregister(this)
    }

    override fun onPendingSourceChanged(text: String) {
        this.pendingSource = text
    }

    override fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        // no-op
    }

    override fun onLinkAdded(text: String) {
        this.pendingText = text
    }

    /**
     * Replacing the whole text fires the TextWatcher; the cursor then goes to the end, so for
     * "abc" the selection is 3.
     */
    override fun onLinkRemoved(text: String) {
        composeEditText.setText(text)
        val endLocation = text.length
        composeEditText.setSelection(endLocation)
    }

    /**
     * Opens the editor with the attachment area in its loading state until a preview arrives.
     */
    override fun onPreview() {
        this.showComposer()
        this.attachmentLayout.showLoadingState()
    }

    override fun onPreviewClosed() {
        // no-op
    }

    /**
     * No-op while the keyboard is already marked visible. Otherwise it notifies the listener
     * before focusing and showing the keyboard, and fetches the InputMethodManager again if
     * onDestroy dropped it.
     */
    override fun onAttachmentsCleared() {
        if (keyboardVisible) return

        keyboardVisible = true
        listener.onKeyboardRequested()
        composeEditText.requestFocus()

        if (inputMethodManager == null) {
            inputMethodManager = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

        inputMethodManager!!.showSoftInput(composeEditText, 0)
    }

    override fun onRestore(bundle: Bundle) {
        // no-op
    }

    /**
     * First picks the layout: expanded with the tray closed when there is valid content, collapsed
     * otherwise. Then it picks the label in order GIF, photo, video, file; an image whose gifId is
     * empty or null counts as a photo. With no attachment, the summary goes back to the grey hint.
     */
    override fun updateHint() {
        if (hasValidContent()) {
            this.resetTray()
            this.showComposer()
        } else {
            this.updateCollapsedView()
        }

        composeEditText.hint = nonMediaHint
        val attachedImage = message.image

        if (attachedImage != null && !attachedImage.gifId.isNullOrEmpty()) {
            attachmentLabel = context.resources.getString(R.string.gif_message)
        } else if (message.image != null) {
            attachmentLabel = context.resources.getString(R.string.photo_message)
        } else if (message.video != null) {
            attachmentLabel = context.resources.getString(R.string.video_message)
        } else if (message.uri != null) {
            attachmentLabel = context.resources.getString(R.string.file_message)
        } else {
            collapsedText.setTextColor(context.resources.getColor(R.color.crew_gray_4))
            collapsedText.text = nonMediaHint
        }

        // With media attached, the editor takes focus and the preview shows, whichever layout was
        // chosen above.
        if (hasMediaAttachments()) {
            composeEditText.requestFocus()
            this.showAttachmentLayout()
        }
    }

    /**
     * Sends through onRefresh and then gives focus back to the editor so typing can continue.
     */
    private inner class SendClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            this@MessageComposeVariationController.onRefresh()
            this@MessageComposeVariationController.composeEditText.requestFocus()
        }
    }
}
