/*
 * Shows a conversation's message list in a RecyclerView and builds every row from a
 * MessageListPresenter item, whose layoutRes value is both the view type and the layout that gets
 * inflated. Each bind also starts background loads of the sender's card and of any replied-to
 * message, and publishes results to the entity relay instead of writing them into the row. Adapter
 * events, attach, detach and recycle are forwarded to an optional MessageListCallbacks. The scroll
 * listener and the insert observer turn position changes into top, bottom and middle callbacks.
 * setMessageListViewModel and setViewHolderListener must be called before the first count, type or
 * bind request.
 */
package com.garlelia.android.crew.ui.message

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig2
import app.coworkers2.ComposeControlListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.entity.events.publishUpsert
import app.entity.events.EntityEventRelayHolder
import app.talvalio.AcceptanceRequiredTalvaLioViewHolder
import app.talvalio.CheckInTalvaLioViewHolder
import app.talvalio.ConnectionAcceptedTalvaLioViewHolder
import app.talvalio.DocumentUploadedTalvaLioViewHolder
import app.talvalio.EmailEnabledTalvaLioViewHolder
import app.talvalio.EmailRegeneratedTalvaLioViewHolder
import app.talvalio.ErrorTalvaLioViewHolder
import app.talvalio.GoldStarAwardTalvaLioViewHolder
import app.talvalio.GroupWelcomeViewHolder
import app.talvalio.NudgeViewHolder
import app.talvalio.SyncCompleteViewHolder
import app.talvalio.ThanksTalvaLioViewHolder
import app.talvalio.TimestampViewHolder
import app.talvalio.TombstoneViewHolder
import app.talvalio.UserJoinTalvaLioViewHolder
import app.talvalio.UserLeftTalvaLioViewHolder
import app.talvalio.VisibilityViewHolder
import app.talvalio.VoipCallHistoryViewHolder
import app.lazyload.TypeLoaderCache
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.message.viewholder.AudioMessageViewHolder
import app.message.viewholder.CardMessageViewHolder
import app.message.viewholder.DocumentReplyViewHolder
import app.message.viewholder.HiddenMessageViewHolder
import app.message.viewholder.LoadingMessageViewHolder
import app.message.viewholder.ImageOrVideoMessageViewHolder
import app.message.viewholder.MediaReplyViewHolder
import app.message.viewholder.PopupMessageViewHolder
import app.message.viewholder.PreviewLinkViewHolder
import app.message.viewholder.QuickTopicViewHolder
import app.message.viewholder.TextMessageViewHolder
import app.message.viewholder.TextReplyViewHolder
import app.message.viewholder.TypingMessageViewHolder
import io.reactivex.rxjava3.observers.DisposableMaybeObserver
import app.rx.addTo
import app.rx3.subscribeMaybe
import io.reactivex.rxjava3.schedulers.Schedulers
import app.scope.CrewScope
import app.analytics.ClientEventTracker
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.viewholders.DocumentMessageViewHolder
import com.garlelia.android.crew.ui.message.viewholders.QuickMessageViewHolder
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import javax.inject.Inject

