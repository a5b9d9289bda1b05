/*
 * Binds one audio message row of a chat list and moves its seek bar during playback. bind() hides
 * the row and then picks one of two layouts by whether the sender is the current user: our rows
 * are right-aligned with white tints and reactions before the bubble, and others sit after the
 * avatar with gray tints and a name line. It then chooses the bubble and deleted-overlay
 * drawables, shows the row, and installs a SurfaceListener tied to the current item. Padding,
 * margins, RelativeLayout rules, child order, reply-icon offset, tints and backgrounds are written
 * in both branches, since a recycled holder can switch between the two kinds. The playback
 * callbacks inherited from MediaMessageViewHolder swap the play/pause label and run a
 * ValueAnimator over the audio length stored by bind; onPlaybackPaused touches anim without an
 * initialization check, so it expects an earlier onPlaybackStarted.
 */
package app.message.viewholder

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.CircularTextureView
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import app.databinding.MessageAttestationBinding
import io.crew.android.models.compat.MonitoringVisibility
import io.crew.android.models.message.Message
import io.crew.extendedui.avatar.AvatarImageView

class AudioMessageViewHolder constructor(itemView: View) : MediaMessageViewHolder(itemView) {

    private val context = itemView.context

    /**
     * Read by onPlaybackStarted to size the animation; when a bound message has no audio, bind
     * returns before assigning, so the value from the previous bind remains.
     */
    private var audio: Message.Audio? = null

