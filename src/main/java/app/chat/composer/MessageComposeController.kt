/*
 * Base for a message composer: it holds the draft Message, whether the composer is expanded, and
 * the parent and reply messages. Subclasses implement the abstract hooks that redraw, show or hide
 * the keyboard and react to attachments. The concrete methods here change that state and then call
 * the hooks; for example, sending resets the draft and then clears attachments and refreshes.
 * saveState and restoreState carry the draft through a Bundle, and restoring replays the
 * attachment hook for a saved video or image. setHint must run before anything reads
 * mNonMediaMessageHint, or that read throws.
 */
package app.chat.composer

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.ColorInt
import app.coworkers2.ComposeControlListener
import app.crew.model.EntityReference
import app.message.model.MessageImage
import com.garlelia.android.crew.ui.message.components.Control
import io.crew.android.models.message.Message
import logging.LoggerProvider
import org.joda.time.DateTimeZone

abstract class MessageComposeController : ComposeControlListener {

    companion object {
        val maxLength: Int = 100
        private const val TAG = "MessageComposeCtrl"
        private val logger = LoggerProvider.LOGGER.get()
        private const val MESSAGE_BUNDLE_KEY = "bundle-message"

        @ColorInt
        private val highlightColor = Color.argb(255, 10, 172, 204)
        private val highlightFilter = PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP)
    }

    var message: Message = Message()
    lateinit var mNonMediaMessageHint: CharSequence

    abstract fun onRefresh()
    abstract fun onClearClicked()
    abstract fun onCancelClicked()
    abstract fun isComposing(): Boolean
    abstract fun onDetach()
    abstract fun onPendingSourceChanged(text: String)
    abstract fun onSelectionChanged()
    abstract fun onEntityAdded(entity: EntityReference)
    abstract fun onMentionQueried(query: String)
    abstract fun onTypingStopped()
    abstract fun onImageAttached(image: MessageImage)
    abstract fun onVideoAttached(video: Message.Video)
    abstract fun onStart()
    abstract fun onStop()
    fun onBack() {
        onCancelClicked()
    }
    abstract fun onPause()
    abstract fun onResume()
    abstract fun onControlAdded(control: Control)
    abstract fun onControlRemoved(control: Control)
    abstract fun onRestore(savedState: Bundle)
    abstract fun onUriReceived(uri: Uri)
    abstract fun onAttachmentsCleared()
    abstract fun onAttachClicked()
    abstract fun onDestroy()
    abstract fun onFocusChanged()
    abstract fun isReady(): Boolean
    abstract fun onRemoveClicked()
    abstract fun onEnterPressed()
    abstract fun onHideKeyboard()
    abstract fun onPreview()
    abstract fun onPreviewClosed()
    abstract fun onShowKeyboard()
    abstract fun onSendClicked()
    abstract fun onTimeZoneChanged(timeZone: DateTimeZone)
    abstract fun onLinkAdded(url: String)
    abstract fun onLinkRemoved(url: String)
    abstract fun updateHint()
    abstract fun onEditClicked()

    fun saveState(outState: Bundle) {
        outState.putSerializable(MESSAGE_BUNDLE_KEY, message)
    }

    fun restoreState(bundle: Bundle?) {
        // A missing key, or a value that is not a Message, leaves the current draft untouched.
        if (bundle?.containsKey(MESSAGE_BUNDLE_KEY) == true) {
            // API 33 added the typed getSerializable; older releases use the untyped call and a
            // cast.
            val restored = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(MESSAGE_BUNDLE_KEY, Message::class.java)
            } else {
                bundle.getSerializable(MESSAGE_BUNDLE_KEY) as Message?
            } as? Message ?: return
            message = restored
            // Video is checked first, so a draft holding both a video and an image replays only
            // onVideoAttached.
            when {
                restored.video != null -> {
                    onVideoAttached(restored.video!!)
                }
                restored.image != null -> {
                    onImageAttached(restored.image!!)
                }
            }
        }
    }

    /**
     * The hint is stored before updateHint runs, so the subclass can read it there.
     */
    fun setHint(hint: CharSequence) {
        mNonMediaMessageHint = hint
        updateHint()
    }

    /**
     * An image alone is enough. Otherwise blank text is valid only with a video, audio or uri:
     * text " \n" with audio gives true, while the same text alone gives false. A document by
     * itself does not count here.
     */
    fun hasValidContent(): Boolean {
        message.image?.let { return true }
        // Text counts as empty when only control characters and spaces remain after trimming
        if (message.text.isNullOrEmpty() || message.text?.trim { it <= ' ' }?.isEmpty() == true) {
            if (message.video != null || message.audio != null || message.uri != null) {
                return true
            }
            logger.debug("Empty message, invalid", TAG)
            return false
        }
        return true
    }

    /**
     * Unlike hasValidContent, this counts whitespace-only text as text.
     */
    fun hasText(): Boolean {
        return !message.text.isNullOrEmpty()
    }

    fun hasMediaAttachments(): Boolean {
        return message.hasImage() || message.hasVideoOrAudio() || message.hasDocument()
    }

    // What the message list tells the composer: the conversation it writes to, the message it
    // replies to or continues, and whether it is expanded.
    private var parentMessage: Message? = null
    private var replyTarget: Message? = null
    private var expanded = false

    // The conversation is the composer's pending source: its gold star opens the award for it.
    fun setConversationId(conversationId: String) = onPendingSourceChanged(conversationId)

    fun setParentMessage(parentMessage: Message?) {
        this.parentMessage = parentMessage
    }

    fun setReplyTarget(replyTarget: Message?) {
        this.replyTarget = replyTarget
    }

    /**
     * The refresh lets the subclass redraw with the new text.
     */
    fun setDraftText(text: String) {
        message.text = text
        onRefresh()
    }

    fun isExpanded(): Boolean = expanded

    /**
     * The keyboard is shown on every call, even when the composer is already expanded.
     */
    fun expand() {
        expanded = true
        onShowKeyboard()
    }

    /**
     * A composer holding a draft is locked: it is not collapsed under the user.
     */
    fun isLocked(): Boolean = hasText() || hasMediaAttachments()

    /**
     * @return whether it was expanded and got collapsed.
     */
    fun collapse(): Boolean {
        // When the composer is not expanded, nothing happens and the keyboard is left as it is.
        if (!expanded) return false
        expanded = false
        onHideKeyboard()
        return true
    }

    fun startComposing() = onShowKeyboard()

    fun endComposing() = onTypingStopped()

    /**
     * onHideKeyboard runs whether or not collapse did anything, and twice when the composer was
     * expanded.
     */
    fun dismiss() {
        collapse()
        onHideKeyboard()
    }

    /** The sent message leaves the composer empty and no longer replying. */
    fun onMessageSent() {
        // A fresh Message replaces the draft, while parentMessage and expanded stay as they were.
        message = Message()
        replyTarget = null
        onAttachmentsCleared()
        onRefresh()
    }

    /**
     * Unlike onMessageSent, this keeps the reply target and does not call onAttachmentsCleared.
     */
    fun onMessageDeleted() {
        message = Message()
        onRefresh()
    }

    fun release() = onDestroy()
}
