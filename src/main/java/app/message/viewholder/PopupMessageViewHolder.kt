/*
 * Binds a popup chat message whose content is a video shown as a circular preview. The bound parts
 * are the sender avatar and name, timestamp, reactions, readers and attestation, and the entry is
 * placed left or right depending on who sent it. The preview image, a dark overlay with progress,
 * the retry and cancel buttons and a texture surface form a small state machine. That state
 * machine is driven by the base class callbacks (bindVideo, onVideoAttached, onVideoReset,
 * onPlaybackStarted, onVideoCompleted and others) and by two Glide load listeners. Each state
 * method sets the visibility of the views it uses explicitly, so what shows depends on the last
 * callback run, not on earlier state. Surface creation and destruction reach
 * MessageListItemListener through PreviewSurfaceListener, which is attached anew on each bind.
 */
package app.message.viewholder

import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.buildinfo.BuildInfo
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.CircularTextureView
import com.garlelia.android.crew.ui.common.ProgressView
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import app.databinding.MessageAttestationBinding
import app.image.GlideImageLoader
import io.crew.android.models.message.Message
import io.crew.constants.build2.BuildType
import io.crew.extendedui.avatar.AvatarImageView
import logging.LoggerProvider

/**
 * View holder for a popup message with a media preview.
 */

