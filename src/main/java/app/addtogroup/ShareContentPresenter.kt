/*
 * Takes the content another app shares into this screen and turns it into a chat message placed on
 * the MessageQueue. onCreate starts the repositories and listeners, reads the share intent into
 * shareType and sharedUri, and downloads media to a local file behind the wait dialog. It then
 * applies the current scope, which binds an AdminStatusMonitor and the organization observers.
 * Picks from the list come in through onCoworkerSelected and are kept in three selection sets, or
 * in pendingGroupId after a confirm dialog. sendMessage queues a Message tagged with a random
 * fromClientId, and onMessagesReceived matches the returned copy by that id before opening the
 * conversation. onDestroy has to undo everything that onCreate registered.
 */
package app.addtogroup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import app.adminstatus.AdminStatusMonitor
import app.conversation.api.ConversationResponse
import app.message.model.MessageImage
import app.cache.groups.ConversationIdsFactory
import app.config2.AppConfig2
import app.config2.Callback
import contacts.ContactPhoneNumber
import app.conversation2.ConversationCreateRepository
import app.conversation2.mergeMembers
import app.conversation2.toUserMembers
import app.events4.EventBus
import app.membership.MembershipInfo
import selsator.AddToGroupViewModel
import selsator.SelsaTorListener
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.schedule.ScheduleAddActivity
import com.garlelia.android.crew.util.NetworkDetector
import com.google.common.base.Optional
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.reactivex.rxjava3.kotlin.addTo
import app.org.Contact
import app.org.Organization
import app.org.Position
import app.di4.RepositoryContainer
import app.group.Group
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import io.crew.android.models.organization.SydaToStatus
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.android.models.organization.WeekendUpdate
import java.io.File
import java.util.UUID
import javax.inject.Inject
import logging.LoggerProvider
import media.MediaDownloader
import api2.MessageQueue
import app.messages.ops.Destination
import app.messages.ops.MessageSendRequest
import permissions.PermissionRequester
import app.util3.PhoneNumbers
import app.util3.parsePhoneNumber
import app.coworkers2.AddOnActionListener
import app.crew.model.EntityReference
import app.data.MessageRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.UserRepository
import app.rx3.RxUtils
import app.scope.CrewScope
import app.model.User
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.Response
import com.bumptech.glide.request.target.CustomTarget

/**
 * Handles logic for sharing content to Crew from external apps.
 */
