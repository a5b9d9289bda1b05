/*
 * Shows a reported-content screen as one RecyclerView list made of header rows, the users who
 * reported, conversation messages and the reported message, all held in a SortedList.
 * getItemViewType turns each row into a view type: its enum ordinal for header and reporter rows,
 * or a message's layout resource id. onCreateViewHolder reverses that mapping to build the
 * matching holder. Message rows reuse the app's message view holders, wrapped in
 * MediaMessageViewHolder, which also gets detach and recycle callbacks from this adapter. The
 * popup media controller is started when the adapter attaches to a RecyclerView and stopped when
 * it detaches.
 */
package app.reconciliation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.addons.SortedItemCallback
import app.databinding.AnniversaryReminderBinding
import app.databinding.CoworkerEntryBinding
import app.databinding.BirthdayReminderViewHolderBinding
import app.databinding.ReportedContentHeaderBinding
import app.talvalio.CheckInTalvaLioViewHolder
import app.talvalio.DocumentUploadedTalvaLioViewHolder
import app.talvalio.ErrorTalvaLioViewHolder
import app.talvalio.GoldStarAwardTalvaLioViewHolder
import app.talvalio.GroupWelcomeViewHolder
import app.talvalio.SyncCompleteViewHolder
import app.talvalio.ThanksTalvaLioViewHolder
import app.talvalio.UserJoinTalvaLioViewHolder
import app.talvalio.VisibilityViewHolder
import app.talvalio.VoipCallHistoryViewHolder
import app.message.viewholder.CardMessageViewHolder
import app.message.viewholder.HiddenMessageViewHolder
import app.message.viewholder.LoadingMessageViewHolder
import app.message.viewholder.ImageOrVideoMessageViewHolder
import app.message.viewholder.PopupMessageViewHolder
import app.message.viewholder.QuickTopicViewHolder
import app.message.viewholder.TextMessageViewHolder
import app.message.viewholder.TypingMessageViewHolder
import com.garlelia.android.crew.R
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.ui.message.AnniversaryViewHolder
import com.garlelia.android.crew.ui.message.BirthdayViewHolder
import com.garlelia.android.crew.ui.message.viewholders.DocumentMessageViewHolder
import com.garlelia.android.crew.ui.message.viewholders.QuickMessageViewHolder
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.garlelia.android.crew.ui.reconciliation.ReportedContentViewItemType
import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity
import logging.Logger

/**
 * The activity, popup controller and assets API are handed only to the media and popup message
 * holders, and the logger is used only for the unknown-layout fallback.
 */
