/*
 * Binds one chat message that carries a video or an image into a list row. The shared parts
 * (timestamp, new-messages banner, readers, reactions, long click, attestation, swipe, sender) go
 * through the base-class helpers first. A media bubble is then sized from the media's own
 * dimensions and the screen size, and placed either after the avatar or against the right edge,
 * depending on whether the current user sent the message. A load is started whose callbacks switch
 * the row between a few visibility states. Those state helpers write many of the same views, so
 * the helper called last decides what shows.
 */
package app.message.viewholder

import com.bumptech.glide.request.RequestListener
import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.MessageAttestationBinding
import app.image.ImageLoadCallback
import app.image.GlideImageLoader
import app.image.loadPublicIdAnimated
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.MediaImageView
import com.garlelia.android.crew.ui.common.ProgressView
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.compat.MonitoringVisibility
import io.crew.extendedui.avatar.AvatarImageView
import com.bumptech.glide.load.engine.GlideException
import kotlin.math.max
import kotlin.math.min
import logging.LoggerProvider

/**
 * Views are looked up once, at construction. Dimensions and drawables are read once in init and
 * kept in fields, so bind only rewrites visibility, layout params, listeners and loads.
 */
class ImageOrVideoMessageViewHolder(itemView: View) : MediaMessageViewHolder(itemView) {
    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val newMessagesLayout: View = itemView.findViewById(R.id.message_new_messages_layout)

    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)

    private val reactionsLayout: LinearLayout = itemView.findViewById(R.id.message_reactions_layout)

    /**
     * Bubble container positioned inside a RelativeLayout. bind rewrites its alignment rules for
     * each message, and it holds popupReactionsSquare as a child whose index bind moves.
     */
    private val entryLayout: LinearLayout = itemView.findViewById(R.id.media_message_entry_layout)
    /**
     * Receives the scaled media width with wrap-content height. Its foreground carries the media
     * border while loading.
     */
    private val previewLayout: LinearLayout = itemView.findViewById(R.id.media_preview_layout)
    private val avatarAndNameLayout: View =
        itemView.findViewById(R.id.media_message_entry_avatar_and_name_layout)


    private val avatarView: AvatarImageView = itemView.findViewById(R.id.media_message_entry_avatar)
    private val entryNameText: TextView = itemView.findViewById(R.id.media_message_entry_name)

    /**
     * Receives the exact scaled width and height of the media bubble.
     */
    private val contentLayout: RelativeLayout = itemView.findViewById(R.id.media_content_layout)
    private val entryMediaView: MediaImageView = itemView.findViewById(R.id.media_message_entry_view)
    /**
     * Shown in the media slot while a load is running or after a deleted item's load. It gets the
     * same unscaled dimensions as entryMediaView.
     */
    private val placeholderView: MediaImageView = itemView.findViewById(R.id.media_message_placeholder)
    private val playIcon: View = itemView.findViewById(R.id.media_message_entry_play_icon)
    private val contentText: TextView = itemView.findViewById(R.id.text_message_entry_content)
    private val popupReactionsSquare: TextView = itemView.findViewById(R.id.popup_reactions_square)
    private val replyIcon: TextView = itemView.findViewById(R.id.reply_icon)
    /**
     * Container for the progress bar, retry and cancel views. Its background switches between the
     * two drawables below.
     */
    private val controlsLayout: View = itemView.findViewById(R.id.media_message_entry_controls)
    private val progressBar: ProgressView = itemView.findViewById(R.id.retry_or_cancel_progress_bar)
    private val retryLayout: View = itemView.findViewById(R.id.retry_layout)
    private val cancelLayout: View = itemView.findViewById(R.id.cancel_layout)
    private val lockIcon: TextView = itemView.findViewById(R.id.media_message_entry_lock_icon)
    private val attestationBinding: MessageAttestationBinding =
        MessageAttestationBinding.bind(itemView.findViewById(R.id.message_attestation))

    /**
     * retryControlsBackground is used by the placeholder and showControls. The dark variant is
     * applied only through showPendingControls, on failure.
     */
    private val retryControlsBackground: Drawable
    private val retryControlsBackgroundDark: Drawable

    private val standardMargin: Int
    private val mediumMargin: Int
    private val tinyMargin: Int
    private val leftKeyLineMargin: Int
    private val buttonMinSize: Int
    private val largeTextSize: Float
    private val emojiTextSize: Float

    /**
     * The !! makes construction throw if ContextCompat returns null for either drawable.
     */
    init {
        val context = controlsLayout.context
        retryControlsBackground = ContextCompat.getDrawable(context, R.drawable.retry_or_cancel_controls_background)!!
        retryControlsBackgroundDark =
            ContextCompat.getDrawable(context, R.drawable.retry_or_cancel_controls_background_dark)!!

        val resources = context.resources
        standardMargin = resources.getDimensionPixelSize(R.dimen.standard_margin)
        mediumMargin = resources.getDimensionPixelOffset(R.dimen.medium_margin)
        tinyMargin = resources.getDimensionPixelSize(R.dimen.tiny_margin)
        leftKeyLineMargin = resources.getDimensionPixelSize(R.dimen.left_key_line_margin)
        buttonMinSize = resources.getDimensionPixelSize(R.dimen.button_min_size)
        largeTextSize = resources.getDimension(R.dimen.large_text_size)
        emojiTextSize = resources.getDimension(R.dimen.emoji_text_size)
    }

    /**
     * Called only from showFailedState.
     */
    private fun showPendingControls() {
        controlsLayout.background = retryControlsBackgroundDark
    }

    /**
     * Failure state: retry is the only control shown, with no cancel. Tapping it runs whatever
     * click listener bind last set on retryLayout.
     */
    private fun showFailedState() {
        replyIcon.visibility = View.GONE
        playIcon.visibility = View.GONE
        progressBar.visibility = View.GONE
        retryLayout.visibility = View.VISIBLE
        cancelLayout.visibility = View.GONE
        showPendingControls()
        controlsLayout.visibility = View.VISIBLE
    }

    /**
     * Loading state. INVISIBLE keeps the media view in layout while the placeholder covers the
     * slot. The caption is hidden here, so callers that want it must show it again afterwards.
     */
    private fun showPlaceholder() {
        replyIcon.visibility = View.GONE
        entryMediaView.visibility = View.INVISIBLE
        placeholderView.visibility = View.VISIBLE
        playIcon.visibility = View.GONE
        retryLayout.visibility = View.GONE
        cancelLayout.visibility = View.GONE
        contentText.visibility = View.GONE
        progressBar.showIndeterminate()
        controlsLayout.background = retryControlsBackground
        controlsLayout.visibility = View.VISIBLE
        previewLayout.foreground = previewLayout.context.resources.getDrawable(R.drawable.media_border)
    }

    /**
     * Loaded image state. contentText and lockIcon are left untouched, so the caller decides
     * caption visibility.
     */
    private fun showLoadedContent() {
        replyIcon.visibility = View.VISIBLE
        entryMediaView.visibility = View.VISIBLE
        placeholderView.visibility = View.GONE
        playIcon.visibility = View.GONE
        controlsLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        retryLayout.visibility = View.GONE
        cancelLayout.visibility = View.GONE
        previewLayout.foreground = null
    }

    /**
     * Shows both retry and cancel, wired to the listener for this viewItem. placeholderView is not
     * touched, so whatever the previous state set for it stays.
     */
    private fun showControls(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        entryMediaView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        retryLayout.visibility = View.VISIBLE
        cancelLayout.visibility = View.VISIBLE
        playIcon.visibility = View.GONE
        retryLayout.setOnClickListener { listener.onItemRetryClicked(viewItem) }
        cancelLayout.setOnClickListener { listener.onItemDeleteRequested(viewItem) }
        controlsLayout.background = retryControlsBackground
        controlsLayout.visibility = View.VISIBLE
    }

    /**
     * Leaves the row in the same loading state that showPlaceholder sets.
     */
    private fun showPendingPlaceholder() {
        replyIcon.visibility = View.GONE
        entryMediaView.visibility = View.INVISIBLE
        placeholderView.visibility = View.VISIBLE
        playIcon.visibility = View.GONE
        retryLayout.visibility = View.GONE
        cancelLayout.visibility = View.GONE
        contentText.visibility = View.GONE
        progressBar.showIndeterminate()
        controlsLayout.background = retryControlsBackground
        controlsLayout.visibility = View.VISIBLE
        previewLayout.foreground = previewLayout.context.resources.getDrawable(R.drawable.media_border)
    }

    /**
     * Loaded video state: the same as showLoadedContent, except that the play icon is visible.
     */
    private fun showLoadedWithPlayIcon() {
        replyIcon.visibility = View.VISIBLE
        entryMediaView.visibility = View.VISIBLE
        placeholderView.visibility = View.GONE
        playIcon.visibility = View.VISIBLE
        controlsLayout.visibility = View.GONE
        progressBar.visibility = View.GONE
        retryLayout.visibility = View.GONE
        cancelLayout.visibility = View.GONE
        previewLayout.foreground = null
    }

    /**
     * Order matters: the base helpers run before the media branch, because the branch later reads
     * popupReactionsSquare's visibility and moves that view inside entryLayout.
     */
    @SuppressLint("ObsoleteSdkInt")
    override fun bind(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener
    ) {
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)

        bindReaders(readersLayout, readersText, viewItem, listener)
        bindActionText(popupReactionsSquare, viewItem, listener)
        bindReactions(reactionsLayout, viewItem)

        bindLongClick(entryMediaView, viewItem, listener)
        bindMessageActions(entryMediaView, viewItem, listener)

        bindAttestationClick(avatarView, viewItem, listener)
        bindAttestation(attestationBinding, viewItem, listener)
        setupSwipe(viewItem)

        // INVISIBLE rather than GONE keeps the avatar's width, so an entry placed RIGHT_OF the
        // avatar keeps the same indent on consecutive messages.
        val shouldShowAvatar = bindSender(avatarView, entryNameText, viewItem)
        val isTimestamp = viewItem.timestamp
        if (!shouldShowAvatar) {
            avatarView.visibility = View.INVISIBLE
        }

        val context = entryMediaView.context
        // Sets the media view's bounds to empty before it is resized below; the next layout pass
        // places it again.
        entryMediaView.layout(0, 0, 0, 0)
        val resources = context.resources
        // Three cases. With no timestamp and fullSizedTopMargin set, the avatar row shows with a
        // standard top margin. With no timestamp and no full margin, the row is GONE. With a
        // timestamp, the row shows with no margin.
        val avatarLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // This local shadows the field of the same name, so later code uses this.standardMargin to
        // reach the field. Both read the same dimension.
        val standardMargin = resources.getDimensionPixelSize(R.dimen.standard_margin)
        if (!isTimestamp && viewItem.fullSizedTopMargin) {
            avatarLayoutParams.setMargins(0, standardMargin, 0, 0)
            avatarAndNameLayout.visibility = View.VISIBLE
        } else if (!isTimestamp && !viewItem.fullSizedTopMargin) {
            avatarAndNameLayout.visibility = View.GONE
            avatarLayoutParams.setMargins(0, 0, 0, 0)
        } else {
            avatarAndNameLayout.visibility = View.VISIBLE
            avatarLayoutParams.setMargins(0, 0, 0, 0)
        }
        avatarAndNameLayout.layoutParams = avatarLayoutParams

        // Hidden by default. Only a media message from the current user with PRIVATE or ENTERPRISE
        // visibility shows it again below.
        lockIcon.visibility = View.GONE
        val mediaMessage = viewItem.message
        val isVideo = mediaMessage.hasVideo()
        val isImage = mediaMessage.hasImage()
        val isDeleted = viewItem.isDeleted()
        val isSelfCreated = viewItem.isSelfCreated()
        // TextUtils.equals treats two nulls as equal, so a missing sender id with a missing
        // current user id counts as from the current user.
        val isFromCurrentUser = TextUtils.equals(mediaMessage.fromId?.id, viewItem.currentUserId)

        // Video is checked first, so a message with both video and image binds as a video.
        when {
            isVideo -> {
                // If hasVideo() is true but video is null, bind returns here, after the shared
                // parts and the avatar layout are already bound.
                val video = mediaMessage.video ?: return
                val caption = video.caption
                val isCaptionEmpty = TextUtils.isEmpty(caption)
                if (isCaptionEmpty) {
                    contentText.visibility = View.GONE
                } else {
                    contentText.text = caption
                    contentText.visibility = View.VISIBLE
                }

                // System display metrics give the full screen size in pixels, not the size of the
                // list.
                val metrics = Resources.getSystem().displayMetrics
                val height = metrics.heightPixels
                val width = metrics.widthPixels
                val bubbleMinWidth = resources.getDimension(R.dimen.video_bubble_min_width)
                // The bubble may take 65% of the screen width and 45% of its height, but never
                // less than the minimum dimens. For example, on a 1080x1920 screen this gives 702
                // wide and 864 tall, if the minimums are smaller.
                val bubbleMaxWidth = max(width * 0.65, bubbleMinWidth.toDouble()).toFloat()
                val bubbleMinHeight = resources.getDimension(R.dimen.video_bubble_min_height)
                val bubbleMaxHeight = max(bubbleMinHeight.toDouble(), height * 0.45).toFloat()
                // Missing video dimensions fall back to the minimum bubble size
                val originalWidth = video.width?.toFloat() ?: bubbleMinWidth
                val originalHeight = video.height?.toFloat() ?: bubbleMinHeight

                // Fits the media inside the max box while keeping its aspect ratio. A 1920x1080
                // video gives min(702/1920, 864/1080) ≈ 0.366, so 702x394. A 1080x1920 video gives
                // min(0.65, 0.45) = 0.45, so 486x864.
                val scale = min(bubbleMaxWidth / originalWidth, bubbleMaxHeight / originalHeight)

                val previewLayoutParams =
                    LinearLayout.LayoutParams((originalWidth * scale).toInt(), (scale * originalHeight).toInt())
                val contentTextLayoutParams =
                    LinearLayout.LayoutParams(previewLayoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Mutates entryLayout's existing params; the cast requires its parent to be a
                // RelativeLayout.
                val entryRelativeLayoutParams = entryLayout.layoutParams as RelativeLayout.LayoutParams
                entryRelativeLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                entryRelativeLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                if (isFromCurrentUser) {
                    val visibility = mediaMessage.monitoringVisibility
                    if (visibility == MonitoringVisibility.PRIVATE) {
                        lockIcon.text = Html.fromHtml(resources.getString(R.string.crew_lock_locked))
                        lockIcon.visibility = View.VISIBLE
                    } else if (visibility == MonitoringVisibility.ENTERPRISE) {
                        lockIcon.text = Html.fromHtml(resources.getString(R.string.crew_lock_unlocked))
                        lockIcon.visibility = View.VISIBLE
                    } else {
                        lockIcon.visibility = View.GONE
                    }

                    // For the current user's messages, the reaction square is moved to index 0 so
                    // it sits before the media, on the left of a right-aligned bubble.
                    if (entryLayout.indexOfChild(popupReactionsSquare) > 0) {
                        entryLayout.removeView(popupReactionsSquare)
                        entryLayout.addView(popupReactionsSquare, 0)
                    }
                    // addRule with subject 0 removes a rule. A recycled row may still carry the
                    // avatar-relative rules from another sender's message.
                    entryRelativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
                    entryRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    entryRelativeLayoutParams.addRule(RelativeLayout.END_OF, 0)
                    entryRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    contentTextLayoutParams.setMargins(0, 0, this.standardMargin, 0)
                } else {
                    // For other senders, the square is moved back to the end so it follows the
                    // media.
                    if (entryLayout.indexOfChild(popupReactionsSquare) == 0) {
                        entryLayout.removeView(popupReactionsSquare)
                        entryLayout.addView(popupReactionsSquare)
                    }
                    // For other senders, the right-edge rules are cleared and the entry follows
                    // the avatar.
                    entryRelativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.media_message_entry_avatar)
                    entryRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                    entryRelativeLayoutParams.addRule(RelativeLayout.END_OF, R.id.media_message_entry_avatar)
                    entryRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                    contentTextLayoutParams.setMargins(0, 0, 0, 0)
                }

                // Reassigning the params makes each view pick up the mutated or new values on the
                // next layout.
                entryLayout.layoutParams = entryRelativeLayoutParams
                contentLayout.layoutParams = previewLayoutParams
                previewLayout.layoutParams = contentTextLayoutParams

                // When viewItem.isDeleted() is true, the media still loads through
                // GlideImageLoader, but failure shows retry/cancel controls rather than the failed
                // state.
                if (isDeleted) {
                    val requestListener = object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the drawable into the target as
                            // usual.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            showControls(viewItem, listener)
                            // Returning true tells Glide the failure is handled, so the target's
                            // own error handling is skipped.
                            return true
                        }
                    }
                    placeholderView.requestLayout()
                    val originalW = originalWidth.toInt()
                    val originalH = originalHeight.toInt()
                    // Both media views get the unscaled dimensions, including the minimum-size
                    // fallbacks.
                    entryMediaView.originalWidth = originalW
                    entryMediaView.originalHeight = originalH
                    placeholderView.originalWidth = originalW
                    placeholderView.originalHeight = originalH
                    // showPlaceholder runs first. The item's own controls then either replace its
                    // retry/cancel part, or the pending placeholder keeps only the spinner.
                    showPlaceholder()
                    if (isSelfCreated) {
                        showControls(viewItem, listener)
                    } else {
                        showPendingPlaceholder()
                    }
                    // Source order: a non-empty publicId wins, then localPath. With neither, the
                    // controls are shown at once because nothing can load.
                    if (TextUtils.isEmpty(video.publicId)) {
                        val localPath = video.localPath
                        if (TextUtils.isEmpty(localPath)) {
                            showControls(viewItem, listener)
                        } else {
                            GlideImageLoader.loadPath(localPath!!, entryMediaView, requestListener)
                        }
                    } else {
                        GlideImageLoader.loadPublicId(video.publicId!!, entryMediaView, requestListener)
                    }
                } else {
                    val requestListener = object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Switches to the loaded state with the play icon. Returning false
                            // still lets Glide display the frame.
                            showLoadedWithPlayIcon()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Shows the failed state with only the retry control. The retry
                            // listener set after the load below then applies.
                            showFailedState()
                            return true
                        }
                    }
                    entryMediaView.requestLayout()
                    val originalW = originalWidth.toInt()
                    val originalH = originalHeight.toInt()
                    entryMediaView.originalWidth = originalW
                    entryMediaView.originalHeight = originalH
                    placeholderView.originalWidth = originalW
                    placeholderView.originalHeight = originalH
                    showPlaceholder()

                    // A caption sits directly under the media, so the border foreground from
                    // showPlaceholder is dropped.
                    if (!isCaptionEmpty) {
                        previewLayout.foreground = null
                    }
                    contentText.visibility = if (isCaptionEmpty) View.GONE else View.VISIBLE

                    // Own messages get a medium left margin before the reaction square; other
                    // senders get none.
                    val popupReactionsLayoutParams = popupReactionsSquare.layoutParams as ViewGroup.MarginLayoutParams
                    popupReactionsLayoutParams.leftMargin =
                        if (isFromCurrentUser) resources.getDimensionPixelOffset(R.dimen.medium_margin) else 0

                    val replyIconParams = replyIcon.layoutParams as RelativeLayout.LayoutParams
                    if (isFromCurrentUser) {
                        // The reply icon's offset follows whether the reaction square currently
                        // takes space; GONE means it takes none.
                        replyIconParams.leftMargin = if (popupReactionsSquare.visibility != View.GONE) {
                            context.resources.getDimension(R.dimen.extra_extra_large_margin).toInt()
                        } else {
                            0
                        }
                    } else {
                        replyIconParams.leftMargin = 0
                    }
                    replyIcon.layoutParams = replyIconParams

                    // Clipping to the outline rounds the media view using the scaled bubble size
                    // computed above.
                    val cornerRadius = resources.getDimension(R.dimen.media_bubble_corner_radius)
                    entryMediaView.outlineProvider =
                        VideoBubbleOutlineProvider(isCaptionEmpty, previewLayoutParams, cornerRadius)
                    entryMediaView.clipToOutline = true

                    // In this branch publicId is required; the !! throws if it is null.
                    GlideImageLoader.loadPublicId(video.publicId!!, entryMediaView, requestListener)
                    // Rebound on each bind so that retry reloads this message's video. The
                    // fallback loader is used, and the placeholder shows during the reload.
                    retryLayout.setOnClickListener {
                        showPlaceholder()
                        GlideImageLoader.loadPublicIdFallback(video.publicId!!, entryMediaView, requestListener)
                    }
                }
            }

            isImage -> {
                // Cleared up front because showPlaceholder and showLoadedContent both leave the
                // play icon hidden, and a recycled video row may have shown it.
                playIcon.visibility = View.GONE
                val image = mediaMessage.image ?: return
                val caption = image.caption
                val isCaptionEmpty = TextUtils.isEmpty(caption)
                if (isCaptionEmpty) {
                    contentText.visibility = View.GONE
                } else {
                    contentText.text = caption
                    contentText.visibility = View.VISIBLE
                }

                val metrics = Resources.getSystem().displayMetrics
                val height = metrics.heightPixels
                val width = metrics.widthPixels
                val bubbleMinWidth = resources.getDimension(R.dimen.media_bubble_min_width)
                val bubbleMaxWidth = max(width * 0.65, bubbleMinWidth.toDouble()).toFloat()
                val bubbleMinHeight = resources.getDimension(R.dimen.media_bubble_min_height)
                val bubbleMaxHeight = max(bubbleMinHeight.toDouble(), height * 0.45).toFloat()
                // Missing image dimensions fall back to the minimum bubble size
                val originalW = if (image.width != 0) image.width else bubbleMinWidth.toInt()
                val originalH = if (image.height != 0) image.height else bubbleMinHeight.toInt()
                val originalWidth = originalW.toFloat()
                val originalHeight = originalH.toFloat()

                // Same fit as for video. For example, a 2000x1000 image with a 702x864 box gives
                // min(0.351, 0.864) = 0.351, so 702x351.
                val scale = min(bubbleMaxWidth / originalWidth, bubbleMaxHeight / originalHeight)

                val previewLayoutParams =
                    LinearLayout.LayoutParams((originalWidth * scale).toInt(), (originalHeight * scale).toInt())
                val contentTextLayoutParams =
                    LinearLayout.LayoutParams(previewLayoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT)
                val entryRelativeLayoutParams = entryLayout.layoutParams as RelativeLayout.LayoutParams
                entryRelativeLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                entryRelativeLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                if (isFromCurrentUser) {
                    val visibility = mediaMessage.monitoringVisibility
                    if (visibility == MonitoringVisibility.PRIVATE) {
                        lockIcon.text = Html.fromHtml(resources.getString(R.string.crew_lock_locked))
                        lockIcon.visibility = View.VISIBLE
                    } else if (visibility == MonitoringVisibility.ENTERPRISE) {
                        lockIcon.text = Html.fromHtml(resources.getString(R.string.crew_lock_unlocked))
                        lockIcon.visibility = View.VISIBLE
                    } else {
                        lockIcon.visibility = View.GONE
                    }

                    if (entryLayout.indexOfChild(popupReactionsSquare) > 0) {
                        entryLayout.removeView(popupReactionsSquare)
                        entryLayout.addView(popupReactionsSquare, 0)
                    }
                    entryRelativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
                    entryRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    entryRelativeLayoutParams.addRule(RelativeLayout.END_OF, 0)
                    entryRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    contentTextLayoutParams.setMargins(0, 0, this.standardMargin, 0)
                } else {
                    if (entryLayout.indexOfChild(popupReactionsSquare) == 0) {
                        entryLayout.removeView(popupReactionsSquare)
                        entryLayout.addView(popupReactionsSquare)
                    }
                    entryRelativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.media_message_entry_avatar)
                    entryRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                    entryRelativeLayoutParams.addRule(RelativeLayout.END_OF, R.id.media_message_entry_avatar)
                    entryRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                    contentTextLayoutParams.setMargins(0, 0, 0, 0)
                }

                entryLayout.layoutParams = entryRelativeLayoutParams
                contentLayout.layoutParams = previewLayoutParams
                previewLayout.layoutParams = contentTextLayoutParams

                // Deleted images follow the same placeholder-then-controls flow as deleted videos,
                // but with an extra gif source.
                if (isDeleted) {
                    val requestListener = object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            showControls(viewItem, listener)
                            return true
                        }
                    }
                    placeholderView.requestLayout()
                    entryMediaView.originalWidth = originalW
                    entryMediaView.originalHeight = originalH
                    placeholderView.originalWidth = originalW
                    placeholderView.originalHeight = originalH
                    showPlaceholder()
                    if (isSelfCreated) {
                        showControls(viewItem, listener)
                    } else {
                        showPendingPlaceholder()
                    }
                    // Without a publicId, gifUri is tried before localPath.
                    if (TextUtils.isEmpty(image.publicId)) {
                        val gifUri = image.gifUri
                        if (gifUri != null) {
                            GlideImageLoader.loadUrl(gifUri, entryMediaView, requestListener)
                        } else if (TextUtils.isEmpty(image.localPath)) {
                            // No public id, gif or local path means nothing can load. The failure
                            // path (the listener's onLoadFailed) is taken at once so the
                            // retry/cancel controls still appear.
                            showControls(viewItem, listener)
                        } else {
                            GlideImageLoader.loadPath(image.localPath, entryMediaView, requestListener)
                        }
                    } else {
                        // This load receives the whole image object rather than only its id.
                        GlideImageLoader.loadImage(image, entryMediaView, requestListener)
                    }
                } else {
                    // onSuccess shows the caption again because a retry runs showPlaceholder,
                    // which hides it, and showLoadedContent does not restore it.
                    val imageLoadCallback = object : ImageLoadCallback {
                        override fun onSuccess() {
                            showLoadedContent()
                            contentText.visibility = if (isCaptionEmpty) View.GONE else View.VISIBLE
                        }

                        override fun onError(e: Throwable) {
                            showFailedState()
                        }
                    }
                    entryMediaView.requestLayout()
                    // The media views get the post-fallback integer sizes, never 0.
                    entryMediaView.originalWidth = originalW
                    entryMediaView.originalHeight = originalH
                    placeholderView.originalWidth = originalW
                    placeholderView.originalHeight = originalH
                    showPlaceholder()
                    if (!isCaptionEmpty) {
                        previewLayout.foreground = null
                    }
                    contentText.visibility = if (isCaptionEmpty) View.GONE else View.VISIBLE

                    val popupReactionsLayoutParams = popupReactionsSquare.layoutParams as ViewGroup.MarginLayoutParams
                    popupReactionsLayoutParams.leftMargin =
                        if (isFromCurrentUser) resources.getDimensionPixelOffset(R.dimen.medium_margin) else 0

                    val replyIconParams = replyIcon.layoutParams as RelativeLayout.LayoutParams
                    if (isFromCurrentUser) {
                        replyIconParams.leftMargin = if (popupReactionsSquare.visibility != View.GONE) {
                            context.resources.getDimension(R.dimen.extra_extra_large_margin).toInt()
                        } else {
                            0
                        }
                    } else {
                        replyIconParams.leftMargin = 0
                    }
                    replyIcon.layoutParams = replyIconParams

                    val cornerRadius = resources.getDimension(R.dimen.media_bubble_corner_radius)
                    entryMediaView.outlineProvider =
                        ImageBubbleOutlineProvider(isCaptionEmpty, previewLayoutParams, cornerRadius)
                    entryMediaView.clipToOutline = true

                    // Uses the animated flag so animated images can play once loaded. Success and
                    // failure go through imageLoadCallback.
                    entryMediaView.loadPublicIdAnimated(
                        image.publicId,
                        animated = image.animated,
                        callback = imageLoadCallback
                    )
                    // Retry reruns the same load, with the placeholder shown meanwhile.
                    retryLayout.setOnClickListener {
                        showPlaceholder()
                        entryMediaView.loadPublicIdAnimated(
                            image.publicId,
                            animated = image.animated,
                            callback = imageLoadCallback
                        )
                    }

                    // Replaces the plain caption set earlier with text built from the caption and
                    // its entities. A null caption becomes an empty string, and null entities an
                    // empty list.
                    val captionText = mediaMessage.image?.caption ?: ""
                    val entities = mediaMessage.entities ?: emptyList()
                    bindTextWithEntities(captionText, entities, isFromCurrentUser, contentText, context)
                }
            }

            else -> throw IllegalStateException("neither image nor video nor gif message")
        }
    }

    /**
     * The whole entry layout, including the reaction square it holds, is the swiped content.
     */
    override fun getSwipeContentView(): View = entryLayout

    /**
     * The reply icon sits behind the entry and is revealed as it moves.
     */
    override fun getSwipeBackgroundView(): View = replyIcon

    override fun toString(): String {
        return "MediaMessageViewHolder{<${super.toString()}> }"
    }

    /**
     * With no caption the outline is rounded on all corners at the bubble size. With a caption the
     * rectangle is extended by one corner radius, so the bottom rounded corners fall below the
     * bubble height and only the top corners look rounded above the caption. For example, 702x394
     * with radius 16 gives a 702x410 outline.
     */
    internal class VideoBubbleOutlineProvider(
        private val isCaptionEmpty: Boolean,
        private val videoBubbleLayoutParams: LinearLayout.LayoutParams,
        private val cornerRadius: Float
    ) : ViewOutlineProvider() {

        /**
         * Uses the params captured at bind time, not the view's current size.
         */
        override fun getOutline(view: View, outline: Outline?) {
            if (isCaptionEmpty) {
                outline?.setRoundRect(
                    0,
                    0,
                    videoBubbleLayoutParams.width,
                    videoBubbleLayoutParams.height,
                    cornerRadius
                )
            } else {
                outline?.setRoundRect(
                    0,
                    0,
                    videoBubbleLayoutParams.width,
                    (videoBubbleLayoutParams.height + cornerRadius).toInt(),
                    cornerRadius
                )
            }
        }
    }

    /**
     * Same shape rules as VideoBubbleOutlineProvider, applied to image bubbles.
     */
    internal class ImageBubbleOutlineProvider(
        private val isCaptionEmpty: Boolean,
        private val imageBubbleLayoutParams: LinearLayout.LayoutParams,
        private val cornerRadius: Float
    ) : ViewOutlineProvider() {

        override fun getOutline(view: View, outline: Outline?) {
            if (isCaptionEmpty) {
                outline?.setRoundRect(
                    0,
                    0,
                    imageBubbleLayoutParams.width,
                    imageBubbleLayoutParams.height,
                    cornerRadius
                )
            } else {
                outline?.setRoundRect(
                    0,
                    0,
                    imageBubbleLayoutParams.width,
                    (imageBubbleLayoutParams.height + cornerRadius).toInt(),
                    cornerRadius
                )
            }
        }
    }

    companion object {
        private const val TAG = "MediaMessageVH"
        private val logger = LoggerProvider.LOGGER.get()
    }
}
