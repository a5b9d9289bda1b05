/*
 * Renders one chat row for a reply: the reply's own text bubble with an embedded preview of the
 * message it quotes. bind hides the row, runs the shared binders of MessageViewHolder, fills both
 * bodies through bindBody and builds the "replied to" label from the user map. It then mirrors the
 * layout for outgoing or incoming rows by reordering children, setting gravity, margins and
 * padding, and picking bubble drawables by rounded edge, deletion and monitoring visibility. Only
 * after all of that does it show the row again. Quoted media goes through bindMedia, and mention
 * or link ranges become clickable spans that share one movement method held in the companion.
 */
package app.message.viewholder

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import app.databinding.MessageAttestationBinding
import app.events3.EventBusHolder
import app.events3.OpenQuotedMessageEvent
import app.image.GlideImageLoader
import app.image.loadWhenLaidOutOptions
import app.model.fullNameOrEmpty
import app.util3.ClickableLinkMovementMethod
import app.util3.ClickableTextSpan
import app.util3.isEmojiSequence

import com.garlelia.android.crew.R
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder

import io.crew.android.models.compat.MonitoringVisibility
import io.crew.android.models.message.Message
import io.crew.android.models.message.Message.DeletedReason
import io.crew.extendedui.avatar.AvatarImageView

/**
 * Looks up every child view and resolves colors and dimensions once at construction, so bind only
 * changes state on views it already holds. Because holders are recycled, bind resets every margin,
 * padding, color and child order it touches in both the outgoing and incoming branches.
 */
class TextReplyViewHolder(itemView: View) : MessageViewHolder(itemView) {

    companion object {
        /**
         * Created on the first call to movementMethod and then reused by every text view that
         * bindEntities fills with spans, across all holders of this class.
         */
        private var sharedMovementMethod: ClickableLinkMovementMethod? = null

        /**
         * The return type is nullable only because the backing field is; once the first call has
         * assigned the field, the same instance comes back every time.
         */
        fun movementMethod(): MovementMethod? {
            if (sharedMovementMethod == null) {
                sharedMovementMethod = ClickableLinkMovementMethod()
            }
            return sharedMovementMethod
        }
    }

    private val context: Context
    private val timestampText: TextView
    private val newMessagesLayout: View
    private val popupReactionsSquare: TextView
    private val readersLayout: LinearLayout
    private val readersText: TextView
    private val reactionsLayout: LinearLayout
    private val textToTextLayout: RelativeLayout
    private val quoteAndReplyContent: LinearLayout
    private val quoteAndReplyContainer: LinearLayout
    private val replyAvatar: AvatarImageView
    private val replyNameText: TextView
    private val replyContentText: TextView
    private val replyOverlay: View
    /**
     * Binds the included attestation view so bindAttestation in the base class can fill it.
     */
    private val attestationBinding: MessageAttestationBinding
    private val replyIcon: TextView
    private val quotedEntryLayout: LinearLayout
    private val quotedRepliedToText: TextView
    private val quotedContentText: TextView
    private val quotedMediaPreview: ImageView
    @ColorInt private val gray6Color: Int
    @ColorInt private val gray4Color: Int
    /**
     * Used for the text of deleted replies and deleted quotes, and handed to the overlay logic
     * through the text color rather than a separate view.
     */
    @ColorInt private val deletedTextColor: Int
    /**
     * Pixel values, read once, that both layout branches of bind apply to recycled params.
     */
    private val standardMargin: Int
    private val mediumMargin: Int
    private val tinyMargin: Int
    private val leftKeyLineMargin: Int
    private val buttonMinSize: Int
    /**
     * These come from getDimension as raw pixels, which is why bindBody applies them with
     * COMPLEX_UNIT_PX; passing them as sp would scale them a second time.
     */
    private val largeTextSize: Float
    private val smallTextSize: Float
    private val emojiTextSize: Float

