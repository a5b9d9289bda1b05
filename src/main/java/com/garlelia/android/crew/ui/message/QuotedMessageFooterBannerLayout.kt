/*
 * Renders a reply banner for a quoted message. bind sets a line reading "replying to" followed by
 * the sender's name in bold, a one-line summary of the message and, for messages with media, a
 * preview image. The summary uses the message text if there is any; otherwise it uses a caption or
 * a fixed label, chosen by the kind of attachment. bindMediaPreview picks the preview from a
 * remote publicId, then a local path, then an audio waveform. getMediaUrl and getThumbnailUrl both
 * return null for any message whose type is not TEXT.
 */
package com.garlelia.android.crew.ui.message

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ItemBinding
import app.image.GlideImageLoader
import app.image.loadWhenLaidOutOptions
import com.garlelia.android.crew.R
import io.crew.android.models.message.Message
import io.crew.android.models.message.Message.MessageType

class QuotedMessageFooterBannerLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated and attached to this layout at construction, so every view the banner uses exists
     * before bind runs.
     */
    val bindings: ItemBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.quote_message_footer_banner, this,
            true
        )


    private fun buildReplyingToText(replyee: String): CharSequence {
        // The prefix string and a space come first, then the bolded name. concat keeps the bold
        // span.
        val sequence: CharSequence = TextUtils.concat("${context.resources.getString(R.string.replying_to)} ", styleBold(replyee))
        return sequence
    }

    private fun bindMediaPreview(message: Message) {

        val mediaUrl: String? = getMediaUrl(message)
        val hasMedia = !TextUtils.isEmpty(mediaUrl)
        val playable: Boolean = message.hasPlayableMedia()
        // Stays null unless there is nothing to show, in which case the image is hidden; otherwise
        // it is made visible.
        var visibility: Int? = null

        if (hasMedia) {
            // mediaUrl is non-empty here, so the !! cannot fail. playable is passed on to the
            // loader.
            bindings.iconImage.loadWhenLaidOutOptions(mediaUrl!!, playable, false, null)
        } else {
            val thumbnailUrl = getThumbnailUrl(message)
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                if (playable) {
                    // Playable media gets its local thumbnail through loadPlaceholder; other media
                    // goes through loadPath.
                    GlideImageLoader.loadPlaceholder(thumbnailUrl!!, bindings.iconImage)
                } else {
                    GlideImageLoader.loadPath(thumbnailUrl!!, bindings.iconImage, null)
                }
            } else {
                val audioDrawable =
                        if (message.type == MessageType.TEXT && message.audio != null) R.drawable.waveform else 0
                if (audioDrawable == 0) {
                    visibility = View.GONE
                } else {
                    bindings.iconImage.setImageResource(audioDrawable)
                }
            }
        }
        bindings.iconImage.visibility = visibility ?: View.VISIBLE
    }

    private fun styleBold(s: String): Spannable {
        val boldedSpan = SpannableString(s)
        // The span covers the whole string, from 0 to length. It is exclusive at both ends, so
        // text inserted at either edge is not bolded.
        boldedSpan.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, boldedSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return boldedSpan
    }

    private fun getMediaUrl(message: Message): String? {
        if (message.type != MessageType.TEXT) {
            return null
        }

        // An image publicId takes priority, so a message with both an image and a video returns
        // the image's id.
        val imageMetadata = message.image
        if (imageMetadata != null && !TextUtils.isEmpty(imageMetadata.publicId)) {
            return imageMetadata.publicId
        }

        var mediaUrl: String? = null
        val videoMetadata = message.video
        if (videoMetadata != null && !TextUtils.isEmpty(videoMetadata.publicId)) {
            mediaUrl = message.video!!.publicId
        }

        return mediaUrl
    }

    private fun getThumbnailUrl(message: Message): String? {
        if (message.type != MessageType.TEXT) {
            return null
        }

        val imageMetadata = message.image
        if (imageMetadata != null && !TextUtils.isEmpty(imageMetadata.localPath)) {
            return imageMetadata.localPath
        }

        val videoMetadata = message.video
        // Follows the same order as getMediaUrl, using localPath in place of publicId.
        if (videoMetadata != null && !TextUtils.isEmpty(videoMetadata.localPath)) {
            return message.video!!.localPath
        }

        return null
    }

    // Shows who is being replied to and a short summary of the quoted message.
    fun bind(message: Message, sender: String) {
        rootView.visibility = View.VISIBLE
        val replyingToText = buildReplyingToText(sender)
        bindings.secondaryEmoji.text = replyingToText
        val emojiText = message.text
        // Non-null text is shown as it is, even when empty. Only null text falls back to the
        // attachment checks, which run in the order audio, image, video, document.
        if (emojiText == null) {
            if (message.hasAudio()) {
                bindings.primaryEmoji.text = context.getString(R.string.audio_message)
            } else if (message.hasImage()) {
                val messageCaption = message.image
                if (TextUtils.isEmpty(messageCaption?.caption)) {
                    val isGif = message.image?.animated
                    // A null animated flag counts as not a GIF.
                    if (isGif != null && isGif) {
                        bindings.primaryEmoji.text = context.getString(R.string.gif_message)
                    } else {
                        bindings.primaryEmoji.text = context.getString(R.string.photo_message)
                    }
                } else {
                    bindings.primaryEmoji.text = message.image?.caption
                }
            } else if (message.hasVideo()) {
                if (TextUtils.isEmpty(message.video?.caption)) {
                    bindings.primaryEmoji.text = context.getString(R.string.video_message)
                } else {
                    bindings.primaryEmoji.text = message.video?.caption
                }
            } else if (message.hasDocument()) {
                bindings.primaryEmoji.text = context.getString(R.string.file_message)
            } else {
                bindings.primaryEmoji.text = ""
            }
        } else {
            bindings.primaryEmoji.text = emojiText
        }

        if (message.hasMedia()) {
            bindMediaPreview(message)
            bindings.iconImage.visibility = View.VISIBLE
        } else {
            // Messages without media hide the preview and skip loading entirely.
            bindings.iconImage.visibility = View.GONE
        }
    }
}