class ShareContentPresenter(
  private val context: Context,
  private val mShareContentActivityView: ShareContentView,
  private var mCrewScope: CrewScope,
  private val mCurrentUserId: String,
  private val mConfig: AppConfig2,
  private val mLoaderManager: LoaderManager,
  private val mMediaDownloader: MediaDownloader,
  private val mBus: EventBus,
  private val mPhoneNumberUtil: PhoneNumberUtil,
  private val mShareIntent: Intent,
  private val mPermissionsPrompter: PermissionRequester,
  private val mWaitHelper: WaitHelper,
  private val mMessageQueue: MessageQueue,
  private val mHandler: Handler
) : AddOnActionListener,
    AddToGroupViewModel.Listener,
    SelsaTorListener {

  /**
   * Chooses which part of the Message gets filled in sendMessage: the text for TEXT, a
   * MessageImage for IMAGE, or a Message.Video for VIDEO.
   */
  private enum class ShareType {
    IMAGE,
    VIDEO,
    TEXT
  }

  /**
   * Scope changes from the config's scope tracker go through setCrewScope without force, so a new
   * scope with the same scopeType as the current one is ignored.
   */
  private val crewScopeListener = object : Callback {
    override fun onResult(crewScope: CrewScope) {
      setCrewScope(crewScope, false)
    }
  }

  /**
   * When the organization changes, the view's contacts and all three selection sets are emptied,
   * so recipients picked under the previous organization are not merged into a later send.
   */
  private val membershipListener = object : AdminStatusMonitor.OrgListener {
    override fun onOrganizationUpdated() {
      mShareContentActivityView.resetContacts()
      mNewInvitableUsers.clear()
      selectedConversationIds.clear()
      selectedEmails.clear()
    }

    override fun setOrgName(newOrganizationName: String?) {
      mShareContentActivityView.setHeaderTitle(newOrganizationName)
    }

    override fun setLogoPublicId(orgId: String?) {}

    override fun setPositions(newPositions: Array<Position>) {
    }
  }

  /**
   * Of the subscription callbacks, only the pro status reaches the view; the others are accepted
   * and ignored.
   */
  private val subscriptionListener = object : AdminStatusMonitor.ProStatusListener {
    override fun setProStatus(status: SydaToStatus?) {
      mShareContentActivityView.updateProBadge(status)
    }

    override fun clearTrialPurchasedAt() {
    }

    override fun setDomains(emailAddresses: Set<String>) {
    }

    override fun setTrialPurchasedAt(trialDaysRemaining: Long) {
    }
  }

  /**
   * Of the schedule-feature callbacks, only the photo-schedule and shift ones touch the view, and
   * they only toggle the progress bar and item decorations.
   */
  private val messageListener = object : AdminStatusMonitor.ScheduleFeatureListener {
    override fun hideScheduleFeatures() {
    }

    override fun showAdminOnlyShifts() {
    }

    override fun hideAdminOnlyShifts() {
    }

    override fun showNonShiftManagerFeatures() {
    }

    override fun setStartOfWorkWeek(startOfWorkWeek: StartOfWorkWeek) {
    }

    override fun showShiftManagerFeatures() {
    }

    override fun hideTimeOffs() {
    }

    override fun showTimeOffs() {
    }

    override fun showShiftCovers() {
    }

    override fun setWeekendUpdate(weekendUpdate: WeekendUpdate) {
    }

    override fun showPhotoSchedules() {
      // Only IMAGE shares show the bar here, and IMAGE also covers PDFs (see handleShareIntent);
      // text and video shares leave it unchanged.
      if (shareType != ShareType.IMAGE) {
        return
      }
      mShareContentActivityView.showProgressBar()
    }

    override fun hideShiftCovers() {
    }

    override fun showShifts() {
      mShareContentActivityView.hideProgressBar()
      mShareContentActivityView.refreshItemDecorations()
    }

    override fun hideShifts() {
      mShareContentActivityView.hideProgressBar()
    }

    override fun hidePhotoSchedulesSection() {
    }

    override fun showPhotoSchedulesSection() {
    }

    override fun hidePhotoSchedules() {
    }
  }

  /**
   * Kept so that onDestroy can remove userObserver, because observeForever is not bound to any
   * lifecycle and would otherwise stay attached.
   */
  private var userLiveData: LiveData<User>? = null

  /**
   * These lateinit fields are filled by the injection in init, so they are set before any method
   * of the presenter can run.
   */
  @Inject
  lateinit var mOrganizationMembershipRepository: OrganizationMembershipRepository

  @Inject
  lateinit var mConversationCreateRepository: ConversationCreateRepository

  @Inject
  lateinit var userRepository: UserRepository

  @Inject
  lateinit var organizationRepository: OrganizationRepository

  @Inject
  internal lateinit var messageRepository: MessageRepository

  @Inject
  lateinit var permissionFactory: RepositoryContainer

  /**
   * subscriptions live as long as the presenter and are cleared in onDestroy;
   * conversationSubscriptions hold only the current organization's streams and are cleared each
   * time observeConversation runs.
   */
  private val subscriptions = CompositeDisposable()
  private val conversationSubscriptions = CompositeDisposable()

  /**
   * Stays TEXT when the intent is rejected or has an unknown type, and then sendMessage's media
   * check passes without a URI.
   */
  private var shareType = ShareType.TEXT

  /**
   * Set from the view through setSharedText. It becomes the message text, or the caption for image
   * and video, and it drives hasMessageText.
   */
  private var sharedText: String? = null

  // non-null when this class has initiated sending a message.
  // will be nulled out when the sent message is received back.
  private var pendingMessage: Message? = null

  // the uri of the shared media; replaced by the local file once it has been downloaded.
  private var sharedUri: Uri? = null
  /**
   * Cleared, with the create-schedule dialog dismissed, by removePendingFile or
   * onMembershipRemoved when their ids match it.
   */
  private var pendingFile: Organization? = null
  /**
   * Written from the organization's conversation-id stream as its everyone conversation id.
   */
  private var directConversationId: String? = null

  /**
   * Updated from ConversationIdsFactory emissions and compared with the scope id in
   * isSameOrganization.
   */
  private var organizationId: String? = null

  /**
   * We use this to keep track of a pending group ID before a user confirms that they want to
   * directly share to it.
   */
  private var pendingGroupId: String? = null

  /**
   * The selection state: user keys of picked user items, group ids of picked unowned groups, and
   * contacts built from phone numbers. sendMessage merges all three into the members of a new
   * conversation. Because these are sets, adding an id that is already present changes nothing.
   */
  private val selectedConversationIds = HashSet<String>()
  private val selectedEmails = HashSet<String>()
  private val mNewInvitableUsers = HashSet<Contact>()

  /**
   * False until onLoadFinished and reset on every scope change. While false, updateSearchState
   * does nothing and the organization event does not reshow the contact list.
   */
  private var isVisible = false
  /**
   * Set once contacts permission is granted or unavailable. While it is set, goBack closes the
   * permission prompt instead of finishing.
   */
  private var permissionPending = false
  /**
   * Rebuilt for each organization by bindMembershipPresenter and stopped in onDestroy.
   */
  private var membershipPresenter: AdminStatusMonitor? = null
  private val userObserver = Observer<User?> { user ->
    onUserLiveDataChanged(user)
  }

  /**
   * Runs in the constructor, before the property initializers declared below it.
   */
  init {
    Application.getInstance().component.inject(this)
  }

  /**
   * Passed to WaitHelper by sendMessage, so cancelling the wait after a send drops the queued
   * message through onWaitTimeout.
   */
  private val waitCallback = WaitHelper.WaitCallback {
    onWaitTimeout()
  }

  /**
   * Accepts only ACTION_SEND with a MIME type and branches on its prefix. For media it reads the
   * URI from EXTRA_STREAM, starts the download that shows the wait dialog, and previews the URI.
   * For example, "image/png" becomes IMAGE. "application/pdf" shows a PDF preview but also becomes
   * IMAGE, so it is sent as a MessageImage. "audio/mpeg" reaches the final else and shareType
   * stays TEXT.
   */
  private fun handleShareIntent() {
    val action = mShareIntent.action
    val type = mShareIntent.type
    if (Intent.ACTION_SEND != action || type == null) {
      logger.error("share intent has no action or type", TAG, null, true)
      mShareContentActivityView.showMediaNotSharableError()
      return
    }
    if (type.startsWith("text/")) {
      // A text share without EXTRA_TEXT throws instead of showing the error view.
      val sharedText = mShareIntent.getStringExtra(Intent.EXTRA_TEXT)
        ?: throw IllegalArgumentException("No text extra")
      mShareContentActivityView.showSharedText(sharedText)
      shareType = ShareType.TEXT
    } else if (type.startsWith("image/")) {
      sharedUri = mShareIntent.getParcelableExtra(Intent.EXTRA_STREAM)
      if (sharedUri == null) {
        logger.warning("shared image does not exist", TAG)
        mShareContentActivityView.showMediaNotSharableError()
        return
      }
      // The preview gets the shared URI, while sendMessage later reads sharedUri, which the
      // download callback replaces with the local file URI.
      downloadMedia(sharedUri!!)
      mShareContentActivityView.showImage(sharedUri!!)
      shareType = ShareType.IMAGE
    } else if (type.startsWith("application/pdf")) {
      sharedUri = mShareIntent.getParcelableExtra(Intent.EXTRA_STREAM)
      if (sharedUri == null) {
        logger.warning("shared image does not exist", TAG)
        mShareContentActivityView.showMediaNotSharableError()
        return
      }
      downloadMedia(sharedUri!!)
      mShareContentActivityView.showPdf(sharedUri!!)
      shareType = ShareType.IMAGE
    } else if (type.startsWith("video/")) {
      sharedUri = mShareIntent.getParcelableExtra(Intent.EXTRA_STREAM)
      if (sharedUri == null) {
        logger.warning("share video does not exist", TAG)
        mShareContentActivityView.showNotification(R.string.attachment_failed, NotificationIconType.ERROR)
        return
      }
      downloadMedia(sharedUri!!)
      mShareContentActivityView.showVideo(sharedUri!!)
      shareType = ShareType.VIDEO
    } else {
      logger.warning("unknown share type: $type", TAG)
      mShareContentActivityView.showMediaNotSharableError()
    }
  }

  // called when the wait is cancelled.
  private fun onWaitTimeout() {
    // Read into a local so the null check holds for the call below; a cancel with nothing pending
    // is only logged.
    val pendingMessage = pendingMessage
    if (pendingMessage == null) {
      logger.error("wait cancelled with no message pending", TAG, null, true)
      return
    }

    // drop the pending message from the queue.
    this.mMessageQueue.removeMessageAsync(pendingMessage)
  }

  /**
   * Observes the memberships and the conversation ids of the given organization.
   */
  private fun observeConversation(organizationId: String?) {
    // Cleared first so the previous organization's streams stop even when the new id is null.
    this.conversationSubscriptions.clear()
    if (organizationId == null) {
      return
    }

    // Membership deletions go to onMembershipRemoved, and the conversation-id stream keeps
    // organizationId and directConversationId current.
    val membershipObserver = this.mOrganizationMembershipRepository.deleteSubject
    this.conversationSubscriptions.add(RxUtils.subscribeFlowable(membershipObserver) { membership ->
      onMembershipRemoved(membership)
    })

    val idsObserver = ConversationIdsFactory.create(permissionFactory, organizationId).observe()
    this.conversationSubscriptions.add(RxUtils.subscribeFlowable(idsObserver) { conversationIds ->
      this.organizationId = conversationIds.organizationId
      this.directConversationId = conversationIds.everyoneConversationId
    })
  }

  /**
   * Only organization scopes are observed. setCrewScope calls observeConversation again right
   * after this, and since it clears before subscribing, the second call replaces the first set of
   * subscriptions instead of doubling them.
   */
  private fun observeScope(scope: CrewScope) {
    if (scope !is CrewScope.OrganizationScope) {
      return
    }
    observeConversation(scope.scopeId)
  }

  /**
   * Present only for a successful response whose body has a conversation with an id. A 200 with no
   * body, an error code, or a null id all give absent.
   */
  private fun toConversationId(response: Response<ConversationResponse>): Optional<String> {
    val conversation = response.body()?.conversation
    if (response.isSuccessful() && conversation != null) {
      return Optional.fromNullable(conversation.id)
    }
    return Optional.absent()
  }

  /**
   * Scope change callback
   *
   * @param force change regardless of the current scope type.
   */
  private fun setCrewScope(newScope: CrewScope, force: Boolean) {
    if (mCrewScope.scopeType == newScope.scopeType && !force) {
      return
    }
    mCrewScope = newScope

    isVisible = false
    bindMembershipPresenter(newScope.scopeId)
    mShareContentActivityView.refreshContacts()

    mShareContentActivityView.setCrewScope(newScope)
    observeScope(newScope)
    observeConversation(newScope.scopeId)
  }

  /**
   * A null user is ignored, and the view keeps showing the last user it had.
   */
  private fun onUserLiveDataChanged(userLiveData: User?) {
    if (userLiveData != null) {
      mShareContentActivityView.showUserInfo(userLiveData)
    }
  }

  /**
   * TextUtils.equals is null-safe, so a null id matches only a null pending id.
   */
  private fun removePendingFile(organization: Organization) {
    if (pendingFile == null) {
      return
    }
    if (!TextUtils.equals(organization.id, pendingFile!!.id)) {
      return
    }
    pendingFile = null
    mShareContentActivityView.dismissCreateScheduleDialog()
  }

  /**
   * Compares the removed membership's displayName with the pending id; on a match it clears the
   * pending state and dismisses the dialog, as removePendingFile does.
   */
  private fun onMembershipRemoved(membership: MembershipInfo) {
    if (pendingFile == null) {
      return
    }
    if (!TextUtils.equals(membership.displayName, pendingFile!!.id)) {
      return
    }
    pendingFile = null
    mShareContentActivityView.dismissCreateScheduleDialog()
  }

  /**
   * Shows the wait dialog with a cancel action bound to this download. On success sharedUri
   * becomes a file URI, so its path in sendMessage is a local filesystem path. Success and failure
   * both dismiss the wait, and failure also shows the error.
   */
  private fun downloadMedia(uri: Uri) {
    val downloadTarget =
        mMediaDownloader.download(uri, object : MediaDownloader.MediaDownloadCallback {
          override fun onDownloaded(sourceUri: Uri, filePathDownloadedTo: String) {
            sharedUri = Uri.fromFile(File(filePathDownloadedTo))
            mWaitHelper.dismiss()
          }

          override fun onDownloadFailed(sourceUri: Uri, uploadException: Exception?) {
            logger.warning("shared media does not exist", TAG)
            mWaitHelper.dismiss()
            mShareContentActivityView.showMediaNotSharableError()
          }
        })
    mWaitHelper.showWithCallback {
      cancelDownload(downloadTarget)
    }
  }

  /**
   * Acts only when the request exists and has not completed, so cancelling after the download
   * finished does nothing. Otherwise it clears the request and closes the screen.
   */
  private fun cancelDownload(target: CustomTarget<*>) {
    val task = target.request
    if (task == null || task.isComplete()) {
      return
    }
    task.clear()
    mShareContentActivityView.finish()
  }

  private fun resetViews() {
    mShareContentActivityView.resetLoadingMore()
    mShareContentActivityView.hideEmptyState()
    mShareContentActivityView.focusSearchField()
  }

  /**
   * Removes only the first contact whose displayName equals the id; when nothing matches, the set
   * is unchanged.
   */
  private fun removeNewInvitableUser(id: String?) {
    val iterator = mNewInvitableUsers.iterator()
    while (iterator.hasNext()) {
      val contact = iterator.next()
      if (TextUtils.equals(contact.displayName, id)) {
        iterator.remove()
        return
      }
    }
  }

  /**
   * Builds the message from the shared content and queues it, either to the given group
   * or to the selected recipients.
   */
  private fun sendMessage(groupId: String?) {
    val mediaIsMissing = sharedUri == null
    if (shareType != ShareType.TEXT && mediaIsMissing) {
      logger.error("send(): mShareType: $shareType and noMedia", TAG, null, true)
      mShareContentActivityView.showMediaNotSharableError()
      return
    }

    // The wait uses waitCallback, so cancelling it removes this message from the queue.
    mWaitHelper.showWithCallback(waitCallback)

    // Setting up message based on attachments
    val message = Message()
    // Recorded before enqueue so the copy arriving through messageRepository can be matched by
    // onMessagesReceived.
    pendingMessage = message
    message.fromId = EntityReference(mCurrentUserId, EntityType.USER)

    // the client id is used to recognise the message when it comes back.
    message.fromClientId = UUID.randomUUID().toString()

    // Only TEXT uses sharedText as the body; image and video carry it as a caption next to the
    // local file path.
    when (shareType) {
      ShareType.TEXT -> message.text = sharedText
      ShareType.IMAGE -> {
        val attachment = MessageImage()
        attachment.caption = sharedText
        attachment.localPath = sharedUri!!.path
        message.image = attachment
      }
      ShareType.VIDEO -> {
        val video = Message.Video()
        video.caption = sharedText
        video.localPath = sharedUri!!.path
        message.video = video
      }
    }

    val scopeId = mCrewScope.scopeId

    // with a group id the message goes to that conversation,
    // otherwise it goes to the organization destination.
    val messageRequest: MessageSendRequest = if (groupId != null) {
      message.conversationId = EntityReference(groupId, EntityType.CONVERSATION)
      MessageSendRequest.fromMessage(message)
    } else {
      // Merges the three selection sets into members.
      val members = mergeMembers(
          selectedConversationIds, selectedEmails, mNewInvitableUsers)

      // With no scope id, the destination carries no organization reference.
      val organization = if (scopeId != null)
        EntityReference(scopeId, EntityType.ORGANIZATION, 0L)
      else
        null

      // It goes to the members merged from the three selection sets, in a conversation with them.
      val destination =
        Destination.MembersDestination(organization, members)

      MessageSendRequest.withParams(message, destination)
    }
    // The queued message comes back through messageRepository.insertSubject, which onCreate routes
    // to onMessagesReceived.
    mMessageQueue.enqueue(messageRequest)
  }

  /**
   * Called by the view when a phone number has been selected.
   */
  fun shareToContact(confirmedName: String?, number: ContactPhoneNumber) {
    // Only opens the add-contact dialog; nothing is added to the selections here.
    mShareContentActivityView.showAddContactDialog(confirmedName, number)
  }

  private fun showInviteError(confirmedName: String?) {
    // A null or empty name gets the generic message; otherwise the name is put into the text.
    if (TextUtils.isEmpty(confirmedName)) {
      mShareContentActivityView.showNotification(R.string.can_not_invite_user, NotificationIconType.ERROR)
    } else {
      mShareContentActivityView.showNotificationWithArgument(R.string.can_not_invite_user_x,
          NotificationIconType.ERROR, confirmedName!!)
    }
  }

  private val hasMessageText: Boolean
    /**
     * False for both null and empty text.
     */
    private get() = !TextUtils.isEmpty(sharedText)

  /**
   * when ongoing message state is known, this callback determines what happens next.
   * its strategy is:
   * when pending message has matching text and video, send text in a separate followup message
   * when pending message has other type, switch to result.
   */
  fun onMessagesReceived(messages: Collection<Message>) {
    if (pendingMessage == null) {
      return
    }
    if (messages.isEmpty()) {
      return
    }
    // A message counts only if its fromClientId matches the pending one and it has a conversation
    // id, which is needed to open the conversation. For example, a video with the text "hi" first
    // comes back with a video, so a text message is queued and becomes pending. When that text
    // returns without a video, the screen opens the conversation.
    for (message in messages) {
      val pending = pendingMessage

      // pending cannot be null here: it is checked at the top, and every branch that changes it
      // then leaves the loop.
      if (!TextUtils.equals(pending!!.fromClientId,
              message.fromClientId) || message.conversationId == null) {
        continue
      }

      val textMessage = hasMessageText
      val isVideoWithCaption = shareType == ShareType.VIDEO
      val isResultVideo = message.hasVideo()
      if (textMessage && isVideoWithCaption && isResultVideo) {
        // the text is sent as a new message to the same conversation as the video.
        val textRequest = Message()
        pendingMessage = textRequest
        textRequest.text = sharedText
        // Reuses the conversation id of the returned video, so the text lands in the same
        // conversation even when the video went to a members destination whose conversation was
        // unknown before sending.
        textRequest.conversationId = message.conversationId // note match group to video message.
        textRequest.fromClientId = UUID.randomUUID().toString()
        val textMessageRequest =
            MessageSendRequest.fromMessage(textRequest)
        mMessageQueue.enqueue(textMessageRequest)
        return
      } else {
        // Pending state is cleared and the wait dismissed before moving on, and break ignores the
        // rest of the batch.
        pendingMessage = null
        pendingGroupId = null

        val conversationId = message.conversationId
        val bundle = MessageListActivity.bundleFor(conversationId!!.id)
        mWaitHelper.dismiss()
        mShareContentActivityView.startActivityWithBundleForResult(MessageListActivity::class.java,
            bundle, 24339)
        mShareContentActivityView.closeActivity()
        break
      }
    }
  }

  /**
   * Whether the current scope id matches the observed organization id.
   */
  private val isSameOrganization: Boolean
    /**
     * Compares without case, so scope "ABC" matches organizationId "abc"; a null scope id always
     * gives false.
     */
    private get() {
      val crewScope = mCrewScope.scopeId
      return if (crewScope != null) crewScope.equals(organizationId, ignoreCase = true) else false
    }

  /**
   * Listeners and repository streams are set up before the intent is handled, so a send can never
   * go out before its returned copy is observed. The forced setCrewScope comes last, after the
   * view reports that init is complete.
   */
  override fun onCreate() {
    mConfig.scopeTracker.addListener(crewScopeListener)
    mBus.register(this)
    userLiveData = userRepository.getUserLive(mCurrentUserId)
    userLiveData?.observeForever(userObserver)
    this.userRepository.startListening()
    this.mOrganizationMembershipRepository.startListening()

    this.organizationRepository.startListening()
    RxUtils.subscribeFlowable(this.organizationRepository.insertSubject) { organization ->
      removePendingFile(organization)
    }.addTo(this.subscriptions)

    this.messageRepository.startListening()
    RxUtils.subscribeFlowable(this.messageRepository.insertSubject) {
      this.onMessagesReceived(listOf(it))
    }.addTo(this.subscriptions)

    handleShareIntent()
    mShareContentActivityView.onInitComplete()
    setCrewScope(mCrewScope, true)
  }

  /**
   * Releases everything onCreate set up: subscriptions, repository listening, the forever
   * observer, the monitor, the scope listener and the bus.
   */
  override fun onDestroy() {
    this.subscriptions.clear()
    this.conversationSubscriptions.clear()
    userRepository.stopListening()
    this.messageRepository.stopListening()
    this.mOrganizationMembershipRepository.stopListening()
    this.organizationRepository.stopListening()
    userLiveData?.removeObserver(userObserver)
    if (membershipPresenter != null) {
      membershipPresenter!!.stop()
    }
    mConfig.scopeTracker.removeListener(crewScopeListener)
    mBus.unregister(this)
    mShareContentActivityView.clearLists()
  }

  /**
   * Resets the share intent's flags to 0 before reusing it to start ScheduleAddActivity, so the
   * incoming intent's flags are not passed on.
   */
  fun openScheduleAdd() {
    mShareIntent.flags = 0
    mShareContentActivityView.startActivityWithIntentForResult(ScheduleAddActivity::class.java,
        mShareIntent, ScheduleAddActivity.imageRequestCode())
  }

  /**
   * The lists stay hidden until loading finishes (onLoadFinished); the other load steps need no
   * handling on this screen.
   */
  override fun onLoadStarted() = Unit

  override fun onContactsReady() = Unit

  override fun onConversationsReady() = Unit

  override fun onReady() = Unit

  /**
   * Setting isVisible here is what enables updateSearchState and the reshowing of the list after
   * organization events.
   */
  override fun onLoadFinished() {
    isVisible = true
    mShareContentActivityView.startShowingContactList()
    mShareContentActivityView.showContactList()
    mShareContentActivityView.dismissLoadingDialog()
  }

  /**
   * Reverses selections the way onCoworkerSelected made them: user items by key, owned or unowned
   * groups by groupId, and anything else by matching the item id against contact display names,
   * removing only the first match.
   */
  override fun onItemsRemoved(items: Set<SelsaTorViewItem>) {
    for (item in items) {
      if (item.hasUser) {
        val userId = item.getKey()
        selectedConversationIds.remove(userId)
        continue
      }
      val isOwnedGroup = item.isOwnedGroup
      val isUnownedGroup = item.isUnownedGroup
      if (isOwnedGroup || isUnownedGroup) {
        val groupId = item.groupId
        selectedEmails.remove(groupId)
        continue
      }
      val id = item.getId()
      val iterator = mNewInvitableUsers.iterator()
      while (iterator.hasNext()) {
        val contact = iterator.next()
        if (TextUtils.equals(id, contact.displayName)) {
          iterator.remove()
          break
        }
      }
    }
  }

  /**
   * Clears the group awaiting confirmation and dismisses its dialog when that group is among the
   * deleted ones.
   */
  override fun onItemsDeleted(deleted: Collection<Group>) {
    if (pendingGroupId == null) {
      return
    }
    if (deleted.isEmpty()) {
      return
    }
    for (groupTitle in deleted) {
      val assignedGroupRemoved = TextUtils.equals(pendingGroupId, groupTitle.id)
      if (assignedGroupRemoved) {
        pendingGroupId = null
        mShareContentActivityView.dismissShareDirectlyDialog()
      }
    }
  }

  fun setSharedText(sharedText: String?) {
    this.sharedText = sharedText
  }

  fun clearPendingGroupId() {
    pendingGroupId = null
  }

  /**
   * Also clears permissionPending, so the next goBack finishes the screen.
   */
  fun dismissPermissionPrompt() {
    permissionPending = false
    mShareContentActivityView.showEmptyState()
    mShareContentActivityView.showContactList()
    mShareContentActivityView.showSearchMode()
  }

  fun sendWithoutConversation() {
    // A null group id makes sendMessage address the merged selections instead of one conversation.
    sendMessage(null)
  }

  /**
   * Uses the id stored by showDirectAssignConfirm; with none stored it only logs a warning.
   */
  fun onDirectAssignToGroupConfirmed() {
    val groupId = pendingGroupId
    if (groupId == null) {
      logger.warning("#onDirectAssignToGroupConfirmed(): notDirectAssigning ", TAG)
      return
    }

    // drop the message directly into the group with its id.
    sendMessage(groupId)
  }

  /**
   * Ignored until loading has finished. Null or empty input shows the contacts list and any other
   * text shows the group list; the filter is passed on in both cases, null included.
   */
  fun updateSearchState(constraint: String?) {
    if (!isVisible) {
      return
    }
    if (TextUtils.isEmpty(constraint)) {
      mShareContentActivityView.showContactsList()
    } else {
      mShareContentActivityView.showGroupList()
    }

    mShareContentActivityView.setGroupFilter(constraint)
  }

  /**
   * True when any of the three selection sets has an entry.
   */
  private fun hasSelections(): Boolean {
    return !selectedConversationIds.isEmpty() || !selectedEmails.isEmpty()
        || !mNewInvitableUsers.isEmpty()
  }

  /**
   * Always stops the previous monitor first, so a null id leaves no monitor running. The listeners
   * are attached before start so no early callback is missed.
   */
  private fun bindMembershipPresenter(orgId: String?) {
    if (membershipPresenter != null) {
      membershipPresenter!!.stop()
      membershipPresenter = null
    }
    if (orgId == null) {
      return
    }
    membershipPresenter = AdminStatusMonitor(context, mLoaderManager, mCurrentUserId, orgId)
    membershipPresenter!!.setOrgListener(membershipListener)
    membershipPresenter!!.setPayrollListener(messageListener)
    membershipPresenter!!.setProStatusListener(subscriptionListener)
    membershipPresenter!!.start()
  }

  /**
   * Checks the item in this order: the new-schedule entry, then the everyone conversation or a new
   * announcement, then an owned group in an organization scope, and only then selection toggles. A
   * user item toggles its key: if isAdded is false the key is added, and if true it is removed.
   * The contact branches return before updateSendButton; addInvitableContact calls it once a
   * number is confirmed.
   */
  override fun onCoworkerSelected(item: SelsaTorViewItem) {
    // With nothing selected and no text there is nothing to discard, so the schedule screen opens
    // directly.
    if (item.isNewScheduleItem) {
      val hasSelections = hasSelections()
      val hasText = hasMessageText
      if (hasSelections || hasText) {
        // ask if they want to discard
        mShareContentActivityView.showCreateScheduleDialog()
      } else {
        openScheduleAdd()
      }
      return
    }

    val isOwnedGroup = item.isOwnedGroup
    val isEveryoneConversation = item.isEveryoneConversation
    val isNewAnnouncement = item.isNewAnnouncement
    val displayName = item.getDisplayName()
    val organizationId = mCrewScope.scopeId
    if (isEveryoneConversation || isNewAnnouncement) {
      // These items go straight to the confirm dialog with their own conversation id.
      val conversationId = item.conversationGroupId!!
      showDirectAssignConfirm(displayName, conversationId)
      return
    }

    if (isOwnedGroup && organizationId != null) {
      val group = item.group

      // find or create a conversation with the selected group, then ask to share to it.
      val directMembers = listOfNotNull(group!!.id).toUserMembers()
      // The group id becomes the member list. The response is turned into an Optional conversation
      // id, and when it is absent the view shows a cannot-share error. The subscription is kept in
      // subscriptions so onDestroy disposes it.
      val findOrCreate = mConversationCreateRepository.createConversation(
          null, null, organizationId, directMembers, null, true, false)
          .map { response -> toConversationId(response) }
      RxUtils.subscribeSingle(findOrCreate,
          { optional ->
            if (optional.isPresent) {
              val conversationId = optional.get()
              showDirectAssignConfirm(displayName!!, conversationId)
            } else {
              mShareContentActivityView.showNotification(
                  R.string.cannot_share_to_this_group, NotificationIconType.ERROR)
            }
          }).addTo(this.subscriptions)
      return
    }

    // Leaves permission-prompt mode before the selections change.
    dismissPermissionPrompt()
    val hasUser = item.hasUser
    val isNewOrExistingContact = item.isNewOrExistingContact
    val isUnownedGroup = item.isUnownedGroup
    val selected = item.isAdded
    if (hasUser) {
      val userId = item.getKey()
      if (selected) {
        selectedConversationIds.remove(userId)
      } else {
        selectedConversationIds.add(userId)
      }
    } else if (isNewOrExistingContact) {
      if (selected) {
        val contactId = item.getId()
        removeNewInvitableUser(contactId)
      } else {
        val phoneNumbers = item.contactPhoneNumbers
        // With no numbers the invite error is shown. A new contact must have a valid first number
        // before the add dialog opens. An existing contact with several numbers lets the view
        // choose one, and one with a single number goes straight to shareToContact.
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
          showInviteError(displayName)
          return
        }
        val isNewContact = item.isNewContact

        if (isNewContact) {
          val phoneNumber = phoneNumbers.first()
          if (!PhoneNumbers.isValidNumber(phoneNumber.phoneNumber)) {
            mShareContentActivityView.showNotification(R.string.please_enter_a_valid_number, NotificationIconType.ERROR)
            return
          }

          mShareContentActivityView.showAddContactDialog(displayName, phoneNumber)
        } else {
          if (phoneNumbers.size > 1) {
            mShareContentActivityView.onPhoneNumbersFound(displayName, phoneNumbers)
          } else {
            val phoneNumber = phoneNumbers.first()
            shareToContact(displayName, phoneNumber)
          }
        }
        return
      }
    } else if (isUnownedGroup) {
      val mergedId = item.groupId
      if (selected) {
        selectedEmails.remove(mergedId)
      } else {
        selectedEmails.add(mergedId)
      }
    } else {
      // An item that fits none of the branches is a state error, not something to skip.
      throw IllegalStateException("unknown item type: $item")
    }
    updateSendButton()
  }

  /**
   * Pushes the current sets to the view; the button labelled send_message appears only while
   * something is selected.
   */
  private fun updateSendButton() {
    mShareContentActivityView.updateContacts(selectedConversationIds, selectedEmails, mNewInvitableUsers)
    if (hasSelections()) {
      mShareContentActivityView.showRetryButton(R.string.send_message)
    } else {
      mShareContentActivityView.hideProBadge()
    }
  }

  /**
   * Stores the group for onDirectAssignToGroupConfirmed. A null or empty name becomes "". The
   * dialog text asks about other selections when any exist; for example, one selected user plus an
   * everyone-conversation tap gives share_directly_to_group_other_selections.
   */
  private fun showDirectAssignConfirm(name: String?, groupId: String) {
    pendingGroupId = groupId
    val safeName = if (name.isNullOrEmpty()) "" else name
    val messageRes = if (hasSelections())
      R.string.share_directly_to_group_other_selections
    else
      R.string.share_directly_to_group
    mShareContentActivityView.showShareDirectlyDialog(messageRes, safeName)
  }

  fun onMediaLoadFailed(exception: Exception?) {
    mShareContentActivityView.showNotification(R.string.attachment_failed, NotificationIconType.ERROR)
    logger.error("media failed to load: ", TAG, exception, true)
  }

  /**
   * Adds the confirmed phone number as a new invitable user.
   */
  fun addInvitableContact(confirmedName: String, contactPhoneNumber: ContactPhoneNumber) {
    val phoneNumber = contactPhoneNumber.phoneNumber
    val contactId = contactPhoneNumber.contactId
    val contact: Contact
    try {
      contact = parsePhoneNumber(phoneNumber, confirmedName, contactId, mPhoneNumberUtil)
    } catch (e: IllegalArgumentException) {
      mShareContentActivityView.showNotificationWithArguments(R.string.can_not_invite_number,
          NotificationIconType.ERROR, confirmedName, phoneNumber)
      return
    }
    mNewInvitableUsers.add(contact)
    updateSendButton()
    mShareContentActivityView.showEmptyState()
    mShareContentActivityView.showContactsList()
  }

  private fun onPermissionFlowDone() {
    resetViews()
  }

  /**
   * Granted and unavailable are handled alike: permission mode is set and search-close mode shown.
   * Denial only resets the views. All three outcomes end in resetViews.
   */
  fun requestContactsPermission() {
    mPermissionsPrompter.requestPermissions(PermissionType.CONTACTS,
        object : PermissionRequester.RequestCallback() {
          override fun onAllGranted() {
            permissionPending = true
            mShareContentActivityView.showSearchCloseMode()
            onPermissionFlowDone()
          }

          override fun onDenied() {
            logger.debug("perms denied", TAG)
            onPermissionFlowDone()
          }

          override fun onUnavailable() {
            permissionPending = true
            mShareContentActivityView.showSearchCloseMode()
            onPermissionFlowDone()
          }
        })
  }

  override fun onNetworkChanged(networkType: NetworkDetector.NetworkType) {
    // With no network the spinner is hidden; any other network type shows it.
    if (networkType == NetworkDetector.NetworkType.NONE) {
      this.mShareContentActivityView.hideSpinner()
    } else {
      this.mShareContentActivityView.showSpinner()
    }
  }

  override fun goBack() {
    // While in permission mode, back closes that mode rather than the screen.
    if (permissionPending) {
      dismissPermissionPrompt()
      return
    }
    mShareContentActivityView.finish()
  }

  /**
   * Delivered through the Otto bus that onCreate registers and onDestroy unregisters.
   */
  @com.squareup.otto.Subscribe
  fun on(event: AddToGroupViewModel.OrganizationChangedEvent) {
    mShareContentActivityView.showEmptyState()
    // The name can arrive after loading finished and showed the lists: they are shown again then.
    if (isVisible) mShareContentActivityView.showContactList()
  }

  /**
   * Same view changes as dismissPermissionPrompt, but permissionPending is left as it is.
   */
  fun resetSearch() {
    mShareContentActivityView.showEmptyState()
    mShareContentActivityView.showContactList()
    mShareContentActivityView.showSearchMode()
  }

  companion object {
    private const val TAG = "ShrContntActvtyCntrllr"
    /**
     * Shared by every instance for log output under TAG.
     */
    private val logger = LoggerProvider.LOGGER.get()
  }
}