class MessageListAdapter(activity: AppCompatActivity) :
    RecyclerView.Adapter<MessageViewHolder>(), ComposeControlListener {
  /**
   * Read by every count, type, id and bind call, so using the adapter before
   * setMessageListViewModel throws UninitializedPropertyAccessException.
   */
  private lateinit var messageListRecyclerViewModel: MessageListPresenter

  /**
   * Optional: when null, every MessageListCallbacks call below is simply skipped.
   */
  private var adapterListener: MessageListCallbacks? = null
  /**
   * Unlike adapterListener, this one is required: binding a row while it is null throws
   * IllegalStateException.
   */
  private var viewHolderListener: MessageListItemListener? = null

  @Inject
  lateinit var eventTracker: ClientEventTracker

  @Inject
  lateinit var entityRepositoryPusher: EntityEventRelayHolder

  @Inject
  lateinit var lazyLoader: TypeLoaderCache

  /**
   * Holds every lazy-load subscription, which is cleared when the activity is destroyed so pending
   * loads stop calling back.
   */
  private val disposables = CompositeDisposable()

  /**
   * Public so the caller can attach it to the RecyclerView, which must use a LinearLayoutManager.
   */
  val scrollListener: RecyclerView.OnScrollListener = ScrollListener()
  /**
   * Returns false, so the RecyclerView still handles each fling itself.
   */
  val flingListener: RecyclerView.OnFlingListener = NoOpFlingListener()

  override fun onTimeTick(time: Long) {
    messageListRecyclerViewModel.onTimeTick(time)
  }

  /**
   * Injection must finish before the first bind, since lazyLoad uses lazyLoader and
   * entityRepositoryPusher.
   */
  init {
    Application
        .getInstance()
        .component
        .adapterComponentBuilder
        .loaderManager(LoaderManager.getInstance(activity))
        .build()
        .inject(this)

    // Ids come from getItemId, which uses the message's createdAt value.
    setHasStableIds(true)

    // Registered on this adapter itself, so every insert notification is classified for
    // adapterListener.
    registerAdapterDataObserver(ItemInsertObserver())

    // clear() rather than dispose() leaves the container usable, but after ON_DESTROY no pending
    // load reaches the presenter or relay.
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) {
        disposables.clear()
      }
    })
  }

  /**
   * Runs on every bind, so the same row can start the same loads again each time it scrolls back
   * into view while its card is still null.
   */
  private fun lazyLoad(item: MessageListViewItem) {
    item.senderId?.let { senderId ->
      if (senderId.isNotEmpty() && item.card == null) {
        // Only a success is handled; the card goes to the relay as an upsert and reaches the row
        // only through whatever listens there.
        lazyLoader.load(Card::class, senderId)
            .subscribeMaybe(
                onSuccess = { card ->
                  entityRepositoryPusher.publishUpsert(
                      EntityType.CARD,
                      card
                  )
                }
            )
            .addTo(disposables)
      }
    }

    // Has no card-style guard: any non-empty replyingMessageId starts a load on every bind.
    item.message.replyingMessageId?.id?.let { messageId ->
      if (messageId.isNotEmpty()) {
        // Work runs on the io scheduler and callbacks on the main thread, so the relay and
        // presenter are touched only on the main thread.
        val disposable = lazyLoader.load(Message::class, messageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : DisposableMaybeObserver<Message>() {
                  override fun onSuccess(message: Message) {
                    entityRepositoryPusher.publishUpsert(
                        EntityType.MESSAGE,
                        message
                    )
                  }

                  // A Maybe ends with either onSuccess or onComplete, never both, so the row
                  // update is posted only when the loader finishes without a message.
                  override fun onComplete() {
                    messageListRecyclerViewModel.postItemUpdate(item)
                  }

                  override fun onError(error: Throwable) {
                    // The failure is only logged; the row keeps whatever it showed.
                    Log.e("lazyCardLoad", "Failed to load message", error)
                  }
                }
            )
        // Tracked so the ON_DESTROY clear can stop it.
        disposable.addTo(disposables)
      }
    }
  }

  /**
   * Order per row: fetch item, start loads, bind, onItemBound, then the selection alpha.
   */
  override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
    val item = messageListRecyclerViewModel.getItemAt(position)

    lazyLoad(item)

    viewHolderListener?.let {
      holder.bind(item, it)
    } ?: throw IllegalStateException("messageViewHolderListener == null")

    adapterListener?.onItemBound(holder, item)
    // Applied last, so the selection alpha is the value left after bind and onItemBound.
    holder.applySelectionAlpha(item.selectionState)
  }

  /**
   * viewType is a layout resource id, so it is inflated before the branch is chosen; an id with no
   * branch throws IllegalArgumentException after inflation.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

    return when (viewType) {
      R.layout.text_message_entry -> TextMessageViewHolder(view)
      R.layout.popup_message_entry -> PopupMessageViewHolder(view)
      R.layout.gold_star_feed_story_entry -> GoldStarAwardTalvaLioViewHolder(view)
      R.layout.thanks_feed_story_entry -> ThanksTalvaLioViewHolder(view)
      R.layout.user_join_feed_story_entry -> UserJoinTalvaLioViewHolder(view)
      R.layout.user_left_feed_story_entry -> UserLeftTalvaLioViewHolder(view)
      R.layout.email_enabled_feed_story_entry -> EmailEnabledTalvaLioViewHolder(view)
      R.layout.email_disabled_feed_story_entry -> TimestampViewHolder(view)
      R.layout.group_welcome_feed_story_entry -> GroupWelcomeViewHolder(view)
      R.layout.integration_synced_view_holder -> SyncCompleteViewHolder(view)
      R.layout.otc_message_hidden_view_holder -> HiddenMessageViewHolder(view)
      R.layout.loading_message_entry -> LoadingMessageViewHolder(view)
      R.layout.email_regenerated_feed_story_entry -> EmailRegeneratedTalvaLioViewHolder(view)
      R.layout.accepted_connection_feed_story_entry -> ConnectionAcceptedTalvaLioViewHolder(view)
      R.layout.acceptance_required_feed_story_entry -> AcceptanceRequiredTalvaLioViewHolder(view)
      R.layout.error_feed_story_entry -> ErrorTalvaLioViewHolder(view)
      R.layout.user_check_in_feed_story_entry -> CheckInTalvaLioViewHolder(view)
      R.layout.nudge_feed_story_entry -> NudgeViewHolder(view)
      R.layout.card_message_entry -> CardMessageViewHolder(view)
      R.layout.media_message_entry -> ImageOrVideoMessageViewHolder(view)
      R.layout.document_message_entry -> DocumentMessageViewHolder(view)
      R.layout.audio_message_entry -> AudioMessageViewHolder(view)
      R.layout.document_uploaded_view_holder -> DocumentUploadedTalvaLioViewHolder(view)
      R.layout.document_reply_entry -> DocumentReplyViewHolder(view)
      R.layout.text_reply_entry -> TextReplyViewHolder(view)
      R.layout.media_reply_entry -> MediaReplyViewHolder(view)
      R.layout.quick_message_layout -> QuickMessageViewHolder(view)
      R.layout.visibility_changed_feed_story_entry -> VisibilityViewHolder(view)
      R.layout.voip_call_history_view_holder -> VoipCallHistoryViewHolder(view)
      R.layout.preview_link_entry -> PreviewLinkViewHolder(view)
      R.layout.typing_message_entry -> TypingMessageViewHolder(view)
      R.layout.tombstone_feed_story_entry -> TombstoneViewHolder(view)
      R.layout.group_banner_layout -> QuickTopicViewHolder(view)
      // DataBindingUtil.bind returns null for a layout without data binding, and the !! then
      // throws a NullPointerException.
      R.layout.birthday_reminder_view_holder -> {
        BirthdayViewHolder(
            DataBindingUtil.bind(view)!!
        )
      }
      R.layout.anniversary_reminder_view_holder -> {
        // The viewer's id is read once, when the holder is created, and not on each bind.
        AnniversaryViewHolder(
            DataBindingUtil.bind(view)!!,
            messageListRecyclerViewModel.currentUserId
        )
      }
      else -> throw IllegalArgumentException()
    }
  }

  /**
   * Every layoutRes an item can return needs a matching branch in onCreateViewHolder, or creating
   * its holder throws.
   */
  @LayoutRes
  override fun getItemViewType(position: Int): Int {
    return messageListRecyclerViewModel.getItemAt(position).layoutRes()
  }

  /**
   * The message's createdAt timestamp is the stable id that setHasStableIds relies on.
   */
  override fun getItemId(position: Int): Long {
    return messageListRecyclerViewModel.getItemAt(position).message.createdAt
  }

  /**
   * Read live from the presenter, which the scroll listener and insert observer also use through
   * itemCount.
   */
  override fun getItemCount(): Int {
    return messageListRecyclerViewModel.itemCount
  }

  /**
   * Super runs first, then the callback is forwarded.
   */
  override fun onViewAttachedToWindow(holder: MessageViewHolder) {
    super.onViewAttachedToWindow(holder)
    adapterListener?.onViewAttached(holder)
  }

  override fun onViewDetachedFromWindow(holder: MessageViewHolder) {
    super.onViewDetachedFromWindow(holder)
    adapterListener?.onViewDetached(holder)
  }

  /**
   * Lets the callback release per-holder work when RecyclerView reuses the holder.
   */
  override fun onViewRecycled(holder: MessageViewHolder) {
    super.onViewRecycled(holder)
    adapterListener?.onViewRecycled(holder)
  }

  fun setAdapterListener(listener: MessageListCallbacks) {
    adapterListener = listener
  }

  fun setViewHolderListener(listener: MessageListItemListener) {
    viewHolderListener = listener
  }

  fun setMessageListViewModel(messageListRecyclerViewModel: MessageListPresenter) {
    this.messageListRecyclerViewModel = messageListRecyclerViewModel
  }

  /**
   * Keeps top and bottom flags so each edge callback fires once per transition, not on every
   * scroll event.
   */
  private inner class ScrollListener : RecyclerView.OnScrollListener() {
    private var isAtBottom: Boolean = false
    /**
     * Starts true, so the first scroll at position 0 fires no onScrolledToTop.
     */
    private var isAtTop: Boolean = true
    /**
     * 0 equals SCROLL_STATE_IDLE, so no fast-scroll call fires before the first state change.
     */
    private var scrollState: Int = 0

    private val scope: CrewScope?

    init {
      scope = AppConfig2.getInstance().getScopeTracker().getScope()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      // Any other layout manager throws ClassCastException here.
      val manager = recyclerView.layoutManager as LinearLayoutManager

      val firstVisiblePos = manager.findFirstVisibleItemPosition()
      // Any onScrolled with |dy| above 10 pixels while dragging or settling fires it: dy 11 does,
      // dy 10 does not, and it repeats on every such event.
      if ((dy > 10 || dy < -10) && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
        adapterListener?.onFastScroll()
      }

      // Reaching the top is keyed to position 0, but leaving it is keyed only to a negative dy, so
      // the two tests use different signals.
      if (firstVisiblePos == 0 && !isAtTop) {
        isAtTop = true
        adapterListener?.onScrolledToTop()
      } else if (isAtTop && dy < 0) {
        isAtTop = false
        adapterListener?.onScrolledAwayFromTop()
      }

      val lastVisiblePos = manager.findLastVisibleItemPosition()
      // With an empty list this is -1, the same value findLastVisibleItemPosition returns when
      // nothing is visible, so an empty list counts as at the bottom.
      val endPosition = itemCount - 1
      if (lastVisiblePos == endPosition && !isAtBottom) {
        isAtBottom = true
        adapterListener?.onReachedBottom()
      } else if (lastVisiblePos < endPosition && isAtBottom) {
        isAtBottom = false
        adapterListener?.onLeftBottom()
      }
    }

    /**
     * Kept only for the fast-scroll check in onScrolled.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      scrollState = newState
    }
  }

  private class NoOpFlingListener : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
      return false
    }
  }

  private inner class ItemInsertObserver : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
      // "Bottom" means positionStart + itemCount equals the new count. With 10 items
      // after the insert, 3 inserted at 7 gives 10 == 10. An insert at 0, the first fill too, is at
      // the top.
      if (positionStart != 0 && itemCount + positionStart == this@MessageListAdapter.itemCount) {
        adapterListener?.onItemsInsertedAtBottom()
      } else if (positionStart != 0) {
        adapterListener?.onItemsInsertedInMiddle()
      } else {
        adapterListener?.onItemsInsertedAtTop()
      }
    }
  }
}
