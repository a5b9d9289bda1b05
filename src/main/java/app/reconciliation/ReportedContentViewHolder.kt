/*
 * Supplies the row holders for a reported content screen: section headers, the user who reported
 * the content, and message rows. All rows share the base type, so one adapter can call bind on any
 * of them; each subclass accepts only its own item types and either ignores or throws on others.
 * Message rows delegate rendering to a wrapped MessageViewHolder and forward popup playback events
 * to an optional controller. Tapping a video asks the assets API for a redirect URL, and
 * VideoUrlCallback then either reports an error to the activity or opens the video player with the
 * parsed location.
 */
package app.reconciliation

import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import api.CrewError
import api.fromThrowable
import app.databinding.CoworkerEntryBinding
import app.databinding.ReportedContentHeaderBinding
import app.message.viewholder.ImageOrVideoMessageViewHolder
import app.message.viewholder.PopupMessageViewHolder
import app.model.fullNameOrEmpty
import app.model.toSummary
import app.util3.DateTimeHelper
import chat.typing.LocalStore
import com.garlelia.android.crew.R
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.objects.CrewObject
import com.garlelia.android.crew.objects.LocationObject
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import com.garlelia.android.crew.ui.message.viewholders.QuickMessageViewHolder
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity
import com.garlelia.android.crew.ui.video.PlayerAboveKitKatActivity
import io.crew.android.models.card.Card
import io.crew.android.models.message.Message
import java.util.concurrent.TimeUnit

/**
 * The base bind does nothing, so a subclass that does not override it leaves its row as inflated.
 */
abstract class ReportedContentViewHolder : RecyclerView.ViewHolder {

  constructor(itemBinding: ViewDataBinding) : super(itemBinding.root)

  constructor(view: View) : super(view)

  /**
   * Binds the given [ReportedContentViewItem] to this [RecyclerView.ViewHolder]
   *
   * @param viewItem [ReportedContentViewItem]
   */
  open fun bind(viewItem: ReportedContentViewItem) {}

  /**
   * View Holder for the comment section header(s) for Reported Content View
   *
   * @param binding [ReportedContentHeaderBinding]
   */
  class ReportedByViewHolder(
    private val binding: ReportedContentHeaderBinding
  ) : ReportedContentViewHolder(binding) {

    /**
     * Sets the header text; only the reported message header hides the divider
     */
    override fun bind(viewItem: ReportedContentViewItem) {
      val context = itemView.context
      // Header rows differ only in text and divider, so the three header item types share this
      // single layout.
      if (viewItem is ReportedContentViewItem.ReportedByHeaderViewItem) {
        binding.headerText.text = context.getString(R.string.reported_by)
        binding.divider.visibility = View.VISIBLE
      } else if (viewItem is ReportedContentViewItem.ConversationHeaderViewItem) {
        binding.headerText.text = context.getString(R.string.full_content)
        binding.divider.visibility = View.VISIBLE
      } else if (viewItem is ReportedContentViewItem.ReportedMessageHeaderViewItem) {
        binding.headerText.text = context.getString(R.string.reported_content)
        binding.divider.visibility = View.GONE
      } else {
        // Any other item returns before executePendingBindings, which leaves the row showing
        // whatever it was last bound to.
        return
      }
      // Applies the data binding changes now instead of at the next frame, so the row has its new
      // text before it is measured.
      binding.executePendingBindings()
    }
  }

  /**
   * View Holder for the user who reported the content
   *
   * @param binding [CoworkerEntryBinding]
   */
  class PresenceViewHolder(
    private val binding: CoworkerEntryBinding
  ) : ReportedContentViewHolder(binding) {

    /**
     * The coworker layout is reused here. Its action, options, description and location views are
     * hidden once per holder because bind never shows them again.
     */
    init {
      binding.actionLayout.visibility = View.GONE
      binding.optionsAction.visibility = View.GONE
      binding.descriptionText.visibility = View.GONE
      binding.location.visibility = View.GONE
      binding.executePendingBindings()
    }

    /**
     * Shows the reporting user's avatar, name and presence
     *
     * @param viewItem [ReportedContentViewItem.ReportedByUserViewItem]
     */
    override fun bind(viewItem: ReportedContentViewItem) {
      val context = itemView.context
      // Any item other than a ReportedByUserViewItem throws, so the adapter must route only that
      // type here.
      when (viewItem) {
        is ReportedContentViewItem.ReportedByUserViewItem -> {
          binding.avatar.setProfile(
            viewItem.reportedBy.toSummary(),
            R.dimen.medium_icon_font_size,
            R.dimen.large_avatar_text_size
          )
          binding.avatar.visibility = View.VISIBLE
          binding.nameText.text = viewItem.reportedBy.fullNameOrEmpty
          binding.nameText.visibility = View.VISIBLE
          // A flagged report shows the online-now label instead of an elapsed time.
          val presenceTime = if (viewItem.isFlagged) {
            context.getString(R.string.online_now)
          } else {
            // The timestamp is read as milliseconds and truncated to whole seconds; for example,
            // 90500 ms becomes 90.
            val then = TimeUnit.MILLISECONDS.toSeconds(viewItem.timestamp)
            val now = System.currentTimeMillis()
            val ago = context.getString(R.string.ago)
            DateTimeHelper.formatElapsedShortAt(then, ago, now)
          }
          binding.statusText.text = presenceTime
          binding.statusText.visibility = View.VISIBLE

          binding.executePendingBindings()
        }
        else -> throw Exception("Unexpected view type")
      }
    }
  }

