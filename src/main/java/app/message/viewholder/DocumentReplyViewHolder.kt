/*
 * Binds one chat row that shows a document message replying to another message: the sender header,
 * a quoted block for the replied-to message, the document's name and caption, and a preview image.
 * bind() drives the whole path: it hides the row, runs the shared row helpers, fills the quote
 * through bindQuotedContent and bindPreviewImage, and lays the row out for the current user's own
 * messages or for others'. It then starts the document preview load and shows the row again. The
 * holder flags and the margins, gravity, backgrounds, visibility and child order it depends on are
 * rewritten on every pass, so nothing from an earlier binding carries over.
 */
package app.message.viewholder

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.databinding.MessageAttestationBinding
import app.events3.EventBusHolder
import app.events3.OpenQuotedMessageEvent
import app.events4.EventBus
import app.image.GlideImageLoader
import app.image.loadWhenLaidOutOptions
import app.model.fullNameOrEmpty
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.compat.MonitoringVisibility
import io.crew.android.models.message.Message
import io.crew.extendedui.avatar.AvatarImageView
import io.crew.files.activity.FilesActivity
import logging.LoggerProvider

/**
 * Every view reference is looked up once in the constructor, and bind() only mutates those views.
 * Its output depends on the MessageListViewItem and on the flags set during the current bind.
 */
class DocumentReplyViewHolder(itemView: View) : MessageViewHolder(itemView) {

