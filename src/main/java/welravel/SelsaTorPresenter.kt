/*
 * Keeps a recipient selection of user ids, group ids and invitable contacts for a new
 * conversation, and drives two views: toSelectorView for the list and chips, and an optional
 * ConversationStateView. Selection callbacks such as onCoworkerSelected, removeItem(s) and
 * showMessageWarning change the three sets. Then updateState redraws the list, and
 * createConversation asks ConversationCreateRepository to find or create a conversation for a copy
 * of the selection, reporting through callbacks. setConversation loads admin permission and the
 * announcement and everyone conversation ids into state, which updateState reads. onStart and
 * onStop bracket bus registration and membership listening, and onStop also cancels every pending
 * subscription.
 */
package welravel

import android.text.TextUtils
import android.view.View
import api.ApiResult
import app.analytics.EventTracker
import app.cache.groups.ConversationIdsFactory
import app.crew.model.EntityReference
import app.crew.model.organizationId
import app.data.OrganizationMembershipRepository
import app.di4.RepositoryContainer
import app.conversation2.ConversationCreateRepository
import app.conversation2.toEmailMembers
import app.conversation2.toParticipantMembers
import app.conversation2.toUserMembers
import app.events3.EventBusHolder
import app.member.Member
import app.org.Contact
import app.rx.addTo
import app.rx3.RxUtils
import app.util3.PhoneNumbers
import app.util3.parsePhoneNumber
import app.voip.organizations.adminPermission
import selsator.SelsaTorListPresenter
import com.squareup.otto.Subscribe
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.ContactPhoneNumber
import conversation.Conversation
import conversation.ConversationPreflight
import io.reactivex.rxjava3.disposables.CompositeDisposable
import permissions.PermissionRequester
import permissions.PermissionStatus
import javax.inject.Inject

