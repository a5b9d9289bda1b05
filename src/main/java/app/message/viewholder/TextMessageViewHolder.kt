/*
 * Renders one text message row in a message list. bind hides the row, hands its views to the bind
 * helpers and setupSwipe, then styles the bubble and shows the row again. Styling splits on
 * whether currentUserId sent the message. Own rows are pinned to the parent's right and end, with
 * the popup reactions square before the content. Other rows sit beside the avatar, with the
 * content first and a sender name above. Deletion, single-emoji text, private monitoring
 * visibility and roundedEdge choose the text, size, colours and bubble drawables. Because holders
 * are recycled, each bind resets every rule, margin, child order and colour it touches.
 */
package app.message.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.MovementMethod
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.databinding.MessageAttestationBinding
import app.util3.ClickableLinkMovementMethod
import app.util3.isEmojiSequence
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.compat.MonitoringVisibility
import io.crew.android.models.message.Message.DeletedReason
import io.crew.extendedui.avatar.AvatarImageView

class TextMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {
    /**
     * Context of the inflated row, used to resolve strings, colours and dimensions.
     */
    private val context: Context = itemView.context

    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val newMessagesLayout: View = itemView.findViewById(R.id.message_new_messages_layout)

    private val popupReactionsSquare: TextView = itemView.findViewById(R.id.popup_reactions_square)

    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)
    private val reactionsLayout: LinearLayout = itemView.findViewById(R.id.message_reactions_layout)
    private val translationsLayout: LinearLayout =
        itemView.findViewById(R.id.message_translations_layout)

    private val entryLayout: LinearLayout = itemView.findViewById(R.id.text_message_entry_layout)
    private val entryAvatar: AvatarImageView = itemView.findViewById(R.id.text_message_entry_avatar)
    private val entryName: TextView = itemView.findViewById(R.id.text_message_entry_name)
    private val entryContent: TextView = itemView.findViewById(R.id.text_message_entry_content)
    private val entryOverlay: View = itemView.findViewById(R.id.text_message_entry_overlay)

    /**
     * Built once over the included attestation view and reused on every bind.
     */
    private var attestationBinding: MessageAttestationBinding =
        MessageAttestationBinding.bind(itemView.findViewById(R.id.message_attestation))

    private val replyIcon: TextView = itemView.findViewById(R.id.reply_icon)

    /**
     * These colours and the sizes below are resolved once per holder at construction, so they stay
     * the same across binds.
     */
    @ColorInt private val primaryTextColor = ContextCompat.getColor(context, R.color.crew_gray_6)
    @ColorInt private val secondaryTextColor = ContextCompat.getColor(context, R.color.crew_gray_4)
    private val standardMargin = context.resources.getDimensionPixelSize(R.dimen.standard_margin)
    /**
     * getDimensionPixelOffset truncates to whole pixels, while the getDimensionPixelSize calls
     * around it round and keep a nonzero size at least one pixel.
     */
    private val mediumMargin = context.resources.getDimensionPixelOffset(R.dimen.medium_margin)
    private val tinyMargin = context.resources.getDimensionPixelSize(R.dimen.tiny_margin)
    private val leftKeyLineMargin =
        context.resources.getDimensionPixelSize(R.dimen.left_key_line_margin)
    private val buttonMinSize = context.resources.getDimensionPixelSize(R.dimen.button_min_size)
    /**
     * getDimension returns raw pixels as a float, so bind passes these sizes with COMPLEX_UNIT_PX
     * and setTextSize does not scale them again.
     */
    private val largeTextSize = context.resources.getDimension(R.dimen.large_text_size)
    private val emojiTextSize = context.resources.getDimension(R.dimen.emoji_text_size)

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener
    ) {
        val message = viewItem.message
        val messageFrom = message.fromId
        val messageFromId = messageFrom?.id

        // The row stays GONE while it is being rebound and is shown only at the end of bind.
        itemView.visibility = GONE

        /* Component and layout binds */
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindActionText(popupReactionsSquare, viewItem, listener)
        bindLongClick(entryContent, viewItem, listener)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindReactions(reactionsLayout, viewItem)
        bindAlignment(translationsLayout, viewItem, listener)
        bindAttestationClick(entryAvatar, viewItem, listener)
        bindAttestation(attestationBinding, viewItem, listener)
        bindMessageActions(entryContent, viewItem, listener)
        setupSwipe(viewItem)

        /* Configure Visuals */
        val isDeleted = viewItem.isDeleted()
        // TextUtils.equals treats two nulls as equal, so a message without a sender id counts as
        // the current user's when currentUserId is also null.
        val isMyMessage = TextUtils.equals(messageFromId, viewItem.currentUserId)
        val hasSender = bindSender(entryAvatar, entryName, viewItem)
        // Worked case: with no timestamp and fullSizedTopMargin set, a row without a sender takes
        // standardMargin above the bubble. Another user's row with a sender puts that margin above
        // the name instead. Any timestamp clears both flags.
        val hasTimestamp = viewItem.timestamp
        val needsTopMarginWithoutSender =
            !hasTimestamp && !hasSender && viewItem.fullSizedTopMargin
        val needsTopMarginWithOnlySender =
            !hasTimestamp && hasSender && viewItem.fullSizedTopMargin

        // When bindSender reports no sender, own rows drop the avatar with GONE so it takes no
        // space. Other rows keep its space with INVISIBLE, so their bubbles keep the same
        // horizontal offset as rows that show an avatar.
        if (!hasSender) {
            if (isMyMessage) {
                entryAvatar.visibility = GONE
            } else {
                entryAvatar.visibility = INVISIBLE
            }
        }

        val isDeletedMessage = message.userDeleted
        // Deleted messages never count as single-emoji, so their replacement text keeps
        // largeTextSize and gets the deleted bubble.
        val hasSingleEmojiText = if (!isDeletedMessage) message.text?.isEmojiSequence() == true else false

        if (hasSingleEmojiText) {
            entryContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiTextSize)
        } else {
            entryContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
        }

        if (isDeletedMessage) {
            // Deleted messages hide the reply icon, and the else branch shows it again when a
            // recycled row is reused.
            replyIcon.visibility = GONE
            // USER_REPORTED and USER_REPORTED_THRESHOLD share one string, as do ADMIN_DELETE and
            // ADMIN_REDACTED; a null reason leaves the content empty.
            entryContent.text = when (message.deletedReason) {
                DeletedReason.USER_DELETE -> {
                    context.getString(R.string.removed_by_sender)
                }
                DeletedReason.ADMIN_DELETE -> context.getString(R.string.removed_by_admin)
                DeletedReason.INAPPROPRIATE_CONTENT -> context.getString(R.string.removed_hidden_for_inappropriate_language)
                DeletedReason.USER_REPORTED -> context.getString(R.string.message_reported_and_hidden)
                DeletedReason.USER_REPORTED_THRESHOLD -> context.getString(R.string.message_reported_and_hidden)
                DeletedReason.ADMIN_REDACTED -> context.getString(R.string.removed_by_admin)
                null -> ""
            }
        } else {
            replyIcon.visibility = VISIBLE
            // A null text clears the content and returns at once, so itemView keeps the GONE set
            // at the top and none of the layout, colour or overlay steps below run.
            val messageText = message.text ?: run {
                entryContent.text = ""
                return
            }
            // Entities default to an empty list, and the current user's own text is passed as
            // emphasized.
            this.bindTextWithEntities(
                text = messageText,
                entities = message.entities ?: emptyList(),
                isEmphasized = isMyMessage,
                contentTextView = entryContent,
                context = context
            )
        }

        // Declared without a value; every branch below assigns it, choosing the overlay shape that
        // matches the chosen bubble.
        val overlayDrawableResource: Int
        if (isMyMessage) {
            /* Layout */
            val entryLayoutParams =
                (entryLayout.layoutParams as RelativeLayout.LayoutParams)

            // Needs to be able to grow in size
            entryLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            entryLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Own rows get standardMargin on top only when needsTopMarginWithoutSender holds,
            // otherwise 0, with mediumMargin on the left and standardMargin on the right. Padding
            // is cleared because the other branch sets a right padding.
            val topMargin = if (needsTopMarginWithoutSender) standardMargin else 0
            entryLayout.setPadding(0, 0, 0, 0)
            entryLayoutParams.setMargins(mediumMargin, topMargin, standardMargin, 0)

            val replyButtonParams = replyIcon.layoutParams as ViewGroup.MarginLayoutParams
            // Sets the reply icon's top, right and bottom margins to 0; its left margin is set
            // again below from the popup square.
            replyButtonParams.setMargins(mediumMargin, 0, 0, 0)
            replyIcon.layoutParams = replyButtonParams

            // align to right, and unset leftish absolutes
            entryLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
            // Passing 0 as the anchor removes a rule, here and on the line above, which drops the
            // avatar anchors that other users' rows set.
            entryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            entryLayoutParams.addRule(RelativeLayout.END_OF, 0)
            entryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

            // Confirm order
            if (entryLayout.indexOfChild(popupReactionsSquare) != 0) {
                // Own rows need the popup square at index 0 and the content at index 1, so the
                // square sits before the bubble. The other branch uses the reverse order, and the
                // index check leaves views that are already in place untouched.
                entryLayout.removeView(popupReactionsSquare)
                entryLayout.addView(popupReactionsSquare, 0)
            }

            if (entryLayout.indexOfChild(entryContent) != 1) {
                entryLayout.removeView(entryContent)
                entryLayout.addView(entryContent, 1)
            }

            // Reassigning layoutParams after the rule and margin changes makes the view lay itself
            // out again with them.
            entryLayout.layoutParams = entryLayoutParams

            val replyButtonParamsContentRelative = replyIcon.layoutParams as RelativeLayout.LayoutParams
            // Worked case: while the popup square is showing, the reply icon's left margin equals
            // the square's minimumWidth; with the square GONE it is 0.
            replyButtonParamsContentRelative.leftMargin = if (popupReactionsSquare.visibility != GONE) {
                popupReactionsSquare.minimumWidth
            } else {
                0
            }
            replyIcon.layoutParams = replyButtonParamsContentRelative

            // Same flag as isDeletedMessage: deleted own text is grey, and all other own text and
            // its links are white.
            if (viewItem.message.userDeleted) {
                entryContent.setTextColor(secondaryTextColor)
            } else {
                entryContent.setTextColor(Color.WHITE)
                entryContent.setLinkTextColor(Color.WHITE)
            }

            // In both roundedEdge cases the bubble is picked in the order deleted, single emoji
            // (no background), private monitoring visibility, then plain. roundedEdge only chooses
            // between the end and common drawables.
            if (viewItem.roundedEdge) {
                if (isDeletedMessage) {
                    entryContent.setBackgroundResource(R.drawable.our_message_end_deleted)
                } else if (hasSingleEmojiText) {
                    entryContent.background = null
                } else if (message.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    entryContent.setBackgroundResource(R.drawable.our_message_end_private)
                } else {
                    entryContent.setBackgroundResource(R.drawable.our_message_end)
                }
                overlayDrawableResource = R.drawable.our_message_end_overlay
            } else {
                if (isDeletedMessage) {
                    entryContent.setBackgroundResource(R.drawable.our_message_common_deleted)
                } else if (hasSingleEmojiText) {
                    entryContent.background = null
                } else if (message.monitoringVisibility == MonitoringVisibility.PRIVATE) {
                    entryContent.setBackgroundResource(R.drawable.our_message_common_private)
                } else {
                    entryContent.setBackgroundResource(R.drawable.our_message_common)
                }
                overlayDrawableResource = R.drawable.our_message_common_overlay
            }
        } else {
            /* Layout */
            val nameLayoutParams = (entryName.layoutParams as LinearLayout.LayoutParams)

            // Needs to be able to grow in size
            nameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            nameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Other rows keep a right padding of buttonMinSize and no side margins; the top margin
            // follows the same rule as own rows.
            val entryLayoutParams = (entryLayout.layoutParams as RelativeLayout.LayoutParams)

            // Needs to be able to grow in size
            entryLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            entryLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val topMargin = if (needsTopMarginWithoutSender) standardMargin else 0
            entryLayoutParams.setMargins(
                0,
                topMargin,
                0,
                0
            )

            entryLayout.setPadding(
                0,
                0,
                buttonMinSize,
                0
            )

            // align to left, and unset right-ish absolutes
            entryLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.text_message_entry_avatar)
            // Anchors the row after the avatar and removes the parent-right and parent-end rules
            // that own rows set.
            entryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            entryLayoutParams.addRule(RelativeLayout.END_OF, R.id.text_message_entry_avatar)
            entryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)

            // Ensure order
            if (entryLayout.indexOfChild(entryContent) != 0) {
                // Reverse of the own-row order: content at index 0, popup square at index 1.
                entryLayout.removeView(entryContent)
                entryLayout.addView(entryContent, 0)
            }

            if (entryLayout.indexOfChild(popupReactionsSquare) != 1) {
                entryLayout.removeView(popupReactionsSquare)
                entryLayout.addView(popupReactionsSquare, 1)
            }

            // Worked case: no timestamp, a sender and fullSizedTopMargin give the name
            // standardMargin above it. Every case keeps leftKeyLineMargin on the left and
            // tinyMargin below.
            if (needsTopMarginWithOnlySender) {
                nameLayoutParams.setMargins(leftKeyLineMargin, standardMargin, 0, tinyMargin)
            } else {
                nameLayoutParams.setMargins(leftKeyLineMargin, 0, 0, tinyMargin)
            }
            entryName.layoutParams = nameLayoutParams

            entryLayout.layoutParams = entryLayoutParams

            val replyButtonParamsContentRelative = replyIcon.layoutParams as RelativeLayout.LayoutParams
            // Other rows always set the reply icon's left margin to 0, whatever the popup square's
            // visibility.
            replyButtonParamsContentRelative.leftMargin = 0
            replyIcon.layoutParams = replyButtonParamsContentRelative

            /* Background */
            if (viewItem.roundedEdge) {
                // Unlike own rows, other rows have no private bubble, and the text colour is set
                // inside each case: grey for deleted, primaryTextColor with matching links
                // otherwise.
                if (isDeletedMessage) {
                    entryContent.setBackgroundResource(R.drawable.their_message_end_deleted)
                    entryContent.setTextColor(secondaryTextColor)
                } else if (hasSingleEmojiText) {
                    entryContent.background = null
                    entryContent.setTextColor(primaryTextColor)
                    entryContent.setLinkTextColor(primaryTextColor)
                } else {
                    entryContent.setBackgroundResource(R.drawable.their_message_end)
                    entryContent.setTextColor(primaryTextColor)
                    entryContent.setLinkTextColor(primaryTextColor)
                }
                overlayDrawableResource = R.drawable.their_message_end_overlay
            } else {
                if (isDeletedMessage) {
                    entryContent.setBackgroundResource(R.drawable.their_message_common_deleted)
                    entryContent.setTextColor(secondaryTextColor)
                } else if (hasSingleEmojiText) {
                    entryContent.background = null
                    entryContent.setTextColor(primaryTextColor)
                    entryContent.setLinkTextColor(primaryTextColor)
                } else {
                    entryContent.setBackgroundResource(R.drawable.their_message_common)
                    entryContent.setTextColor(primaryTextColor)
                    entryContent.setLinkTextColor(primaryTextColor)
                }
                overlayDrawableResource = R.drawable.their_message_common_overlay
            }
        }

        // The overlay follows viewItem.isDeleted, while the text and backgrounds above follow
        // message.userDeleted.
        if (isDeleted) {
            // Uses the overlay drawable chosen with the bubble, so its shape follows roundedEdge
            // and the sender side.
            entryOverlay.visibility = VISIBLE
            entryOverlay.setBackgroundResource(overlayDrawableResource)
        } else {
            entryOverlay.visibility = GONE
        }

        itemView.visibility = VISIBLE
    }

    /**
     * Returns the bubble container and the reply icon, both positioned in bind for the most
     * recently bound message.
     */
    override fun getSwipeContentView(): View = entryLayout
    override fun getSwipeBackgroundView(): View = replyIcon

    companion object {
        // Created once and shared by all text message view holders
        private var sharedMovementMethod: ClickableLinkMovementMethod? = null

        /**
         * Creates the ClickableLinkMovementMethod on the first call and returns that same instance
         * afterwards; the nullable return type comes from the backing field.
         */
        fun getMovementMethod(): MovementMethod? {
            if (sharedMovementMethod == null) {
                sharedMovementMethod = ClickableLinkMovementMethod()
            }
            return sharedMovementMethod
        }
    }
}