    init {
        context = itemView.context

        // elements read from view hierarchy
        timestampText = itemView.findViewById(R.id.message_timestamp_text)
        newMessagesLayout = itemView.findViewById(R.id.message_new_messages_layout)
        popupReactionsSquare = itemView.findViewById(R.id.popup_reactions_square)
        readersLayout = itemView.findViewById(R.id.message_readers_layout)
        readersText = itemView.findViewById(R.id.message_readers_text)
        reactionsLayout = itemView.findViewById(R.id.message_reactions_layout)

        textToTextLayout =
            itemView.findViewById(R.id.text_to_text_layout)
        quoteAndReplyContent =
            itemView.findViewById(R.id.quote_and_reply_message_content)
        quoteAndReplyContainer =
            itemView.findViewById(R.id.quote_and_reply_message_container)

        // quoted text view
        replyAvatar =
            itemView.findViewById(R.id.reply_text_message_entry_avatar)
        replyNameText = itemView.findViewById(R.id.text_message_entry_name)
        replyContentText =
            itemView.findViewById(R.id.reply_text_message_entry_content)
        replyOverlay =
            itemView.findViewById(R.id.reply_text_message_entry_overlay)
        attestationBinding = MessageAttestationBinding.bind(itemView.findViewById(R.id.message_attestation))
        replyIcon = itemView.findViewById(R.id.reply_icon)

        // quoted text views
        quotedEntryLayout =
            itemView.findViewById(R.id.quoted_text_message_entry_layout)
        quotedRepliedToText =
            itemView.findViewById(R.id.quoted_text_message_replied_to_text)
        quotedContentText =
            itemView.findViewById(R.id.quoted_text_message_entry_content)
        quotedMediaPreview = itemView.findViewById(R.id.quoted_message_media_preview)

        // globally allocated elements
        gray6Color = ContextCompat.getColor(context, R.color.crew_gray_6)
        gray4Color = ContextCompat.getColor(context, R.color.crew_gray_4)
        deletedTextColor = ContextCompat.getColor(context, R.color.crew_gray_4)

        // sort out layout elements
        standardMargin = context.resources.getDimensionPixelSize(R.dimen.standard_margin)
        // getDimensionPixelOffset truncates the pixel value, while the neighbouring
        // getDimensionPixelSize calls round it and keep a nonzero size at least one pixel.
        mediumMargin = context.resources.getDimensionPixelOffset(R.dimen.medium_margin)
        tinyMargin = context.resources.getDimensionPixelSize(R.dimen.tiny_margin)
        leftKeyLineMargin =
            context.resources.getDimensionPixelSize(R.dimen.left_key_line_margin)
        buttonMinSize =
            context.resources.getDimensionPixelSize(R.dimen.button_min_size)

        // sort out text sizes
        largeTextSize = context.resources.getDimension(R.dimen.large_text_size)
        smallTextSize = context.resources.getDimension(R.dimen.small_text_size)
        emojiTextSize = context.resources.getDimension(R.dimen.emoji_text_size)
    }

