/*
 * Draws a message row that shows a link preview. The image, title, description and host footer
 * come from the first entity's location metadata. The row also carries the shared message parts:
 * timestamp, banner, readers, reactions, attestation and sender. bind calls the base-class helpers
 * first, then bindLinkPreview. It then sets the sender header and the bubble's end margin,
 * depending on whether the message is the current user's. A tap chooses its URL at click time,
 * preferring an entity with CREW_TOKEN authentication over the first entity with a non-blank
 * location. imageLoadListener settles whether the media area shows once the image request ends.
 */
package app.message.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.MessageAttestationBinding
import app.image.GlideImageLoader
import app.crew.model.EntityReference
import app.image.GlideProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.message.Message
import io.crew.extendedui.avatar.AvatarImageView
import java.net.URL

class PreviewLinkViewHolder(itemView: View) : MessageViewHolder(itemView) {
    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val linkEntryLayout: View = itemView.findViewById(R.id.preview_link_entry_layout)
    private val newMessagesLayout: View = itemView.findViewById(R.id.message_new_messages_layout)
    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)
    private val reactionsLayout: LinearLayout = itemView.findViewById(R.id.message_reactions_layout)
    private val avatarAndNameLayout: View = itemView.findViewById(R.id.media_message_entry_avatar_and_name_layout)
    private val popupReactionsSquare: TextView = itemView.findViewById(R.id.popup_reactions_square)
    private val avatar: AvatarImageView = itemView.findViewById(R.id.media_message_entry_avatar)
    private val name: TextView = itemView.findViewById(R.id.media_message_entry_name)
    private val mediaView: ImageView = itemView.findViewById(R.id.media_message_entry_view)
    private val previewTitle: TextView = itemView.findViewById(R.id.previewLinkTitle)
    private val fullDescription: TextView = itemView.findViewById(R.id.messageFullDescription)
    private val footer: TextView = itemView.findViewById(R.id.linkPreviewFooter)
    private val mediaContentLayout: View = itemView.findViewById(R.id.media_content_layout)
    private val previewContainer: View = itemView.findViewById(R.id.previewMessageContainer)
    /**
     * Bound once in the constructor and reused for every item this holder shows.
     */
    private var attestationBinding: MessageAttestationBinding = MessageAttestationBinding.bind(itemView.findViewById(R.id.message_attestation))
    /**
     * Both callbacks return false, so Glide still does its own handling of the target. They only
     * toggle the media area: GONE on failure, VISIBLE once a drawable is ready.
     */
    private val imageLoadListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?,
                                  model: Any?,
                                  target: Target<Drawable>,
                                  isFirstResource: Boolean): Boolean {
            mediaContentLayout.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Drawable,
                                     model: Any,
                                     target: Target<Drawable>?,
                                     dataSource: DataSource,
                                     isFirstResource: Boolean): Boolean {
            mediaContentLayout.visibility = View.VISIBLE
            return false
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) { // Bind various aspects of the message
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindActionText(popupReactionsSquare, viewItem, listener)
        bindReactions(reactionsLayout, viewItem)
        bindInteractions(viewItem, listener)
        bindClick(viewItem, listener)
        bindLongClick(viewItem, listener)
        bindAttestationClick(avatar, viewItem, listener)
        bindAttestation(attestationBinding, viewItem, listener)
        // bindSender reports whether a sender was bound. If not, the avatar is made INVISIBLE so
        // it keeps its space.
        val senderWasBound: Boolean = bindSender(avatar, name, viewItem)
        val isTimestamp = viewItem.timestamp
        if (!senderWasBound) {
            avatar.visibility = View.INVISIBLE
        }
        val context: Context = mediaView.context
        // Sets the reused image view's bounds to zero size before a new preview is bound; the next
        // layout pass gives it real ones.
        mediaView.layout(0, 0, 0, 0)
        val entities = viewItem.message.entities
        // Only the first entity supplies the preview. With a null or empty entity list, nothing is bound.
        val primaryMessage = entities?.firstOrNull()
        bindLinkPreview(primaryMessage?.locationMetadata, context)
        val avatarAndNameLayoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        val resources = context.resources
        val topMargin = resources.getDimensionPixelSize(R.dimen.standard_margin)
        // Three cases: no timestamp with a full margin shows the header with standard_margin on
        // top; no timestamp without it hides the header; a timestamp row shows the header with no
        // top margin.
        if (!isTimestamp && viewItem.fullSizedTopMargin) {
            avatarAndNameLayoutParam.setMargins(0, topMargin, 0, 0)
            avatarAndNameLayout.visibility = View.VISIBLE
        } else if (!isTimestamp && !viewItem.fullSizedTopMargin) {
            avatarAndNameLayout.visibility = View.GONE
            avatarAndNameLayoutParam.setMargins(0, 0, 0, 0)
        } else {
            avatarAndNameLayout.visibility = View.VISIBLE
            avatarAndNameLayoutParam.setMargins(0, 0, 0, 0)
        }
        avatarAndNameLayout.layoutParams = avatarAndNameLayoutParam
        val fromId: EntityReference? = viewItem.message.fromId
        // TextUtils.equals treats two nulls as equal, so a null fromId with a null currentUserId
        // counts as the user's own message.
        val fromAnotherUser = !TextUtils.equals(fromId?.id, viewItem.currentUserId)
        // The cast requires linkEntryLayout's params to be MarginLayoutParams; they are changed in
        // place.
        val layoutParams = linkEntryLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Another user's message shows the reactions square with no end margin. The user's own
        // message hides the square and indents the bubble by standard_margin.
        if (fromAnotherUser) {
            popupReactionsSquare.visibility = View.VISIBLE
            layoutParams.marginEnd = 0
        } else {
            popupReactionsSquare.visibility = View.GONE
            layoutParams.marginEnd = topMargin
        }
    }

    private fun bindClick(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Entities are read when the tap happens, not when the row is bound. If no entity matches
        // either search, the tap does nothing. The URL passed on may be null.
        linkEntryLayout.setOnClickListener {
            val list = viewItem.message.entities
            val authenticatedMessage = findAuthenticatedMessage(list)
            val firstNonEmptyMessage = findFirstNonEmptyMessage(list)
            when {
                authenticatedMessage != null -> {
                    listener.onAuthenticatedLinkClicked(authenticatedMessage.locationMetadata?.url)
                }
                firstNonEmptyMessage != null -> {
                    listener.onLinkTapped(firstNonEmptyMessage.locationMetadata?.url)
                }
            }
        }
    }

    private fun bindLongClick(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        linkEntryLayout.setOnLongClickListener {
            listener.onItemLongPressed(viewItem)
            true
        }
    }

    /**
     * Returns the first entity whose metadata authentication is CREW_TOKEN. A null list, or no
     * match, gives null.
     */
    private fun findAuthenticatedMessage(list: List<Message.Entity2>?): Message.Entity2? {
        var result: Message.Entity2? = null
        list?.let {
            for (message in it) {
                if (message.locationMetadata?.authentication == Message.Authentication.CREW_TOKEN) {
                    result = message
                    break
                }
            }
        }
        return result
    }

    /**
     * Returns the first entity with a non-blank location; entities with a null location are
     * skipped. A null list gives null.
     */
    private fun findFirstNonEmptyMessage(list: List<Message.Entity2>?): Message.Entity2? {
        var result: Message.Entity2? = null
        list?.let {
            for (message in it) {
                if (message.location?.isNotBlank() == true) {
                    result = message
                    break
                }
            }
        }
        return result
    }

    private fun bindLinkPreview(locationMetadata: Message.LocationMetadata?, context: Context) {
        // The title, description and footer are reset first, so null metadata leaves them hidden
        // and empty rather than showing the previous item's text.
        previewTitle.visibility = View.GONE
        fullDescription.visibility = View.GONE
        footer.text = null
        locationMetadata?.let {
            val radius = context.resources.getDimension(R.dimen.preview_bubble_corner_radius)
            // Enable rounded media content corner radius using ViewOutlineProvider.
            // The outline reaches past the bottom edge, so only the top corners are rounded.
            mediaView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, mediaView.width, (mediaView.height + radius).toInt(), radius)
                }
            }
            mediaView.clipToOutline = true
            val image = it.image
            when {
                // The image-style background is set before loading. If loadUrl returns no request,
                // the view falls back to the same text-only state used when there is no image.
                image != null -> {
                    previewContainer.background = ContextCompat.getDrawable(context, R.drawable.link_preview_text_with_image_background)
                    val imageRequest = GlideImageLoader.loadUrl(image, mediaView, imageLoadListener)
                    if (imageRequest == null) {
                        GlideProvider.getGlide(context)?.clear(mediaView)
                        mediaContentLayout.visibility = View.GONE
                        previewContainer.background = ContextCompat.getDrawable(context, R.drawable.link_preview_text_background)
                    }
                }
                else -> {
                    // Clearing the view cancels any pending Glide load on it, so an image
                    // requested for an earlier item cannot land in this recycled view.
                    GlideProvider.getGlide(context)?.clear(mediaView)
                    mediaContentLayout.visibility = View.GONE
                    previewContainer.background = ContextCompat.getDrawable(context, R.drawable.link_preview_text_background)
                }
            }
            val title = it.title
            // A null title keeps the hidden state set above; a blank title is also hidden.
            if (title != null) {
                previewTitle.text = title
                previewTitle.visibility = if (title.isNotBlank()) View.VISIBLE else View.GONE
            }
            val description = it.description
            if (description != null) {
                fullDescription.text = description
                fullDescription.visibility = if (description.isBlank()) View.GONE else View.VISIBLE
            }
            val url = it.url
            if (url != null) {
                try {
                    val urlObject = URL(url)
                    val host = urlObject.host
                    footer.text = host.replace("www.", "")
                } catch (exception: Exception) {
                    footer.text = url
                }
            }
        }
    }

    /**
     * Swipe gestures act on the link bubble rather than on the whole row.
     */
    override fun getSwipeContentView(): View {
        return linkEntryLayout
    }

    override fun toString(): String {
        return "PreviewLinkViewHolder{<" + super.toString() + "> }"
    }
}
