/*
 * Binds one chat row that shows an image or video message together with the message it replies to.
 * bind drives the work: it runs the shared binders from MessageViewHolder and stores the own,
 * image and video flags in fields. It then calls bindMediaMessage for the media bubble,
 * bindMessageText and bindQuotedMedia for the quoted preview, and sets alignment, margins and
 * quote backgrounds for the sender's side. The media bubble is scaled to a share of the screen and
 * then moves between loading, placeholder, retry/cancel, failed and ready states through the
 * show*State methods. Glide listeners and ImageLoadCallback also call those state methods after
 * bind has returned. The flag fields are per-bind state and are read by bindMediaMessage, so they
 * are assigned before it runs.
 */
package app.message.viewholder

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.MessageAttestationBinding
import app.events3.EventBusHolder
import app.events3.OpenQuotedMessageEvent
import app.image.ImageLoadCallback
import app.image.GlideImageLoader
import app.image.loadWhenLaidOutOptions
import app.model.fullNameOrEmpty
import app.util3.isEmojiSequence
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.MediaImageView
import com.garlelia.android.crew.ui.common.ProgressView
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.compat.MonitoringVisibility
import io.crew.android.models.message.Message
import io.crew.extendedui.avatar.AvatarImageView
import logging.LoggerProvider

/**
 * All subviews are looked up once, at construction. Each bind rewrites their visibility, layout
 * params, child order and click listeners, and any property a branch leaves untouched keeps the
 * value from the previous bind.
 */
class MediaReplyViewHolder(itemView: View) : MessageViewHolder(itemView) {

    companion object {
        private val logger = LoggerProvider.LOGGER.get()
        private const val TAG = "MediaReplyVH"
    }

    // View properties
    private val quotedRepliedToColor: Int
    /**
     * These colors and the dimensions below are resolved once in init. The text sizes are raw
     * pixel values.
     */
    private val quotedContentColor: Int
    private val deletedQuoteColor: Int
    /**
     * lightOverlayColor backs mediaControls in the loading, placeholder and action-button states.
     * darkOverlayColor is used only in the failed state, through applyDarkOverlay.
     */
    private val lightOverlayColor: Int
    private val darkOverlayColor: Int
    private val standardMargin: Int
    private val mediumMargin: Int
    private val tinyMargin: Int
    private val leftKeyLineMargin: Int
    private val buttonMinSize: Int
    /**
     * These sizes come from getDimension, so they are pixels, and they are applied with
     * COMPLEX_UNIT_PX so they are not scaled a second time.
     */
    private val largeTextSize: Float
    private val smallTextSize: Float
    private val emojiTextSize: Float

    // Data-bound properties
    private var isOwnMessage: Boolean = false
    /**
     * Set in bind from hasImage() and hasVideo(). bindMediaMessage checks the video flag first, so
     * if both were true the video branch would run and the image branch would not.
     */
    private var isImageMessage: Boolean = false
    private var isVideoMessage: Boolean = false
    private var isContinuation: Boolean = false