class ReportedContentAdapter(
    private val logger: Logger,
    private val activity: ResolveReportedContentActivity,
    private val popupMediaPlaybackController: PopupMediaPlaybackController,
    private val assetsNetworkApi: AssetsNetworkApi
) : RecyclerView.Adapter<ReportedContentViewHolder>() {

    /**
     * SortedList calls this callback to compare and order items and to report inserts, moves,
     * removals and changes; it is built with this adapter and must exist before items, whose
     * constructor takes it.
     */
    private val adapterCallback =
        SortedItemCallback<ReportedContentViewItem>(this)

    /**
     * Public so the owning screen can add and remove rows; the list's order is the adapter's
     * position order, and every position lookup below reads from it.
     */
    val items = SortedList(ReportedContentViewItem::class.java, adapterCallback)

    /**
     * Header and reporter rows return their enum ordinal, a small number below the enum size,
     * while both message kinds return the wrapped message's layoutRes(), and Android resource ids
     * sit far above that range. For example, if REPORTED_BY_USER had ordinal 3 its row yields 3,
     * while a text message yields R.layout.text_message_entry. onCreateViewHolder depends on this
     * split, so a new row type must use one scheme or the other.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].viewItemType) {
            ReportedContentViewItemType.CONVERSATION_MESSAGE -> {
                (items[position] as ReportedContentViewItem.ConversationMessageViewItem).messageListViewItem.layoutRes()
            }

            ReportedContentViewItemType.REPORTED_MESSAGE -> {
                (items[position] as ReportedContentViewItem.ReportedMessageViewItem).message.layoutRes()
            }

            else -> items[position].viewItemType.ordinal
        }
    }

    /**
     * The holder was created by onCreateViewHolder for this position's view type, so its concrete
     * kind matches the item passed to bind.
     */
    override fun onBindViewHolder(holder: ReportedContentViewHolder, position: Int) {
        val viewItem = items[position]
        holder.bind(viewItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportedContentViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View types below the enum size are header/user rows; anything else is a message layout id.
        if (viewType < ReportedContentViewItemType.values().size) {
            // Only the four header and reporter types are handled here; the two message types
            // never arrive as ordinals because getItemViewType gives them layout ids, and if one
            // did, the else branch throws.
            return when (ReportedContentViewItemType.values()[viewType]) {
                ReportedContentViewItemType.REPORTED_BY_HEADER -> {
                    val view = ReportedContentHeaderBinding.inflate(inflater, parent, false)
                    ReportedContentViewHolder.ReportedByViewHolder(view)
                }

                // All three header types share the same header binding and ReportedByViewHolder.
                ReportedContentViewItemType.CONVERSATION_HEADER -> {
                    val view = ReportedContentHeaderBinding.inflate(inflater, parent, false)
                    ReportedContentViewHolder.ReportedByViewHolder(view)
                }

                ReportedContentViewItemType.REPORTED_MESSAGE_HEADER -> {
                    val view = ReportedContentHeaderBinding.inflate(inflater, parent, false)
                    ReportedContentViewHolder.ReportedByViewHolder(view)
                }

                ReportedContentViewItemType.REPORTED_BY_USER -> {
                    val view = CoworkerEntryBinding.inflate(inflater, parent, false)
                    ReportedContentViewHolder.PresenceViewHolder(view)
                }

                else -> throw Exception()
            }

        } else {
            // Here viewType is a layout resource id, so it is inflated directly, and every branch
            // below wraps this same view.
            val view = inflater.inflate(viewType, parent, false)

            return when (viewType) {
                R.layout.anniversary_reminder_view_holder -> {
                    // bind returns the layout's generated binding; the !! throws if the layout has
                    // no data binding, and the cast throws if its binding class is not
                    // AnniversaryReminderBinding.
                    val binding = DataBindingUtil.bind<ViewDataBinding>(view)!! as AnniversaryReminderBinding
                    val viewHolder = AnniversaryViewHolder(binding, "")
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.birthday_reminder_view_holder -> {
                    // Same rule as above: this layout's generated binding must be BirthdayReminderViewHolderBinding, or
                    // the cast throws.
                    val binding = DataBindingUtil.bind<ViewDataBinding>(view)!! as BirthdayReminderViewHolderBinding
                    val viewHolder = BirthdayViewHolder(binding)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.card_message_entry -> {
                    val viewHolder = CardMessageViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.document_message_entry -> {
                    val viewHolder = DocumentMessageViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.document_uploaded_view_holder -> {
                    val viewHolder = DocumentUploadedTalvaLioViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.error_feed_story_entry -> {
                    val viewHolder = ErrorTalvaLioViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.gold_star_feed_story_entry -> {
                    val viewHolder = GoldStarAwardTalvaLioViewHolder(view)
                    // Set once at creation, so it holds for every later bind of this holder as it
                    // is recycled.
                    viewHolder.disableAddReason()
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.group_banner_layout -> {
                    val viewHolder = QuickTopicViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.group_welcome_feed_story_entry -> {
                    val viewHolder = GroupWelcomeViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.integration_synced_view_holder -> {
                    val viewHolder = SyncCompleteViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.loading_message_entry -> {
                    val viewHolder = LoadingMessageViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.media_message_entry -> {
                    val viewHolder = ImageOrVideoMessageViewHolder(view)
                    // Image and video messages are the only holders given the assets API as well
                    // as the playback controller and activity.
                    ReportedContentViewHolder.MediaMessageViewHolder(
                        view,
                        viewHolder,
                        popupMediaPlaybackController,
                        activity,
                        assetsNetworkApi
                    )
                }

                R.layout.otc_message_hidden_view_holder -> {
                    val viewHolder = HiddenMessageViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.popup_message_entry -> {
                    val viewHolder = PopupMessageViewHolder(view)
                    // Popup messages get the playback controller and activity, but not the assets
                    // API.
                    ReportedContentViewHolder.MediaMessageViewHolder(
                        view,
                        viewHolder,
                        popupMediaPlaybackController,
                        activity
                    )
                }

                R.layout.quick_message_layout -> {
                    val viewHolder = QuickMessageViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }


                R.layout.text_message_entry -> {
                    val viewHolder = TextMessageViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.thanks_feed_story_entry -> {
                    val viewHolder = ThanksTalvaLioViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }


                R.layout.typing_message_entry -> {
                    val viewHolder = TypingMessageViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.user_check_in_feed_story_entry -> {
                    val viewHolder = CheckInTalvaLioViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.user_join_feed_story_entry -> {
                    val viewHolder = UserJoinTalvaLioViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.visibility_changed_feed_story_entry -> {
                    val viewHolder = VisibilityViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                R.layout.voip_call_history_view_holder -> {
                    val viewHolder = VoipCallHistoryViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }

                else -> {
                    // An unknown layout id is logged and shown with the error holder over the view
                    // already inflated from that layout, so the list keeps rendering instead of
                    // throwing.
                    logger.warning("Unexpected message view item type")
                    val viewHolder = ErrorTalvaLioViewHolder(view)
                    ReportedContentViewHolder.MediaMessageViewHolder(view, viewHolder)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ReportedContentViewHolder) {
        // Only message rows receive onDetached; header and reporter holders have no such hook.
        if (holder is ReportedContentViewHolder.MediaMessageViewHolder) {
            holder.onDetached()
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The controller's lifetime follows the adapter's attachment to a RecyclerView: started
        // here, stopped in onDetachedFromRecyclerView.
        popupMediaPlaybackController.start()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        popupMediaPlaybackController.stop()
    }

    override fun onViewRecycled(holder: ReportedContentViewHolder) {
        // As with detaching, only message rows are told they are being recycled, and this happens
        // before the base class handles the holder.
        if (holder is ReportedContentViewHolder.MediaMessageViewHolder) {
            holder.onRecycled()
        }
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        // Reads the SortedList size, so it always matches the positions used by getItemViewType
        // and onBindViewHolder.
        return items.size()
    }

}
