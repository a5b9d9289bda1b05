/*
 * Builds the per-user lists on a message's detail screen: who read it or not, who confirmed it or
 * not, and who reacted. Everything is held in one shared map in readUnreadLiveData, keyed by
 * MessageUserState. Once registerLifecycleObserver is called, onStart starts the repositories
 * listening, builds either the read/unread or the confirmed/not-confirmed lists with RxJava
 * streams according to messageDetailMode, and then watches reaction history through LiveData. Each
 * stream merges only its own keys into the existing map, so sections from different sources sit
 * side by side. onStop stops the repositories, clears every subscription and detaches the reaction
 * observer, while remindUser, sendNow and exportImage report back through the toast, empty-state,
 * loading and URI LiveData fields.
 */
package com.garlelia.android.crew.ui.messagedetails

import android.content.Context
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.api.MessageDetailsResponse
import app.api.OtcMessageStatus
import app.crew.model.EntityReference
import app.crew.model.EntityReferenceNullWrapper
import app.data.CompositeMembershipDataSource
import app.data.ConversationRepository
import app.data.MessageReactionHistoryRepository
import app.data.MessageRepository
import app.data.ReadReceiptRepository
import app.entity.metadata.MembershipData
import app.image.ImageUrlBuilder
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.listdiff.ObservableStore
import app.membership.MembershipWithMetadata
import app.messages.ops.MessageReaction
import app.messages.ops.ReadReceipt
import app.model.User
import app.model.fullNameOrEmpty
import app.model.isExternalUser
import app.message.reactions.InboxParams
import app.message.reactions.MessageDetailToast
import app.message.reactions.MessageUserStateViewItem
import app.message.reactions.ReadEmptyStateViewState
import app.message.reactions.FileUriEvent
import io.reactivex.rxkotlin.subscribeBy
import app.util3.DateTimeHelper
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption
import io.crew.android.models.message.DeliveryStatus
import io.crew.android.models.message.Message
import io.crew.android.models.user.UserType
import io.crew.android.networking.webservices.RecipientType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient
import retrofit2.Response