    public override fun bind(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener
    ) {
        // The row stays GONE until the last line of bind, so an early return, such as one for a
        // missing quoted message, leaves it taking no space in the list.
        itemView.visibility = View.GONE

        // elements allocated by the view
        val message = viewItem.message
        // A reply whose quoted message is not present on the view item is not drawn at all.
        val quotedMessage = viewItem.replyMessage ?: return

        val messageFromUserId = message.fromId?.id

        val currentUserId = viewItem.currentUserId
        // TextUtils.equals treats two nulls as equal, so a sender id and a current user id that
        // are both missing count as the current user.
        val isFromCurrentUser = TextUtils.equals(messageFromUserId, currentUserId)

        // Base class binders for the timestamp, banner, reactions, readers, attestation and
        // actions. The two bindBody calls differ only in the last flag, which gives the quoted
        // body small text and media summaries.
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindActionText(popupReactionsSquare, viewItem, listener)
        bindLongClick(replyContentText, viewItem, listener)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindReactions(reactionsLayout, viewItem)
        bindAttestationClick(replyAvatar, viewItem, listener)
        bindAttestation(attestationBinding, viewItem, listener)
        bindMessageActions(replyContentText, viewItem, listener)
        bindBody(replyContentText, message, false)
        bindBody(quotedContentText, quotedMessage, true)
        setupSwipe(viewItem)

        // Tapping the quoted preview posts an OpenQuotedMessageEvent carrying the quoted message
        // id on the shared event bus.
        quotedEntryLayout.setOnClickListener { view -> onQuotedClick(quotedMessage, view) }

        val messageDeleted = viewItem.isDeleted()
        // bindSender fills the avatar and name and reports whether the full name is shown, which
        // drives both avatar visibility and the top margins below.
        val showFullName = bindSender(replyAvatar, replyNameText, viewItem)
        val isTimeStampNeeded = viewItem.timestamp
        // Example: timestamp false, name hidden and fullSizedTopMargin true gives true, so the
        // layout later gets a top margin of standardMargin in place of 0.
        val showSpaceForTimeStamp: Boolean = (!isTimeStampNeeded) && (!showFullName) && viewItem.fullSizedTopMargin
        // Used only by the incoming branch, to push the sender name down by standardMargin when it
        // starts a group without a timestamp above it.
        val showExtraTopMarginForAvatar = !isTimeStampNeeded && showFullName && viewItem.fullSizedTopMargin

        // Own messages drop the avatar with GONE so the bubble can hug the end edge. Other senders
        // keep INVISIBLE so the bubble stays aligned with rows that show an avatar.
        if (!showFullName) {
            if (isFromCurrentUser) {
                replyAvatar.visibility = View.GONE
            } else {
                replyAvatar.visibility = View.INVISIBLE
            }
        } else {
            replyAvatar.visibility = View.VISIBLE
        }

        val userMap = viewItem.userMap

        // work out quoted message from field
        var quotedMessageFromUserId: String? = null

        // A quoted message with no sender leaves the id null, so the lookup below finds no author
        // and the label falls back to the unknown user string.
        if (quotedMessage.fromId != null) {
            quotedMessageFromUserId = quotedMessage.fromId!!.id
        }

        val quoteAuthorUser = userMap[quotedMessageFromUserId]

        // The label is chosen in this order. With no author found it is the unknown user string.
        // If the current user quotes themselves it is "yourself", and if someone else quotes the
        // current user it is "you". If the sender quotes their own message it is "themselves", and
        // otherwise it is the author's full name. Example: user B replying to a message from
        // current user A gets "you".
        var quotedFromText: String
        if (quoteAuthorUser == null) {
            quotedFromText = context.getString(R.string.an_unknown_user_uppercase)
        } else if (quoteAuthorUser?.id.equals(currentUserId) && isFromCurrentUser) {
            quotedFromText = context.getString(R.string.yourself)
        } else if (quoteAuthorUser?.id.equals(currentUserId) && !isFromCurrentUser) {
            quotedFromText = context.getString(R.string.you)
        } else if (quoteAuthorUser?.id.equals(messageFromUserId)) {
            quotedFromText = context.getString(R.string.themselves)
        } else {
            quotedFromText = quoteAuthorUser.fullNameOrEmpty
        }
        // Produces the localized "replied to" prefix followed by the bold author label.
        quotedRepliedToText.text = buildRepliedToText(quotedFromText)

        // These userDeleted flags drive bubble backgrounds and text colors. The separate
        // messageDeleted from the view item decides only the overlay near the end of bind.
        val replyMessageDeleted = message.userDeleted
        val quotedMessageDeleted = quotedMessage.userDeleted
        // Media without a preview leaves quotedMediaPreview GONE so a recycled thumbnail does not
        // remain.
        val isQuotedHasMedia = quotedMessage.hasMedia()
        if (isQuotedHasMedia) {
            bindMedia(quotedMessage)
        } else {
            quotedMediaPreview.visibility = View.GONE
        }

        val layoutMargin: Int
        val messageBackgroundId: Int
        // Outgoing layout: the whole block is pushed to the end edge and the reactions square sits
        // to the left of the bubble.
        if (isFromCurrentUser) {
            var lp = textToTextLayout.layoutParams as LinearLayout.LayoutParams
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT

            // Example: with showSpaceForTimeStamp true the top margin is standardMargin, otherwise
            // 0; left is mediumMargin and right is standardMargin.
            layoutMargin = if (showSpaceForTimeStamp) standardMargin else 0
            lp.setMargins(mediumMargin, layoutMargin, standardMargin, 0)

            // Both paddings are cleared here because the incoming branch adds buttonMinSize of
            // right padding to these same recycled views.
            textToTextLayout.setPadding(0, 0, 0, 0)

            quoteAndReplyContainer.setPadding(0, 0, 0, 0)

            // Gives the reply icon a left margin of mediumMargin; the margin is set again near the
            // end of bind for both directions.
            var replyLp = replyIcon.layoutParams as ViewGroup.MarginLayoutParams
            replyLp.setMargins(mediumMargin, 0, 0, 0)
            replyIcon.layoutParams = replyLp

            lp.gravity = Gravity.END
            quoteAndReplyContainer.gravity = Gravity.END
            quoteAndReplyContent.gravity = Gravity.END

            // Each check moves a child only when it is not already at the wanted index, which
            // avoids a needless remove and re-add on rows that keep their direction.
            if (quoteAndReplyContainer.indexOfChild(popupReactionsSquare) != 0) {
                quoteAndReplyContainer.removeView(popupReactionsSquare)
                quoteAndReplyContainer.addView(popupReactionsSquare, 0)
            }

            if (quoteAndReplyContainer.indexOfChild(quoteAndReplyContent) != 1) {
                quoteAndReplyContainer.removeView(quoteAndReplyContent)
                quoteAndReplyContainer.addView(quoteAndReplyContent, 1)
            }

            // The container must be the second child of textToTextLayout, matching the incoming
            // branch, which also pins the avatar at index 0.
            if (textToTextLayout.indexOfChild(quoteAndReplyContainer) != 1) {
                textToTextLayout.removeView(quoteAndReplyContainer)
                textToTextLayout.addView(quoteAndReplyContainer, 1)
            }

            textToTextLayout.layoutParams = lp

            // Own bubbles use white body and link text; the deleted case below replaces the body
            // color with deletedTextColor.
            replyContentText.setTextColor(Color.WHITE)
            replyContentText.setLinkTextColor(Color.WHITE)

            quotedRepliedToText.setTextColor(gray6Color)
            quotedContentText.setTextColor(gray4Color)
            quotedContentText.setLinkTextColor(gray4Color)

            // Rounded edge rows use the "end" drawables and non-rounded rows use the "common"
            // ones. The value of this if expression is the matching overlay drawable, which is
            // applied only when the message is deleted.
            messageBackgroundId = if (viewItem.roundedEdge) {
                // Shown first so a recycled row that hid the quote for a deleted reply gets it
                // back; a deleted reply hides it again just below.
                quotedEntryLayout.visibility = View.VISIBLE
                if (replyMessageDeleted) {
                    replyContentText.setBackgroundResource(R.drawable.our_message_end_deleted)
                    replyContentText.setTextColor(deletedTextColor)
                    quotedEntryLayout.visibility = View.GONE
                } else if (message.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    replyContentText.setBackgroundResource(R.drawable.our_message_end_private)
                } else {
                    replyContentText.setBackgroundResource(R.drawable.our_message_end)
                }
                // The quote background depends on three things: whether the quote is deleted,
                // whether it is private, and whether its author is the current user. Example: a
                // private quote written by the current user gets the "our quote private" drawable.
                if (quotedMessageDeleted) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.our_message_end_deleted)
                    quotedContentText.setTextColor(deletedTextColor)
                } else if (quotedMessage.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    if (TextUtils.equals(quoteAuthorUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_private)
                    } else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_private)
                    }
                } else {
                    if (TextUtils.equals(quoteAuthorUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_public)
                    } else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_public)
                    }
                }
                // Last expression of the branch, becoming messageBackgroundId.
                R.drawable.our_message_end_overlay
            } else {
                // Same rules as the rounded branch, but with the common drawables and without
                // recoloring the quoted text of a deleted quote.
                quotedEntryLayout.visibility = View.VISIBLE
                if (replyMessageDeleted) {
                    replyContentText.setBackgroundResource(R.drawable.our_message_common_deleted)
                    quotedEntryLayout.visibility = View.GONE
                    replyContentText.setTextColor(deletedTextColor)
                } else if (message.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    replyContentText.setBackgroundResource(R.drawable.our_message_common_private)
                } else {
                    replyContentText.setBackgroundResource(R.drawable.our_message_common)
                }
                if (quotedMessageDeleted) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.our_message_common_deleted)
                } else if (quotedMessage.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    if (TextUtils.equals(quoteAuthorUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_private)
                    } else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_private)
                    }
                } else {
                    if (TextUtils.equals(quoteAuthorUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_our_quote_public)
                    } else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.our_message_their_quote_public)
                    }
                }
                R.drawable.our_message_common_overlay
            }
        } else {
            // text bubble
            var nameLp = replyNameText.layoutParams as LinearLayout.LayoutParams
            nameLp.width = LinearLayout.LayoutParams.WRAP_CONTENT
            nameLp.height = LinearLayout.LayoutParams.WRAP_CONTENT

            var lp = textToTextLayout.layoutParams as LinearLayout.LayoutParams
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT

            layoutMargin = if (showSpaceForTimeStamp) standardMargin else 0
            lp.setMargins(0, layoutMargin, 0, 0)

            // Right padding of buttonMinSize on both the layout and the container keeps a strip
            // free at the end edge of incoming rows; the outgoing branch resets it to 0.
            textToTextLayout.setPadding(0, 0, buttonMinSize, 0)

            quoteAndReplyContainer.setPadding(0, 0, buttonMinSize, 0)

            lp.gravity = Gravity.START
            quoteAndReplyContainer.gravity = Gravity.START
            quoteAndReplyContent.gravity = Gravity.START

            // Order after these checks: textToTextLayout holds the avatar at index 0 and the
            // container at index 1. The container holds the content at index 0 and the reactions
            // square at index 1.
            if (textToTextLayout.indexOfChild(replyAvatar) != 0) {
                textToTextLayout.removeView(replyAvatar)
                textToTextLayout.addView(replyAvatar, 0)
            }

            if (textToTextLayout.indexOfChild(quoteAndReplyContainer) != 1) {
                textToTextLayout.removeView(quoteAndReplyContainer)
                textToTextLayout.addView(quoteAndReplyContainer, 1)
            }

            if (quoteAndReplyContainer.indexOfChild(quoteAndReplyContent) != 0) {
                quoteAndReplyContainer.removeView(quoteAndReplyContent)
                quoteAndReplyContainer.addView(quoteAndReplyContent, 0)
            }

            if (quoteAndReplyContainer.indexOfChild(popupReactionsSquare) != 1) {
                quoteAndReplyContainer.removeView(popupReactionsSquare)
                quoteAndReplyContainer.addView(popupReactionsSquare, 1)
            }

            // Indents the sender name to leftKeyLineMargin, adding standardMargin on top only when
            // showExtraTopMarginForAvatar is true.
            if (showExtraTopMarginForAvatar) {
                nameLp.setMargins(leftKeyLineMargin, standardMargin, 0, tinyMargin)
            } else {
                nameLp.setMargins(leftKeyLineMargin, 0, 0, tinyMargin)
            }

            replyNameText.layoutParams = nameLp
            textToTextLayout.layoutParams = lp

            // Only the "replied to" label color is shared by all incoming cases. The body and
            // quoted text colors are set per case below, so every path must set them for recycled
            // views.
            quotedRepliedToText.setTextColor(gray6Color)

            // In this rounded branch, incoming private and public replies use the same bubble and
            // colors. Privacy shows only through the quote background chosen below.
            messageBackgroundId = if (viewItem.roundedEdge) {
                quotedEntryLayout.visibility = View.VISIBLE
                if (replyMessageDeleted) {
                    replyContentText.setBackgroundResource(R.drawable.their_message_end_deleted)
                    replyContentText.setTextColor(deletedTextColor)
                    quotedEntryLayout.visibility = View.GONE
                } else if (message.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    replyContentText.setBackgroundResource(R.drawable.their_message_end)
                    replyContentText.setTextColor(gray6Color)
                    replyContentText.setLinkTextColor(gray6Color)
                } else {
                    replyContentText.setBackgroundResource(R.drawable.their_message_end)
                    replyContentText.setTextColor(gray6Color)
                    replyContentText.setLinkTextColor(gray6Color)
                }
                // A deleted quote gets the deleted bubble and both text and link colors set to
                // deletedTextColor, so mention spans do not stand out.
                if (quotedMessageDeleted) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.their_message_end_deleted)
                    quotedContentText.setTextColor(deletedTextColor)
                    quotedContentText.setLinkTextColor(deletedTextColor)
                } else if (quotedMessage.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    if (TextUtils.equals(quoteAuthorUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_private)
                    } else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_private)
                    }
                    quotedContentText.setTextColor(gray4Color)
                    quotedContentText.setLinkTextColor(gray4Color)
                } else {
                    if (TextUtils.equals(quoteAuthorUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_public)
                    } else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_public)
                    }
                    quotedContentText.setTextColor(gray4Color)
                    quotedContentText.setLinkTextColor(gray4Color)
                }
                R.drawable.their_message_end_overlay
            } else {
                quotedEntryLayout.visibility = View.VISIBLE
                if (replyMessageDeleted) {
                    replyContentText.setBackgroundResource(R.drawable.their_message_common_deleted)
                    replyContentText.setTextColor(deletedTextColor)
                    quotedEntryLayout.visibility = View.GONE
                } else {
                    replyContentText.setBackgroundResource(R.drawable.their_message_common)
                    replyContentText.setTextColor(gray6Color)
                    replyContentText.setLinkTextColor(gray6Color)
                }
                if (quotedMessageDeleted) {
                    quotedEntryLayout.setBackgroundResource(R.drawable.their_message_common_deleted)
                    quotedContentText.setTextColor(deletedTextColor)
                } else if (quotedMessage.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    if (TextUtils.equals(quoteAuthorUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_private)
                    } else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_private)
                    }
                    quotedContentText.setTextColor(gray4Color)
                    quotedContentText.setLinkTextColor(gray4Color)
                } else {
                    if (TextUtils.equals(quoteAuthorUser?.id, currentUserId)) {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_our_quote_public)
                    } else {
                        quotedEntryLayout.setBackgroundResource(R.drawable.their_message_their_quote_public)
                    }
                    quotedContentText.setTextColor(gray4Color)
                    quotedContentText.setLinkTextColor(gray4Color)
                }
                R.drawable.their_message_common_overlay
            }
        }

        // show or hide the overlay, depending on whether or not this post is deleted.
        if (messageDeleted) {
            replyOverlay.visibility = View.VISIBLE
            replyOverlay.setBackgroundResource(messageBackgroundId)
        } else {
            replyOverlay.visibility = View.GONE
        }

        // set reply icon margins to their defaults
        val replyLp = replyIcon.layoutParams as RelativeLayout.LayoutParams
        replyLp.leftMargin = if (isFromCurrentUser) mediumMargin else 0
        replyIcon.layoutParams = replyLp

        // and set ourselves live
        itemView.visibility = View.VISIBLE
    }

    /**
     * For swipe-to-reply, the reply icon is the view revealed behind the row, and
     * getSwipeContentView below returns the container that moves.
     */
    override fun getSwipeBackgroundView(): View {
        return replyIcon
    }

    override fun getSwipeContentView(): View {
        return quoteAndReplyContainer
    }

    override fun toString(): String {
        return "TextReplyViewHolder{<" + super.toString() + "> }"
    }

    /**
     * Example: for the label "you" the result is the localized "replied to" string, a space, then
     * "you" in bold. TextUtils.concat keeps the bold span.
     */
    private fun buildRepliedToText(replyTo: String): CharSequence {
        val tvSpannable = styleBold(replyTo)
        val repliedToText: CharSequence = TextUtils.concat(
            context.getResources().getString(R.string.replied_to) + " ", tvSpannable
        )
        return repliedToText
    }

    /**
     * Posts only the quoted message id; opening or scrolling to that message is left to whichever
     * subscriber handles the event.
     */
    private fun onQuotedClick(quotedMessage: Message, view: View) {
        EventBusHolder.getBus().post(OpenQuotedMessageEvent(quotedMessage.id))
    }

    /**
     * Source priority for the thumbnail: a deleted quote hides the preview. Otherwise a remote
     * publicId is loaded with loadWhenLaidOutOptions, and failing that a local path is used, as a
     * placeholder when playable. A text message with audio then shows the waveform icon, and
     * anything else hides the preview.
     */
    private fun bindMedia(message: Message) {
        val mediaUrl = findMediaUrl(message)
        val hasUrl = !TextUtils.isEmpty(mediaUrl)
        val playable = message.hasPlayableMedia()
        val mediaIsDeleted = message.userDeleted
        if (mediaIsDeleted) {
            quotedMediaPreview.visibility = View.GONE
            return
        }
        quotedMediaPreview.visibility = View.VISIBLE
        val visibility =
            if (hasUrl) {
                // mediaUrl!! cannot throw here because hasUrl already checked that it is not
                // empty.
                quotedMediaPreview.loadWhenLaidOutOptions(mediaUrl!!, playable, false, null)
                View.VISIBLE
            } else {
                val mediaPreviewUrl: String? = findMediaPreviewUrl(message)
                if (!TextUtils.isEmpty(mediaPreviewUrl)) {
                    if (playable) {
                        GlideImageLoader.loadPlaceholder(mediaPreviewUrl!!, quotedMediaPreview)
                    } else {
                        GlideImageLoader.loadPublicIdWithDefaults(mediaPreviewUrl!!, quotedMediaPreview)
                    }
                    View.VISIBLE
                } else {
                    val icon =
                        if (message.type === Message.MessageType.TEXT && message.audio != null) R.drawable.waveform else 0

                    if (icon != 0) {
                        quotedMediaPreview.setImageResource(icon)
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }

        // Sets the final visibility from the chosen source, overriding the VISIBLE set above when
        // nothing could be shown.
        quotedMediaPreview.visibility = visibility

        val radius = context.resources.getDimension(R.dimen.media_preview_corner_radius)

        // The outline reads the view's current width and height each time it is requested, so the
        // rounded corners follow the laid-out size rather than a size fixed at bind time.
        quotedMediaPreview.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(0, 0, quotedMediaPreview.width, quotedMediaPreview.height, radius)
            }
        }
        // Without clipToOutline the outline would only affect shadows; with it the image is
        // clipped to the rounded rectangle.
        quotedMediaPreview.clipToOutline = true
    }

    /**
     * Sets the text size before the text. A quoted body is always small, a reply made only of an
     * emoji sequence gets emojiTextSize, and any other reply gets largeTextSize. Deleted messages
     * never count as emoji.
     */
    private fun bindBody(textView: TextView, message: Message, isQuotedMessage: Boolean) {
        val mediaIsDeleted = message.userDeleted

        // set body text larger for emoji only messages
        val isEmoji = !mediaIsDeleted && message.text?.isEmojiSequence() == true

        if (isEmoji && !isQuotedMessage) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiTextSize)
        } else {
            if (isQuotedMessage) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
            }
        }

        if (mediaIsDeleted) {
            val deletedBody =
                when (message.deletedReason) {
                    null -> ""
                    DeletedReason.USER_DELETE -> context.getString(R.string.removed_by_sender)
                    DeletedReason.ADMIN_DELETE -> context.getString(R.string.removed_by_admin)
                    DeletedReason.INAPPROPRIATE_CONTENT -> context.getString(R.string.removed_hidden_for_inappropriate_language)
                    DeletedReason.USER_REPORTED -> context.getString(R.string.message_reported_and_hidden)
                    DeletedReason.USER_REPORTED_THRESHOLD -> context.getString(R.string.message_reported_and_hidden)
                    DeletedReason.ADMIN_REDACTED -> context.getString(R.string.removed_by_admin)
                }
            textView.text = deletedBody
        } else {
            // Text views are recycled, so every path sets text explicitly. A quoted message
            // without text gets a short media summary, and a reply without text gets an empty
            // string.
            if (message.text == null) {
                if (isQuotedMessage) {
                    // just return a little raw media summary for a quoted message
                    if (message.hasAudio()) {
                        textView.text = context.getString(R.string.audio_message)
                    } else if (message.hasImage()) {
                        // An image with no caption is labelled as a GIF when animated and as a
                        // photo otherwise; a caption, when present, is shown in place of the
                        // label.
                        if (TextUtils.isEmpty(message.image?.caption)) {
                            if (message.image != null && message.image!!.animated) {
                                textView.text = context.getString(R.string.gif_message)
                            } else {
                                textView.text = context.getString(R.string.photo_message)
                            }

                        } else {
                            textView.text = message.image?.caption
                        }
                    } else if (message.hasVideo()) {
                        if (TextUtils.isEmpty(message.video?.caption)) {
                            textView.text = context.getString(R.string.video_message)
                        } else {
                            textView.text = message.video?.caption
                        }
                    } else if (message.hasDocument()) {
                        textView.text = context.getString(R.string.file_message)
                    } else {
                        // clear any previous text
                        textView.text = ""
                    }
                } else {
                    // clear any previous text
                    textView.text = ""
                }
            } else {
                // Entities turn into clickable spans; without any, the plain text is set as is.
                val messageEntities = message.entities
                if (messageEntities != null && !messageEntities.isEmpty()) {
                    bindEntities(message, textView)
                } else {
                    textView.text = message.text
                }
            }
        }
    }

    /**
     * Covers the whole string with one bold span; an empty string gets a zero-length span.
     */
    private fun styleBold(text: String): Spannable {
        val spannable = SpannableString(text)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Only TEXT messages yield a remote id, and an image publicId wins over a video one. An empty
     * publicId counts as absent.
     */
    private fun findMediaUrl(message: Message): String? {
        if (message.type !== Message.MessageType.TEXT) return null
        if (message.image != null && !TextUtils.isEmpty(message.image!!.publicId)) {
            return message.image!!.publicId
        }
        if (message.video != null && !TextUtils.isEmpty(message.video!!.publicId)) {
            return message.video!!.publicId
        }
        return null
    }

    /**
     * Same rules as findMediaUrl, but returns a local file path for media whose remote id is not
     * yet set.
     */
    private fun findMediaPreviewUrl(message: Message): String? {
        if (message.type !== Message.MessageType.TEXT) return null
        if (message.image != null && !TextUtils.isEmpty(message.image!!.localPath)) {
            return message.image!!.localPath
        }
        if (message.video != null && !TextUtils.isEmpty(message.video!!.localPath)) {
            return message.video!!.localPath
        }
        return null
    }

    /**
     * Wraps entity ranges of the message text in spans. A USER entity with an entityId gets a
     * profile click span and the link color. Any other entity with a location gets a URL click
     * span.
     */
    private fun bindEntities(message: Message, textView: TextView) {
        val spannableString = SpannableStringBuilder(message.text)

        // user mentions are colored as well as underlined
        val linkColor = ContextCompat.getColor(itemView.context, R.color.crew_teal)

        if (message.entities != null) {
            for (entity in message.entities!!) {
                // Skips ranges outside the text. Example: with 10 characters, an entity ending at
                // 12 is ignored, which keeps setSpan from throwing.
                if (entity.end > spannableString.length || entity.start < 0) continue
                if (entity.type === Message.MessageEntityType.USER && entity.entityId != null) {
                    spannableString.setSpan(
                        UserClickSpan(entity, this), entity.start.toInt(), entity.end.toInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannableString.setSpan(
                        ForegroundColorSpan(linkColor),
                        entity.start.toInt(),
                        entity.end.toInt(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (entity.location != null) {
                    spannableString.setSpan(
                        UrlClickSpan(entity, this), entity.start.toInt(), entity.end.toInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        textView.text = spannableString
        // A ClickableSpan receives taps only when the TextView has a movement method that
        // dispatches them, so this line is what makes mentions and links clickable.
        textView.movementMethod = movementMethod()
        // ClickableSpan draws with the TextView's link color, so mention and URL spans share this
        // color.
        textView.setLinkTextColor(linkColor)
    }

    /**
     * Opens the mentioned user's profile. The extras come from ProfileActivity.create and are
     * started with the holder's context, and the id is read with !!, so a missing id throws on
     * click.
     */
    internal class UserClickSpan(private val entity: Message.Entity2, private val holder: TextReplyViewHolder) :
        ClickableSpan() {
        public override fun onClick(widget: View) {
            val bundle = ProfileActivity.create(entity.entityId?.id!!)
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(holder.itemView.context, ProfileActivity::class.java)
            holder.itemView.context.startActivity(intent)
        }

        /**
         * The underline is set explicitly, while the color comes from the link color set in
         * bindEntities.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }

    // link url click
    internal class UrlClickSpan(private val entity: Message.Entity2, private val holder: TextReplyViewHolder) :
        ClickableTextSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }

        /**
         * bindEntities attaches this span only when location is not null, so Uri.parse receives a
         * value. If no app handles the intent, the error is logged and the tap does nothing else.
         */
        override fun onClick(textView: View) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(entity.location))
                holder.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e("TextReplyViewHolder", "invalid url to open: " + entity.location)
            }
        }

        /**
         * Long presses on a link span do nothing here.
         */
        override fun onLongClick(view: View) {}
    }
}
