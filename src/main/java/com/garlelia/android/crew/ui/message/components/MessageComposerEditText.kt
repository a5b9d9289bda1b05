/*
 * Composer text field that keeps a list of mention entities in step with edits and reports changes
 * on the app event bus. A TextWatcher posts delete events for mentions that an edit touches and
 * shift events for mentions after it. After each change it posts the mention at the cursor and
 * recolors mentions. When one character is removed inside a mention, the rest of that mention is
 * marked and then cut out. It also forwards the back key, the enter key and pasted or
 * keyboard-inserted images to listeners set by the owner.
 */
package com.garlelia.android.crew.ui.message.components

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.DragEvent
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.base.BackNavigable
import app.chat.composer.AtMentionDeleteEvent
import app.chat.composer.AtMentionDetectedEvent
import app.chat.composer.AtMentionShiftEvent
import app.events3.EventBusHolder
import app.util3.findMentionStart
import app.util3.getMentionAt
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.PastEditText
import io.crew.android.models.message.Message

class MessageComposerEditText(context: Context, attrs: AttributeSet?) : PastEditText(context, attrs) {
    /**
     * Marker span with no behavior, used to tag mention text that removeMentionSpans cuts out
     * after the current edit.
     */
    inner class MentionSpan

    var backButtonListener: BackNavigable? = null
    var enterButtonListener: EnterButtonListener? = null
    var onMediaEnteredListener: OnMediaEnteredListener? = null
    /**
     * Each entity's start and end are offsets into the text; the owner sets this list, and the
     * watcher only reads it and posts events.
     */
    var messageEntities: List<Message.Entity2> = listOf()

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Order matters: the mention at the cursor is posted first, marked mention text is
                // removed next, and colors are applied last to the shortened text.
                postTextChanged(s)