class MessageDetailMoreDetailsViewModel(
  private val readReceiptRepository: ReadReceiptRepository,
  private val messageRepository: MessageRepository,
  private val messageReactionRepository: MessageReactionHistoryRepository,
  private val conversationMembershipRepository: CompositeMembershipDataSource,
  private val conversationRepository: ConversationRepository,
  val okHttpClient: OkHttpClient,
  val cloudinaryRepository: ImageUrlBuilder,
  private val lifecycleOwner: LifecycleOwner,
  val currentUserId: String,
  val messageId: String,
  private val conversationId: String,
  private val userCache: ObservableStore<User>,
  private val messageDetailMode: MessageDetailMode,
  private val context: Context
) : ViewModel(),
  DefaultLifecycleObserver {

  /**
   * Collects the Rx subscriptions made by loads and actions; onStop clears them, so each onStart
   * builds fresh streams.
   */
  private val disposables = CompositeDisposable()
  /**
   * Kept so the next load or onStop can remove this source's observer before another is attached.
   */
  private var reactionsSource: LiveData<out List<MessageReaction>>? = null

  /**
   * An id is added before the reminder request goes out and removed again if it fails, so repeated
   * taps while a request is pending are ignored but a failed one can be retried.
   */
  val remindedUserIds = mutableSetOf<String>()
  /**
   * Works like remindedUserIds but for sendNow: added up front and removed only on an unsuccessful
   * response.
   */
  val sentUserIds = mutableSetOf<String>()
  /**
   * Shared by every loader: each one reads the current map, sets only its own keys and stores the
   * same map back, so keys written by other streams survive.
   */
  val readUnreadLiveData = MutableLiveData<MutableMap<MessageUserState, List<MessageUserStateViewItem>>>()
  val toastLiveData = MutableLiveData<MessageDetailToast>()
  val emptyStateLiveData = MutableLiveData<ReadEmptyStateViewState>()
  val loadingLiveData = MutableLiveData<Boolean>()
  val contentUriLiveData = MutableLiveData<FileUriEvent>()

  /**
   * Until this is called, onStart and onStop never run, so nothing loads.
   */
  fun registerLifecycleObserver() {
    lifecycleOwner.lifecycle.addObserver(this)
  }

  /**
   * Carries the read and not-read rows from buildReadStatesForNotRead to toMapState.
   */
  private data class ReadAndNotReadViewStateHolder(
    val read: InboxParams,
    val unread: InboxParams
  )

  /**
   * The repositories start listening before loadState subscribes to them.
   */
  override fun onStart(lifecycleOwner: LifecycleOwner) {
    messageRepository.startListening()
    readReceiptRepository.startListening()
    messageReactionRepository.startListening()
    conversationRepository.startListening()
    loadState(messageId)
  }

  private fun loadState(messageId: String) {
    // Only these two modes build user lists; any other mode shows reactions alone.
    when (messageDetailMode) {
      MessageDetailMode.READ_AND_UNREAD -> loadReadState()
      MessageDetailMode.CONFIRMED_AND_NOT_CONFIRMED -> loadConfirmationState()
      else -> {}
    }
    // Reactions are observed in every mode.
    observeReactions(messageId)
  }

  private fun loadConfirmationState() {
    // Each receipts response becomes a ReceiptState; an unsuccessful HTTP response gives active =
    // false.
    val acknowledgers: Observable<ReceiptState> =
      Observable.fromPublisher(readReceiptRepository.getReceipts(messageId)
        .map(::toConfirmationState)
        .toFlowable())

    // Only the first non-null message is used, so later updates to the message do not re-run the
    // combination.
    val messageObservable: Observable<Message> =
      Observable.fromPublisher(messageRepository.getMessage(messageId).filterNonNull().toFlowable())
        .take(1)

    val memberships = Observable.fromPublisher(
      conversationMembershipRepository.observeConversationMemberships(conversationId).toFlowable()
    )
    // Returns the CONFIRMED and NOT_CONFIRMED rows: confirmed users come straight from the
    // acknowledgers, and not-confirmed users are the eligible members who are not among them.
    fun toAssignDetails(
      state: ReceiptState,
      message: Message,
      memberships: List<MembershipWithMetadata>
    ): Map<MessageUserState, List<MessageUserStateViewItem>> {
      // A failed receipts request yields an empty map, so the merge below adds nothing.
      if (!state.active) return mutableMapOf()
      val acknowledgers = state.acknowledgers
      val readers = state.readers
      val messageCreatedAt = message.createdAt

      // A member is expected to confirm only if the message is newer than their cutoff. With
      // cutoff 1000 and createdAt 1500 the member is kept, while a null cutoff becomes
      // Long.MAX_VALUE and the member is always dropped. The current user, the sender, the fixed
      // id below and users missing from the cache or of EXTERNAL type are also dropped.
      val memberIds = memberships
        .filter { membership: MembershipWithMetadata ->
          val currentCutOff: Long = membership.conversationCutOff ?: Long.MAX_VALUE
          val userId = membership.organizationId
          val isAfterMembershipJoin = messageCreatedAt > currentCutOff
          val isCurrentUser = userId == currentUserId
          val isFrom = userId == message.from?.id
          val isDelayedSender = userId == "000000000000000000000001"
          val user = userCache.get(userId)
          isAfterMembershipJoin &&
            !isCurrentUser &&
            !isFrom &&
            !isDelayedSender &&
            (user != null && user.type != UserType.EXTERNAL)
        }
        .map(MembershipWithMetadata::organizationId)
        .toSet()

      val ackIds = acknowledgers.map(MessageUserStateItem::userId)

      // Gives a set. For example, members {a, b, c} with acknowledgers [b] give {a, c}, and
      // acknowledgers who are not members have no effect.
      val notConfirmedIds = memberIds subtract ackIds
      val confirmed = buildAttestationDetails(
        acknowledgers,
        userCache,
        messageId,
        MessageDetailMoreView.ViewMode.CONFIRMED,
        context
      )
      // Not-confirmed ids are paired with the readers before their rows are built.
      val notConfirmedWithRead = attachReadTimes(
        notConfirmedIds,
        readers
      )
      val notConfirmed = buildAttestationDetails(
        notConfirmedWithRead,
        userCache,
        messageId,
        MessageDetailMoreView.ViewMode.NOT_CONFIRMED,
        context
      )

      return mutableMapOf(
        MessageUserState.CONFIRMED to confirmed,
        MessageUserState.NOT_CONFIRMED to notConfirmed
      )
    }

    // combineLatest waits for one value from each source, and firstOrError keeps only the first
    // result. The confirmation lists are therefore built once per load and are not refreshed by
    // later receipts or membership changes.
    val viewState = Observables.combineLatest(
      acknowledgers,
      messageObservable,
      memberships
    ) { state, message, membershipList ->
      toAssignDetails(state, message, membershipList)
    }.firstOrError()

    viewState
      .subscribeBy { combinedUsers ->
        val liveDataMap = readUnreadLiveData.value ?: mutableMapOf()
        liveDataMap.putAll(combinedUsers)
        readUnreadLiveData.value = liveDataMap
      }
      .addTo(disposables)
  }

  /**
   * Null lists from the mappers become empty lists, so ReceiptState never holds null.
   */
  private fun toConfirmationState(it: Response<MessageDetailsResponse>): ReceiptState =
    ReceiptState(
      active = it.isSuccessful,
      acknowledgers = mapAcknowledgers(it).orEmpty(),
      readers = mapReaders(it).orEmpty()
    )

  private fun observeReactions(messageId: String) {
    // Without this, a second onStart would leave the old source delivering too.
    reactionsSource?.removeObservers(lifecycleOwner)
    val source = messageReactionRepository.observeReactionHistory(messageId)
    reactionsSource = source
    // A null source means no reactions section is produced.
    source?.observe(lifecycleOwner, stateObserver)
  }

  private fun loadReadState() {
    val readUsers: Observable<List<ReadReceipt>> = Observable.fromPublisher(
      readReceiptRepository.observeReadReceipts(messageId, true).toFlowable()
    )
    val message: Observable<Message> = Observable.fromPublisher(messageRepository.getMessage(messageId).filterNonNull().toFlowable())
      .take(1)
    val messageDetails = Observable.fromPublisher(readReceiptRepository.getReceipts(messageId).toFlowable())
    // The parent id is wrapped because RxJava streams cannot carry null values.
    // distinctUntilChanged stops other conversation updates from re-running the pipeline.
    val parentReference = Observable.fromPublisher(conversationRepository.observeConversation(conversationId).filterNonNull().toFlowable())
      .map { conversation -> EntityReferenceNullWrapper(conversation.parentId) }
      .distinctUntilChanged()

    // After each source has emitted once, any new read receipts, details or parent reference
    // re-run the inner chain, so the read and not-read lists follow incoming receipts.
    val state = Observable.combineLatest(
      readUsers,
      message,
      messageDetails,
      parentReference,
      ReadUsersAndMessageCombiner()
    ).flatMap { unreadUsersAndMessage ->
      Observable.just(unreadUsersAndMessage)
        .flatMap {
          // Memberships for the message's own conversation are read once for each combined
          // emission.
          fetchMemberships(unreadUsersAndMessage.message.conversationId?.id!!).toObservable()
        }
        .flatMap(::toMembershipStream)
        .filter { membership ->
          val readUserIds = unreadUsersAndMessage.readUsers
          val messageCreatedAt = unreadUsersAndMessage.message.createdAt
          val userId = membership.organizationId
          val isCurrentUser = currentUserId == userId
          // The fixed id here is never listed as unread.
          val participantFromMessageIsEligible = !TextUtils.equals(
            userId,
            "000000000000000000000001"
          )
          val isNotAlreadyReadCount = !readUserIds.contains(userId)
          val isAfterMembershipJoin = isAfterMembershipJoin(membership, messageCreatedAt)
          val isEligible =
            !isCurrentUser &&
              isNotAlreadyReadCount &&
              isAfterMembershipJoin &&
              participantFromMessageIsEligible
          isEligible
        }
        .map(::getMembershipUserId)
        .toList()
        .toObservable()
        .map { unreadUserIds ->
          buildReadStatesForNotRead(
            unreadUserIds,
            unreadUsersAndMessage.readUsers,
            this.messageId,
            unreadUsersAndMessage.messageDetails,
            unreadUsersAndMessage.parentReference
          )
        }
        .map(::toMapState)
    }

    state
      .subscribeBy { combinedUsers ->
        val liveDataMap = readUnreadLiveData.value ?: mutableMapOf()
        liveDataMap.putAll(combinedUsers)
        readUnreadLiveData.value = liveDataMap
      }
      .addTo(disposables)
  }

  /**
   * Held as one instance so removeObservers can detach it and observeReactions can re-attach it.
   */
  private val stateObserver = Observer<List<MessageReaction>?> { t: List<MessageReaction>? ->
    applyReactions(t)
  }

  private fun applyReactions(reactions: List<MessageReaction>?) {
    // A null list leaves the previous reactions section as it was; an empty list clears it.
    reactions ?: return
    // Each reaction becomes one row and toList gathers all of them. If any row fails, the stream
    // errors and the REACTIONS section is not updated.
    val userViewItemStream = Observable.fromIterable(reactions)
      .flatMap(::mapReactionToUsers)
      .toList()
      .toObservable()

    userViewItemStream
      .subscribeBy { reactionList: List<MessageUserStateViewItem> ->
        val reactionMap = readUnreadLiveData.value ?: mutableMapOf()
        // Only the REACTIONS key is replaced; the read and confirmation sections are kept.
        reactionMap[MessageUserState.REACTIONS] = reactionList
        readUnreadLiveData.value = reactionMap
      }
      .addTo(disposables)
  }

  /**
   * Loads the picture on the io scheduler and handles the result on the main thread. Both outcomes
   * clear the loading flag, but only success publishes a content URI.
   */
  fun exportImage(imageId: String) {
    this.loadingLiveData.value = true
    loadPicture(this, context, imageId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserver<File> {
        override fun onError(t: Throwable) {
          this@MessageDetailMoreDetailsViewModel.loadingLiveData.value = false
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(file: File) {
          this@MessageDetailMoreDetailsViewModel.loadingLiveData.value = false

          // The authority string must match a FileProvider declared in the app manifest, or
          // getUriForFile throws.
          val uri = FileProvider.getUriForFile(
            context,
            "com.garlelia.android.crew.fileprovider",
            file
          )
          this@MessageDetailMoreDetailsViewModel.contentUriLiveData.value =
            FileUriEvent(uri, false)
        }
      })
  }

  private fun mapReactionToUsers(
    messageReaction: MessageReaction
  ): Observable<MessageUserStateViewItem> =
    Observable.just(messageReaction)
      .map {
        findReactionUser(
          messageReaction,
          it
        )
      }
      .map { userViewItem -> toReactionItem(messageReaction, userViewItem) }

  private fun toReactionItem(
    it: MessageReaction,
    userViewItem: User
  ): MessageUserStateViewItem {
    // valueOf throws IllegalArgumentException when the string names no ReactionType constant,
    // which fails the reaction stream.
    val reactionType =
      Message.ReactionType.valueOf(it.dominantLanguage)
    val options = ReactionOption.fromReactionType(reactionType)
    val timeString =
      DateTimeHelper.friendlyShortDate(it.createdAt)
    return MessageUserStateViewItem(
      userViewItem,
      primaryText = userViewItem.fullNameOrEmpty,
      secondaryText = timeString,
      viewMode = MessageDetailMoreView.ViewMode.REACTIONS,
      reaction = options
    )
  }

  private fun findReactionUser(
    messageReaction: MessageReaction,
    it: MessageReaction
  ): User {
    // An unknown user fails the stream, as a null from this map would.
    return userCache.get(messageReaction.id)!!
  }

  /**
   * Sends a read-receipt reminder to one user. Error details in the result undo the reservation so
   * the user can be reminded again, and success shows a REMIND toast.
   */
  fun remindUser(userId: String, messageId: String) {
    if (remindedUserIds.contains(userId)) return

    val participants = mutableListOf<String>()
    participants.add(userId)

    remindedUserIds.add(userId)

    Single.fromPublisher(messageRepository
      .sendReadReceipts(messageId, participants).toFlowable())
      .subscribeBy { messageResult ->
        val errorDetails = messageResult.getErrorDetails()
        if (errorDetails != null) {
          // reminder failed to be sent
          remindedUserIds.remove(userId)
          return@subscribeBy
        }
        toastLiveData.value = MessageDetailToast(userId, ToastType.REMIND)
      }
      .addTo(disposables)
  }

  /**
   * Requests a receipt for one user. Success shows a SEND_NOW toast and resets the empty state to
   * READ with no pending users; failure frees the id for a retry.
   */
  fun sendNow(userId: String, messageId: String) {
    if (sentUserIds.contains(userId)) return

    val participants = mutableListOf<String>()
    participants.add(userId)

    sentUserIds.add(userId)
    Single.fromPublisher(readReceiptRepository
      .getRecipientReceipt(messageId, RecipientType.Users, userId).toFlowable())
      .subscribeBy { response ->
        if (response.isSuccessful) {
          toastLiveData.value = MessageDetailToast(userId, ToastType.SEND_NOW)
          emptyStateLiveData.value = ReadEmptyStateViewState(
            MessageDetailEmptyState.EmptyStateMode.READ,
            messageId,
            emptyList()
          )
        } else {
          // failed to be sent
          sentUserIds.remove(userId)
        }
      }
      .addTo(disposables)
  }

  /**
   * Takes only the current membership list and errors if the source completes without emitting.
   */
  private fun fetchMemberships(conversationId: String): Single<List<MembershipWithMetadata>> =
    Observable.fromPublisher(conversationMembershipRepository.observeConversationMemberships(conversationId).toFlowable())
      .firstOrError()

  /**
   * Rows are built in three passes. Scheduled deliveries become pending not-read rows first, then
   * plain not-read rows are added, then read rows. Users with a pending row are skipped in the
   * later passes: pending p with not-read [p, q] and read [p, r] gives not-read [p(pending), q]
   * and read [r].
   */
  private fun buildReadStatesForNotRead(
    notReadUserIds: List<String>,
    readUserIds: List<String>,
    messageId: String,
    messageDetails: MessageDetailsResponse?,
    parentReference: EntityReference?
  ): ReadAndNotReadViewStateHolder {
    val unreadInboxParams = mutableListOf<MessageUserStateViewItem>()
    val readInboxParams = mutableListOf<MessageUserStateViewItem>()

    // Without delivery details the empty state is left untouched and no pending rows exist.
    messageDetails?.let { details ->
      // recipients whose delivery is still scheduled, shown as not read and in the empty state
      val pendingUsers = details.otcState
        .filter { r: OtcMessageStatus ->
          return@filter r.deliveryStatus == DeliveryStatus.SCHEDULED
        }
        .mapNotNull { otcMessageStatus: OtcMessageStatus ->
          val userCacheItem = userCache[otcMessageStatus.userId.id]
          // Recipients missing from the cache or marked external get no row.
          if (userCacheItem == null) {
            return@mapNotNull null
          }
          if (userCacheItem.isExternalUser) {
            return@mapNotNull null
          }
          val inboxParam = MessageUserStateViewItem(
            userCacheItem,
            messageId,
            userCacheItem.fullNameOrEmpty,
            otcState = otcMessageStatus,
            parentReference = parentReference,
            viewMode = MessageDetailMoreView.ViewMode.NOT_READ
          )
          unreadInboxParams.add(inboxParam)
          inboxParam
        }

      // At this point unreadInboxParams holds only pending rows, so any pending recipient switches
      // the empty state to OTC_EMPTY_STATE listing them; otherwise it is READ with nobody listed.
      if (unreadInboxParams.isNotEmpty()) {
        val pendingUserProfiles = ArrayList<User>(pendingUsers.map(MessageUserStateViewItem::user))
        emptyStateLiveData.value = ReadEmptyStateViewState(
          MessageDetailEmptyState.EmptyStateMode.OTC_EMPTY_STATE,
          messageId,
          pendingUserProfiles
        )
      } else {
        emptyStateLiveData.value = ReadEmptyStateViewState(
          MessageDetailEmptyState.EmptyStateMode.READ,
          messageId,
          emptyList()
        )
      }
    }

    // tag unread members
    for (userId in notReadUserIds) {
      // Ids that are not in the user cache are dropped silently.
      userCache[userId]?.let {
        val user = MessageUserStateViewItem(
          it,
          messageId,
          it.fullNameOrEmpty,
          otcState = null,
          parentReference = parentReference,
          viewMode = MessageDetailMoreView.ViewMode.NOT_READ
        )
        // Only pending rows, the ones with otcState set, block the plain row; this prevents
        // listing the same user twice.
        val isUnread = unreadInboxParams.any { it1 ->
          it1.user.id == it.id && it1.otcState != null
        }
        if (!isUnread) {
          unreadInboxParams.add(user)
        }
      }
    }

    // tag read members that are not pending
    for (userId in readUserIds) {
      userCache[userId]?.let {
        val user = MessageUserStateViewItem(
          it,
          messageId,
          it.fullNameOrEmpty,
          otcState = null,
          parentReference = parentReference,
          viewMode = MessageDetailMoreView.ViewMode.READ
        )
        // A reader who still has a scheduled delivery appears only in the pending not-read row.
        val isRead = unreadInboxParams.any { it1 ->
          it1.user.id == it.id && it1.otcState != null
        }
        if (!isRead) {
          readInboxParams.add(user)
        }
      }
    }

    val unreadParams = InboxParams(unreadInboxParams)
    val readParams = InboxParams(readInboxParams)
    return ReadAndNotReadViewStateHolder(read = readParams, unread = unreadParams)
  }

  /**
   * Each start call from onStart is matched here, and conversationMembershipRepository is stopped
   * as well.
   */
  override fun onStop(owner: LifecycleOwner) {
    messageRepository.stopListening()
    readReceiptRepository.stopListening()
    messageReactionRepository.stopListening()
    conversationMembershipRepository.stopListening()
    conversationRepository.stopListening()
    // clear disposes the current subscriptions but leaves the container usable, so the next
    // onStart can add new ones.
    disposables.clear()

    reactionsSource?.removeObservers(owner)
  }

  /**
   * The comparison is strict. createdAt equal to the cutoff returns false, and a null cutoff
   * becomes Long.MAX_VALUE, which always returns false.
   */
  private fun isAfterMembershipJoin(
    membership: MembershipData,
    messageCreatedAt: Long
  ): Boolean {
    val currentCutOff = membership.conversationCutOff ?: Long.MAX_VALUE
    return messageCreatedAt > currentCutOff
  }

  private fun toMembershipStream(membershipList: List<MembershipWithMetadata>): Observable<MembershipWithMetadata> {
    return Observable.fromIterable(membershipList)
  }

  private fun getMembershipUserId(it: MembershipWithMetadata): String {
    return it.organizationId
  }

  /**
   * Sets only the READ and NOT_READ keys; the merge in loadReadState keeps the other keys.
   */
  private fun toMapState(
    it: ReadAndNotReadViewStateHolder
  ): Map<MessageUserState, List<MessageUserStateViewItem>> {
    val map = mutableMapOf<MessageUserState, List<MessageUserStateViewItem>>()
    map[MessageUserState.READ] = it.read.active
    map[MessageUserState.NOT_READ] = it.unread.active
    return map
  }

  fun isSentTo(userId: String) = sentUserIds.contains(userId)

  fun isReminded(userId: String) = remindedUserIds.contains(userId)

  /**
   * Flattens read receipts into user ids, unwraps the parent reference, and takes the response
   * body, which Retrofit returns as null for unsuccessful responses.
   */
  class ReadUsersAndMessageCombiner :
    Function4<
      List<ReadReceipt>,
      Message,
      Response<MessageDetailsResponse>,
      EntityReferenceNullWrapper,
      ReadUsersAndMessageHolder> {
    override fun apply(
      users: List<ReadReceipt>,
      message: Message,
      messageDetails: Response<MessageDetailsResponse>,
      parentRef: EntityReferenceNullWrapper
    ): ReadUsersAndMessageHolder = ReadUsersAndMessageHolder(
      users.map { it.userId.id },
      message,
      messageDetails.body(),
      parentRef.reference
    )
  }

  /**
   * Holds one combined emission from loadReadState's four sources.
   */
  data class ReadUsersAndMessageHolder(
    val readUsers: List<String>,
    val message: Message,
    val messageDetails: MessageDetailsResponse?,
    val parentReference: EntityReference?
  )
}