class SelsaTorPresenter(
    userIds: Set<String>,
    newInvitableUsers: Set<Contact>,
    addressableGroupIds: Set<String>,
    private val toSelectorView: ConversationListView,
    private val permissionChecker: PermissionStatus,
    private val permissionsPrompter: PermissionRequester,
    private val clientEventTracker: EventTracker,
    private val userId: String,
    private val phoneNumberUtil: PhoneNumberUtil
) : MessageView {
    /**
     * Nullable and always used null-safely, so calls made while no view is attached simply skip
     * it; with no view, isViewReady is false and updateState does nothing.
     */
    private var view: ConversationStateView? = null
    /**
     * Its organizationId scopes the info loads, the conversation request and the tracked invite
     * event; null means no organization is passed.
     */
    private var conversation: EntityReference? = null
    /**
     * Makes showProgress and hideProgress idempotent, so the list view only hears about real
     * changes, e.g. two showProgress calls produce one showListProgress.
     */
    private var inProgress: Boolean = false

    /**
     * Used both to observe the admin permission and to build the ConversationIdsFactory in
     * loadConversationInfo.
     */
    @Inject lateinit var mPermissionFactory: RepositoryContainer
    @Inject lateinit var mConversationCreateRepository: ConversationCreateRepository
    @Inject lateinit var organizationMembershipRepository: OrganizationMembershipRepository

    /**
     * In this class the set is only cleared, by addMembersToOrganization.
     */
    val organizationMemberIds = mutableSetOf<String>()
    val invitableUsers: MutableSet<Contact> = mutableSetOf<Contact>().apply { addAll(newInvitableUsers) }
    val addressableGroupIds: MutableSet<String> = mutableSetOf<String>().apply { addAll(addressableGroupIds) }
    val selectedUserIds: MutableSet<String> = mutableSetOf<String>().apply { addAll(userIds) }
    /**
     * Immutable value replaced through copy(), so the permission and id subscriptions each update
     * only their own fields without overwriting the other's.
     */
    private var state = ToSelectorState()
    /**
     * Holds the info subscriptions from loadConversationInfo; it is cleared on each reload and in
     * onStop.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds create and invite requests; createConversation clears it, so starting a lookup also
     * cancels a pending invite from addMembersToOrganization.
     */
    private val createDisposables = CompositeDisposable()

    init {
        // The application component fills the @Inject fields here, before any other method can
        // touch them.
        Application.getInstance().component.inject(this)
    }

    fun getView(): ConversationStateView? {
        return view
    }

    fun setView(view: ConversationStateView?) {
        this.view = view
    }

    /**
     * Replacing the conversation always reloads; passing null still disposes the previous
     * subscriptions but starts none.
     */
    fun setConversation(conversation: EntityReference?) {
        this.conversation = conversation
        loadConversationInfo(conversation)
    }

    fun showProgress() {
        if (inProgress) {
            return
        }

        inProgress = true
        toSelectorView.showListProgress()
    }

    fun hideProgress() {
        if (!inProgress) {
            return
        }

        inProgress = false
        toSelectorView.hideListProgress()
    }

    /**
     * Null or empty text shows the list error state; any other text shows the filter menu instead.
     */
    override fun showMessageText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            toSelectorView.showListError()
            return
        }

        toSelectorView.showFilterMenu()
    }

    override fun hideMessageComposer() {
        toSelectorView.showSearchResults()
        toSelectorView.showListError()
        toSelectorView.clearConversations()
        view?.showEmptyConversation()
        toSelectorView.refreshConversations()
    }

    override fun showMessageError(confirmedName: String?, number: ContactPhoneNumber) {
        toSelectorView.showParticipantError(confirmedName, number)
    }

    override fun showMessageComposer() {
    }

    /**
     * Parses the chosen number into a Contact. If parsing throws IllegalArgumentException, a
     * notification names the contact and number, and the selection stays unchanged. Otherwise the
     * contact joins invitableUsers, where a Contact equal to an existing one is not added twice,
     * and the list is redrawn without clearing.
     */
    override fun showMessageWarning(confirmedName: String, contactPhoneNumber: ContactPhoneNumber) {
        val phoneNumber: String = contactPhoneNumber.phoneNumber
        val contactId: String = contactPhoneNumber.contactId
        val contact = try {
            parsePhoneNumber(phoneNumber, confirmedName, contactId, phoneNumberUtil)
        } catch (e: IllegalArgumentException) {
            toSelectorView.showNotificationWithArguments(R.string.can_not_invite_number, NotificationIconType.ERROR, confirmedName, phoneNumber)
            return
        }
        invitableUsers.add(contact)
        toSelectorView.showListRetry()
        updateState(false)
    }

    /**
     * Same result as the negation of isSelectionEmpty: true when any of the three sets holds an
     * entry.
     */
    fun hasSelections(): Boolean {
        return !selectedUserIds.isEmpty() || !invitableUsers.isEmpty() || !addressableGroupIds.isEmpty()
    }

    fun showLoadedState() {
        toSelectorView.refreshConversations()
        toSelectorView.hideFilterMenu()
    }

    fun showEmptyState() {
        toSelectorView.hideConversationList()
        toSelectorView.hideEmptyList()
    }

    override fun scrollToBottom() {
        updateState(false)
    }

    fun onStart() {
        EventBusHolder.getBus().register(this)
        organizationMembershipRepository.startListening()
    }

    fun onStop() {
        EventBusHolder.getBus().unregister(this)
        // Disposing both sets stops pending create, invite and info callbacks from reaching the
        // views after stop.
        createDisposables.clear()
        disposables.clear()
        organizationMembershipRepository.stopListening()
    }

    /**
     * Clears organizationMemberIds before sending the invite. The request's result is ignored, and
     * because it lives in createDisposables, onStop or a later createConversation cancels it.
     */
    fun addMembersToOrganization(orgId: String, members: Collection<Member>) {
        organizationMemberIds.clear()

        RxUtils.subscribeSingle(organizationMembershipRepository.inviteUsers(orgId, members)) { }
           .addTo(createDisposables)
    }

    fun navigateBack() {
        view?.clearAttachments()
    }

    /**
     * Returns the view's isLoading() flag, and false with no view attached, so updateState only
     * redraws while the view reports true.
     */
    private fun isViewReady(): Boolean {
        return view?.isLoading() ?: false
    }

    /**
     * Two streams are subscribed only when both the conversation and its organizationId are
     * non-null: the user's admin permission and the organization's conversation ids. Each emission
     * copies its fields into state and redraws without clearing. Inside the inner run, this is the
     * organization id.
     */
    private fun loadConversationInfo(conversation: EntityReference?) {
        disposables.clear()

        conversation?.run {
            organizationId?.run {
                RxUtils.subscribeFlowable(mPermissionFactory.adminPermission(userId, this)) { isOrgAdmin ->
                    state = state.copy(userCanPostAnnouncements = isOrgAdmin)
                    updateState(false)
                }.addTo(disposables)

                RxUtils.subscribeFlowable(ConversationIdsFactory.create(mPermissionFactory, this).observe()) {
                    state = state.copy(announcementConversationId = it.announcementConversationId,
                        everyoneConversationId = it.everyoneConversationId)
                    view?.showNameAndAvatar(it.announcementConversationId, it.everyoneConversationId)
                    updateState(false)
                }.addTo(disposables)
            }
        }
    }

    /**
     * A null or empty name gives the generic message; otherwise the name is passed as the format
     * argument. Both cases then show the list error and finish the list.
     */
    private fun showInviteError(userName: String?) {
        if (TextUtils.isEmpty(userName)) {
            toSelectorView.showNotification(R.string.can_not_invite_user, NotificationIconType.ERROR)
        } else {
            toSelectorView.showNotificationWithArgument(R.string.can_not_invite_user_x, NotificationIconType.ERROR, userName!!)
        }

        toSelectorView.showListError()
        toSelectorView.finishConversationList()
    }

    /**
     * Redraws the list from the selection and state. Example: no selection, admin true,
     * everyoneConversationId "e" gives showUnreadBadge, showListTitle("e"), hideUnreadBadge,
     * showListError, plus clearConversations when asked. With any selection it gives
     * hideConversationList, hideArchiveAction, showConversationList, scrollListToTop and
     * hideNotice.
     */
    private fun updateState(clearConversations: Boolean) {
        if (!isViewReady()) {
            return
        }

        toSelectorView.showSelectedConversations(selectedUserIds, addressableGroupIds, invitableUsers)

        val hasSelected = !isSelectionEmpty

        if (hasSelected) {
            toSelectorView.hideConversationList()
        }

        if (!hasSelected && state.userCanPostAnnouncements) {
            toSelectorView.showUnreadBadge()
        } else {
            toSelectorView.hideArchiveAction()
        }

        val titleResource = state.everyoneConversationId
        if (!hasSelected && !titleResource.isNullOrEmpty()) {
            toSelectorView.showListTitle(titleResource)
        } else {
            toSelectorView.showConversationList()
        }

        if (!hasSelected) {
            toSelectorView.hideUnreadBadge()
            toSelectorView.showListError()

            // Only removal paths pass true, so the list is cleared only when recipients were taken
            // away.
            if (clearConversations) {
                toSelectorView.clearConversations()
            }
        } else {
            toSelectorView.scrollListToTop()
            view?.hideNotice()
        }
    }

    /**
     * Does not redraw; each caller decides whether to call updateState or go straight to
     * createConversation.
     */
    fun clearSelections() {
        selectedUserIds.clear()
        invitableUsers.clear()
        addressableGroupIds.clear()
    }

    /**
     * Sends the current selection, plus the signed-in user when includeMe is true, added to the
     * copy only. The outcome goes to exactly one path: onCreate with a conversation id, onFailure,
     * or onFailure followed by onCompose for a preflight. A response carrying error details shows
     * the retry prompt and calls none of the callbacks.
     */
    private fun createConversation(includeMe: Boolean,
                                   onCreate: (String) -> Unit,
                                   onCompose: (ConversationPreflight) -> Unit,
                                   onFailure: () -> Unit) {
        // Take a defensive copy of the current selections
        val selectedUserIds = this.selectedUserIds.toMutableSet()

        val selectedGroupIds = HashSet(this@SelsaTorPresenter.addressableGroupIds)

        val invitableUsers = HashSet(this@SelsaTorPresenter.invitableUsers)

        if (includeMe) {
            selectedUserIds.add(userId)
        }

        // Disposes any earlier request, so a result for an older selection cannot arrive after a
        // newer one starts.
        createDisposables.clear()

        RxUtils.subscribeSingle(
            mConversationCreateRepository.findOrCreateConversation(
                selectedUserIds.toEmailMembers(),
                selectedGroupIds.toUserMembers(),
                invitableUsers.toParticipantMembers(),
                organizationId = conversation?.organizationId
            ),
            { apiResponse: ApiResult<*> ->
                val error = apiResponse.getErrorDetails()
                if (error != null) {
                    view?.showRetryPrompt()
                    return@subscribeSingle
                }

                // Example: a list whose first element is a Conversation with id "c1" gives
                // onCreate("c1"). An empty list, another first element or a null id gives
                // onFailure. A ConversationPreflight gives onFailure, then onCompose. Any other
                // payload gives onFailure.
                when (val data = apiResponse.getData()) {
                    is List<*> -> {
                        if (data.firstOrNull() !is Conversation) {
                            onFailure()
                            return@subscribeSingle
                        }

                        // The elvis branch calls onFailure and leaves the lambda when the
                        // conversation has no id.
                        onCreate((data.firstOrNull() as Conversation).id ?: return@subscribeSingle onFailure())
                    }
                    is ConversationPreflight -> {
                        onFailure()
                        onCompose(data)
                    }
                    else -> onFailure()
                }
            })
            .addTo(createDisposables)
    }

    /**
     * True only when all three selection sets are empty.
     */
    private val isSelectionEmpty: Boolean
        get() {
            return selectedUserIds.isEmpty() && addressableGroupIds.isEmpty() && invitableUsers.isEmpty()
        }

    /**
     * Checks each item as a contact first, then as a user, then as a group, and removes it from
     * the matching set. The list is redrawn with clearing once, after all items, and no
     * conversation request follows.
     */
    fun removeItems(items: Set<SelsaTorViewItem>) {
        for (item in items) {
            val recipientId = item.getId()
            if (item.isNewOrExistingContact) {
                // Contacts are matched by displayName against the item's id. Only the first match
                // is removed, and the loop breaks right after removing so the set's iterator is
                // not advanced after a change, which would throw ConcurrentModificationException.
                for (invitableUser in invitableUsers) {
                    if (TextUtils.equals(invitableUser.displayName, recipientId)) {
                        invitableUsers.remove(invitableUser)
                        break
                    }
                }
                continue
            }

            if (item.hasUser) {
                selectedUserIds.remove(item.getKey())
                continue
            }

            if (item.isUnownedGroup) {
                addressableGroupIds.remove(item.groupId)
            }
        }

        updateState(true)
    }

    fun onRemoveItem(item: SelsaTorViewItem) {
        removeItem(item)
    }

    /**
     * Checks the item as a user, then as a group, then as a contact, which differs from the order
     * in removeItems. A contact with no matching displayName, or an item of none of these kinds,
     * returns without redrawing or sending a request.
     */
    private fun removeItem(item: SelsaTorViewItem) {
        val user = item.hasUser
        val groupId = item.isUnownedGroup
        val contact = item.isNewOrExistingContact

        if (user) {
            val userId = item.getKey()
            selectedUserIds.remove(userId)
        } else if (groupId) {
            val groupId = item.groupId
            addressableGroupIds.remove(groupId)
        } else if (contact) {
            val recipientId = item.getId()
            var removed = false
            for (invitableUser in invitableUsers) {
                if (TextUtils.equals(invitableUser.displayName, recipientId)) {
                    invitableUsers.remove(invitableUser)
                    removed = true
                    break
                }
            }

            if (!removed) return
        } else {
            return
        }

        // After a removal, the list is redrawn with clearing and a lookup runs for the remaining
        // recipients including the signed-in user.
        updateState(true)
        createConversation(
            true,
            { view?.setFlag(it, true) },
            { view?.showAttachment(it) },
            { view?.showRetryPrompt() })
    }

    fun focusSearch() {
        toSelectorView.showArchiveAction()
    }

    fun hideKeyboard() {
        toSelectorView.finishConversationList()
    }

    /**
     * Looks up without adding the signed-in user. For a preflight response, onNotFound runs first
     * and the view then shows the preflight, because createConversation calls onFailure before
     * onCompose.
     */
    fun lookupConversation(onFound: (String) -> Unit, onNotFound: () -> Unit) {
        createConversation(
            false,
            { conversationId -> onFound(conversationId) },
            { view?.showAttachment(it) },
            { onNotFound() })
    }

    /**
     * numberOfUsers comes from the caller, while the group and contact counts come from the
     * current sets. Example: two groups, numberOfUsers 3 and one contact give properties
     * {numberOfGroups=2, numberOfUsers=3, numberOfContacts=1} under "properties", with orgId under
     * "parentReference".
     */
    fun trackSendInvite(orgId: String, numberOfUsers: Int) {
        val parentInfo = hashMapOf<Any, Any>()
        parentInfo["parentReference"] = orgId
        val eventProperties = HashMap<String, Any>()
        eventProperties["numberOfGroups"] = addressableGroupIds.size
        eventProperties["numberOfUsers"] = numberOfUsers
        eventProperties["numberOfContacts"] = invitableUsers.size
        parentInfo["properties"] = eventProperties

        clientEventTracker.trackEventWithParams(
            userId,
            conversation?.organizationId,
            ClientEventCategory.COMPOSE,
            ClientEventName.SEND_INVITE,
            parentInfo)
    }

    /**
     * Delivered by the event bus only while registered through onStart.
     */
    @Subscribe
    fun on(event: SelsaTorListPresenter.OrgNameChangedEvent) {
        toSelectorView.showEmptyList()
    }

    /**
     * Handles special items first: announcement, invite and everyone items return without changing
     * the selection. Their title falls back to the matching id in state when the item's is null.
     * An already added item is then removed, as a toggle. Only after that is the item treated as a
     * user, contact or group.
     */
    override fun onCoworkerSelected(item: SelsaTorViewItem) {
        val title = item.conversationGroupId
        val empty = TextUtils.isEmpty(title)

        if (item.isNewAnnouncement) {
            view?.showNotice(title ?: state.announcementConversationId)
            return
        }

        if (item.isInviteCoworkers) {
            navigateBack()
            return
        }

        if (item.isEveryoneConversation) {
            view?.showWarning(title ?: state.everyoneConversationId)
            return
        }

        val added = item.isAdded
        if (added) {
            removeItem(item)
            return
        }

        val user = item.hasUser
        val contact = item.isNewOrExistingContact
        if (user) {
            item.section
            val userId = item.getKey()
            item.getDisplayName()
            toSelectorView.showListRetry()

            // Selecting this user replaces every other selection
            if (TextUtils.equals("000000000000000000000001", userId)) {
                // This path returns before updateState and createConversation; only the view's
                // title and subtitle change.
                clearSelections()
                selectedUserIds.add(userId)

                view?.showTitleAndSubtitle(title, userId)
                return
            }

            // Adds to the existing selection, redraws, then looks up a conversation that includes
            // the signed-in user.
            selectedUserIds.add(userId)
            updateState(false)
            createConversation(
                true,
                { view?.setFlag(it, true) },
                { view?.showAttachment(it) },
                { view?.showRetryPrompt() })
        } else if (contact) {
            val contactName = item.getDisplayName()
            val numbers = item.contactPhoneNumbers

            // With no numbers, an invite error is shown. A new contact must have a valid first
            // number before the participant error is shown. Several numbers open a chooser. A
            // single number goes through showMessageError.
            if (numbers != null && !numbers.isEmpty()) {
                if (item.isNewContact) {
                    val contactPhoneNumber = numbers.first()
                    if (!PhoneNumbers.isValidNumber(contactPhoneNumber.phoneNumber)) {
                       toSelectorView.showNotification(R.string.please_enter_a_valid_number, NotificationIconType.ERROR)
                        return
                     }

                    toSelectorView.showParticipantError(contactName, contactPhoneNumber)
                } else if (numbers.size > 1) {
                    toSelectorView.showParticipants(contactName, numbers)
                } else {
                    val number = numbers.first()
                    showMessageError(contactName, number)
                }
            } else {
                showInviteError(contactName)
            }
        } else if (item.isEnterpriseGroup) {
            // Replaces the whole selection with this group and looks it up without the signed-in
            // user, setting the flag to false.
            clearSelections()
            addressableGroupIds.add(item.groupId)
            createConversation(
                false,
                { view?.setFlag(it, false) },
                { view?.showAttachment(it) },
                { view?.showRetryPrompt() })
        } else if (item.isOwnedGroup) {
            clearSelections()
            addressableGroupIds.add(item.groupId)
            createConversation(
                false,
                { view?.setFlag(it, false) },
                { view?.showAttachment(it) },
                { view?.showRetryPrompt() })
        } else if (!item.groupId.isEmpty()) {
            // Any other item with a non-empty groupId is added alongside the existing selection,
            // like a user, and looked up with the signed-in user included.
            addressableGroupIds.add(item.groupId)
            updateState(false)
            createConversation(
                true,
                { view?.setFlag(it, true) },
                { view?.showAttachment(it) },
                { view?.showRetryPrompt() })
        }
    }

    /**
     * The view argument is not used; the item is removed through removeItem.
     */
    override fun onChipRemoved(item: SelsaTorViewItem, view: View) {
        onRemoveItem(item)
    }
}