                s?.let { removeMentionSpans(it) }
                s?.let { applyMentionColors(it) }
            }

            // Mentions touched by the edit are reported as deleted; mentions after it are shifted by the length change.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // For a mention from 5 to 10, deleting 4 characters at 3 gives the range 3 until
                // 7, which overlaps 5 until 10, so a delete event is posted. A pure insert (count
                // 0) at 7 falls inside the mention; one at 10 does not.
                val removedEnd = start + count
                val removedRange: LongRange = start.toLong() until removedEnd
                val changedEntities = messageEntities.filter {
                    if (count == 0)
                        start in it.entityRange()
                    else
                        removedRange.intersect(it.entityRange()).isNotEmpty()
                }
                changedEntities.forEach { postMentionAdded(it) }

                // Replacing 2 characters at 0 with 5 gives a shift of 3, so an untouched mention
                // at 12 to 17 is reported as 15 to 20; an edit that keeps the length the same
                // posts no shifts.
                if (count != after) {
                    messageEntities.filter { (it.start >= start) && (it !in changedEntities) }.
                            forEach { postMentionShifted(it, after - count) }
                }
            }

            // onTextChanged runs before afterTextChanged, so spans set here are removed during the
            // same edit's afterTextChanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A single character was deleted
                if (before - count == 1) updateMentionSpans()
            }
        })

        // Only PNG, JPEG and GIF content reaches this callback; other types go to default
        // handling.
        ViewCompat.setOnReceiveContentListener(this, arrayOf("image/png", "image/jpeg", "image/gif")) { _, payload ->
            val partition = payload.partition { item -> item.uri != null }
            val uriContent = partition.first
            val remaining = partition.second

            // Only the first item's URI is passed on, and the items without a URI are returned so
            // the platform inserts them itself.
            if (uriContent != null) {
                val clip = uriContent.clip

                if (clip.itemCount > 0) {
                    val uri = clip.getItemAt(0).uri

                    onMediaEnteredListener?.onMediaEntered(uri)
                }
            }

            remaining
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back is consumed on key down and acted on at key up; the up event then also
                // reaches the default handling.
                if (event.action == KeyEvent.ACTION_DOWN) return true
                else backButtonListener?.goBack()
            }
            KeyEvent.KEYCODE_ENTER -> {
                // Enter is consumed for both down and up events and notifies the listener on each
                // one, so no newline is inserted.
                enterButtonListener?.onEnterPressed()
                return true
            }
        }

        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Returning false refuses drag and drop onto this field.
     */
    override fun onDragEvent(event: DragEvent): Boolean {
        return false
    }

    private fun postMentionAdded(entity: Message.Entity2) {
        // Reports the entity as deleted at its current offsets; the entity's id must be non-null,
        // otherwise this throws.
        EventBusHolder.getBus().post(AtMentionDeleteEvent(
                entity.entityId?.id!!,
                entity.start.toInt(),
                entity.end.toInt()
        ))
    }

    private fun postMentionShifted(entity: Message.Entity2, shift: Int) {
        EventBusHolder.getBus().post(AtMentionShiftEvent(
                entity.entityId?.id!!,
                entity.start.toInt() + shift,
                entity.end.toInt() + shift
        ))
    }

    /**
     * Runs after a one-character deletion: any mention whose range holds the collapsed cursor gets
     * a MentionSpan and a delete event, so afterTextChanged then removes its text. While a
     * selection is active the cursor is -1 and matches no mention.
     */
    private fun updateMentionSpans() {
        val textSpannable = text ?: return

        messageEntities.forEach {
            // The end is clamped to the text length because the deletion may have made the text
            // shorter than the stored end.
            val range = it.start.toInt() until minOf(it.end.toInt(), textSpannable.length)
            val withinBounds = range.first <= currentCursorLocation && currentCursorLocation <= range.last
            if (textSpannable.isNotEmpty() && withinBounds) {
                textSpannable.setSpan(MentionSpan(), range.first, range.last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                postMentionAdded(it)
            }
        }
    }

    private fun removeMentionSpans(editable: Editable) {
        editable.getSpans(0, editable.length, MentionSpan::class.java).forEach {
            it.removeMentionSpan(editable)
        }
    }

    private fun MentionSpan.removeMentionSpan(editable: Editable) {
        val start = editable.getSpanStart(this)
        val end = editable.getSpanEnd(this)

        if (start >= 0 && end >= 0) {
            // Replacing text from inside afterTextChanged runs the watcher again for this change.
            editable.replace(start, end, "")
            editable.removeSpan(this)
        }
    }

    val currentCursorLocation: Int
        get() = if (selectionEnd == selectionStart) selectionEnd else -1

    fun applyMentionColors(s: Editable) {
        if (s.isEmpty()) return
        // Every foreground color span is cleared first, including ones this class did not set, so
        // colors always match the current entity list.
        val spans = s.getSpans(0, s.length, ForegroundColorSpan::class.java)
        spans.forEach { s.removeSpan(it) }

        val colorInt = ContextCompat.getColor(context, R.color.crew_teal)
        for (mentionIdx in messageEntities.indices) {
            val mention = messageEntities[mentionIdx]
            // A mention whose end lies past the text length is not colored.
            if (mention.end <= s.length) {
                s.setSpan(ForegroundColorSpan(colorInt), mention.start.toInt(), mention.end.toInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun postTextChanged(editable: Editable?) {
        // A null editable posts a detected event carrying null.
        editable?.let { EventBusHolder.getBus().post(AtMentionDetectedEvent(editable.toString().getMentionAt(currentCursorLocation))) }
                ?: EventBusHolder.getBus().post(AtMentionDetectedEvent(null))
    }

    /**
     * While a selection is active, the position passed on is -1.
     */
    fun getLastAtMentionLocation(): Int = text.toString().findMentionStart(currentCursorLocation)

    interface EnterButtonListener {
        fun onEnterPressed()
    }

    interface OnMediaEnteredListener {
        fun onMediaEntered(uri: Uri)
    }
}

/**
 * The characters a mention entity covers: from start up to, not including, end.
 */
private fun Message.Entity2.entityRange(): LongRange = start until end
