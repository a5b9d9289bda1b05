/*
 * Draws a message-list row that holds a card. If the item has no card or no card info, the row
 * becomes an empty placeholder. Otherwise the base-class helpers bind the timestamp, new-messages
 * banner, readers and avatar click. The sender header is then laid out, and CardRenderer draws the
 * card. Two small adapters route card actions and expand taps back to the list listener. hideCard
 * and showCard are the row's two card states: showCard runs before rendering, so a render failure
 * can fall back to hideCard.
 */
package app.message.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.card.renderable.CardActionListener
import app.card.renderable.CardRenderer
import app.card.renderable.TextFormatException
import app.cardinfo.CardInfoBundle
import app.crew.model.EntityReference
import com.garlelia.android.crew.R
import com.garlelia.android.crew.card.CrewCardView
import com.garlelia.android.crew.card.CrewCardView.ExpandButtonListener
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.card.Card
import io.crew.extendedui.avatar.AvatarImageView
import logging.LoggerProvider

class CardMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {

    companion object {
        /**
         * A single logger in the companion object, shared by every instance of this holder.
         */
        private val logger = LoggerProvider.LOGGER.get()
    }

    private val context = itemView.context

    /**
     * Used by hideCard so an empty placeholder row keeps a height instead of collapsing to
     * nothing.
     */
    private val minHeight: Int = context.resources.getDimensionPixelSize(R.dimen.empty_card_min_height)
    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val newMessagesLayout: View = itemView.findViewById(R.id.message_new_messages_layout)
    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)
    private val avatarAndNameLayout: View = itemView.findViewById(R.id.card_message_entry_avatar_and_name_layout)
    private val avatar: AvatarImageView = itemView.findViewById(R.id.card_message_entry_avatar)
    private val cardView: CrewCardView = itemView.findViewById(R.id.card_message_entry_card_view)
    /**
     * One renderer per holder, created once and reused each time the holder is rebound to a new
     * item.
     */
    private val cardBinder = CardRenderer(context)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        val card = viewItem.card
        // A missing card or card info sends the row to the placeholder state and returns before
        // anything else is bound.
        if (card == null) {
            hideCard()
            return
        }
        val cardInfo = viewItem.cardInfo
        if (cardInfo == null) {
            hideCard()
            return
        }
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindAttestationClick(avatar, viewItem, listener)

        val sharerId: EntityReference? = viewItem.message.sharerId
        // With no sharer the avatar is INVISIBLE rather than GONE, so it keeps its space and the
        // header does not shift.
        when {
            sharerId == null -> {
                avatar.visibility = View.INVISIBLE
            }
            else -> {
                val id: String = sharerId.id
                avatar.visibility = View.VISIBLE
                bindSenderAvatar(id, avatar, viewItem)
            }
        }
        val isTimestamp = viewItem.timestamp
        val resources = itemView.context.resources
        // Fresh params on each bind, so a margin set for an earlier item cannot carry over to this
        // one.
        val avatarLayoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val topMargin = resources.getDimensionPixelSize(R.dimen.standard_margin)
        // The header gets standard_margin on top only when the row shows no timestamp and the item
        // asks for a full-sized margin; for example, timestamp true gives a top margin of 0
        // whatever fullSizedTopMargin is.
        if (!isTimestamp && viewItem.fullSizedTopMargin) {
            avatarLayoutParam.setMargins(0, topMargin, 0, 0)
        } else {
            avatarLayoutParam.setMargins(0, 0, 0, 0)
        }
        avatarAndNameLayout.visibility = View.VISIBLE
        avatarAndNameLayout.layoutParams = avatarLayoutParam
        val cardActionBridge = CardActionBridge(listener, viewItem)
        val cardClickHandler = CardClickHandler(cardInfo, listener, viewItem)
        // Runs before rendering, making the card visible with no minimum height; either catch
        // below undoes this through hideCard.
        showCard()
        try {
            cardBinder.bind(card, cardView, cardInfo, cardActionBridge, cardClickHandler)
        } catch (e: TextFormatException) {
            logger.warning("Unable to render card", "CardMessageVH", e, true)
            hideCard()
        } catch (e: Exception) {
            logger.warning("Unable to render card: unknown error", "CardMessageVH", e, true)
            hideCard()
        }
    }

    /**
     * The card stays INVISIBLE at minHeight, so the slot keeps its space, and the header is
     * INVISIBLE. The avatar, banner, timestamp and readers are GONE.
     */
    private fun hideCard() {
        cardView.visibility = View.INVISIBLE
        cardView.minimumHeight = minHeight
        avatar.visibility = View.GONE
        avatarAndNameLayout.visibility = View.INVISIBLE
        newMessagesLayout.visibility = View.GONE
        timestampText.visibility = View.GONE
        readersLayout.visibility = View.GONE
        readersText.visibility = View.GONE
    }

    private fun showCard() {
        cardView.visibility = View.VISIBLE
        cardView.minimumHeight = 0
    }

    /**
     * isExpanded is read from the bundle given at bind time: true calls onCollapseCard, false
     * calls onExpandCard.
     */
    class CardClickHandler(private val cardInfo: CardInfoBundle, private val listener: MessageListItemListener, private val viewItem: MessageListViewItem) : ExpandButtonListener {
        override fun onExpandClicked() {
            if (cardInfo.isExpanded) {
                listener.onCollapseCard(viewItem)
            } else {
                listener.onExpandCard(viewItem)
            }
        }
    }

    /**
     * Adds the bound list item to each card action before passing it to the list listener.
     */
    class CardActionBridge(private val listener: MessageListItemListener, private val viewItem: MessageListViewItem) : CardActionListener {
        override fun onCardAction(cardAction: Card.CardAction) {
            listener.onCardAction(viewItem, cardAction)
        }
    }

    override fun toString(): String {
        return "CardMessageViewHolder{<" + super.toString() + "> }"
    }
}