    // views
    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val newMessagesLayout: View = itemView.findViewById(R.id.message_new_messages_layout)
    private val reactionsSquare: TextView = itemView.findViewById(R.id.document_popup_reactions_square)
    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)
    private val reactionsLayout: LinearLayout = itemView.findViewById(R.id.message_reactions_layout)
    private val avatar: AvatarImageView = itemView.findViewById(R.id.reply_text_message_entry_avatar)
    private val nameText: TextView = itemView.findViewById(R.id.text_message_entry_name)
    /**
     * View binding over the included attestation block; bind() passes it to bindAttestation
     * together with the item and listener.
     */
    private val attestation = MessageAttestationBinding.bind(itemView.findViewById(R.id.message_attestation))
    private val textToTextLayout: LinearLayout = itemView.findViewById(R.id.text_to_text_layout)
    /**
     * quoteContainer is moved between child positions of textToTextLayout, while quoteContent is
     * the swipe content view whose gravity follows the sender side.
     */
    private val quoteContainer: FrameLayout = itemView.findViewById(R.id.quote_and_reply_message_container)
    private val quoteContent: LinearLayout = itemView.findViewById(R.id.quote_and_reply_message_content)
    private val documentEntryLayout: LinearLayout = itemView.findViewById(R.id.document_message_entry_layout)
    private val documentPreviewLayout: LinearLayout = itemView.findViewById(R.id.document_preview_layout)
    private val entryFooter: LinearLayout = itemView.findViewById(R.id.message_entry_footer)
    private val documentName: TextView = itemView.findViewById(R.id.message_entry_document_name)
    private val captionText: TextView = itemView.findViewById(R.id.text_message_entry_caption_content)
    /**
     * Serves as the swipe background; once a document preview is bound, its left margin is
     * cleared.
     */
    private val replyIcon: TextView = itemView.findViewById(R.id.reply_icon)
    /**
     * Hidden only once a document id is present and the preview image takes its place.
     */
    private val previewLoader: FrameLayout = itemView.findViewById(R.id.document_preview_loader)

    // reply quote views
    private val quotedEntryLayout: LinearLayout = itemView.findViewById(R.id.quoted_text_message_entry_layout)
    private val repliedToText: TextView = itemView.findViewById(R.id.quoted_text_message_replied_to_text)
    private val quotedContentText: TextView = itemView.findViewById(R.id.quoted_text_message_entry_content)
    private val quotedMediaPreview: ImageView = itemView.findViewById(R.id.quoted_message_media_preview)
    private val quotedOverlay: View = itemView.findViewById(R.id.quoted_text_message_entry_overlay)
    private val documentPreviewImage: ImageView = itemView.findViewById(R.id.document_preview_image)

    /**
     * Rewritten near the start of each bind; isOwnMessage selects which of the two layout branches
     * runs.
     */
    private var isOwnMessage: Boolean = false
    private var isImageMessage: Boolean = false
    private var isVideoMessage: Boolean = false
    private var isHighlighted: Boolean = false

    private val context: Context = itemView.context

    /**
     * Colors are resolved once per holder. Own-message quotes always use secondaryTextColor for
     * content, while others' quotes switch to tertiaryTextColor when the quoted message is
     * deleted.
     */
    @ColorInt
    private val primaryTextColor: Int = ContextCompat.getColor(context, R.color.crew_gray_6)
    @ColorInt
    private val secondaryTextColor: Int = ContextCompat.getColor(context, R.color.crew_gray_4)
    @ColorInt
    private val tertiaryTextColor: Int = ContextCompat.getColor(context, R.color.crew_gray_3)
    @ColorInt
    private val lightOverlayColor: Int = ContextCompat.getColor(context, R.color.message_light_overlay)
    @ColorInt
    private val darkOverlayColor: Int = ContextCompat.getColor(context, R.color.message_dark_overlay)

    /**
     * Pixel sizes are read once. getDimensionPixelSize rounds and keeps non-zero values at least
     * 1px, while getDimensionPixelOffset truncates.
     */
    private val standardMargin = context.resources.getDimensionPixelSize(R.dimen.standard_margin)
    private val mediumMargin = context.resources.getDimensionPixelOffset(R.dimen.medium_margin)
    private val tinyMargin = context.resources.getDimensionPixelSize(R.dimen.tiny_margin)
    private val leftKeyLineMargin = context.resources.getDimensionPixelSize(R.dimen.left_key_line_margin)
    private val buttonMinSize = context.resources.getDimensionPixelSize(R.dimen.button_min_size)
    /**
     * Kept as raw pixel floats; smallTextSize is applied with COMPLEX_UNIT_PX so it is not scaled
     * a second time.
     */
    private val largeTextSize = context.resources.getDimension(R.dimen.large_text_size)
    private val smallTextSize = context.resources.getDimension(R.dimen.small_text_size)
    private val emojiTextSize = context.resources.getDimension(R.dimen.emoji_text_size)

    override fun toString(): String {
        return String.format("TextMessageViewHolder{<%s> }", super.toString())
    }

    /**
     * Fills the quoted text line and resets its size to smallTextSize on every call. A deleted
     * quote is checked first, then its own text, then a label for its media kind.
     */
    private fun bindQuotedContent(contentText: TextView, quotedMessage: Message) {
        var replyText: String? = ""
        val deleted = quotedMessage.userDeleted
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
        // A deleted quote shows only its deletion-reason string, even if it still has text. A null
        // reason leaves the line empty.
        if (deleted) {
            val reason = quotedMessage.deletedReason
            when (reason) {
                null -> {}
                Message.DeletedReason.USER_DELETE -> replyText = context.getString(R.string.removed_by_sender)
                Message.DeletedReason.ADMIN_DELETE -> replyText = context.getString(R.string.removed_by_admin)
                Message.DeletedReason.INAPPROPRIATE_CONTENT -> replyText = context.getString(R.string.removed_hidden_for_inappropriate_language)
                Message.DeletedReason.USER_REPORTED -> replyText = context.getString(R.string.message_reported_and_hidden)
                Message.DeletedReason.USER_REPORTED_THRESHOLD -> replyText = context.getString(R.string.message_reported_and_hidden)
                Message.DeletedReason.ADMIN_REDACTED -> replyText = context.getString(R.string.removed_by_admin)
            }
            contentText.text = replyText
            return
        }
        // Any non-null text wins, including an empty string, and the media labels are then
        // skipped.
        val s = quotedMessage.text
        if (s != null) {
            contentText.text = s
            return
        }
        // Media kinds are tried in order audio, image, video, document, and the first match
        // decides. If none match, the line is set to an empty string.
        if (quotedMessage.hasAudio()) {
            replyText = context.getString(R.string.audio_message)
        } else if (quotedMessage.hasImage()) {
            // A null or empty caption falls back to a generic label; an image whose animated flag
            // is true gets the GIF label instead of the photo label.
            if (TextUtils.isEmpty(quotedMessage.image?.caption)) {
                if (quotedMessage.image?.animated == true) {
                    replyText = context.getString(R.string.gif_message)
                } else {
                    replyText = context.getString(R.string.photo_message)
                }
            } else {
                replyText = quotedMessage.image?.caption
            }
        } else if (quotedMessage.hasVideo()) {
            if (TextUtils.isEmpty(quotedMessage.video?.caption)) {
                replyText = context.getString(R.string.video_message)
            } else {
                replyText = quotedMessage.video?.caption
            }
        } else if (quotedMessage.hasDocument()) {
            replyText = context.getString(R.string.file_message)
        }
        contentText.text = replyText
    }

    /**
     * Shows a small rounded thumbnail of the quoted message's media, hiding it when there is
     * nothing to show.
     */
    private fun bindPreviewImage(quotedMessage: Message) {
        // Only TEXT-type quoted messages are handled; for any other type the preview's image and
        // visibility are left as they were.
        if (quotedMessage.type != Message.MessageType.TEXT) {
            return
        }

        val mediaUrl: String?
        val fallbackMediaUrl: String?
        val deleted = quotedMessage.userDeleted
        if (deleted) {
            quotedMediaPreview.visibility = View.GONE
            return
        }

        quotedMediaPreview.visibility = View.VISIBLE

        // A remote publicId is tried first. If there is none, a local path is used; if that is
        // missing too, an audio waveform icon is shown.
        mediaUrl = findImageUrl(quotedMessage)
        val hasImageUrl = !TextUtils.isEmpty(mediaUrl)
        val includePlayableOverlay = quotedMessage.hasPlayableMedia()
        var show = View.GONE
        if (hasImageUrl) {
            // The !! holds because hasImageUrl has just shown mediaUrl is non-empty. The overlay
            // flag comes from hasPlayableMedia.
            quotedMediaPreview.loadWhenLaidOutOptions(mediaUrl!!, includePlayableOverlay, false, null)
            show = View.VISIBLE
        } else {
            fallbackMediaUrl = findFallbackImageUrl(quotedMessage)
            if (!TextUtils.isEmpty(fallbackMediaUrl)) {
                // With playable media the local path goes through loadPlaceholder; otherwise it is
                // loaded with the default options.
                if (includePlayableOverlay) {
                    GlideImageLoader.loadPlaceholder(fallbackMediaUrl!!, quotedMediaPreview)
                } else {
                    GlideImageLoader.loadPublicIdWithDefaults(fallbackMediaUrl!!, quotedMediaPreview)
                }
                show = View.VISIBLE
            } else {
                // The waveform is used only when the quote carries audio. Otherwise resId stays 0,
                // show stays GONE, and the preview ends up hidden.
                val resId = if (quotedMessage.type == Message.MessageType.TEXT && quotedMessage.audio != null) R.drawable.waveform else 0
                if (resId != 0) {
                    quotedMediaPreview.setImageResource(resId)
                    show = View.VISIBLE
                }
            }
        }

        quotedMediaPreview.visibility = show


        // prepare rounded corners
        val cornerRadius = context.resources.getDimension(R.dimen.media_preview_corner_radius)
        // The outline reads the view's width and height each time it is requested, so the rounding
        // follows the laid-out size. clipToOutline must be set for the rounding to take effect.
        quotedMediaPreview.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                outline?.setRoundRect(0, 0, quotedMediaPreview.width, quotedMediaPreview.height, cornerRadius)
            }
        }
        quotedMediaPreview.clipToOutline = true
    }

    /**
     * Produces the replied_to string, a single space, and then the name in bold. TextUtils.concat
     * keeps the span of the bold part.
     */
    private fun buildRepliedToText(userName: String): CharSequence {
        val boldSpannable = toBoldSpannable(userName)
        val repliedToStr = context.resources.getString(R.string.replied_to) + " "
        return TextUtils.concat(repliedToStr, boldSpannable)
    }

    /**
     * The span covers the whole string. SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at
     * either edge does not become bold.
     */
    private fun toBoldSpannable(original: String): Spannable {
        val result = SpannableString(original)

        val bss = StyleSpan(Typeface.BOLD)
        result.setSpan(bss, 0, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return result
    }

    /**
     * Returns the image publicId when it is non-empty, otherwise the video publicId when
     * non-empty, otherwise null. For example, an empty image publicId and a video publicId of "v"
     * give "v". Non-TEXT messages always give null.
     */
    private fun findImageUrl(message: Message): String? {
        val isImagePreview = message.type == Message.MessageType.TEXT
        if (!isImagePreview) {
            return null
        }

        var mediaUrl: String? = null
        if (message.image != null) {
            if (!TextUtils.isEmpty(message.image?.publicId)) {
                return message.image?.publicId
            }
        }
        if (message.video != null) {
            if (!TextUtils.isEmpty(message.video?.publicId)) {
                mediaUrl = message.video?.publicId
            }
        }

        return mediaUrl
    }

    /**
     * Mirrors findImageUrl but reads localPath: the image path first, then the video path, and
     * null when neither is non-empty or the type is not TEXT.
     */
    private fun findFallbackImageUrl(message: Message): String? {
        val isImagePreview = message.type == Message.MessageType.TEXT
        if (!isImagePreview) {
            return null
        }

        var mediaUrl: String? = null
        if (message.image != null) {
            if (!TextUtils.isEmpty(message.image?.localPath)) {
                return message.image?.localPath
            }
        }
        if (message.video != null) {
            if (!TextUtils.isEmpty(message.video?.localPath)) {
                mediaUrl = message.video?.localPath
            }
        }

        return mediaUrl
    }

    /**
     * Returns the caption of the shown message's document, or null when there is no document or no
     * caption. bind() hides captionText when this is null.
     */
    protected fun getQuotedMessageText(viewItem: MessageListViewItem): String? {
        return viewItem.message.document?.caption
    }

    /**
     * The quote content is the part that moves when the row is swiped.
     */
    protected override fun getSwipeContentView(): View {
        return quoteContent
    }

    /**
     * Filename of viewItem.document, or null when either the document or its filename is null.
     * bind() shows null as an empty string.
     */
    protected fun getReplyText(viewItem: MessageListViewItem): String? {
        return if (viewItem.document?.filename != null) viewItem.document!!.filename else null
    }

    /**
     * The reply icon is the view revealed behind the swiped content.
     */
    override fun getSwipeBackgroundView(): View {
        return replyIcon
    }

    /**
     * Binds the reply row in a fixed order. Shared helpers and the quote come first, then the
     * layout for the sender side, then document text and the preview. The row is made visible at
     * one of two exits: directly after the document text when there is no document id, or after
     * the preview is set up.
     */
    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // hidden until fully bound
        itemView.visibility = View.GONE

        val message = viewItem.message
        // The reply being shown is viewItem.message; viewItem.replyMessage is the message it quotes.
        // Without a quoted message nothing is bound and the row stays hidden.
        val quotedMessage = viewItem.replyMessage ?: return

        // Sender id of the reply itself. It is used both for the own-message test and to detect
        // people quoting themselves.
        val addressedId = message.fromId?.id

        // These helpers run before any later exit, so a row without a document preview still gets
        // its timestamp, banner, readers, reactions, attestation and swipe setup.
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindActionText(reactionsSquare, viewItem, listener)
        bindLongClick(documentPreviewLayout, viewItem, listener)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindReactions(reactionsLayout, viewItem)
        bindAttestationClick(avatar, viewItem, listener)
        bindAttestation(attestation, viewItem, listener)
        setupSwipe(viewItem)
        bindMessageActions(documentPreviewLayout, viewItem, listener)

        val eventBus = EventBusHolder.getBus()
        // The bus is fetched once per bind and captured by the listener. A tap on the quote posts
        // an event carrying only the quoted message id.
        quotedEntryLayout.setOnClickListener { view -> onQuotedMessageClick(eventBus, quotedMessage, view) }

        val currentUserId = viewItem.currentUserId

        // Flags are reassigned on every bind so values from a previously bound message never
        // linger.
        isImageMessage = message.hasImage()
        isVideoMessage = message.hasVideo()
        isHighlighted = viewItem.isDeleted()

        // set whose message it is
        isOwnMessage = TextUtils.equals(addressedId, currentUserId)

        // extra top spacing when the message starts a new block
        val hasSender = bindSender(avatar, nameText, viewItem)
        // The two spacing flags are mutually exclusive through hasSender, and both are false when
        // a timestamp is shown. For example, no timestamp, no sender and fullSizedTopMargin give
        // topSpacing true and senderSpacing false.
        val topSpacing = !viewItem.timestamp && !hasSender && viewItem.fullSizedTopMargin
        val senderSpacing = !viewItem.timestamp && hasSender && viewItem.fullSizedTopMargin

        // INVISIBLE keeps the avatar's space for others' messages, so their bubbles stay indented
        // even without a picture. GONE removes that space for own messages.
        if (!hasSender) {
            if (isOwnMessage) {
                avatar.visibility = View.GONE
            } else {
                avatar.visibility = View.INVISIBLE
            }
        } else {
            avatar.visibility = View.VISIBLE
        }

        bindQuotedContent(quotedContentText, quotedMessage)

        var userFullName: String? = null
        val userMap = viewItem.userMap
        // The quoted sender is looked up in userMap by fromId. A missing fromId or a missing map
        // entry both give the unknown-user label.
        val quotedMessageUser = quotedMessage.fromId?.let { userMap[it.id] }
        if (quotedMessageUser == null) {
            userFullName = context.getString(R.string.an_unknown_user_uppercase)
        } else if (TextUtils.equals(quotedMessageUser.id, currentUserId) && isOwnMessage) {
            userFullName = context.getString(R.string.yourself)
        } else if (TextUtils.equals(quotedMessageUser.id, currentUserId) && !isOwnMessage) {
            userFullName = context.getString(R.string.you)
        } else if (TextUtils.equals(quotedMessageUser.id, addressedId)) {
            userFullName = context.getString(R.string.themselves)
        } else {
            userFullName = quotedMessageUser.fullNameOrEmpty
        }
        // Every branch above assigns userFullName, which is what the !! relies on.
        repliedToText.text = buildRepliedToText(userFullName!!)

        val deleted = message.userDeleted
        val quotedMessageDeleted = quotedMessage.userDeleted

        // If quoted message contains media, draw a preview, otherwise skip it
        if (quotedMessage.hasMedia()) {
            // The preview is hidden here for media-less quotes, because bindPreviewImage is not
            // called for them.
            bindPreviewImage(quotedMessage)
        } else {
            quotedMediaPreview.visibility = View.GONE
        }

        // set up layouts
        val screenHeightPx = Resources.getSystem().displayMetrics.heightPixels
        // The screen size comes from system resources, not from this view's context.
        val screenWidthPx = Resources.getSystem().displayMetrics.widthPixels

        // Both minimum sizes are scaled by the smaller of the two growth ratios, which keeps their
        // aspect. With a 1080x1920 screen, a 200px minimum width and a 150px minimum height:
        // maxWidth is 702 and its ratio 3.51, maxHeight is 864 and its ratio 5.76. The factor 3.51
        // then gives 702x526.
        val minWidth = context.resources.getDimension(R.dimen.media_bubble_min_width)
        val maxWidth = Math.max(screenWidthPx * 0.65, minWidth.toDouble()).toFloat()

        val minWidthRatio = maxWidth / minWidth

        val minHeight = context.resources.getDimension(R.dimen.media_bubble_min_height)
        val maxHeight = Math.max(minHeight.toDouble(), screenHeightPx * 0.45).toFloat()

        val minHeightRatio = maxHeight / minHeight

        val lowestRatio = Math.min(minWidthRatio, minHeightRatio)
        val finalWidth = (minWidth * lowestRatio).toInt()
        val finalHeight = (minHeight * lowestRatio).toInt()

        var groupSize = LinearLayout.LayoutParams(finalWidth, finalHeight)
        var overlayWrap = LinearLayout.LayoutParams(groupSize.width, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The document preview layout takes only finalWidth; its height wraps its content.
        documentPreviewLayout.layoutParams = overlayWrap

        // The entry layout always wraps its content; only its gravity depends on the sender side.
        var ll = documentEntryLayout.layoutParams as LinearLayout.LayoutParams
        ll.width = LinearLayout.LayoutParams.WRAP_CONTENT
        ll.height = LinearLayout.LayoutParams.WRAP_CONTENT

        // move to right or left of screen depending on who sent it
        if (isOwnMessage) {
            documentEntryLayout.setGravity(Gravity.END)
        } else {
            documentEntryLayout.setGravity(Gravity.START)
        }
        documentEntryLayout.layoutParams = ll


        // Own messages sit at the end with reactions first and the quote second. The avatar is not
        // repositioned in this branch.
        if (isOwnMessage) {
            // own message: align to the end
            ll = textToTextLayout.layoutParams as LinearLayout.LayoutParams
            ll.width = LinearLayout.LayoutParams.WRAP_CONTENT
            ll.height = LinearLayout.LayoutParams.WRAP_CONTENT

            // shift the message down when it starts a new block
            val topPadding = if (topSpacing) standardMargin else 0

            // Padding is reset to zero because the other branch adds right padding of
            // buttonMinSize to this same view.
            textToTextLayout.setPadding(0, 0, 0, 0)
            // Margins are mediumMargin at the start and standardMargin at the end, with top
            // padding only when topSpacing holds.
            ll.setMargins(mediumMargin, topPadding, standardMargin, 0)

            ll.gravity = Gravity.END

            // add quotedcontent on RIGHT in our msg
            quoteContent.gravity = Gravity.END

            // keep reactions before the quoted content
            if (textToTextLayout.indexOfChild(reactionsSquare) != 0) {
                // The view is moved only when it is out of place. removeView shifts later children
                // down before addView inserts at the target index.
                textToTextLayout.removeView(reactionsSquare)
                textToTextLayout.addView(reactionsSquare, 0)
            }

            // keep the quoted content second
            if (textToTextLayout.indexOfChild(quoteContainer) != 1) {
                textToTextLayout.removeView(quoteContainer)
                textToTextLayout.addView(quoteContainer, 1)
            }

            textToTextLayout.layoutParams = ll

            // quote text colors
            repliedToText.setTextColor(primaryTextColor)
            quotedContentText.setTextColor(secondaryTextColor)
            quotedContentText.setLinkTextColor(secondaryTextColor)

            // get rid of the replied to for deleted messages
            quotedEntryLayout.visibility = View.VISIBLE
            // Reset to visible first so a previous hide does not stick; a deleted reply then hides
            // its quote block.
            if (deleted) {
                quotedEntryLayout.visibility = View.GONE
            }

            // check for deleted quoted message
            if (quotedMessageDeleted) {
                // The background is chosen by precedence: a deleted quote, then private
                // visibility, then whether the quote belongs to the current user.
                quotedEntryLayout.setBackgroundResource(R.drawable.our_message_end_deleted)
            } else if (quotedMessage.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                // check for private quoted message
                if (TextUtils.equals(quotedMessageUser?.id, currentUserId)) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_private)
                } else {
                    quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_private)
                }
            } else if (TextUtils.equals(quotedMessageUser?.id, currentUserId)) {
                quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_public)
            } else {
                quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_public)
            }
        } else {
            // Others' messages sit at the start with the order avatar, quote, reactions, and the
            // sender name indented to the key line.
            val nameParams = nameText.layoutParams as LinearLayout.LayoutParams
            nameParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            nameParams.height = LinearLayout.LayoutParams.WRAP_CONTENT

            // reset header layout
            ll = textToTextLayout.layoutParams as LinearLayout.LayoutParams
            ll.width = LinearLayout.LayoutParams.WRAP_CONTENT
            ll.height = LinearLayout.LayoutParams.WRAP_CONTENT

            val topMargin = if (topSpacing) standardMargin else 0
            ll.setMargins(0, topMargin, 0, 0)

            // make sure right padding is the button min size
            textToTextLayout.setPadding(0, 0, buttonMinSize, 0)

            // The layout keeps a right padding of buttonMinSize and a top margin only when
            // topSpacing holds.
            ll.gravity = Gravity.START

            // add quotedcontent on the LEFT in their msg
            quoteContent.gravity = Gravity.START

            // make sure avatar is to our left of quoted text always
            if (textToTextLayout.indexOfChild(avatar) != 0) {
                // These three moves run in order 0, 1, 2, so each insert lands after the
                // already-placed earlier children.
                textToTextLayout.removeView(avatar)
                textToTextLayout.addView(avatar, 0)
            }

            // make sure quoted text is to our right of avatar always
            if (textToTextLayout.indexOfChild(quoteContainer) != 1) {
                textToTextLayout.removeView(quoteContainer)
                textToTextLayout.addView(quoteContainer, 1)
            }

            // make sure reactions are to our right of quoted text always
            if (textToTextLayout.indexOfChild(reactionsSquare) != 2) {
                textToTextLayout.removeView(reactionsSquare)
                textToTextLayout.addView(reactionsSquare, 2)
            }

            // indent the name to the key line
            if (senderSpacing) {
                // With senderSpacing the name gets an extra top margin of standardMargin. Both
                // cases indent it by leftKeyLineMargin and leave tinyMargin below it.
                nameParams.setMargins(leftKeyLineMargin, standardMargin, 0, tinyMargin)
            } else {
                nameParams.setMargins(leftKeyLineMargin, 0, 0, tinyMargin)
            }
            nameText.layoutParams = nameParams

            textToTextLayout.layoutParams = ll
            repliedToText.setTextColor(primaryTextColor)

            // get rid of the replied to for deleted messages
            quotedEntryLayout.visibility = View.VISIBLE
            if (deleted) {
                quotedEntryLayout.visibility = View.GONE
            }

            // Same precedence as the own branch, but the content color also changes: tertiary for
            // a deleted quote, secondary otherwise.
            if (quotedMessageDeleted) {
                // check for deleted quoted message
                quotedEntryLayout.setBackgroundResource(R.drawable.their_message_end_deleted)
                quotedContentText.setTextColor(tertiaryTextColor)
                quotedContentText.setLinkTextColor(tertiaryTextColor)
            } else if (quotedMessage.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                // check for private quoted message
                if (TextUtils.equals(quotedMessageUser?.id, currentUserId)) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_private)
                } else {
                    quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_private)
                }
                quotedContentText.setTextColor(secondaryTextColor)
                quotedContentText.setLinkTextColor(secondaryTextColor)
            } else if (TextUtils.equals(quotedMessageUser?.id, currentUserId)) {
                quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_public)
                quotedContentText.setTextColor(secondaryTextColor)
                quotedContentText.setLinkTextColor(secondaryTextColor)
            } else {
                quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_public)
                quotedContentText.setTextColor(secondaryTextColor)
                quotedContentText.setLinkTextColor(secondaryTextColor)
            }
        }

        // A null filename becomes an empty string so no stale name is left behind.
        documentName.text = getReplyText(viewItem) ?: ""

        // The caption line is shown only when the document caption is non-null; an empty caption
        // is still shown.
        if (getQuotedMessageText(viewItem) == null) {
            captionText.visibility = View.GONE
        } else {
            captionText.visibility = View.VISIBLE
            captionText.text = getQuotedMessageText(viewItem)
        }

        // document preview

        val documentId = viewItem.document?.id
        // The document must be non-null for this check to pass, which lets the click handler
        // below use document!!.
        if (TextUtils.isEmpty(documentId)) {
            // Without a document id the row is shown without a preview. The loader, preview click
            // and reply icon margin are left as they were.
            itemView.visibility = View.VISIBLE
            return
        }

        // show the preview image in place of the loader
        previewLoader.visibility = View.GONE
        // The loader is swapped for the image view before the load starts.
        documentPreviewImage.visibility = View.VISIBLE

        // prepare rounded corners
        val cornerRadius = documentPreviewLayout.resources.getDimension(R.dimen.media_bubble_corner_radius)
        // The rounded rectangle extends cornerRadius below the view's bottom. Its lower corners
        // fall outside the view, so only the top corners look rounded.
        documentPreviewImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, documentPreviewImage.right, documentPreviewImage.bottom + cornerRadius.toInt(), cornerRadius)
            }
        }
        documentPreviewImage.clipToOutline = true

        // The !! holds because a non-empty id is non-null. Each bind passes a new
        // PreviewLoadListener to the load.
        GlideImageLoader.loadDocument(documentId!!, documentPreviewImage, PreviewLoadListener())
        // Tapping the preview opens the files screen for this row's document.
        documentPreviewImage.setOnClickListener { view -> openDocumentFiles(viewItem, view) }

        // clear the reply icon's left margin
        val iconParams = replyIcon.layoutParams as FrameLayout.LayoutParams
        // The margin is set on the FrameLayout params and reassigned so the change is applied.
        iconParams.leftMargin = 0
        replyIcon.layoutParams = iconParams

        // show the item again once bound
        itemView.visibility = View.VISIBLE
    }

    /**
     * Logs preview failures. Returning true from onLoadFailed tells Glide the failure is handled,
     * so the target's own failure handling is skipped. Returning false from onResourceReady lets
     * Glide set the drawable on the target.
     */
    internal class PreviewLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            logger.error("Unable to load image preview for document ", null, e, false)
            return true
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    companion object {
        /**
         * One logger is shared by every instance.
         */
        private val logger = LoggerProvider.LOGGER.get()

        private val TAG = "DocumentReplyVH"

        /**
         * Posts on the main thread through the bus; only the quoted message id is carried.
         */
        private fun onQuotedMessageClick(eventBus: EventBus, quotedMessage: Message, view: View) {
            eventBus.postOnMain(OpenQuotedMessageEvent(quotedMessage.id))
        }

        /**
         * Builds the files-screen arguments from the document's id, filename and mime type.
         */
        private fun openDocumentFiles(viewItem: MessageListViewItem, view: View) {
            val file = viewItem.document!!
            val args = FilesActivity.buildArguments(documentId = file.id, filename = file.filename, mimeType = file.mimeType)

            // If there is no current activity, or it is not a BaseCrewActivity, the tap does
            // nothing.
            Application.getInstance().currentActivity?.let {
                if (it is BaseCrewActivity) {
                    it.startActivityWithBundle(FilesActivity::class.java, args)
                }
            }
        }
    }

}