class PopupMessageViewHolder(
    itemView: View
) : MediaMessageViewHolder(itemView) {

    private val newMessagesLayout = this.itemView.findViewById<View>(R.id.message_new_messages_layout)
    private val entryLayout = this.itemView.findViewById<LinearLayout>(R.id.popup_message_entry_layout)
    private val entryAvatar = this.itemView.findViewById<AvatarImageView>(R.id.popup_message_entry_avatar)
    private val entryName = this.itemView.findViewById<TextView>(R.id.popup_message_entry_name)

    private val messageTimestampText = this.itemView.findViewById<TextView>(R.id.message_timestamp_text)

    private val reactionsLayout = this.itemView.findViewById<LinearLayout>(R.id.message_reactions_layout)
    private val reactionsSquare = this.itemView.findViewById<TextView>(R.id.popup_reactions_square)

    private val readersLayout = this.itemView.findViewById<LinearLayout>(R.id.message_readers_layout)
    private val readersText = this.itemView.findViewById<TextView>(R.id.message_readers_text)

    /**
     * The attestation views come from an included layout and are bound once per holder; bind
     * passes this binding to bindAttestation on every rebind.
     */
    private val attestationBinding = MessageAttestationBinding.bind(itemView.findViewById(R.id.message_attestation))

    // media preview / video playback
    private val textureView = this.itemView.findViewById<CircularTextureView>(R.id.popup_entry_texture_view)
    private val previewImage = this.itemView.findViewById<ImageView>(R.id.popup_message_entry_preview_image)
    private val playingIcon = this.itemView.findViewById<TextView>(R.id.popup_message_entry_playing_icon)

    private val retryOrCancelLayout = this.itemView.findViewById<View>(R.id.popup_retry_or_cancel_layout)
    private val retryOrCancelOverlay = this.itemView.findViewById<View>(R.id.popup_retry_or_cancel_overlay)
    private val retryOrCancelProgressView = this.itemView.findViewById<ProgressView>(R.id.popup_retry_or_cancel_progress_view)
    private val retryButton = this.itemView.findViewById<View>(R.id.popup_retry_or_cancel_retry_button)
    private val cancelButton = this.itemView.findViewById<View>(R.id.popup_retry_or_cancel_cancel_button)

    private val replyIcon = this.itemView.findViewById<TextView>(R.id.reply_icon)

    /**
     * BuildInfo is consulted only to limit failure logging in the Glide listeners to DEBUG builds.
     */
    private val featureFlags = BuildInfo

    /**
     * Helper for swipe gesture.
     */
    override fun getSwipeContentView(): View {
        // The entry layout is handed to the base class as the swipe content, and the reply icon as
        // the background behind it.
        return entryLayout
    }

    override fun getSwipeBackgroundView(): View {
        return replyIcon
    }

    /**
     * When the local preview image fails to load.
     */
    private fun showPreviewUnavailable() {
        // This path is for a local preview that failed to load. Unlike showRetryOption, it offers
        // no button: the overlay stays up with indeterminate progress, and the preview image is
        // removed from layout.
        setDarkOverlay()

        previewImage.visibility = View.GONE

        retryButton.visibility = View.GONE
        cancelButton.visibility = View.GONE

        showRetryOverlay()
    }

    /**
     * When the remote preview image is loaded successfully.
     * Binds the message actions to the preview image and the video surface.
     */
    private fun showPreviewLoaded(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Both the still image and the surface get message actions, so taps work whichever of the
        // two is on top.
        bindMessageActions(previewImage, viewItem, listener)

        bindMessageActions(textureView, viewItem, listener)

        previewImage.visibility = View.VISIBLE

        retryButton.visibility = View.GONE
        cancelButton.visibility = View.GONE

        // All three overlay parts are hidden, so the loaded preview shows with nothing over it.
        retryOrCancelProgressView.visibility = View.GONE
        retryOrCancelOverlay.visibility = View.GONE
        retryOrCancelLayout.visibility = View.GONE
    }

    /**
     * When the remote large preview image fails to load.
     */
    private fun showRetryOption(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // This runs when the remote preview fails. The image view stays visible, though
        // onVideoAttached already cleared it, only the retry button is offered, and the surface is
        // hidden.
        previewImage.visibility = View.VISIBLE
        retryOrCancelLayout.visibility = View.VISIBLE
        retryOrCancelProgressView.visibility = View.GONE

        retryButton.visibility = View.VISIBLE
        cancelButton.visibility = View.GONE
        textureView.visibility = View.INVISIBLE

        // Retry goes through onRetryPreviewClick, which repeats onVideoAttached with the same item
        // and listener, restarting the remote load.
        retryButton.setOnClickListener { onRetryPreviewClick(viewItem, listener) }

        setDarkOverlay()
        retryOrCancelOverlay.visibility = View.VISIBLE
    }

    /**
     * Shows the overlay with indeterminate progress.
     */
    private fun showRetryOverlay() {
        // Shared by the loading, reset and completed states; each caller hides the retry and
        // cancel buttons itself before calling this.
        retryOrCancelProgressView.showIndeterminate()
        retryOrCancelLayout.visibility = View.VISIBLE
        retryOrCancelOverlay.visibility = View.VISIBLE
    }

    /**
     * Shows the retry and cancel options over the preview.
     */
    fun showVideoSurface(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Both buttons are offered here. Retry puts the preview back into the reset state and asks
        // the listener to retry the item; cancel asks the listener to delete it.
        previewImage.visibility = View.VISIBLE
        retryOrCancelLayout.visibility = View.VISIBLE
        retryOrCancelProgressView.visibility = View.GONE

        setDarkOverlay()
        retryOrCancelOverlay.visibility = View.VISIBLE

        retryButton.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE

        retryButton.setOnClickListener { onRetryClick(viewItem, listener) }
        cancelButton.setOnClickListener { onCancelClick(viewItem, listener) }

        // The surface is INVISIBLE rather than GONE, so it stays laid out behind the preview while
        // hidden.
        textureView.visibility = View.INVISIBLE
    }

    /**
     * Loads the remote preview of the message's video.
     */
    override fun onVideoAttached(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // A message without a video throws IllegalStateException here; a video without a publicId
        // throws at the !! on the load call below.
        val video = viewItem.message.video
        checkNotNull(video) { "requires video" }

        setDarkOverlay()

        retryButton.visibility = View.GONE
        cancelButton.visibility = View.GONE

        showRetryOverlay()

        // The image is cleared and made INVISIBLE so a drawable from an earlier binding never
        // shows during loading. It becomes visible again in showPreviewLoaded or showRetryOption.
        previewImage.visibility = View.INVISIBLE
        previewImage.setImageDrawable(null)

        val requestListener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                showPreviewLoaded(viewItem, listener)

                // Returning false lets Glide set the drawable on previewImage as usual; this
                // listener only adjusts the overlay.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Only DEBUG builds log the failure; every build then moves to the retry state.
                if (featureFlags.isBuildType(BuildType.DEBUG)) {
                    logger.wtf(
                        "showRemotePreviewLoading- onException",
                        "PopupMsgVH",
                        e,
                        false
                    )
                }

                showRetryOption(viewItem, listener)

                return false
            }
        }

        // the listener is used to set overlay properly:
        //   - show overlay and a retry button on failure to load
        //   - dismiss overlay on success to load
        GlideImageLoader.loadPlaceholderWithListener(
            video.publicId!!,
            previewImage,
            requestListener
        )
    }

    /**
     * Hide surface.
     */
    override fun hideTextureView() {
        // Hiding the surface brings back the still image, and the icon reverts to mute since
        // nothing is playing.
        textureView.visibility = View.INVISIBLE
        previewImage.visibility = View.VISIBLE
        setMuteIcon()
    }

    /**
     * Loads the local preview of a video.
     */
    override fun bindVideo(video: Message.Video) {
        // This is the local-file counterpart of onVideoAttached: it loads a cropped preview from
        // localPath, which must be non-null or the !! below throws, instead of a remote
        // placeholder by publicId.
        setDarkOverlay()

        retryButton.visibility = View.GONE
        cancelButton.visibility = View.GONE

        showRetryOverlay()

        // Here the image stays VISIBLE while loading, unlike the remote path, where it starts
        // INVISIBLE.
        previewImage.visibility = View.VISIBLE
        previewImage.setImageDrawable(null)

        val listener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // A successful local load moves to the reset state: preview visible, dark overlay
                // with indeterminate progress, no buttons.
                onVideoReset()
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                if (featureFlags.isBuildType(BuildType.DEBUG)) {
                    logger.wtf(
                        "showLocalPreviewLoading- onException",
                        "PopupMsgVH",
                        e,
                        false
                    )
                }

                // A failed local load ends in showPreviewUnavailable, which offers no retry, while
                // a failed remote load ends in showRetryOption.
                showPreviewUnavailable()

                return false
            }
        }

        GlideImageLoader.loadPathCropped(
            video.localPath!!,
            previewImage,
            listener
        )
    }

    /**
     * Indicates preview is ready for next video.
     */
    override fun onVideoReset() {
        // onVideoReset and onVideoCompleted leave the views in the same state; completed
        // additionally sets the mute icon.
        setDarkOverlay()

        previewImage.visibility = View.VISIBLE

        retryButton.visibility = View.GONE
        cancelButton.visibility = View.GONE

        showRetryOverlay()
    }

    /**
     * Indicates video has completed.
     */
    override fun onVideoCompleted() {
        setMuteIcon()
        setDarkOverlay()

        previewImage.visibility = View.VISIBLE

        retryButton.visibility = View.GONE
        cancelButton.visibility = View.GONE

        showRetryOverlay()
    }

    /**
     * Hides the progress view and the retry layout.
     */
    override fun onSurfaceReleased() {
        // Only the progress view and the retry layout are hidden; the overlay view keeps whatever
        // visibility it had.
        retryOrCancelProgressView.visibility = View.GONE
        retryOrCancelLayout.visibility = View.GONE
    }

    /**
     * Shows the waveform placeholder in the preview.
     */
    override fun onVideoReady() {
        // Called at the start of bindMediaControls, before its early return, so deleted and
        // self-created items also get the waveform.
        previewImage.setImageResource(R.drawable.waveform)
    }

    private fun setDarkOverlay() {
        // Every overlay state applies this dark circular drawable, while bind also passes the same
        // overlay view to bindBackground.
        retryOrCancelOverlay.setBackgroundResource(R.drawable.circular_overlay_dark)
        retryOrCancelProgressView.showOverlay()
    }

    private fun setMuteIcon() {
        playingIcon.setText(R.string.material_icon_volume_mute)
    }

    /**
     * Lays out the entry for the sender's side and places the reactions square.
     */
    private fun layoutReactions(item: MessageListViewItem) {
        // The ids are compared with TextUtils.equals, which treats two nulls as equal. So a
        // message with no fromId counts as the current user's when currentUserId is also null;
        // bind uses the same comparison.
        val fromId = item.message.fromId?.id
        val currentUserId = item.currentUserId

        val resources = entryLayout.context.resources
        val isFromCurrentUser = TextUtils.equals(fromId, currentUserId)
        val mainLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Add a full-sized top margin if requested but never if this is a date divider.
        val isDateDivider = item.timestamp
        val isFullSizedTopMargin = item.fullSizedTopMargin && !isDateDivider

        val standardMargin = resources.getDimensionPixelSize(R.dimen.standard_margin)
        val extraLargeMargin = resources.getDimensionPixelSize(R.dimen.extra_large_margin)

        // index of the reactions square within the entry layout
        var reactionsSquareIdx = if (isFromCurrentUser) {
            0
        } else {
            1
        }

        // Own messages get no avatar or name rules. They are aligned to the parent's right with a
        // standard right margin and a top margin only when isFullSizedTopMargin, and the reply
        // icon gets an extra-large left margin.
        if (isFromCurrentUser) {
            // Align the layout to right.
            mainLayoutParams.setMargins(
                0,
                if (isFullSizedTopMargin) standardMargin else 0,
                standardMargin,
                0
            )
            mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

            val reactionsIconParams = replyIcon.layoutParams as RelativeLayout.LayoutParams
            reactionsIconParams.setMargins(extraLargeMargin, 0, 0, 0)
            replyIcon.layoutParams = reactionsIconParams
        } else {
            // Other users' entries are placed below the name and right of the avatar. The name
            // gets fresh LinearLayout params on each bind, with side margins, a top margin only
            // when isFullSizedTopMargin, and an extra-small bottom margin.
            val rightKeyLineMargin = resources.getDimensionPixelSize(R.dimen.left_key_line_margin)
            val entryAvatarId = entryAvatar.id

            mainLayoutParams.addRule(RelativeLayout.BELOW, entryName.id)
            mainLayoutParams.addRule(RelativeLayout.RIGHT_OF, entryAvatarId)

            entryName.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val extraSmallMargin = resources.getDimensionPixelSize(R.dimen.extra_small_margin)
                val topMargin = if (isFullSizedTopMargin) standardMargin else 0
                setMargins(
                    rightKeyLineMargin,
                    topMargin,
                    standardMargin,
                    extraSmallMargin
                )
            }

            // Clear the left margin of the reply icon.
            val reactionsIconParams = replyIcon.layoutParams as RelativeLayout.LayoutParams
            reactionsIconParams.leftMargin = 0
            replyIcon.layoutParams = reactionsIconParams
        }
        // The params are built fresh on every call, so rules from an earlier binding, such as
        // ALIGN_PARENT_RIGHT, never carry over to a recycled holder.
        entryLayout.layoutParams = mainLayoutParams

        // The square is moved only when it is not already at the wanted index, so rebinding a
        // message on the same side skips the remove and add.
        if (entryLayout.indexOfChild(reactionsSquare) != reactionsSquareIdx) {
            entryLayout.removeView(reactionsSquare)
            entryLayout.addView(reactionsSquare, reactionsSquareIdx)
        }
    }

    /**
     * Binding order is shared helpers, then swipe, then sender and avatar visibility, then the
     * side-dependent layout, and last a new surface listener.
     */
    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindTimestamp(messageTimestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindReactions(reactionsLayout, viewItem)
        bindActionText(reactionsSquare, viewItem, listener)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindAttestationClick(entryAvatar, viewItem, listener)
        bindBackground(retryOrCancelOverlay, viewItem)
        bindBackground(textureView, viewItem)
        bindAttestation(attestationBinding, viewItem, listener)

        // swipe details
        setupSwipe(viewItem)


        val message = viewItem.message
        val isSenderBound = bindSender(entryAvatar, entryName, viewItem)
        val currentUserId = viewItem.currentUserId
        val isFromCurrentUser = TextUtils.equals(currentUserId, message.fromId?.id)

        // When bindSender reports that no sender was shown, the avatar is GONE for own messages,
        // taking no space. For others it is INVISIBLE and keeps its space, so the entry placed
        // RIGHT_OF it stays indented.
        if (!isSenderBound) {
            if (isFromCurrentUser) {
                entryAvatar.visibility = View.GONE
            } else {
                entryAvatar.visibility = View.INVISIBLE
            }
        }

        // After the layout, a new PreviewSurfaceListener replaces any listener from an earlier
        // bind, so surface events carry this viewItem.
        layoutReactions(viewItem)

        // add surface listener
        textureView.setSurfaceTextureListener(PreviewSurfaceListener(listener, this, viewItem))
    }

    /**
     * Forwards the texture view's surface creation and destruction to the list listener, together
     * with the holder and the item it was bound for; size changes and frame updates are ignored.
     */
    class PreviewSurfaceListener(
        private val listener: MessageListItemListener,
        private val holder: PopupMessageViewHolder,
        private val viewItem: MessageListViewItem
    ) : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            listener.onPopupSurfaceCreated(holder, viewItem)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            // do nothing.
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            listener.onPopupSurfaceDestroyed(holder, viewItem)
            // Returning true lets TextureView release the SurfaceTexture itself once this callback
            // returns.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // do nothing.
        }
    }

    override fun getSurfaceTexture(): SurfaceTexture? {
        return textureView.getSurfaceTexture()
    }

    /**
     * In the playing state the preview image is GONE and all overlay parts are hidden, so only the
     * surface shows, and the icon switches to volume up.
     */
    override fun onPlaybackStarted() {
        setUnmuteIcon()

        previewImage.visibility = View.GONE

        retryButton.visibility = View.GONE
        cancelButton.visibility = View.GONE

        retryOrCancelProgressView.visibility = View.GONE
        retryOrCancelOverlay.visibility = View.GONE
        retryOrCancelLayout.visibility = View.GONE
    }

    /**
     * Pausing only swaps the icon; the overlay and preview keep their current state.
     */
    override fun onPlaybackPaused() {
        setMuteIcon()
    }

    override fun showTextureView() {
        textureView.visibility = View.VISIBLE
    }

    private fun setUnmuteIcon() {
        playingIcon.setText(R.string.material_icon_volume_up)
    }

    /**
     * Deleted and self-created items get the waveform but no message actions on the image or the
     * surface.
     */
    override fun bindMediaControls(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        onVideoReady()

        if (viewItem.isDeleted() || viewItem.isSelfCreated()) {
            return
        }

        bindMessageActions(previewImage, viewItem, listener)

        bindMessageActions(textureView, viewItem, listener)
    }

    /**
     * The preview goes back to the loading state before the listener is told to retry.
     */
    private fun onRetryClick(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        onVideoReset()

        // notify the listener to retry
        listener.onItemRetryClicked(viewItem)
    }

    private fun onCancelClick(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        listener.onItemDeleteRequested(viewItem)
    }

    /**
     * Retrying a failed remote preview repeats the whole onVideoAttached sequence, including
     * clearing the image.
     */
    private fun onRetryPreviewClick(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        onVideoAttached(viewItem, listener)
    }

    override fun toString() : String {
        return "PopupMessageViewHolder{<${super.toString()}> }"
    }

    companion object {
        /**
         * Shared by all instances and used only for the DEBUG-only logging of failed loads.
         */
        private val logger = LoggerProvider.LOGGER.get()
    }
}