    // Shared layout subviews
    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val newMessagesLayout: View = itemView.findViewById(R.id.message_new_messages_layout)
    private val reactionsSquare: TextView = itemView.findViewById(R.id.media_popup_reactions_square)
    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)
    private val reactionsLayout: LinearLayout = itemView.findViewById(R.id.message_reactions_layout)
    private val avatarView: AvatarImageView = itemView.findViewById(R.id.reply_text_message_entry_avatar)
    private val nameText: TextView = itemView.findViewById(R.id.text_message_entry_name)
    /**
     * A view binding over the included attestation layout, passed to the base class's
     * bindAttestation on every bind.
     */
    private val attestationBinding: MessageAttestationBinding =
        MessageAttestationBinding.bind(itemView.findViewById(R.id.message_attestation))

    // Other subviews
    private val textToTextLayout: LinearLayout = itemView.findViewById(R.id.text_to_text_layout)
    private val quoteAndReplyContainer: FrameLayout =
        itemView.findViewById(R.id.quote_and_reply_message_container)
    private val quoteAndReplyContent: LinearLayout =
        itemView.findViewById(R.id.quote_and_reply_message_content)
    private val mediaEntryLayout: LinearLayout =
        itemView.findViewById(R.id.media_message_entry_layout)
    private val mediaPreviewLayout: LinearLayout =
        itemView.findViewById(R.id.media_preview_layout)
    private val mediaContentLayout: RelativeLayout =
        itemView.findViewById(R.id.media_content_layout)
    private val mediaEntryView: MediaImageView =
        itemView.findViewById(R.id.media_message_entry_view)
    private val mediaPlaceholder: MediaImageView =
        itemView.findViewById(R.id.media_message_placeholder)
    private val mediaPlayIcon: View =
        itemView.findViewById(R.id.media_message_entry_play_icon)
    private val contentText: TextView =
        itemView.findViewById(R.id.text_message_entry_content)
    private val mediaControls: View = itemView.findViewById(R.id.media_message_entry_controls)
    private val retryProgressBar: ProgressView =
        itemView.findViewById(R.id.retry_or_cancel_progress_bar)
    private val retryLayout: View = itemView.findViewById(R.id.retry_layout)
    private val cancelLayout: View = itemView.findViewById(R.id.cancel_layout)
    private val lockIcon: TextView =
        itemView.findViewById(R.id.media_message_entry_lock_icon)
    private val replyIcon: TextView = itemView.findViewById(R.id.reply_icon)
    private val quotedEntryLayout: LinearLayout =
        itemView.findViewById(R.id.quoted_text_message_entry_layout)
    private val quotedRepliedToText: TextView =
        itemView.findViewById(R.id.quoted_text_message_replied_to_text)
    private val quotedEntryContent: TextView =
        itemView.findViewById(R.id.quoted_text_message_entry_content)
    private val quotedMediaPreview: ImageView =
        itemView.findViewById(R.id.quoted_message_media_preview)
    private val quotedOverlay: View = itemView.findViewById(R.id.quoted_text_message_entry_overlay)
    /**
     * The item view's context. Every string, color, drawable and dimension lookup in this holder
     * goes through it.
     */
    private val context: Context = itemView.context

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so context is
     * already assigned here. mediumMargin uses getDimensionPixelOffset, which truncates. The
     * others use getDimensionPixelSize, which rounds and keeps a nonzero size at least one pixel.
     */
    init {
        val res = context.resources
        quotedRepliedToColor = ContextCompat.getColor(context, R.color.crew_gray_6)
        quotedContentColor = ContextCompat.getColor(context, R.color.crew_gray_4)
        deletedQuoteColor = ContextCompat.getColor(context, R.color.crew_gray_3)
        lightOverlayColor = ContextCompat.getColor(context, R.color.message_light_overlay)
        darkOverlayColor = ContextCompat.getColor(context, R.color.message_dark_overlay)
        standardMargin = res.getDimensionPixelSize(R.dimen.standard_margin)
        mediumMargin = res.getDimensionPixelOffset(R.dimen.medium_margin)
        tinyMargin = res.getDimensionPixelSize(R.dimen.tiny_margin)
        leftKeyLineMargin = res.getDimensionPixelSize(R.dimen.left_key_line_margin)
        buttonMinSize = res.getDimensionPixelSize(R.dimen.button_min_size)
        largeTextSize = res.getDimension(R.dimen.large_text_size)
        smallTextSize = res.getDimension(R.dimen.small_text_size)
        emojiTextSize = res.getDimension(R.dimen.emoji_text_size)
    }

    /**
     * Joins the localized replied_to string, a space and the bolded name. TextUtils.concat keeps
     * the StyleSpan from styleBoldText, which plain String concatenation would drop.
     */
    private fun buildRepliedToLabel(replyee: String): CharSequence {
        val styledReplyee = styleBoldText(replyee)
        return TextUtils.concat(context.resources.getString(R.string.replied_to) + " ", styledReplyee)
    }

    /**
     * Sizes and loads the reply's own media. It reads isVideoMessage, isImageMessage and
     * isOwnMessage, so bind sets them first. It returns early, leaving the bubble as the last bind
     * left it, when the flagged video or image object is null. If neither flag is set, nothing
     * here is touched. Pending client uploads show a local thumbnail, a placeholder or
     * retry/cancel buttons, while sent media load by public id and reach the ready or failed state
     * through their callbacks.
     */
    private fun bindMediaMessage(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        val message = viewItem.message
        // Together these two values choose between the placeholder, the retry/cancel buttons and
        // server loading below.
        val isPendingFromClient = message.isPendingFromClient()
        val hasNoRetriesLeft = message.hasNoRetriesLeft()

        // media video
        if (isVideoMessage) {
            val video = message.video ?: return

            val caption = video.caption
            // TextUtils.isEmpty is true for both null and zero-length captions, and either one
            // hides the caption view.
            if (TextUtils.isEmpty(caption)) {
                contentText.visibility = View.GONE
            }
            else {
                contentText.text = caption
                contentText.visibility = View.VISIBLE
            }

            // Constant for the minimum width and height of the image view and maximum occupied height of the screen
            val maxScreenHeightOccupied = .45
            val maxScreenWidthOccupied = .65
            val maxVideoHeight: Float
            val maxVideoWidth: Float

            // Resources.getSystem() gives the metrics of the whole device display, not those of
            // this view's context, so the limits scale with the full screen size.
            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            // Each limit is a fixed share of the screen but never less than the video bubble
            // minimum. On a 1080 x 1920 screen, for example, the width limit is 0.65 x 1080 = 702
            // px and the height limit is 0.45 x 1920 = 864 px, provided the minimums are smaller
            // than that.
            maxVideoWidth = Math.max((widthPixels * maxScreenWidthOccupied).toDouble(),
                context.resources.getDimension(R.dimen.video_bubble_min_width).toDouble()).toFloat()
            maxVideoHeight = Math.max(context.resources.getDimension(R.dimen.video_bubble_min_height).toDouble(),
                (heightPixels * maxScreenHeightOccupied).toDouble()).toFloat()

            // Calculate the new height and width based on the max allowed height and width
            var originalVideoWidth = context.resources.getDimension(R.dimen.video_bubble_min_width)
            // A missing width or height falls back to the bubble minimum in pixels, so scaling
            // always has a finite size to work from.
            if (video.width != null) {
                originalVideoWidth = video.width!!.toFloat()
            }
            var originalVideoHeight = context.resources.getDimension(R.dimen.video_bubble_min_height)
            if (video.height != null) {
                originalVideoHeight = video.height!!.toFloat()
            }
            // The smaller ratio fits the video inside both limits and keeps its aspect ratio, and
            // it can also enlarge small videos. With 702 x 864 limits, a 1920 x 1080 video gives
            // min(0.3656, 0.8) = 0.3656 and a 702 x 394 bubble. A 200 x 100 video gives min(3.51,
            // 8.64) = 3.51 and a bubble of about 702 x 351.
            val scale = Math.min(maxVideoWidth / originalVideoWidth, maxVideoHeight / originalVideoHeight)

            val newVideoHeight = (originalVideoHeight * scale).toInt()
            val newVideoWidth = (originalVideoWidth * scale).toInt()
            // The content layout gets the exact scaled size. The preview layout only takes the
            // scaled width and wraps its height.
            val newVideoParams = LinearLayout.LayoutParams(newVideoWidth, newVideoHeight)
            val placeholderParams = LinearLayout.LayoutParams(newVideoWidth, LinearLayout.LayoutParams.WRAP_CONTENT)

            // The entry layout wraps content in both directions. Its params object is edited in
            // place and then reassigned below, which requests a new layout with the change.
            val mediaEntryLayoutParams = mediaEntryLayout.layoutParams as LinearLayout.LayoutParams
            mediaEntryLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            mediaEntryLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT

            // Only own messages touch the lock icon. PRIVATE shows the locked glyph rendered by
            // Html.fromHtml, ENTERPRISE shows the unlocked one, and any other value hides it. Rows
            // from other users leave lockIcon as the previous bind set it.
            if (isOwnMessage) {
                val visibility = message.monitoringVisibility
                if (visibility == MonitoringVisibility.PRIVATE) {
                    lockIcon.text = Html.fromHtml(context.resources.getString(R.string.crew_lock_locked))
                    lockIcon.visibility = View.VISIBLE
                } else if (visibility === MonitoringVisibility.ENTERPRISE) {
                    lockIcon.text = Html.fromHtml(context.resources.getString(R.string.crew_lock_unlocked))
                    lockIcon.visibility = View.VISIBLE
                } else {
                    lockIcon.visibility = View.GONE
                }
                // Own media hug the end side of the row, and other users' media hug the start
                // side.
                mediaEntryLayout.gravity = Gravity.END

            }
            else {
                mediaEntryLayout.gravity = Gravity.START
            }
            mediaEntryLayout.layoutParams = mediaEntryLayoutParams


            mediaContentLayout.layoutParams = newVideoParams
            mediaPreviewLayout.layoutParams = placeholderParams


            // for local media, display thumbnail immediately
            if (isPendingFromClient) {
                // For a pending video, returning false from onResourceReady lets Glide set the
                // thumbnail with no state change here. On failure the retry/cancel buttons appear,
                // and returning true stops Glide from passing the failure on to its target.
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

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        showActionButtons(viewItem, listener)
                        return true
                    }
                }

                // call requestLayout() during onBindViewHolder or updateLayout()
                mediaPlaceholder.requestLayout()

                // Both media views get the unscaled (or fallback) size on every bind, truncated to
                // whole pixels.
                mediaEntryView.originalWidth = originalVideoWidth.toInt()
                mediaEntryView.originalHeight = originalVideoHeight.toInt()
                mediaPlaceholder.originalWidth = originalVideoWidth.toInt()
                mediaPlaceholder.originalHeight = originalVideoHeight.toInt()
                // showLoadingState resets every control first, and the next call then overrides
                // part of that. With no retries left, the retry/cancel buttons appear over the
                // now-visible media view. Otherwise the placeholder state keeps the spinner
                // running.
                showLoadingState()
                if (hasNoRetriesLeft) {
                    showActionButtons(viewItem, listener)
                }
                else {
                    showPlaceholderState()
                }

                // When a public id is present it takes priority over the local file path.
                if (TextUtils.isEmpty(video.publicId)) {
                    // A pending video with neither publicId nor localPath loads nothing.
                    if (!TextUtils.isEmpty(video.localPath)) {
                        GlideImageLoader.loadPath(video.localPath!!, mediaEntryView, requestListener)
                    }
                }
                else {
                    GlideImageLoader.loadPublicId(video.publicId!!, mediaEntryView, requestListener)
                }
            }
            else {
                // For a sent video, success calls showVideoReady, which shows the play and reply
                // icons. Failure calls showFailedState, which shows the retry control over the
                // dark overlay, and returning true keeps Glide from handling the failure at its
                // target.
                val requestListener = object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        showVideoReady()
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        showFailedState()
                        return true
                    }
                }

                // The layout is requested after the new size params have been assigned above.
                mediaEntryView.requestLayout()

                mediaEntryView.originalWidth = originalVideoWidth.toInt()
                mediaEntryView.originalHeight = originalVideoHeight.toInt()
                mediaPlaceholder.originalWidth = originalVideoWidth.toInt()
                mediaPlaceholder.originalHeight = originalVideoHeight.toInt()
                showLoadingState()

                // The outline uses the scaled bubble size rather than the view's current bounds,
                // so clipping rounds the corners at the computed size.
                val radius = context.resources.getDimension(R.dimen.media_bubble_corner_radius)
                mediaEntryView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline?) {
                        outline?.setRoundRect(
                            0,
                            0,
                            newVideoParams.width,
                            newVideoParams.height,
                            radius
                        )
                    }
                }
                mediaEntryView.clipToOutline = true

                // Retry re-enters the loading state and reloads through the fallback loader with
                // the same listener. A second failure therefore returns to the failed state, and
                // success reaches the ready state.
                GlideImageLoader.loadPublicId(video.publicId!!, mediaEntryView, requestListener)
                retryLayout.setOnClickListener {
                    showLoadingState()
                    GlideImageLoader.loadPublicIdFallback(video.publicId!!, mediaEntryView, requestListener)
                }
            }
        }
        else if (isImageMessage) {
            // Images never show the play icon, whichever path follows.
            mediaPlayIcon.visibility = View.GONE

            val image = message.image ?: return

            val caption = image.caption
            // Captured once so the success callback and the outline provider below can use it
            // after bind returns.
            val hasCaption = TextUtils.isEmpty(caption).not()
            if (hasCaption.not()) {
                contentText.visibility = View.GONE
            }
            else {
                contentText.text = caption
                contentText.visibility = View.VISIBLE
            }

            // Constant for the minimum width and height of the image view and maximum occupied height of the screen
            val maxScreenHeightOccupied = .45
            val maxScreenWidthOccupied = .65
            val maxImageHeight : Float
            val maxImageWidth : Float

            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            maxImageWidth = Math.max((widthPixels * maxScreenWidthOccupied).toDouble(),
                context.resources.getDimension(R.dimen.media_bubble_min_width).toDouble()).toFloat()
            maxImageHeight = Math.max(context.resources.getDimension(R.dimen.media_bubble_min_height).toDouble(),
                (heightPixels * maxScreenHeightOccupied).toDouble()).toFloat()

            // Calculate the new height and width based on the max allowed height and width
            var originalImageWidth = image.width
            // A zero width or height falls back to the bubble minimum in pixels, so neither ratio
            // in scale has a zero divisor.
            if (originalImageWidth == 0) {
                originalImageWidth = context.resources.getDimension(R.dimen.media_bubble_min_width).toInt()
            }
            var originalImageHeight = image.height
            if (originalImageHeight == 0) {
                originalImageHeight = context.resources.getDimension(R.dimen.media_bubble_min_height).toInt()
            }
            // This uses the same fit as the video branch, with the image minimums. Under 702 x 864
            // limits, a 3000 x 4000 photo gives min(0.234, 0.216) = 0.216 and a bubble of about
            // 648 x 864.
            val scale = Math.min(maxImageWidth / originalImageWidth, maxImageHeight / originalImageHeight)

            val newImageHeight = (originalImageHeight * scale).toInt()
            val newImageWidth = (originalImageWidth * scale).toInt()
            val newImageParams = LinearLayout.LayoutParams(newImageWidth, newImageHeight)
            val placeholderParams = LinearLayout.LayoutParams(newImageWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            val mediaEntryLayoutParams = mediaEntryLayout.layoutParams as LinearLayout.LayoutParams
            mediaEntryLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            mediaEntryLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // Unlike the video branch, this branch does not set the entry layout's gravity, so it
            // keeps whatever an earlier bind gave it.
            if (isOwnMessage) {
                val visibility = message.monitoringVisibility
                when (visibility) {
                    MonitoringVisibility.PRIVATE -> {
                        lockIcon.text = Html.fromHtml(context.resources.getString(R.string.crew_lock_locked))
                        lockIcon.visibility = View.VISIBLE
                    }

                    MonitoringVisibility.ENTERPRISE -> {
                        lockIcon.text = Html.fromHtml(context.resources.getString(R.string.crew_lock_unlocked))
                        lockIcon.visibility = View.VISIBLE
                    }

                    else -> {
                        lockIcon.visibility = View.GONE
                    }
                }
            }

            mediaEntryLayout.layoutParams = mediaEntryLayoutParams
            mediaContentLayout.layoutParams = newImageParams
            mediaPreviewLayout.layoutParams = placeholderParams


            // for local media, display thumbnail immediately
            if (isPendingFromClient) {
                // Pending image. Returning false from onResourceReady lets Glide put the thumbnail
                // into mediaEntryView; this callback only makes the view visible. Returning false
                // from onLoadFailed leaves failure
                // handling to Glide and changes no state here.
                val requestListener = object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        mediaEntryView.visibility = View.VISIBLE
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }
                }

                // call requestLayout() during onBindViewHolder or updateLayout()
                mediaPlaceholder.requestLayout()

                // The views get the unscaled size, or the minimum-based fallback from above.
                mediaEntryView.originalWidth = originalImageWidth
                mediaEntryView.originalHeight = originalImageHeight
                mediaPlaceholder.originalWidth = originalImageWidth
                mediaPlaceholder.originalHeight = originalImageHeight
                // showLoadingState hides contentText, and neither of the follow-up states shows it
                // again, so on this pending path the caption set above stays hidden.
                showLoadingState()
                if (hasNoRetriesLeft) {
                    showActionButtons(viewItem, listener)
                }
                else {
                    showPlaceholderState()
                }

                // Sources are tried in order: the public id, then the GIF URI, then the local file
                // path.
                if (TextUtils.isEmpty(image.publicId)) {
                    val gifUri = image.gifUri
                    if (gifUri != null) {
                        GlideImageLoader.loadUrl(gifUri, mediaEntryView, requestListener)
                    }
                    // just showing a generic placeholder, so don't show retry button
                    else if (TextUtils.isEmpty(image.localPath))
                    {
                        // Nothing can load. The listener's onLoadFailed would do nothing, so the
                        // state set just above by showPlaceholderState or showActionButtons stays as
                        // it is.
                    }
                    else {
                        GlideImageLoader.loadPath(image.localPath, mediaEntryView, requestListener)
                    }

                }
                else {
                    GlideImageLoader.loadImage(image, mediaEntryView, requestListener)
                }
            }
            else {
                // For a sent image, success shows the image and reapplies the caption visibility,
                // because showLoadingState hid it. An error moves the bubble to the failed state.
                val imageLoadCallback = object : ImageLoadCallback {
                    override fun onSuccess() {
                        showMediaReady()

                        val visibility = if (hasCaption) View.VISIBLE else View.GONE
                        contentText.visibility = visibility
                    }

                    override fun onError(t: Throwable) {
                        showFailedState()
                    }
                }

                mediaEntryView.requestLayout()

                mediaEntryView.originalWidth = originalImageWidth
                mediaEntryView.originalHeight = originalImageHeight
                mediaPlaceholder.originalWidth = originalImageWidth
                mediaPlaceholder.originalHeight = originalImageHeight
                showLoadingState()

                // Handles the case in which media is for image bubble with text
                if (hasCaption) {
                    // This runs after showLoadingState has set the border foreground, so an image
                    // with a caption drops the border straight away.
                    mediaPreviewLayout.foreground = null
                }
                // This has to come after showLoadingState, which hides contentText. Here the
                // caption shows while the image is still loading.
                contentText.visibility = if (hasCaption) View.VISIBLE else View.GONE

                val radius = context.resources.getDimension(R.dimen.media_bubble_corner_radius)
                // Without a caption, all four corners are rounded at the scaled size. With a
                // caption, the outline extends radius pixels below the scaled height, so the lower
                // curves fall below the bubble's scaled height and the image meets the caption
                // with a square edge. With a 16 px radius, for example, a 648 x 864 image gets a
                // 648 x 880 outline.
                mediaEntryView.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline?) {
                        if (!hasCaption) {
                            outline?.setRoundRect(0, 0, newImageParams.width, newImageParams.height, radius)
                        }
                        else {
                            outline?.setRoundRect(0, 0, newImageParams.width, (newImageParams.height + radius).toInt(), radius)
                        }
                    }
                }
                mediaEntryView.clipToOutline = true

                // The same call is bound to retry, so every attempt reuses imageLoadCallback and
                // ends in either the ready or the failed state.
                mediaEntryView.loadWhenLaidOutOptions(image.publicId, false, image.animated, imageLoadCallback)
                retryLayout.setOnClickListener {
                    showLoadingState()
                    mediaEntryView.loadWhenLaidOutOptions(image.publicId, false, image.animated, imageLoadCallback)
                }
            }
        }
    }

    /**
     * Fills the small thumbnail next to the quoted text. Only TEXT-type quotes are handled: other
     * types return before quotedMediaPreview is touched, leaving its earlier visibility, and
     * deleted quotes hide it. Sources are tried in order: public id, then local path, then a
     * waveform drawable for audio. If none of them applies, the thumbnail is hidden.
     */
    private fun bindQuotedMedia(message: Message) {
        // only apply media preview to text messages
        if (message.type != Message.MessageType.TEXT) return

        // user deleted in a quote has own message state
        if (message.userDeleted) {
            quotedMediaPreview.visibility = View.GONE
            return
        }
        // Shown before any load starts. The final visibility is decided from isPlaceholderVisible
        // further down.
        quotedMediaPreview.visibility = View.VISIBLE

        var isPlaceholderVisible = false
        val publicId = getImagePublicId(message)
        if (!TextUtils.isEmpty(publicId)) {
            isPlaceholderVisible = true
            // No callback is passed, so this thumbnail has no failed state and no retry.
            quotedMediaPreview.loadWhenLaidOutOptions(publicId!!, message.hasPlayableMedia(), false, null)
        }
        else {
            val localPath = getMediaLocalPath(message)
            if (!TextUtils.isEmpty(localPath)) {
                isPlaceholderVisible = true
                // Local playable media go through loadPlaceholder, and other local media through
                // loadPath.
                if (message.hasPlayableMedia()) {
                    GlideImageLoader.loadPlaceholder(localPath!!, quotedMediaPreview)
                }
                else {
                    GlideImageLoader.loadPath(localPath!!, quotedMediaPreview, null)
                }
            }
            else {
                // 0 stands for no drawable. Only audio sets one, because the TEXT check repeats
                // the guard at the top of the method and is always true here.
                var fallbackImage = 0
                if (message.type == Message.MessageType.TEXT && message.audio != null) {
                    fallbackImage = R.drawable.waveform
                }
                if (fallbackImage != 0) {
                    quotedMediaPreview.setImageResource(fallbackImage)
                    isPlaceholderVisible = true
                }
            }
        }

        quotedMediaPreview.visibility = if (isPlaceholderVisible) View.VISIBLE else View.GONE
        val radius = context.resources.getDimension(R.dimen.media_preview_corner_radius)
        // The outline reads the thumbnail's size when the outline is computed, so the rounding
        // follows the laid-out view.
        quotedMediaPreview.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                outline?.setRoundRect(0, 0, quotedMediaPreview.width, quotedMediaPreview.height, radius)
            }
        }
        quotedMediaPreview.clipToOutline = true
    }

    /**
     * Writes a message's text into view. Emoji-only text that is not quoted gets emojiTextSize,
     * quoted text gets smallTextSize, and anything else gets largeTextSize; the only call in this
     * class passes isQuoted = true. Deleted messages show a reason string. Other messages show
     * their text or, for quotes without text, a label for the media type.
     */
    private fun bindMessageText(view: TextView, message: Message, isQuoted: Boolean) {
        val isUserDeleted = message.userDeleted
        val image = message.image
        val video = message.video
        // Deleted messages never count as emoji, so their reason text keeps the normal size.
        val isEmojiMessage = when {
            isUserDeleted -> false
            message.text != null -> message.text!!.isEmojiSequence()
            else -> false
        }
        val isLocalMediaWithEmoji = isEmojiMessage && !isQuoted
        if (isLocalMediaWithEmoji) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiTextSize)
        } else if (isQuoted) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
        }
        if (isUserDeleted) {
            // Several reasons share a string. A null reason yields empty text, and a reason not
            // listed here throws IllegalStateException during bind.
            val removedByText = when (message.deletedReason) {
                Message.DeletedReason.USER_DELETE ->
                    context.getString(R.string.removed_by_sender)
                Message.DeletedReason.ADMIN_DELETE ->
                    context.getString(R.string.removed_by_admin)
                Message.DeletedReason.INAPPROPRIATE_CONTENT ->
                    context.getString(R.string.removed_hidden_for_inappropriate_language)
                Message.DeletedReason.USER_REPORTED_THRESHOLD ->
                    context.getString(R.string.message_reported_and_hidden)
                Message.DeletedReason.USER_REPORTED ->
                    context.getString(R.string.message_reported_and_hidden)
                Message.DeletedReason.ADMIN_REDACTED ->
                    context.getString(R.string.removed_by_admin)
                null -> ""
                else -> throw IllegalStateException()
            }
            view.text = removedByText
        } else {
            if (message.text != null) {
                view.text = message.text
            }
            else {
                // Quoted messages without text get a label chosen in this order: audio, image,
                // video, document. Image and video captions replace the label when present, and an
                // animated image is labelled as a GIF.
                if (isQuoted) {
                    if (message.hasAudio()) {
                        view.text = context.getString(R.string.audio_message)
                    }
                    else if (message.hasImage()) {
                        if (TextUtils.isEmpty(image?.caption)) {
                            view.text = if (image?.animated == true) context.getString(R.string.gif_message) else context.getString(R.string.photo_message)
                        }
                        else {
                            view.text = image?.caption
                        }
                    } else if (message.hasVideo()) {
                        if (TextUtils.isEmpty(video?.caption)) {
                            view.text = context.getString(R.string.video_message)
                        }
                        else {
                            view.text = video?.caption
                        }
                    } else if (message.hasDocument()) {
                        view.text = context.getString(R.string.file_message)
                    }
                    else {
                        view.text = ""
                    }
                }
                else {
                    // Non-quoted messages without text show nothing.
                    view.text = ""
                }
            }
        }
    }

    /**
     * The bold span covers the whole string. SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at
     * either edge unbolded.
     */
    private fun styleBoldText(replyee: String): Spannable {
        val boldString = SpannableString(replyee)
        boldString.setSpan(StyleSpan(Typeface.BOLD), 0, boldString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return boldString
    }

    /**
     * The image id is preferred over the video id. Non-TEXT quotes, and quotes with no non-empty
     * id, give null.
     */
    private fun getImagePublicId(quotedMessage: Message): String? {
        if (quotedMessage.type != Message.MessageType.TEXT) return null
        var imagePublicId: String? = null
        val image = quotedMessage.image
        if (image != null && !TextUtils.isEmpty(image.publicId)) {
            return image.publicId
        }
        val video = quotedMessage.video
        if (video != null && !TextUtils.isEmpty(video.publicId)) {
            imagePublicId = video.publicId
        }
        return imagePublicId
    }

    /**
     * Uses the same precedence as getImagePublicId, but with local file paths.
     */
    private fun getMediaLocalPath(message : Message): String? {
        if (message.type != Message.MessageType.TEXT) return null
        val image = message.image
        if (image != null && !TextUtils.isEmpty(image.localPath)) {
            return image.localPath
        }
        val video = message.video
        if (video != null && !TextUtils.isEmpty(video.localPath)) {
            return video.localPath
        }
        return null
    }

    /**
     * Failed state for sent media: only the retry control shows, over the dark overlay. The
     * visibility of mediaEntryView and mediaPlaceholder is not changed, so they stay as
     * showLoadingState left them. The retry click listener comes from bindMediaMessage.
     */
    private fun showFailedState() {
        replyIcon.visibility = View.GONE
        mediaPlayIcon.visibility = View.GONE
        retryProgressBar.visibility = View.GONE
        retryLayout.visibility = View.VISIBLE
        cancelLayout.visibility = View.GONE
        applyDarkOverlay()
        mediaControls.visibility = View.VISIBLE
    }

    /**
     * Resets the media area to loading. The media view becomes INVISIBLE, so it keeps its layout
     * space, the placeholder shows, and an indeterminate spinner runs over the light overlay with
     * the border foreground on. It also hides contentText, so callers reapply caption visibility
     * afterwards.
     */
    private fun showLoadingState() {
        replyIcon.visibility = View.GONE
        mediaEntryView.visibility = View.INVISIBLE
        mediaPlaceholder.visibility = View.VISIBLE
        mediaPlayIcon.visibility = View.GONE
        retryLayout.visibility = View.GONE
        cancelLayout.visibility = View.GONE
        contentText.visibility = View.GONE
        retryProgressBar.showIndeterminate()
        mediaControls.setBackgroundColor(lightOverlayColor)
        mediaControls.visibility = View.VISIBLE
        val dng = mediaPreviewLayout.context.resources
        mediaPreviewLayout.foreground = dng.getDrawable(R.drawable.media_border)
    }

    /**
     * Final state for a loaded image: the media view and reply icon show, and the controls,
     * placeholder and border are removed. Caption visibility is left to the caller.
     */
    private fun showMediaReady() {
        replyIcon.visibility = View.VISIBLE
        mediaEntryView.visibility = View.VISIBLE
        mediaPlaceholder.visibility = View.GONE
        mediaPlayIcon.visibility = View.GONE
        mediaControls.visibility = View.GONE
        retryProgressBar.visibility = View.GONE
        retryLayout.visibility = View.GONE
        cancelLayout.visibility = View.GONE
        mediaPreviewLayout.foreground = null
    }

    /**
     * Retry and cancel buttons for a pending item. This replaces any retry listener set by
     * bindMediaMessage and sends both clicks to the list listener with this item. The spinner is
     * hidden and the media view is shown.
     */
    private fun showActionButtons(messageListViewItem: MessageListViewItem, listener: MessageListItemListener) {
        replyIcon.visibility = View.GONE
        mediaEntryView.visibility = View.VISIBLE
        retryProgressBar.visibility = View.GONE
        retryLayout.visibility = View.VISIBLE
        cancelLayout.visibility = View.VISIBLE
        mediaPlayIcon.visibility = View.GONE
        retryLayout.setOnClickListener { listener.onItemRetryClicked(messageListViewItem) }
        cancelLayout.setOnClickListener { listener.onItemDeleteRequested(messageListViewItem) }
        mediaControls.setBackgroundColor(lightOverlayColor)
        mediaControls.visibility = View.VISIBLE
    }

    /**
     * Sets the same views to the same values as showLoadingState. It is used for pending media
     * that still have retries left.
     */
    private fun showPlaceholderState() {
        replyIcon.visibility = View.GONE
        mediaEntryView.visibility = View.INVISIBLE
        mediaPlaceholder.visibility = View.VISIBLE
        mediaPlayIcon.visibility = View.GONE
        retryLayout.visibility = View.GONE
        cancelLayout.visibility = View.GONE
        contentText.visibility = View.GONE
        retryProgressBar.showIndeterminate()
        mediaControls.setBackgroundColor(lightOverlayColor)
        mediaControls.visibility = View.VISIBLE
        val dng = mediaPreviewLayout.context.resources
        mediaPreviewLayout.foreground = dng.getDrawable(R.drawable.media_border)
    }

    /**
     * Like showMediaReady, but it also shows the play icon and hides contentText.
     */
    private fun showVideoReady() {
        replyIcon.visibility = View.VISIBLE
        mediaEntryView.visibility = View.VISIBLE
        mediaPlaceholder.visibility = View.GONE
        mediaPlayIcon.visibility = View.VISIBLE
        mediaControls.visibility = View.GONE
        retryProgressBar.visibility = View.GONE
        retryLayout.visibility = View.GONE
        cancelLayout.visibility = View.GONE
        contentText.visibility = View.GONE
        mediaPreviewLayout.foreground = null
    }

    /**
     * Entry point for each row. It hides the row and returns early, leaving the row GONE, when
     * there is no quoted message. Otherwise it runs the base-class binders, computes the per-bind
     * flags, binds the media, the quote text, the replied-to label, the quote thumbnail and the
     * side-specific layout, and shows the row last.
     */
    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Set visibility to GONE until the binding of the view is complete
        itemView.visibility = View.GONE

        // get necessary objects
        val message = viewItem.message
        val quotedMessage = viewItem.replyMessage ?: return
        // A null sender id stays null, and TextUtils.equals treats two nulls as equal when
        // isOwnMessage is computed.
        val userId = if (message.fromId != null) message.fromId!!.id else null
        val currentUserId = viewItem.currentUserId

        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindActionText(reactionsSquare, viewItem, listener)
        // Both the long-click and the message-action binders attach to the media view, not to the
        // whole row.
        bindLongClick(mediaEntryView, viewItem, listener)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindReactions(reactionsLayout, viewItem)
        bindAttestationClick(avatarView, viewItem, listener)
        bindAttestation(attestationBinding, viewItem, listener)
        setupSwipe(viewItem);
        bindMessageActions(mediaEntryView, viewItem, listener)

        val bus = EventBusHolder.getBus()
        // Tapping the quote posts OpenQuotedMessageEvent with the quoted id through postOnMain.
        // The listener is replaced on every bind, so it always carries the current quote.
        quotedEntryLayout.setOnClickListener { bus.postOnMain(OpenQuotedMessageEvent(quotedMessage.id)) }

        // calculate values necessary for later binding
        isVideoMessage = message.hasVideo()
        // These fields are assigned before bindMediaMessage, which reads them.
        isImageMessage = message.hasImage()
        isContinuation = viewItem.isDeleted()
        isOwnMessage = TextUtils.equals(userId, currentUserId)
        // The returned flag says whether the sender header is shown. It drives avatar visibility
        // and decides which view gets the top margin.
        val showSender = bindSender(avatarView, nameText, viewItem)

        val isTimestamp = viewItem.timestamp
        // At most one of the two margins applies. A timestamp row gets neither. Otherwise, when
        // fullSizedTopMargin is set, rows that show the sender use the Alt margin on the name
        // (other users' rows only) and rows without a sender header use the plain margin on
        // textToTextLayout.
        val showTopMarginAlt = !isTimestamp && showSender && viewItem.fullSizedTopMargin
        val showTopMargin = !isTimestamp && !showSender && viewItem.fullSizedTopMargin
        // When the header is hidden, own rows drop the avatar entirely with GONE, while other
        // users' rows keep its space with INVISIBLE.
        if (!showSender) {
            if (isOwnMessage) {
                avatarView.visibility = View.GONE
            }
            else {
                avatarView.visibility = View.INVISIBLE
            }
        }
        else {
            avatarView.visibility = View.VISIBLE
        }
        
        // The media goes first, then the quote text, and both rely on the flags set above.
        bindMediaMessage(viewItem, listener)
        bindMessageText(quotedEntryContent, quotedMessage, true)

        // Bind other views
        val userMap = viewItem.userMap
        // The name is chosen in this order: an unknown sender, then the current user
        // (R.string.yourself if the reply is also theirs, R.string.you otherwise), then the
        // reply's own author (R.string.themselves), and otherwise the quoted user's full name.
        val quoteUser = userMap[quotedMessage.fromId?.id]
        val repliedToName: String
        if (quoteUser==null) {
            repliedToName = context.getString(R.string.an_unknown_user_uppercase)
        }
        else if (TextUtils.equals(quoteUser.id, currentUserId) && isOwnMessage) {
            repliedToName =context.getString(R.string.yourself)
        }
        else if (TextUtils.equals(quoteUser.id, currentUserId) && !isOwnMessage) {
            repliedToName =context.getString(R.string.you)
        }
        else if (TextUtils.equals(quoteUser.id, userId)) {
            repliedToName =context.getString(R.string.themselves)
        }
        else {
            repliedToName = quoteUser.fullNameOrEmpty
        }
        quotedRepliedToText.text = buildRepliedToLabel(repliedToName)

        val isUserDeleted = message.userDeleted
        val isQuoteUserDeleted = quotedMessage.userDeleted

        // Only quotes with media go to bindQuotedMedia. Otherwise the thumbnail is hidden here
        // explicitly, since it would otherwise keep its earlier visibility.
        if (quotedMessage.hasMedia()) {
            bindQuotedMedia(quotedMessage)
        }
        else {
            quotedMediaPreview.visibility = View.GONE
        }

        // Align the content with the proper bubble background and color on the correct side
        if (isOwnMessage) {
            // The bubble widths are done differently depending on if the
            // bubble if for the current user or someone else's
            val checkbox = (textToTextLayout
                .layoutParams as LinearLayout.LayoutParams)
            // Own rows: the layout wraps its content, has no padding, gets a medium start margin
            // and a standard end margin, takes the standard top margin only when showTopMargin,
            // and aligns to the end.
            checkbox.width = LinearLayout.LayoutParams.WRAP_CONTENT
            checkbox.height = LinearLayout.LayoutParams.WRAP_CONTENT

            var topMargin = 0
            if (showTopMargin) {
                topMargin = standardMargin
            }

            // Remove padding from the layout
            textToTextLayout.setPadding(0, 0, 0, 0)

            // Add margins and align the entire layout's content to the right
            checkbox.setMargins(mediumMargin, topMargin, standardMargin, 0)
            checkbox.gravity = Gravity.END
            quoteAndReplyContent.gravity = Gravity.END
            // Children are moved only when they are out of place, so rebinding the same side
            // changes nothing. Own rows order the children as [reactions, container] and other
            // users' rows as [avatar, container, reactions], which puts the reactions square on
            // the far side of the bubble.
            if (textToTextLayout.indexOfChild(reactionsSquare) != 0) {
                textToTextLayout.removeView(reactionsSquare)
                textToTextLayout.addView(reactionsSquare, 0)
            }
            if (textToTextLayout.indexOfChild(quoteAndReplyContainer) != 1) {
                textToTextLayout.removeView(quoteAndReplyContainer)
                textToTextLayout.addView(quoteAndReplyContainer, 1)
            }
            textToTextLayout.layoutParams = checkbox // apply layout params

            // Set the text colors to be appropriate for the current user and the background color behind them
            quotedRepliedToText.setTextColor(quotedRepliedToColor)
            quotedEntryContent.setTextColor(quotedContentColor)
            quotedEntryContent.setLinkTextColor(quotedContentColor)
            // A deleted reply hides the whole quote block. The background is picked first for a
            // deleted quote, then for private versus public, each split by whether the quoted
            // author is the current user. roundedEdge changes only the drawable used for a deleted
            // quote.
            if (viewItem.roundedEdge) {
                quotedEntryLayout.visibility = View.VISIBLE
                if (isUserDeleted) {
                    quotedEntryLayout.visibility = View.GONE
                }
                if (isQuoteUserDeleted) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.our_message_end_deleted)
                } else if (quotedMessage.monitoringVisibility === MonitoringVisibility.PRIVATE) {
                    if (TextUtils.equals(quoteUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_private)
                    }
                    else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_private)
                    }
                }
                else {
                    if (TextUtils.equals(quoteUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_public)
                    }
                    else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_public)
                    }
                }
            }
            else {
                quotedEntryLayout.visibility = View.VISIBLE
                if (isUserDeleted) {
                    quotedEntryLayout.visibility = View.GONE
                }
                if (isQuoteUserDeleted) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.our_message_common_deleted)
                } else if (quotedMessage.monitoringVisibility === MonitoringVisibility.PRIVATE) {
                    if (TextUtils.equals(quoteUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_private)
                    }
                    else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_private)
                    }
                }
                else {
                    if (TextUtils.equals(quoteUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_public)
                    }
                    else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_public)
                    }
                }
            }
        }
        else {
            // The bubble widths are done differently depending on if the
            // bubble if for the current user or someone else's
            val nameParams = (nameText.layoutParams as LinearLayout.LayoutParams)
            nameParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            nameParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // Other users' rows have no side margins, an end padding equal to buttonMinSize and
            // start alignment. The name header gets the key-line start margin, plus the standard
            // top margin only when showTopMarginAlt.
            val checkbox = (textToTextLayout.layoutParams as LinearLayout.LayoutParams)
            checkbox.width = LinearLayout.LayoutParams.WRAP_CONTENT
            checkbox.height = LinearLayout.LayoutParams.WRAP_CONTENT

            var marginTop = 0
            if (showTopMargin) {
                marginTop = standardMargin
            }
            checkbox.setMargins(0, marginTop, 0, 0)

            textToTextLayout.setPadding(0, 0, buttonMinSize, 0)

            // Align the entire layout's content to the start
            checkbox.gravity = Gravity.START
            quoteAndReplyContent.gravity = Gravity.START

            if (textToTextLayout.indexOfChild(avatarView) != 0) {
                textToTextLayout.removeView(avatarView)
                textToTextLayout.addView(avatarView, 0)
            }
            if (textToTextLayout.indexOfChild(quoteAndReplyContainer) != 1) {
                textToTextLayout.removeView(quoteAndReplyContainer)
                textToTextLayout.addView(quoteAndReplyContainer, 1)
            }
            if (textToTextLayout.indexOfChild(reactionsSquare) != 2) {
                textToTextLayout.removeView(reactionsSquare)
                textToTextLayout.addView(reactionsSquare, 2)
            }
            if (showTopMarginAlt) {
                nameParams.setMargins(leftKeyLineMargin, standardMargin, 0, tinyMargin)
            }
            else {
                nameParams.setMargins(leftKeyLineMargin, 0, 0, tinyMargin)
            }


            // apply layout params
            nameText.layoutParams = nameParams
            textToTextLayout.layoutParams = checkbox


            // Set the text colors to be appropriate for the current user and the background color behind them
            quotedRepliedToText.setTextColor(quotedRepliedToColor)

            // The drawable selection matches the own side but uses the their_* drawables. Here a
            // deleted quote also switches its text to deletedQuoteColor, while other quotes use
            // quotedContentColor.
            if (viewItem.roundedEdge) {
                quotedEntryLayout.visibility = View.VISIBLE
                if (isUserDeleted) {
                    quotedEntryLayout.visibility = View.GONE
                }
                if (isQuoteUserDeleted) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.their_message_end_deleted)
                    quotedEntryContent.setTextColor(deletedQuoteColor)
                    quotedEntryContent.setLinkTextColor(deletedQuoteColor)
                }
                else if (quotedMessage.monitoringVisibility === MonitoringVisibility.PRIVATE) {
                    if (TextUtils.equals(quoteUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_private)
                    }
                    else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_private)
                    }
                    quotedEntryContent.setTextColor(quotedContentColor)
                    quotedEntryContent.setLinkTextColor(quotedContentColor)
                }
                else {
                    if (TextUtils.equals(quoteUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_public)
                    }
                    else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_public)
                    }
                    quotedEntryContent.setTextColor(quotedContentColor)
                    quotedEntryContent.setLinkTextColor(quotedContentColor)
                }
            }
            else {
                quotedEntryLayout.visibility = View.VISIBLE
                if (isUserDeleted) {
                    quotedEntryLayout.visibility = View.GONE
                }
                if (isQuoteUserDeleted) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.their_message_common_deleted)
                    quotedEntryContent.setTextColor(deletedQuoteColor)
                } else if (quotedMessage.monitoringVisibility === MonitoringVisibility.PRIVATE) {
                    if (TextUtils.equals(quoteUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_private)
                    }
                    else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_private)
                    }
                    quotedEntryContent.setTextColor(quotedContentColor)
                    quotedEntryContent.setLinkTextColor(quotedContentColor)
                }
                else {
                    if (TextUtils.equals(quoteUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_public)
                    }
                    else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_public)
                    }
                    quotedEntryContent.setTextColor(quotedContentColor)
                    quotedEntryContent.setLinkTextColor(quotedContentColor)
                }
            }
        }
        // The reply icon's left margin is set back to 0 on every bind.
        val replyIconParams = replyIcon.layoutParams as FrameLayout.LayoutParams
        replyIconParams.leftMargin = 0
        replyIcon.layoutParams = replyIconParams
        // Set visibility back to VISIBLE so the view is shown
        itemView.visibility = View.VISIBLE
    }

    /**
     * The reply icon is handed to the base class as the swipe background view. It is visible only
     * after showMediaReady or showVideoReady.
     */
    override fun getSwipeBackgroundView(): View {
        return replyIcon
    }

    /**
     * The quote-and-reply content is handed to the base class as the swipe content view.
     */
    override fun getSwipeContentView(): View {
        return quoteAndReplyContent
    }

    /**
     * Only showFailedState darkens the overlay. The loading, placeholder and action-button states
     * set the light color again.
     */
    private fun applyDarkOverlay() {
        mediaControls.setBackgroundColor(darkOverlayColor)
    }

    /**
     * Wraps the base class's toString inside a labelled brace form.
     */
    override fun toString(): String {
        return "TextMessageViewHolder{<${super.toString()}> }"
    }
}
