/*
 * Shows a chat message that carries a document: the filename, an optional caption with tappable
 * mentions and links, and a preview image with rounded top corners, loaded through
 * GlideImageLoader. bind first hands the shared parts (timestamp, banner, readers, reactions,
 * attestation, swipe) to the MessageViewHolder helpers. It then sizes the preview from the display
 * metrics and places the bubble on the right for the current user's messages or beside the avatar
 * for others. Because holders are recycled, each bind sets the layout rules and margins again for
 * whichever side applies. Tapping the bubble opens FilesActivity through openFiles, and the
 * companion's span and listener classes handle mention taps, link styling and failed preview
 * loads.
 */
package com.garlelia.android.crew.ui.message.viewholders

import android.content.Intent
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import app.databinding.MessageAttestationBinding
import app.files.isFolder
import app.image.GlideImageLoader

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder

import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import io.crew.extendedui.avatar.AvatarImageView
import io.crew.files.activity.FilesActivity

import logging.LoggerProvider

class DocumentMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {

    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val newMessagesLayout: View = itemView.findViewById(R.id.message_new_messages_layout)
    private val popupReactions: TextView = itemView.findViewById(R.id.popup_reactions_square)
    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)
    private val reactionsLayout: LinearLayout = itemView.findViewById(R.id.message_reactions_layout)
    private val previewLayout: LinearLayout = itemView.findViewById(R.id.document_preview_layout)
    private val entryLayout: LinearLayout =
        itemView.findViewById(R.id.document_message_entry_layout)
    private val avatar: AvatarImageView = itemView.findViewById(R.id.text_message_entry_avatar)
    private val footerLayout: LinearLayout = itemView.findViewById(R.id.message_entry_footer)
    private val documentNameText: TextView =
        itemView.findViewById(R.id.message_entry_document_name)
    private val entryNameText: TextView = itemView.findViewById(R.id.text_message_entry_name)
    private val entryContentText: TextView = itemView.findViewById(R.id.text_message_entry_content)
    private val previewImage: ImageView = itemView.findViewById(R.id.document_preview_image)
    private val previewLoader: FrameLayout = itemView.findViewById(R.id.document_preview_loader)
    private val replyIcon: TextView = itemView.findViewById(R.id.reply_icon)
    private val attestationBinding = MessageAttestationBinding.bind(itemView.findViewById(R.id.message_attestation))

    @ColorInt
    private val gray6Color: Int = ContextCompat.getColor(itemView.context, R.color.crew_gray_6)
    @ColorInt
    private val gray3Color: Int = ContextCompat.getColor(itemView.context, R.color.crew_gray_3)
    private val removedBySenderText = itemView.context.getString(R.string.removed_by_sender)
    private val removedByAdminText = itemView.context.getString(R.string.removed_by_admin)
    /**
     * Pixel sizes are read once per holder instead of on every bind. getDimensionPixelOffset
     * truncates, while getDimensionPixelSize rounds and gives at least 1px for a non-zero size.
     */
    private val standardMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.standard_margin)
    private val mediumMargin = itemView.context.resources.getDimensionPixelOffset(R.dimen.medium_margin)
    private val tinyMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.tiny_margin)
    private val leftKeyLineMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.left_key_line_margin)
    private val buttonMinSize = itemView.context.resources.getDimensionPixelSize(R.dimen.button_min_size)

    /**
     * Builds the FilesActivity arguments. A folder owned by an organization is opened with the
     * organization id, document id, filename and MIME type, and any other document with its id
     * alone. The launch goes through the application's current activity and is dropped silently if
     * that is not a BaseCrewActivity.
     */
    private fun openFiles(dataItem: MessageListViewItem, view: View) {
        val document = dataItem.document
        var args: Bundle? = null
        val isFolder = document?.isFolder ?: false
        if (isFolder && document?.ownershipId?.entityType == EntityType.ORGANIZATION) {
            args = FilesActivity.buildArguments(
                document?.ownershipId?.id,
                document?.id,
                document?.filename,
                document?.mimeType
            )
        }
        // Fallback
        if (args == null) {
            // Throws if the item has no document. bind registers this click only after it has
            // found a filename and a non-empty document id.
            args = FilesActivity.buildArguments(documentId = dataItem.document!!.id)
        }
        (Application.getInstance().currentActivity as? BaseCrewActivity)?.startActivityWithBundle(
        FilesActivity::class.java, args)
    }

    override fun bind(dataItem: MessageListViewItem, listener: MessageListItemListener) {

        // Every message must carry a sender id; a missing one throws here before anything is
        // bound.
        val userId = dataItem.message.fromId?.id!!
        bindTimestamp(timestampText, dataItem)
        bindNewMessageBanner(newMessagesLayout, dataItem)
        bindActionText(popupReactions, dataItem, listener)
        bindLongClick(footerLayout, dataItem, listener)
        bindReaders(readersLayout, readersText, dataItem, listener)
        bindReactions(reactionsLayout, dataItem)
        // The helpers run before the layout code below, because the reply-icon margin later reads
        // the popupReactions visibility that bindActionText sets.
        bindAttestationClick(avatar, dataItem, listener)
        bindMessageActions(entryLayout, dataItem, listener)
        bindAttestation(attestationBinding, dataItem, listener)
        setupSwipe(dataItem)

        val sentByUser = TextUtils.equals(userId, dataItem.currentUserId)
        // The Boolean from bindSender decides below whether the avatar is hidden. Combined with
        // timestamp and fullSizedTopMargin it also picks the top margins for other people's
        // messages.
        val isNewUser = bindSender(avatar, entryNameText, dataItem)
        // These two flags never hold together, and both are false when a timestamp is shown or
        // fullSizedTopMargin is off.
        val isNewUserOther = !dataItem.timestamp && isNewUser && dataItem.fullSizedTopMargin
        val isSameUserOther = !dataItem.timestamp && !isNewUser && dataItem.fullSizedTopMargin

        // The system display metrics describe the whole screen, not this window.
        val displayMetrics = Resources.getSystem().displayMetrics
        val screenHeight = displayMetrics.heightPixels
        val screenWidth = displayMetrics.widthPixels
        val imageMinWidthPx =
            itemView.context.resources.getDimension(R.dimen.video_bubble_min_width)
        val maxWidthPx = Math.max(screenWidth * 0.65, imageMinWidthPx.toDouble()).toFloat()
        val imageMinHeightPx =
            itemView.context.resources.getDimension(R.dimen.video_bubble_min_height)
        val maxHeightPx = Math.max(screenHeight * 0.45, imageMinHeightPx.toDouble()).toFloat()
        // The bubble's minimum size is scaled evenly to fit the larger of 65% of the screen width
        // and 45% of its height. Example: a 1080x2400 screen with a 200x150 minimum gives limits
        // of 702 and 1080, a scale of min(3.51, 7.2) = 3.51, and a 702x526 preview. Each limit is
        // at least its minimum, so the scale is never below 1.
        val maxSizeScale = Math.min(maxWidthPx / imageMinWidthPx, maxHeightPx / imageMinHeightPx)
        val videoParams =
            LinearLayout.LayoutParams(
                (imageMinWidthPx * maxSizeScale).toInt(),
                (imageMinHeightPx * maxSizeScale).toInt()
            )

        // The container takes the image's width but wraps its height, so it grows with whatever
        // follows the image.
        val videoLayoutParams = LinearLayout.LayoutParams(videoParams.width, ViewGroup.LayoutParams.WRAP_CONTENT)

        val entryLayoutLP = entryLayout.layoutParams as RelativeLayout.LayoutParams
        entryLayoutLP.width = ViewGroup.LayoutParams.WRAP_CONTENT
        entryLayoutLP.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Passing 0 as the anchor clears a RelativeLayout rule. Each branch sets all four rules so
        // a recycled holder does not keep the other side's alignment. popupReactions is moved to
        // the first child for your own messages and to the last child for others.
        if (sentByUser) {
            if (entryLayout.indexOfChild(popupReactions) > 0) {
                entryLayout.removeView(popupReactions)
                entryLayout.addView(popupReactions, 0)
            }
            entryLayoutLP.addRule(RelativeLayout.RIGHT_OF, 0)
            entryLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            entryLayoutLP.addRule(RelativeLayout.END_OF, 0)
            entryLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_END)
            videoLayoutParams.setMargins(0, 0, standardMargin, 0)
        } else {
            if (entryLayout.indexOfChild(popupReactions) == 0) {
                entryLayout.removeView(popupReactions)
                entryLayout.addView(popupReactions)
            }
            entryLayoutLP.addRule(RelativeLayout.RIGHT_OF, R.id.text_message_entry_avatar)
            entryLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            entryLayoutLP.addRule(RelativeLayout.END_OF, R.id.text_message_entry_avatar)
            entryLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            videoLayoutParams.setMargins(0, 0, 0, 0)
        }
        entryLayout.layoutParams = entryLayoutLP
        previewImage.layoutParams = videoParams
        previewLayout.layoutParams = videoLayoutParams

        val reactionsLP = popupReactions.layoutParams as? ViewGroup.MarginLayoutParams
        // The cast is nullable, so the margin is skipped if the parent gives non-margin params.
        reactionsLP?.leftMargin = if (sentByUser) mediumMargin else 0

        val replyLP = replyIcon.layoutParams as RelativeLayout.LayoutParams
        if (sentByUser) {
            // Depends on the visibility that bindActionText set earlier in bind.
            replyLP.leftMargin = if (popupReactions.visibility != View.GONE)
                itemView.context.resources.getDimension(R.dimen.extra_extra_large_margin).toInt()
            else
                0
        } else {
            replyLP.leftMargin = 0
        }
        replyIcon.layoutParams = replyLP

        // Own messages drop the avatar entirely (GONE). Others keep its space (INVISIBLE), so
        // their bubbles stay lined up in a run from the same sender.
        if (!isNewUser) {
            if (sentByUser) {
                avatar.visibility = View.GONE
            } else {
                avatar.visibility = View.INVISIBLE
            }
        }

        // without a filename the name is cleared and the preview is skipped
        if (getDocumentName(dataItem) != null) {

            if (getContentText(dataItem) == null) {
                entryContentText.visibility = View.GONE
            } else {
                entryContentText.visibility = View.VISIBLE

                // The caption comes from message.document, while the filename check above uses
                // dataItem.document.
                val text = SpannableStringBuilder(getContentText(dataItem))

                val linkColor =
                    if (sentByUser)
                        ContextCompat.getColor(itemView.context, R.color.light)
                    else
                        ContextCompat.getColor(itemView.context, R.color.crew_teal)

                // Entities whose range falls outside the caption are skipped. A USER entity with
                // an entityId becomes a MentionSpan, an entity with a location becomes a URL span,
                // and any other entity is left unstyled. Both span kinds also get a
                // ForegroundColorSpan in the side-specific link colour.
                dataItem.message.entities?.forEach { entity ->
                    if (entity.end <= text.length && entity.start >= 0) {
                        when {
                            entity.type == Message.MessageEntityType.USER && entity.entityId != null -> {
                                text.setSpan(
                                    MentionSpan(entity, this),
                                    entity.start.toInt(),
                                    entity.end.toInt(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                text.setSpan(
                                    ForegroundColorSpan(linkColor),
                                    entity.start.toInt(),
                                    entity.end.toInt(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            entity.location != null -> {
                                text.setSpan(
                                    UnderlinelessUrlSpan(entity.location!!),
                                    entity.start.toInt(),
                                    entity.end.toInt(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                text.setSpan(
                                    ForegroundColorSpan(linkColor),
                                    entity.start.toInt(),
                                    entity.end.toInt(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                }

                entryContentText.text = text
                // Without LinkMovementMethod the TextView does not send taps to ClickableSpan or
                // URLSpan.
                entryContentText.movementMethod = LinkMovementMethod.getInstance()
                entryContentText.setLinkTextColor(linkColor)
            }

            if (sentByUser) {
                val previewLPCasted =
                    previewLayout.layoutParams as? LinearLayout.LayoutParams
                        ?: LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                // This replaces the fixed width given to previewLayout earlier in bind. The image
                // itself keeps its computed size.
                previewLPCasted.width = ViewGroup.LayoutParams.MATCH_PARENT
                previewLPCasted.height = ViewGroup.LayoutParams.WRAP_CONTENT
                previewLPCasted.rightMargin = standardMargin
                previewLayout.layoutParams = previewLPCasted
            } else {
                val entryNameTextLP = entryNameText.layoutParams as? LinearLayout.LayoutParams ?:
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                entryNameTextLP.width = ViewGroup.LayoutParams.WRAP_CONTENT
                entryNameTextLP.height = ViewGroup.LayoutParams.WRAP_CONTENT

                val previewLP = previewLayout.layoutParams as? LinearLayout.LayoutParams ?:
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                previewLP.width = ViewGroup.LayoutParams.MATCH_PARENT
                previewLP.height = ViewGroup.LayoutParams.WRAP_CONTENT
                previewLP.rightMargin = standardMargin

                // setMargins sets all four margins. The top gap is standardMargin only when
                // isSameUserOther holds.
                previewLP.setMargins(0, if (isSameUserOther) standardMargin else 0, 0, 0)

                // The sender name gets an extra top gap only for the first message of a new sender
                // with no timestamp above it.
                if (isNewUserOther) {
                    entryNameTextLP.setMargins(
                        leftKeyLineMargin,
                        standardMargin,
                        0,
                        tinyMargin
                    )
                } else {
                    entryNameTextLP.setMargins(leftKeyLineMargin, 0, 0, tinyMargin)
                }
                entryNameText.layoutParams = entryNameTextLP
                previewLayout.layoutParams = previewLP
            }
            // Always non-null here, because getDocumentName returned non-null.
            if (dataItem.document?.filename != null) {
                documentNameText.text = dataItem.document?.filename
            }

            val fileId = dataItem.document?.id

            // skip the preview when the document has no file id
            if (TextUtils.isEmpty(fileId)) {
                // Clearing cancels any pending Glide request for this view, so a recycled holder's
                // earlier load cannot land on this message.
                Glide.with(previewImage).clear(previewImage)
                previewImage.setImageDrawable(null)
                return
            }

            // The loader is hidden and the image shown before the load starts.
            previewLoader.visibility = View.GONE
            previewImage.visibility = View.VISIBLE

            val radius = previewLayout.resources.getDimension(R.dimen.media_bubble_corner_radius)
            with(previewImage) {
                outlineProvider = object: ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val left = 0
                        val top = 0
                        val right: Int = previewImage.right
                        // The rectangle ends radius pixels past previewImage.bottom, so the lower
                        // rounded corners fall outside the clip. For an image at the top of its
                        // parent with bottom 400 and radius 16, the rectangle runs to 416 and only
                        // the top corners look rounded.
                        val bottom: Int = previewImage.bottom + radius.toInt()

                        outline.setRoundRect(
                            left,
                            top,
                            right,
                            bottom,
                            radius
                        )
                    }
                }
                // The outline only crops the drawing when clipToOutline is on.
                clipToOutline = true
            }
            GlideImageLoader.loadDocument(
                fileId!!,
                previewImage,
                PreviewLoadListener()
            )

            // The listener captures this dataItem, so rebinding replaces it with the new item.
            entryLayout.setOnClickListener { view -> openFiles(dataItem, view) }
        } else {
            // Cleared so a recycled holder does not keep showing the previous document's name or preview.
            documentNameText.text = ""
            Glide.with(previewImage).clear(previewImage)
            previewImage.setImageDrawable(null)
        }
    }

    override fun getSwipeContentView(): View = entryLayout
    override fun getSwipeBackgroundView(): View = replyIcon

    /**
     * Returns the caption as it stands, or null when there is none.
     */
    protected fun getContentText(dataItem: MessageListViewItem): String? =
        if (dataItem.message.document?.caption != null)
            dataItem.message.document?.caption
        else
            null

    /**
     * Returns the filename as it stands, or null when there is none. bind uses a null result to
     * choose the branch that clears the preview.
     */
    protected fun getDocumentName(dataItem: MessageListViewItem): String? =
        if (dataItem.document?.filename != null)
            dataItem.document?.filename
        else
            null

    companion object {

        /**
         * Returning true from onLoadFailed tells Glide the failure has been handled, so Glide does
         * not set an error drawable on the target. Returning false from onResourceReady lets Glide
         * display the loaded drawable as usual.
         */
        class PreviewLoadListener : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                logger.error("Unable to load image preview for document ", null, e, false)
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }

        /**
         * Opens ProfileActivity for the mentioned user, with extras built by
         * ProfileActivity.create. It launches from the holder's itemView context. userId is null
         * when the entity's entityId carries no id.
         */
        class MentionSpan(private val entity: Message.Entity2, private val holder: DocumentMessageViewHolder)
            : ClickableSpan() {
            override fun onClick(view: View) {
                val userId = entity.entityId?.id
                val intent = Intent().also { intent ->
                    val extras =
                        ProfileActivity.create(
                            userId,
                            null
                        )
                    intent.putExtras(extras)
                    intent.setClass(
                        holder.itemView.context,
                        ProfileActivity::class.java
                    )
                }
                holder.itemView.context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Mentions are underlined, in addition to the link colour applied by the
                // ForegroundColorSpan.
                ds.isUnderlineText = true
            }
        }

        /**
         * Links keep URLSpan's tap handling but drop the underline, so their only styling is
         * colour.
         */
        class UnderlinelessUrlSpan(url: String) : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        /**
         * One logger is shared by every holder, through the companion.
         */
        private val logger = LoggerProvider.LOGGER.get()

    }
}