    /**
     * Bound once in init from the message_attestation view and reused by every bind call.
     */
    private var attestation: MessageAttestationBinding

    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)

    private val newMessagesLayout: View =
        itemView.findViewById(R.id.message_new_messages_layout)
    private val reactionsView: TextView = itemView.findViewById(R.id.audio_reactions_square)
    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)
    private val reactionsLayout: LinearLayout = itemView.findViewById(R.id.message_reactions_layout)
    private val entryContainer: LinearLayout = itemView
        .findViewById(R.id.audio_message_entry_container)
    private val entryLayout: LinearLayout = itemView
        .findViewById(R.id.audio_message_entry_layout)
    private val entryAvatar: AvatarImageView = itemView
        .findViewById(R.id.audio_message_entry_avatar)
    private val entryName: TextView = itemView.findViewById(R.id.audio_message_entry_name)
    private val textureView: CircularTextureView = itemView
        .findViewById(R.id.audio_entry_texture_view)
    private val entryContent: LinearLayout = itemView
        .findViewById(R.id.audio_message_entry_content)
    private val textOverlay: View = itemView.findViewById(R.id.text_message_entry_overlay)

    private val playPauseButton: TextView = itemView.findViewById(R.id.play_pause_button)
    private val seekBar: SeekBar = itemView.findViewById(R.id.seek_bar)
    private val captionText: TextView = itemView.findViewById(R.id.audio_caption)
    private val replyIcon: TextView = itemView.findViewById(R.id.reply_icon)

    /**
     * Created anew by each onPlaybackStarted; before the first start it is uninitialized, which
     * hideTextureView checks for.
     */
    private lateinit var anim: ValueAnimator

    @ColorInt
    private val gray6Color: Int = ContextCompat.getColor(context, R.color.crew_gray_6)

    @ColorInt
    private val gray4Color: Int = ContextCompat.getColor(context, R.color.crew_gray_4)

    private val standardMargin =
        context.resources.getDimensionPixelSize(R.dimen.standard_margin)

    /**
     * getDimensionPixelOffset truncates, whereas the neighbouring getDimensionPixelSize calls
     * round and never give zero for a nonzero size.
     */
    private val mediumMargin =
        context.resources.getDimensionPixelOffset(R.dimen.medium_margin)

    private val tinyMargin =
        context.resources.getDimensionPixelSize(R.dimen.tiny_margin)

    private val leftKeyLineMargin =
        context.resources.getDimensionPixelSize(R.dimen.left_key_line_margin)
    /**
     * Used as right padding on bubbles from other senders.
     */
    private val buttonMinSize =
        context.resources.getDimensionPixelSize(R.dimen.button_min_size)

    private val largeTextSize = context.resources.getDimension(R.dimen.large_text_size)
    private val emojiTextSize =
        context.resources.getDimension(R.dimen.emoji_text_size)

    private var isPlaying: Boolean = false

    init {
        // Bind the attestation view elements
        attestation = MessageAttestationBinding.bind(
            itemView.findViewById<View>(R.id.message_attestation)
        )
    }

    /**
     * The play/pause button and the round texture view get the same message actions, so both
     * respond through the same listener wiring.
     */
    override fun bindMediaControls(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener
    ) {
        if (!viewItem.isDeleted() && !viewItem.isSelfCreated()) {
            // Do not add any listeners for deleted messages or messages created
            // by the current user
            bindMessageActions(playPauseButton, viewItem, listener)
            bindMessageActions(textureView, viewItem, listener)
        }
    }

    override fun onPlaybackPaused() {
        playPauseButton.text = itemView.context.resources.getString(R.string.crew_play)
        isPlaying = false
        anim.pause()
    }

    override fun onPlaybackStarted() {
        playPauseButton.text = itemView.context.resources.getString(R.string.crew_pause)
        isPlaying = true

        // Counts from 0 to seekBar.max over the clip's duration, so the bar reaches its end when
        // the time runs out, apart from the player's actual position; ValueAnimator's default
        // interpolator eases in and out. Example: length 2.5 gives 2.5 × 1000 = 2500 ms, and
        // length 30 gives 30000 ms.
        anim = ValueAnimator.ofInt(0, seekBar.max)
        // Audio length is given in seconds; default to one second when unknown
        anim.duration =
            audio?.length?.let { (it.toDouble() * 1000).toLong() } ?: 1000L
        // Each animation frame writes the current value into the seek bar through the companion
        // helper.
        anim.addUpdateListener { animator: ValueAnimator ->
            updateSeekProgress(
                this,
                animator
            )
        }
        anim.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Hide the entire view while binding
        itemView.visibility = View.GONE

        val message = viewItem.message
        // A message without audio returns here, leaving the row GONE from the line above.
        audio = message.audio ?: return

        val senderId = message.fromId?.id

        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindActionText(reactionsView, viewItem, listener)

        bindLongClick(entryContainer, viewItem, listener)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindReactions(reactionsLayout, viewItem)
        bindAttestationClick(entryAvatar, viewItem, listener)
        bindAttestation(attestation, viewItem, listener)

        setupSwipe(viewItem)

        // Returning false consumes nothing, so the SeekBar keeps handling touches itself; this
        // also replaces any touch listener left on the recycled view.
        seekBar.setOnTouchListener { _, _ -> false }

        val deleted = viewItem.isDeleted()
        // TextUtils.equals treats two nulls as equal, so a message with no sender id counts as
        // ours when the current user id is also null.
        val ourMessage = TextUtils.equals(senderId, viewItem.currentUserId)
        val currentSenderShown = bindSender(entryAvatar, entryName, viewItem)
        // The top gap applies only when neither a timestamp nor the sender header is shown and the
        // item asks for a full-size gap; bottomMarginSend is the same case with the header shown,
        // and it moves the gap onto the name line. Example: timestamp false, header shown,
        // fullSizedTopMargin true gives topMarginSend false and bottomMarginSend true.
        val topMarginSend = !viewItem.timestamp && !currentSenderShown && viewItem
            .fullSizedTopMargin
        val bottomMarginSend = !viewItem.timestamp && currentSenderShown && viewItem
            .fullSizedTopMargin

        if (!currentSenderShown) {
            // Other senders' bubbles sit RIGHT_OF the avatar, so INVISIBLE keeps its width as an
            // indent; our bubbles align to the parent's right and need no placeholder.
            entryAvatar.visibility = if (ourMessage) View.GONE else View.INVISIBLE
        }

        // isEmpty is true for a null caption and an empty one, so either hides the caption view.
        val hasCaption = !TextUtils.isEmpty(message.audio?.caption)
        if (!hasCaption) {
            captionText.visibility = View.GONE
        } else {
            captionText.visibility = View.VISIBLE
            captionText.text = message.audio?.caption
        }

        // Always visible because it is the swipe background returned by getSwipeBackgroundView.
        replyIcon.visibility = View.VISIBLE

        // Assigned once in every branch below with the overlay whose shape matches the bubble, and
        // read at the end for deleted messages.
        val overlayDrawable: Int
        if (ourMessage) {
            val primaryColor = ContextCompat.getColor(
                context,
                R.color.absolute_white
            )
            seekBar.progressTintList = ColorStateList.valueOf(primaryColor)
            seekBar.thumbTintList = ColorStateList.valueOf(primaryColor)
            playPauseButton.setTextColor(primaryColor)

            // The cast requires entryLayout's parent to be a RelativeLayout.
            val entryLayoutParams = entryLayout.layoutParams as RelativeLayout.LayoutParams
            entryLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            entryLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val topMargin = if (topMarginSend) standardMargin else 0

            // Clears the right padding that the other-sender branch adds.
            entryLayout.setPadding(0, 0, 0, 0)
            entryLayoutParams.setMargins(mediumMargin, topMargin, standardMargin, 0)

            val replyIconLayoutParams = replyIcon.layoutParams as ViewGroup.MarginLayoutParams
            replyIconLayoutParams.setMargins(mediumMargin, 0, 0, 0)
            replyIcon.layoutParams = replyIconLayoutParams

            // Tell the layout parameters that fields should be laid out relative to the right edge
            // (and remove any rules tying them to the left edge)
            entryLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
            entryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            entryLayoutParams.addRule(RelativeLayout.END_OF, 0)
            entryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

            // Reactions go first, left of our bubble; the index checks skip removing and re-adding
            // views that are already in place.
            if (entryLayout.indexOfChild(reactionsView) != 0) {
                entryLayout.removeView(reactionsView)
                entryLayout.addView(reactionsView, 0)
            }

            if (entryLayout.indexOfChild(entryContainer) != 1) {
                entryLayout.removeView(entryContainer)
                entryLayout.addView(entryContainer, 1)
            }

            entryLayout.layoutParams = entryLayoutParams

            val replyIconParams =
                replyIcon.layoutParams as RelativeLayout.LayoutParams

            // Shifts the reply icon by the reactions column's minimum width when that column takes
            // space, and by nothing otherwise.
            replyIconParams.leftMargin = if (reactionsView.visibility != View.GONE) {
                reactionsView.minimumWidth
            } else {
                0
            }
            replyIcon.layoutParams = replyIconParams

            // Our bubble takes the end shape when roundedEdge is set or a caption is present, with
            // a private variant for PRIVATE monitoring visibility; the overlay follows only the
            // shape.
            if (viewItem.roundedEdge || hasCaption) {
                // Rounded edge or has caption
                if (message.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    entryContainer.setBackgroundResource(
                        R.drawable.our_message_end_private
                    )
                } else {
                    entryContainer.setBackgroundResource(R.drawable.our_message_end)
                }
                overlayDrawable = R.drawable.our_message_end_overlay
            } else {
                if (message.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    entryContainer.setBackgroundResource(
                        R.drawable.our_message_common_private
                    )
                } else {
                    entryContainer.setBackgroundResource(R.drawable.our_message_common)
                }
                overlayDrawable = R.drawable.our_message_common_overlay
            }
        } else {
            val primaryColor = ContextCompat.getColor(context, R.color.crew_gray_5)
            seekBar.progressTintList = ColorStateList.valueOf(primaryColor)
            seekBar.thumbTintList = ColorStateList.valueOf(primaryColor)
            playPauseButton.setTextColor(primaryColor)

            val nameLayoutParams = entryName.layoutParams as LinearLayout.LayoutParams
            nameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            nameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val entryLayoutParams = entryLayout.layoutParams as RelativeLayout.LayoutParams
            entryLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            entryLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val topMargin = if (topMarginSend) standardMargin else 0
            entryLayoutParams.setMargins(0, topMargin, 0, 0)

            // Right padding of buttonMinSize keeps room beside other senders' bubbles; our branch
            // resets it to zero.
            entryLayout.setPadding(0, 0, buttonMinSize, 0)

            // Make sure the left side is relative to the avatar.
            entryLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.audio_message_entry_avatar)
            // Passing 0 removes a rule, undoing the parent-right alignment set by our branch.
            entryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            entryLayoutParams.addRule(RelativeLayout.END_OF, R.id.audio_message_entry_avatar)
            entryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            // Bubble first and reactions second, the reverse of our order, so reactions follow
            // other senders' bubbles.
            if (entryLayout.indexOfChild(entryContainer) != 0) {
                entryLayout.removeView(entryContainer)
                entryLayout.addView(entryContainer, 0)
            }
            if (entryLayout.indexOfChild(reactionsView) != 1) {
                entryLayout.removeView(reactionsView)
                entryLayout.addView(reactionsView, 1)
            }

            // Line up the item with the left key line
            if (bottomMarginSend) {
                // When bottomMarginSend holds, the full-size gap goes above the name; tinyMargin
                // always separates the name from the bubble.
                nameLayoutParams.setMargins(leftKeyLineMargin, standardMargin, 0, tinyMargin)
            } else {
                nameLayoutParams.setMargins(leftKeyLineMargin, 0, 0, tinyMargin)
            }
            entryName.layoutParams = nameLayoutParams

            entryLayout.layoutParams = entryLayoutParams

            val replyIconParams =
                replyIcon.layoutParams as RelativeLayout.LayoutParams
            // Other senders' rows get no reactions offset, which clears any value left by our
            // branch.
            replyIconParams.leftMargin = 0
            replyIcon.layoutParams = replyIconParams

            // For other senders, caption and monitoring visibility do not matter; only roundedEdge
            // picks the shape.
            if (viewItem.roundedEdge) {
                entryContainer.setBackgroundResource(R.drawable.their_message_end)
                overlayDrawable = R.drawable.their_message_end_overlay
            } else {
                entryContainer.setBackgroundResource(R.drawable.their_message_common)
                overlayDrawable = R.drawable.their_message_common_overlay
            }
        }
        // Deleted rows get an overlay drawn in the same shape as the bubble.
        if (deleted) {
            textOverlay.visibility = View.VISIBLE
            textOverlay.setBackgroundResource(overlayDrawable)
        } else {
            textOverlay.visibility = View.GONE
        }
        // Shown only after every layout change above, so the row is not drawn partly configured.
        itemView.visibility = View.VISIBLE
        // Replaced on every bind so surface callbacks carry the item bound now, not one from
        // before the view was recycled.
        textureView.setSurfaceTextureListener(SurfaceListener(listener, this, viewItem))
    }

    /**
     * Swiping moves entryLayout and uncovers replyIcon behind it.
     */
    override fun getSwipeBackgroundView(): View {
        return replyIcon
    }

    override fun getSwipeContentView(): View? {
        return entryLayout
    }

    /**
     * Returns the texture view's own surface instead of the base class field.
     */
    override fun getSurfaceTexture(): SurfaceTexture? {
        return textureView.getSurfaceTexture()
    }

    override fun onVideoReady() {}

    override fun hideTextureView() {
        textureView.visibility = View.INVISIBLE
        // The row no longer plays (its clip ended, another row or the recorder took the player): it offers play again.
        playPauseButton.text = itemView.context.resources.getString(R.string.crew_play)
        isPlaying = false
        // Skips rows that never started playback, where anim is still unset.
        if (::anim.isInitialized) {
            anim.cancel()
        }
    }

    override fun onVideoReset() {}

    override fun onVideoCompleted() {}

    override fun onSurfaceReleased() {}

    /**
     * Unlike hideTextureView, this leaves the label and the animator untouched.
     */
    override fun hideVideoSurface(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        textureView.visibility = View.INVISIBLE
    }

    override fun bindVideo(video: Message.Video) {}

    override fun onVideoAttached(viewItem: MessageListViewItem, listener: MessageListItemListener) {}

    override fun showTextureView() {
        textureView.visibility = View.VISIBLE
    }

    /**
     * Forwards surface creation and destruction to the list listener together with this holder and
     * the item bound when the listener was installed; size changes and frame updates are ignored.
     */
    private class SurfaceListener(
        private val listener: MessageListItemListener,
        private val holder: AudioMessageViewHolder,
        private val viewItem: MessageListViewItem
    ) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            listener.onPopupSurfaceCreated(holder, viewItem)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            listener.onPopupSurfaceDestroyed(holder, viewItem)
            // Returning true lets the TextureView release the SurfaceTexture itself after this
            // callback.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    companion object {

        /**
         * ofInt makes animatedValue an Int, so the cast holds; the holder is passed in because a
         * companion function has no instance.
         */
        private fun updateSeekProgress(holder: AudioMessageViewHolder, animation: ValueAnimator) {
            val progress = animation.animatedValue as Int
            holder.seekBar.progress = progress
        }
    }
}