  /**
   * View Holder for the messages of the Reported Content View
   *
   * @param view item view
   * @param messageViewHolder [MessageViewHolder] that renders the message
   */
  class MediaMessageViewHolder(
    private val view: View,
    private val messageViewHolder: MessageViewHolder,
    val popupController: PopupMediaPlaybackController? = null,
    val activity: ResolveReportedContentActivity? = null,
    val assetsApi: AssetsNetworkApi? = null
  ) : ReportedContentViewHolder(
    view
  ) {
    /**
     * Only onMessageClicked and the two popup surface callbacks do anything. Every other callback
     * of the message list interface is an empty override, so replies, reactions, links and similar
     * taps have no effect on this screen. Inside the object, this is the listener itself, and that
     * is what the controller receives.
     */
    private val listener = object : MessageListItemListener {
      override fun onMessageClicked(
        messageViewHolder: MessageViewHolder,
        messageListViewItem: MessageListViewItem
      ) {
        val message = messageListViewItem.message
        // Popup holders hand the click to the playback controller, and with no controller the
        // click is dropped.
        if (messageViewHolder is PopupMessageViewHolder) {
          popupController?.handleItemEvent(
            PopupMediaPlaybackController.EventType.CLICKED,
            messageViewHolder as PopupMessageViewHolder,
            messageListViewItem,
            this
          )
        } else if (messageViewHolder is ImageOrVideoMessageViewHolder) {
          // An image or video holder whose message has no video throws, while an empty public id
          // ends the click quietly.
          val video = message.video ?: throw IllegalStateException("no video")
          if (TextUtils.isEmpty(video.publicId)) return
          // The result arrives in a VideoUrlCallback that keeps this holder so it can reach the
          // activity. With no assets API, nothing is fetched.
          assetsApi?.fetchRedirectUrl(message.video!!.publicId!!, VideoUrlCallback(this@MediaMessageViewHolder))
        }
      }

      override fun onMessageReplyClicked(vh: MessageViewHolder, data: MessageListViewItem) {}
      override fun onReactionsClicked(data: MessageListViewItem) {}
      override fun onAddReactionClicked(view: View, msg: MessageListViewItem) {}
      override fun onMoreClicked(view: View, msg: MessageListViewItem) {}
      override fun onTimestampClicked(data: MessageListViewItem) {}
      override fun onAvatarClicked(view: View, data: MessageListViewItem) {}
      override fun onLinkTapped(link: String) {}
      override fun onMentionClicked(id: String) {}
      override fun onItemSwipe(item: MessageListViewItem) {}
      override fun onCardAction(item: MessageListViewItem, action: Card.CardAction) {}
      override fun openExternalLink(link: String) {}
      override fun onItemLongPressed(item: MessageListViewItem) {}
      override fun onItemDeleteRequested(item: MessageListViewItem) {}
      override fun onItemTapped(item: MessageListViewItem) {}
      override fun onItemRetryClicked(item: MessageListViewItem) {}

      override fun onPopupSurfaceCreated(
        vh: app.message.viewholder.MediaMessageViewHolder,
        item: MessageListViewItem
      ) {
        // Only popup holders get popup surfaces.
        popupController?.handleItemEvent(
          PopupMediaPlaybackController.EventType.SURFACE_CREATED,
          vh as PopupMessageViewHolder, item, this
        )
      }

      override fun onQuickMessageSelected(topic: QuickMessageViewHolder.QuickMessageTopic) {}
      override fun onRetrySendClicked(item: MessageListViewItem) {}
      override fun onAcknowledgementRequested(id: String, mode: Message.AcknowledgementMode) {}
      override fun showGoldstarDialog(messageId: String) {}

      override fun onPopupSurfaceDestroyed(
        vh: app.message.viewholder.MediaMessageViewHolder,
        item: MessageListViewItem
      ) {
        // As with surface creation, vh is cast to PopupMessageViewHolder, so it must be one.
        popupController?.handleItemEvent(PopupMediaPlaybackController.EventType.SURFACE_DESTROYED, vh as PopupMessageViewHolder, item, this)
      }

      override fun onSearchQueryChanged(query: String) {}
      override fun onReadReceiptsTapped(item: MessageListViewItem) {}
      override fun onCrewLinkOpened(id: String) {}
      override fun onNudgeBackClicked(nudgerId: String) {}
      override fun onGreetingText(text: String) {}
      override fun onExpandCard(item: MessageListViewItem) {}
      override fun onCollapseCard(item: MessageListViewItem) {}
      override fun onExpandMessage(item: MessageListViewItem) {}
      override fun onAddGoldStarReason(awardId: String) {}
      override fun onAuthenticatedLinkClicked(url: String?) {}
    }

    /**
     * Binds the message of the [ReportedContentViewItem] through the [MessageViewHolder] to reuse
     * existing adapter and logic
     *
     * @param viewItem [ReportedContentViewItem]
     */
    override fun bind(viewItem: ReportedContentViewItem) {
      // Conversation items and the reported message both carry a MessageListViewItem, and any
      // other item type throws.
      val messageItem = if (viewItem is ReportedContentViewItem.ConversationMessageViewItem) {
        viewItem.messageListViewItem
      } else if (viewItem is ReportedContentViewItem.ReportedMessageViewItem) {
        viewItem.message
      } else {
        throw RuntimeException("Unexpected type")
      }
      // Binding through the wrapped holder reuses the regular message rendering, and this holder's
      // listener receives its events.
      messageViewHolder.bind(messageItem, listener)

      // BOUND is sent after the wrapped holder is bound, with the same message item, so the
      // controller sees a holder that already shows that message.
      if (messageViewHolder is PopupMessageViewHolder) {
        if (viewItem is ReportedContentViewItem.ConversationMessageViewItem) {
          popupController?.handleItemEvent(
            PopupMediaPlaybackController.EventType.BOUND,
            messageViewHolder as PopupMessageViewHolder,
            viewItem.messageListViewItem, listener
          )
        } else if (viewItem is ReportedContentViewItem.ReportedMessageViewItem) {
          popupController?.handleItemEvent(
            PopupMediaPlaybackController.EventType.BOUND,
            messageViewHolder as PopupMessageViewHolder,
            viewItem.message, listener
          )
        }
      }
    }

    /**
     * The adapter has to call this and onRecycled itself. They report DETACHED and RECYCLED
     * through onItemEvent, without an item, and only for popup holders.
     */
    fun onDetached() {
      if (messageViewHolder is PopupMessageViewHolder) {
        popupController?.onItemEvent(PopupMediaPlaybackController.EventType.DETACHED, messageViewHolder as PopupMessageViewHolder, listener)
      }
    }

    fun onRecycled() {
      if (messageViewHolder is PopupMessageViewHolder) {
        popupController?.onItemEvent(PopupMediaPlaybackController.EventType.RECYCLED, messageViewHolder as PopupMessageViewHolder, listener)
      }
    }

    /**
     * Checks run in order: a CrewError goes straight to the activity, a null or empty body becomes
     * an error built from IllegalStateException, and a body that LocationObject cannot parse is
     * shown with showError. Only a parsed location opens the player. When the holder has no
     * activity, every outcome is dropped.
     */
    class VideoUrlCallback(
      private val holder: MediaMessageViewHolder
    ) : LocalStore.RestResultCallback {
      override fun onResult(response: String?, error: CrewError?) {
        if (error != null) {
          holder.activity?.onResult(error)
          return
        }
        if (TextUtils.isEmpty(response)) {
          val emptyResponseError = fromThrowable(IllegalStateException())
          holder.activity?.onResult(emptyResponseError)
          return
        }
        val obj: LocationObject
        try {
          // response is non-null here because the empty check above also covers null.
          obj = LocationObject.fromJson(response!!)
        } catch (ex: CrewObject.CrewObjectException) {
          holder.activity?.showError(ex)
          return
        }
        // The player receives only the parsed location, passed as arguments built by
        // PlayerAboveKitKatActivity.
        val args = PlayerAboveKitKatActivity.createArguments(obj.location)
        holder.activity?.startActivityWithBundle(
          PlayerAboveKitKatActivity::class.java,
          args
        )
      }
    }
  }
}
