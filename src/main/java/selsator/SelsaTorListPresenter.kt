/*
 * Keeps five item lists for a picker screen in step with repository data: the main list, the
 * search results, the current selection, and full lists of user items and group items. start
 * registers on the event bus and subscribes to the user store and to the group, membership,
 * conversation-id and organization streams. Each emission is merged into the private maps, which
 * then add, refresh or remove view items in the lists; stop undoes all of this and clears every
 * list and map. Changes to a list are wrapped in one begin/end batch per pass, opened only at the
 * first change, and the @CheckResult filters hand an open search batch back to their caller to
 * close. selectInvitees moves items between selected and unselected, and listener.onLoaded fires
 * on the call that clears the last of the three load flags.
 */
package selsator

import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import chat.typing.CollectionCallback
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.objects.ConnectedUser
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem.AddedState.NOT_ADDED
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.events3.UpdatedConnectedUserEvent
import app.cache.groups.ConversationIdsFactory
import app.coworkers2.ComposeControlListener
import app.di4.RepositoryContainer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.squareup.otto.Subscribe
import app.events4.EventBus
import org.apache.commons.lang3.mutable.MutableBoolean
import app.group.Group
import io.crew.android.models.entity.EntityType
import javax.inject.Inject
import app.listdiff.Payload
import app.listdiff.KeyedLiveStore
import app.listdiff.ObservableStore
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import logging.LoggerProvider
import app.membership.MembershipInfo
import org.joda.time.DateTimeZone
import app.org.Contact
import app.org.Organization
import permissions.PermissionStatus
import app.rx3.RxUtils
import app.data.ConversationRepository
import app.data.GroupRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.GroupToUserMembershipRepository
import rules.GroupAddRules
import org.apache.commons.lang3.ObjectUtils
import app.addons.ConnectedUserCache
import app.model.User
import app.util3.Clock
import app.util3.TextUtil

/**
 * The lists to fill are passed in, while the repositories and user store are injected in init.
 * Kotlin runs initializers in declaration order, so the KeyedLiveStore properties declared after
 * init can read the injected repositories.
 */
class SelsaTorListPresenter
    constructor(
            private val lifecycleOwner: LifecycleOwner,
            private val mainList: ItemList,
            private val searchList: ItemList,
            private val selectedContactsList: ItemList,
            private val allUsersList: ItemList,
            private val allGroupsList: ItemList,
            private val bus: EventBus,
            private val connectedUserModel: ConnectedUserCache,
            private val currentUserId: String,
            private val currentOrgId: String,
            private val clock: Clock,
            private val listener: SelsaTorListener,
            private var deviceDateTimeZone: DateTimeZone,
            private val phoneNumberUtil: PhoneNumberUtil

) : ComposeControlListener{

    private val permissionStatus = PermissionStatus()
    // Memberships keyed by membership id, used to compare updatedAt and drop updates that are not
    // newer.
    private val contactsById = HashMap<String, MembershipInfo>()
    // The same memberships keyed by the value read from roleName, which the user-item code uses as
    // the user id for lookups in allUsersList and mainList.
    private val contactsByKey = HashMap<String, MembershipInfo>()
    // Latest snapshot of the user store, used by addContacts to build an item for a user that has
    // no item yet.
    private var usersMap: Map<String, User> = emptyMap()

    // Last accepted version of each group by id; a later updatedAt is needed to replace it.
    private val groupsById = HashMap<String, Group>()
    // Selected user ids, group ids and contact keys share this one set; membership here drives
    // isContactAllowed, shouldShowGroup and hasSelection.
    private val selectedIds = HashSet<String>()
    // Read as the search term for new user items in applyUsers and cleared by stop.
    private val titlesByKey = HashMap<String, String>()
    // Keys of user items matched by the last user filter pass; the next pass compares against it
    // to find items that no longer match.
    private val matchingUserIds = HashSet<String>()
    // Group ids matched by the last group filter pass, used the same way as matchingUserIds.
    private val matchingGroupIds = HashSet<String>()
    // Replaced as a whole by start and by UpdatedConnectedUserEvent, and looked up by user id
    // whenever a user item is built.
    private var connectedUsers: Map<String, ConnectedUser> = emptyMap()
    // Last everyone conversation id from the conversation-id stream; null or empty makes
    // updateEveryoneConversation remove the everyone item.
    private var pendingConversationId: String? = null
    private var pendingUserId: String? = null
    // Ignores the payload and re-applies the full current map of the user store on every change.
    private val usersObserver = Observer<Payload<User>> { applyUsers(mUsersCache.map) }
    private var searchQuery: String? = null
    var organizationName: String? = null
        private set
    private var searchText: String? = null
    // The search item built from the raw search text, kept so it can later be removed or replaced
    // in searchList.
    private var typedItem: SelsaTorViewItem? = null
    // Each of the three load flags is cleared once by its first load; notifyIfLoaded reports only
    // when all are false.
    private var initialLoadPending = true
    private var groupsPending = true
    private var usersPending = true
    // Set to true by each filter pass and reset by applySearchText; updateTypedItem waits until
    // both are true.
    private var searchUsersLoaded = false
    private var searchGroupsLoaded = false
    // Must be true for updateTypedItem to add the typed item.
    private var showTypedItem = false
    // Running counter stamped into each newly selected item as its selection order; it only grows
    // and stop does not reset it.
    private var nextIndex = 0
    @Inject
    internal lateinit var mGroupToUserMembershipRepository: GroupToUserMembershipRepository
    @Inject
    internal lateinit var mGroupRepository: GroupRepository
    @Inject
    internal lateinit var mOrganizationMembershipRepository: OrganizationMembershipRepository
    @Inject
    internal lateinit var mConversationRepository: ConversationRepository
    @Inject
    internal lateinit var mUsersCache: ObservableStore<User>
    @Inject
    internal lateinit var mOrganizationRepository: OrganizationRepository
    @Inject
    internal lateinit var mPermissionFactory: RepositoryContainer

    init {
        // Fills the lateinit repositories; contactsSource and groupsSource below read them while
        // the object is being built.
        Application.getInstance().getComponent().inject(this)
    }

    private val disposables = CompositeDisposable()

    private val allowEmptySearch = true

    // Wraps the organization's membership stream, keyed by membership id; start and stop turn its
    // observation on and off.
    private val contactsSource: KeyedLiveStore<MembershipInfo> =
            KeyedLiveStore(mOrganizationMembershipRepository.getOrganizationMemberships(currentOrgId), MembershipInfo::id)
    // Groups are keyed by id, or by an empty string when the id is null; searchGroups swaps the
    // underlying query.
    private val groupsSource: KeyedLiveStore<Group> =
            KeyedLiveStore(mGroupRepository.getGroupsByOrganization(currentOrgId)) { it.id ?: "" }

    // Guards start and stop against repeated calls and makes selectInvitees a no-op while stopped.
    private var isStarted = false
    // True while searchText is non-empty; each path that writes to searchList checks it first.
    private var searchActive = false

    // onLoaded follows the first complete load; onItemsUpdated receives items whose selected state
    // was touched by a data change.
    interface SelsaTorListener {

        fun onLoaded()
        fun onItemsUpdated(items: Set<SelsaTorViewItem>)
    }


    val selectedSize: Int
        get() = selectedContactsList.size()

    val mainSize: Int
        get() = mainList.size()

    // Does nothing unless started. Unsubscribes from every source and from the bus, then clears
    // all lists and lookups so that a later start rebuilds them from fresh emissions. The load
    // flags, searchText and nextIndex keep their values.
    fun stop() {
        if (!isStarted) {
            return
        }

        mUsersCache.observe().removeObserver(usersObserver)

        // Disposes the group, membership, conversation-id and organization subscriptions added in
        // start.
        disposables.clear()
        contactsSource.stopObserving()
        groupsSource.stopObserving()
        // Teardown the database observers
        mOrganizationMembershipRepository.stopListening()
        mGroupRepository.stopListening()
        mConversationRepository.stopListening()
        mGroupToUserMembershipRepository.stopListening()
        mOrganizationRepository.stopListening()

        bus.unregister(this)
        isStarted = false
        mainList.clear()
        searchList.clear()
        allUsersList.clear()
        allGroupsList.clear()
        selectedContactsList.clear()
        groupsById.clear()
        titlesByKey.clear()
        contactsById.clear()
        contactsByKey.clear()
        selectedIds.clear()
        matchingUserIds.clear()
        matchingGroupIds.clear()
    }


    private fun hasSelection(): Boolean {
        return !selectedIds.isEmpty()
    }

    // Adds, replaces or removes the typed item in searchList once both filter passes have run. It
    // takes and returns whether a searchList batch is open, and the caller must call
    // endBatchedUpdates when it returns true.
    @CheckResult
    private fun updateTypedItem(batchStarted: Boolean): Boolean {
        var started = batchStarted
        if (!searchActive) {
            return started
        }

        if (!searchUsersLoaded || !searchGroupsLoaded) {
            return started
        }

        val unmatchedCount = searchList.size()
        // The typed item is shown only when the results are empty or hold just the typed item, the
        // text is non-empty and showTypedItem is set. Example: one result that is a different item
        // gives unmatchedCount 1 with a non-equal item, so the negation is false and the item is
        // removed further down.
        if (!(unmatchedCount == 1 && !ObjectUtils.equals(searchList.get(0), typedItem) || unmatchedCount > 1) && !TextUtils.isEmpty(searchText) && searchActive && showTypedItem) {
            if (typedItem != null) {
                if (!started) {
                    searchList.beginBatchedUpdates()
                    started = true
                }
                // The old instance leaves the list before a new one is built, so two typed items
                // are never listed together.
                searchList.deleteFromListIfExists(typedItem!!)
            }

            try {
                // Rebuilt from the current text on every pass. If the factory rejects the text
                // with IllegalArgumentException, the old item is already gone and the incoming
                // batch state is returned.
                typedItem = SelsaTorViewItem.createFromSearchTerm(searchText!!, phoneNumberUtil, deviceDateTimeZone, 0)
            } catch (e: IllegalArgumentException) {
                return started
            }

            // A batch is opened here if needed, and true is returned even when the factory gave
            // null, so the caller still closes it.
            if (!started) {
                searchList.beginBatchedUpdates()
            }
            if (typedItem != null) {
                searchList.add(typedItem!!)
            }
            return true
        }

        // Reached when the typed item should not be shown; there is nothing to do if none exists.
        if (typedItem == null) {
            return started
        }

        // have an existing item, need to remove it
        if (!started) {
            searchList.beginBatchedUpdates()
            started = true
        }
        searchList.deleteFromListIfExists(typedItem!!)
        typedItem = null
        return true
    }

    // Runs with the store's whole map on each change. For each user it builds or refreshes the
    // item in allUsersList, then places it in or out of mainList by isContactAllowed, and finally
    // re-runs the user search filter. The first call clears initialLoadPending.
    private fun applyUsers(users: Map<String, User>) {
        usersMap = users
        var userListStarted = false
        val now = clock.currentTimeMillis()
        for ((userId, value) in users) {
            val searchTerm = titlesByKey[userId]

            val contact = contactsByKey[userId]
            val oldItem = allUsersList.findByUserId(userId)
            val newItem: SelsaTorViewItem
            // A user without an item gets a new one; membership and connected-user data are
            // attached only when contactsByKey has a membership for that id.
            if (oldItem == null) {
                if (contact == null) {
                    newItem = SelsaTorViewItem(currentUserId, value, null, null, null, NOT_ADDED, now, deviceDateTimeZone, searchTerm, 0, "NO_WEEK_ID_TO_DISPLAY")
                } else {
                    val connectedUser = connectedUsers[userId]
                    newItem = SelsaTorViewItem(currentUserId, value, contact, null, connectedUser, NOT_ADDED, now, deviceDateTimeZone, searchTerm, 0, "NO_WEEK_ID_TO_DISPLAY")
                }
            } else {
                // An existing item is refreshed with the new user value; getting the same
                // reference back means nothing changed, and the user is skipped.
                newItem = oldItem.withValue(value)
            }

            if (oldItem === newItem) {
                continue
            }

            allUsersList.add(newItem)

            // A true result takes the user out of mainList, and false adds the new item there.
            // Example: an unselected current user with a membership gets true, so that user is
            // removed from mainList.
            if (isContactAllowed(contact, userId)) {
                val mainItem = mainList.findByUserId(userId)
                if (mainItem != null) {

                    if (!userListStarted) {
                        userListStarted = true
                        mainList.beginBatchedUpdates()
                    }
                    mainList.deleteFromListIfExists(mainItem)
                }
            } else {
                if (!userListStarted) {
                    userListStarted = true
                    mainList.beginBatchedUpdates()
                }
                mainList.add(newItem)
            }
        }

        if (userListStarted) {
            mainList.endBatchedUpdates()
        }

        // filterUsersBySearch returns whether it opened a searchList batch, so the batch is closed
        // here only in that case.
        if (searchActive && filterUsersBySearch(false)) {
            searchList.endBatchedUpdates()
        }

        // Only the first call counts toward loading; later calls skip notifyIfLoaded.
        if (initialLoadPending) {
            initialLoadPending = false
            notifyIfLoaded()
        }
    }

    // Adds the everyone item when a conversation id is known and removes it otherwise.
    private fun updateEveryoneConversation() {
        if (!TextUtils.isEmpty(pendingConversationId)) {
            addEveryoneConversation(pendingConversationId!!)
        } else {
            removeEveryoneConversation()
        }
    }

    // Handles the items of each group payload: it merges the groups, refreshes the typed search
    // item, and clears groupsPending on the first call, even for an empty payload.
    private val groupsLoadListener = object : CollectionCallback<Group> {
        override fun onCollection(loadedObjects: Collection<Group>) {
            if (loadedObjects.size == 0) {
                if (searchActive && updateTypedItem(false)) {
                    searchList.endBatchedUpdates()
                }
                if (groupsPending) {
                    groupsPending = false
                    notifyIfLoaded()
                }
                return
            }
            updateGroups(loadedObjects)
            if (searchActive && updateTypedItem(false)) {
                searchList.endBatchedUpdates()
            }
            if (groupsPending) {
                groupsPending = false
                notifyIfLoaded()
            }
        }
    }

    // Closes each batch whose tracker was set; the MutableBoolean holders let updateGroups and
    // removeGroups record opened batches and share this closing step.
    private fun endBatches(mainBatchTracker: MutableBoolean, searchBatchTracker: MutableBoolean, selectedBatchTracker: MutableBoolean) {
        if (mainBatchTracker.isTrue()) {
            mainList.endBatchedUpdates()
        }
        if (searchBatchTracker.isTrue()) {
            searchList.endBatchedUpdates()
        }
        if (selectedBatchTracker.isTrue()) {
            selectedContactsList.endBatchedUpdates()
        }
    }

    // Accepts a group only when it is new or has a later updatedAt than the stored copy, and puts
    // its item into allGroupsList. When shouldShowGroup is true the item is taken out of mainList
    // and searchList. Otherwise it is put into mainList, refreshed in the selection and matched
    // against searchText.
    private fun updateGroups(groups: Collection<Group>) {

        val mainBatchTacker = MutableBoolean()
        val searchBatchTracker = MutableBoolean()
        val selectedBatchTracker = MutableBoolean()
        var pendingChangedItems: MutableSet<SelsaTorViewItem>? = null

        for (group in groups) {
            val groupId = group.id ?: continue
            val previous = groupsById[groupId]
            // Example: a stored copy with updatedAt 5 is replaced by an update with 6, but not by
            // another with 5.
            if (previous == null || previous.updatedAt < group.updatedAt) {
                groupsById[groupId] = group
                val oldItem = allGroupsList.findByGroupId(groupId)

                // Reuses the existing item through withGroup; a group seen for the first time
                // starts as NOT_ADDED.
                val newItem = oldItem?.withGroup(group) ?: SelsaTorViewItem(currentUserId, group,
                        SelsaTorViewItem.AddedState.NOT_ADDED,
                        deviceDateTimeZone, null, 0)
                if (oldItem === newItem) {
                    continue
                }

                allGroupsList.add(newItem)
                if (shouldShowGroup(group)) {
                    if (mainBatchTacker.isFalse) {
                        mainBatchTacker.setTrue()
                        mainList.beginBatchedUpdates()
                    }
                    mainList.deleteFromListIfExists(newItem)
                    // Added items leaving mainList are collected and reported once all batches are
                    // closed.
                    if (newItem.isAdded) {
                        if (pendingChangedItems == null) {
                            pendingChangedItems = HashSet()
                        }
                        pendingChangedItems.add(newItem)
                    }
                    if (searchActive) {
                        val oldSearchItem = searchList.findByGroupId(groupId)
                        if (oldSearchItem != null) {
                            if (searchBatchTracker.isFalse()) {
                                searchBatchTracker.setTrue()
                                searchList.beginBatchedUpdates()
                            }
                            searchList.deleteFromListIfExists(oldSearchItem)
                        }
                    }
                } else {
                    // The group is put into mainList here.
                    if (mainBatchTacker.isFalse()) {
                        mainBatchTacker.setTrue()
                        mainList.beginBatchedUpdates()
                    }
                    mainList.add(newItem)

                    // A selected copy of this group is refreshed so the selection shows the new
                    // group data.
                    val oldSelectedItem = selectedContactsList.findByGroupId(groupId)
                    if (oldSelectedItem != null) {
                        val selectedItem = oldSelectedItem.withGroup(group)
                        if (oldSelectedItem !== selectedItem) {
                            if (selectedBatchTracker.isFalse()) {
                                selectedBatchTracker.setTrue()
                                selectedContactsList.beginBatchedUpdates()
                            }
                            selectedContactsList.add(selectedItem)
                        }
                    }

                    if (searchActive) {
                        if (searchBatchTracker.isFalse()) {
                            searchBatchTracker.setTrue()
                            searchList.beginBatchedUpdates()
                        }
                        // A case-insensitive substring match on the display name decides whether
                        // the group is added to or dropped from the search results.
                        if (TextUtil.containsIgnoreCase(newItem.getDisplayName(), searchText)) {
                            searchList.add(newItem)
                        } else {
                            searchList.deleteFromListIfExists(newItem)
                        }
                    }
                }

            }
        }

        endBatches(mainBatchTacker, searchBatchTracker, selectedBatchTracker)

        // The listener is called only after endBatches, so every list is already in its final
        // state.
        if (pendingChangedItems != null && !pendingChangedItems.isEmpty()) {
            // notify listener
            listener.onItemsUpdated(pendingChangedItems)
        }
    }

    // Posts OrgNameChangedEvent through postOnMain only when the name really differs;
    // TextUtils.equals also treats a change to or from null as a difference.
    fun onOrganizationUpdated(organization: Organization) {
        val name = organization.name
        if (TextUtils.equals(name, organizationName)) {
            return
        }

        organizationName = name
        val changedEvent = OrgNameChangedEvent()
        bus.postOnMain(changedEvent)
    }

    // Handles the items of each membership payload; usersPending is cleared on the first call,
    // even for an empty payload.
    private val usersLoadListener = object : CollectionCallback<MembershipInfo> {
        override fun onCollection(loadedObjects: Collection<MembershipInfo>) {
            if (loadedObjects.size == 0) {
                if (usersPending) {
                    usersPending = false
                    notifyIfLoaded()
                }
                return
            }
            addContacts(loadedObjects)
            if (usersPending) {
                usersPending = false
                notifyIfLoaded()
            }
        }
    }

    // All three flags must be cleared. Nothing sets them back to true, so onLoaded fires only on
    // the call that clears the last one.
    private fun notifyIfLoaded() {
        if (groupsPending || usersPending || initialLoadPending) {
            return
        }

        listener.onLoaded()
    }

    // Handles the removed set of a group payload. A removal applies only when a stored group
    // exists with an updatedAt lower than the removed copy. The item then leaves allGroupsList,
    // mainList, the selection and the search results, and a selected item is unselected and
    // reported.
    private fun removeGroups(groups: Collection<Group>) {
        val mainBatchTacker = MutableBoolean()
        val searchBatchTracker = MutableBoolean()
        val selectedBatchTracker = MutableBoolean()
        var pendingChangedItems: MutableSet<SelsaTorViewItem>? = null
        for (group in groups) {
            val groupId = group.id ?: continue
            val contact = groupsById[groupId]

            if (contact == null || contact.updatedAt >= group.updatedAt) {
                continue
            }

            val userId = contact.id
            groupsById.remove(userId)
            val oldItem = allGroupsList.findByGroupId(groupId) ?: continue
            allGroupsList.deleteFromListIfExists(oldItem)

            if (mainBatchTacker.isFalse()) {
                mainBatchTacker.setTrue()
                mainList.beginBatchedUpdates()
            }

            // Only an item that was in mainList and marked added loses its id from selectedIds and
            // is reported.
            if (mainList.deleteFromListIfExists(oldItem) && oldItem.isAdded) {
                selectedIds.remove(groupId)
                if (pendingChangedItems == null) {
                    pendingChangedItems = HashSet()
                }
                pendingChangedItems.add(oldItem)
            }

            val selectedItem: SelsaTorViewItem? = selectedContactsList.findByGroupId(groupId)
            if (selectedItem != null) {
                if (selectedBatchTracker.isFalse()) {
                    selectedBatchTracker.setTrue()
                    selectedContactsList.beginBatchedUpdates()
                }
                selectedContactsList.deleteFromListIfExists(selectedItem)
            }

            // Search results are touched only while a search is active.
            if (!searchActive) {
                continue
            }

            val oldSearchItem = searchList.findByGroupId(groupId)
            if (oldSearchItem == null) {
                continue
            }

            if (searchBatchTracker.isFalse()) {
                searchBatchTracker.setTrue()
                searchList.beginBatchedUpdates()
            }
            searchList.deleteFromListIfExists(oldSearchItem)
        }
        endBatches(mainBatchTacker, searchBatchTracker, selectedBatchTracker)

        if (pendingChangedItems != null && !pendingChangedItems.isEmpty()) {
            // notify listener
            listener.onItemsUpdated(pendingChangedItems)
        }
    }

    // Handles the removed set of a membership payload. When the stored copy is older, the
    // membership leaves both maps and the user's item drops its membership data through
    // withoutOrganizationMembership.
    private fun replaceContacts(removals: Collection<MembershipInfo>) {
        var mainBatchStarted = false
        var searchBatchStarted = false

        for (membership in removals) {
            val userId = membership.id
            val contact = contactsById[userId]

            if (contact == null || contact.updatedAt >= membership.updatedAt) {
                continue
            }

            // roleName is the key that contactsByKey and the item lookups use, matching how
            // addContacts stores memberships.
            val relationshipKey = contact.roleName
            contactsByKey.remove(relationshipKey)
            contactsById.remove(userId)
            val oldItem = allUsersList.findByUserId(relationshipKey) ?: continue

            if (!mainBatchStarted) {
                mainBatchStarted = true
                mainList.beginBatchedUpdates()
            }

            // The item leaves mainList before the identity check, so it stays out even when
            // withoutOrganizationMembership reports no change.
            mainList.deleteFromListIfExists(oldItem)
            val newItem = oldItem.withoutOrganizationMembership()
            if (oldItem === newItem) {
                continue
            }

            allUsersList.add(newItem)

            if (!searchActive) {
                continue
            }
            val oldSearchItem = searchList.findByUserId(relationshipKey)
            if (oldSearchItem == null) {
                continue
            }

            if (!searchBatchStarted) {
                searchBatchStarted = true
                searchList.beginBatchedUpdates()
            }
            // The search result is replaced only when the user was already listed there.
            searchList.add(newItem)
        }

        if (mainBatchStarted) {
            mainList.endBatchedUpdates()
        }

        if (searchBatchStarted) {
            searchList.endBatchedUpdates()
        }
    }

    // Works in two passes. The first stores each newer membership of the current organization and
    // collects the affected user ids. The second rebuilds the item for each of those users and
    // places it in or out of mainList. A user id that occurs more than once in a batch is rebuilt
    // only once, because the ids are collected in a set.
    private fun addContacts(memberships: Collection<MembershipInfo>) {
        var pendingChangedItems: MutableSet<SelsaTorViewItem>? = null
        var changedUserIds: MutableSet<String>? = null
        for (membership in memberships) {
            val userId = membership.roleName
            // displayName is compared with currentOrgId; memberships with any other value are
            // ignored.
            val organizationId = membership.displayName
            // only memberships of the current organization are shown
            if (!TextUtils.equals(currentOrgId, organizationId)) {
                continue
            }
            val membershipId = membership.id
            val previous = contactsById[membershipId]
            // An equal updatedAt counts as not newer, so replaying the same membership does no
            // work.
            if (previous != null && previous.updatedAt >= membership.updatedAt) {
                continue
            }
            contactsById[membershipId] = membership
            contactsByKey[userId] = membership
            if (changedUserIds == null) {
                changedUserIds = HashSet()
            }
            changedUserIds.add(userId)
        }

        if (changedUserIds == null || changedUserIds.isEmpty()) {
            return
        }

        val now = clock.currentTimeMillis()
        var mainListStarted = false
        for (userId in changedUserIds) {
            val contact = contactsByKey[userId]
            val oldItem = allUsersList.findByUserId(userId)
            val hasContact = contact != null
            val newItem: SelsaTorViewItem
            if (oldItem == null) {
                // usersMap may not hold this user yet, in which case the item is built with a null
                // user.
                val user = usersMap[userId]
                if (hasContact) {
                    val connectedUser = connectedUsers[userId]
                    newItem = SelsaTorViewItem(currentUserId, user, contact, null, connectedUser, NOT_ADDED, now, deviceDateTimeZone, null, 0, "NO_WEEK_ID_TO_DISPLAY")
                } else {
                    newItem = SelsaTorViewItem(currentUserId, user, null, null, null, NOT_ADDED, now, deviceDateTimeZone, null, 0, "NO_WEEK_ID_TO_DISPLAY")
                }
            } else if (hasContact) {
                newItem = oldItem.withNewData(contact!!)
            } else {
                newItem = oldItem.withoutOrganizationMembership()
            }

            if (oldItem === newItem) {
                continue
            }

            allUsersList.add(newItem)

            // Same rule as applyUsers. An item marked added that leaves mainList is reported to
            // the listener with its new version.
            if (isContactAllowed(contact, userId)) {
                val mainItem = mainList.findByUserId(userId)
                if (mainItem != null) {
                    if (!mainListStarted) {
                        mainListStarted = true
                        mainList.beginBatchedUpdates()
                    }
                    mainList.deleteFromListIfExists(mainItem)
                    if (mainItem.isAdded) {
                        if (pendingChangedItems == null) {
                            pendingChangedItems = HashSet()
                        }
                        pendingChangedItems.add(newItem)
                    }
                }
                continue
            }

            if (!mainListStarted) {
                mainListStarted = true
                mainList.beginBatchedUpdates()
            }
            mainList.add(newItem)
        }

        if (mainListStarted) {
            mainList.endBatchedUpdates()
        }

        // The group filter receives the user filter's batch state, so one searchList batch covers
        // both passes and is closed once here.
        if (searchActive && filterGroupsBySearch(filterUsersBySearch(false))) {
            searchList.endBatchedUpdates()
        }

        if (pendingChangedItems != null && !pendingChangedItems.isEmpty()) {
            // notify listener
            listener.onItemsUpdated(pendingChangedItems)
        }
    }

    // Ignores a null or empty term and leaves the current group source in place. Otherwise
    // groupsSource is pointed at a query by organization and searchQuery, whose emissions reach
    // updateGroups through the subscription made in start.
    fun searchGroups(searchTerm: String?) {
        searchQuery = searchTerm
        if (searchQuery == null || searchQuery!!.isEmpty()) {
            return
        }

        // only update groups when we search
        groupsSource.setSource(mGroupRepository.getGroupsByOrganizationAndEnterpriseAccount(currentOrgId, searchQuery!!))
    }

    // Skips all work when the text is unchanged or stays empty, unless force is set. Emptying the
    // text ends search mode and clears the results; any other text runs both filters inside one
    // shared searchList batch.
    fun applySearchText(text: String?, force: Boolean) {
        val prevWasEmpty = TextUtils.isEmpty(searchText)
        val currentIsEmpty = TextUtils.isEmpty(text)
        val isSame = TextUtils.equals(searchText, text)
        // Example: going from null to an empty string counts as both empty and returns early.
        if ((isSame || prevWasEmpty && currentIsEmpty) && !force) {
            return
        }

        searchText = text
        searchActive = !currentIsEmpty
        if (currentIsEmpty) {
            matchingUserIds.clear()
            matchingGroupIds.clear()
            searchList.clear()
            return
        }

        // Reset before the filters so updateTypedItem waits for both passes; each filter sets its
        // flag back to true as its first step.
        searchUsersLoaded = false
        searchGroupsLoaded = false

        var searchListStarted = filterUsersBySearch(false)
        searchListStarted = filterGroupsBySearch(searchListStarted)

        if (!searchListStarted) {
            return
        }

        searchList.endBatchedUpdates()
    }

    fun setSearchText(text: String?) {
        applySearchText(text, false)
    }

    // These removers and the adders below look up a fixed key in mainList, so adding twice or
    // removing an absent item changes nothing.
    fun removeEveryoneConversation() {
        val item = mainList.findByKey("EVERYONE_CONVERSATION") ?: return
        mainList.deleteFromListIfExists(item)
    }

    fun removeInviteCoworkers() {
        val item = mainList.findByKey("INVITE_COWORKERS") ?: return
        mainList.deleteFromListIfExists(item)
    }

    fun removeNewAnnouncement() {
        val item = mainList.findByKey("NEW_ANNOUNCEMENT") ?: return
        mainList.deleteFromListIfExists(item)
    }


    // Skipped when an everyone item already exists, even if its conversation id differs from the
    // new one.
    fun addEveryoneConversation(everyOneConversationId: String) {
        val everyoneItem = mainList.findByKey("EVERYONE_CONVERSATION")
        if (everyoneItem != null) {
            return
        }

        val item = SelsaTorViewItem.createForEveryone(everyOneConversationId)
        mainList.add(item)
    }

    fun addInviteCoworkers() {
        val inviteItem = mainList.findByKey("INVITE_COWORKERS")
        if (inviteItem != null) {
            return
        }

        val item = SelsaTorViewItem.inviteCoworkers
        mainList.add(item)
    }

    fun addNewAnnouncement() {
        val announcementItem = mainList.findByKey("NEW_ANNOUNCEMENT")
        if (announcementItem != null) {
            return
        }

        val item = SelsaTorViewItem.newAnnouncement
        mainList.add(item)
    }

    // Makes the selection equal to the given users, groups and contacts. Ids already selected are
    // kept. New ones are marked added with the next selection order and pushed into mainList, the
    // selection and the search results. Every previously selected id missing from the arguments is
    // unselected afterwards. Does nothing before start.
    fun selectInvitees(addableUserIds: Set<String>, addressableGroupIds: Set<String>, invitableContacts: Set<Contact>) {
        if (!isStarted) {
            return
        }

        val hadSelection = hasSelection()
        var userListStarted = false
        var searchListStarted = false
        var selectedListStarted = false
        val pendingRemovals = HashSet<String>()
        // Starts as every selected id; each id seen in the arguments is taken out, and what
        // remains is unselected at the end.
        pendingRemovals.addAll(selectedIds)

        for (userId in addableUserIds) {
            if (selectedIds.contains(userId)) {
                // already selected, keep it
                pendingRemovals.remove(userId)
                continue
            }

            selectedIds.add(userId)
            var oldItem = allUsersList.findByUserId(userId)
            if (oldItem == null) {
                // A user must already have an item in allUsersList; an unknown id throws.
                throw IllegalStateException("can't find userId: $userId")
            }
            // Example: with nextIndex at 3 this item gets order 3, and the next new selection gets
            // 4.
            val newItem = oldItem.withAdded().withSelectionOrder(nextIndex++)
            if (oldItem === newItem) {
                continue
            }

            allUsersList.add(newItem)
            if (!userListStarted) {
                userListStarted = true
                mainList.beginBatchedUpdates()
            }
            mainList.add(newItem)

            if (!selectedListStarted) {
                selectedListStarted = true
                selectedContactsList.beginBatchedUpdates()
            }
            selectedContactsList.add(newItem)

            if (!searchActive) {
                continue
            }

            // The search results are updated only when this user is already listed there.
            oldItem = searchList.findByUserId(userId)
            if (oldItem == null) {
                continue
            }

            if (!searchListStarted) {
                searchListStarted = true
                searchList.beginBatchedUpdates()
            }

            searchList.add(newItem)

        }

        for (groupId in addressableGroupIds) {
            if (selectedIds.contains(groupId)) {
                // already selected, keep it
                pendingRemovals.remove(groupId)
                continue
            }

            selectedIds.add(groupId)
            // Groups are looked up in mainList, so a group must be shown there to be selected; an
            // unknown id throws.
            var oldItem = mainList.findByGroupId(groupId)
            if (oldItem == null) {
                throw IllegalStateException("can't find addressableGroupId: $groupId")
            }

            val newItem = oldItem.withAdded().withSelectionOrder(nextIndex++)
            if (oldItem === newItem) {
                continue
            }

            allGroupsList.add(newItem)

            if (!userListStarted) {
                userListStarted = true
                mainList.beginBatchedUpdates()
            }
            mainList.add(newItem)

            if (!selectedListStarted) {
                selectedListStarted = true
                selectedContactsList.beginBatchedUpdates()
            }
            selectedContactsList.add(newItem)

            if (!searchActive) {
                continue
            }

            oldItem = searchList.findByGroupId(groupId)
            if (oldItem == null) {
                continue
            }

            if (!searchListStarted) {
                searchListStarted = true
                searchList.beginBatchedUpdates()
            }

            searchList.add(newItem)
        }

        // Contacts are keyed by displayName and an empty value throws. A contact not yet in
        // mainList gets a new invitable item.
        for (contact in invitableContacts) {
            val contactId = contact.displayName
            if (TextUtils.isEmpty(contactId)) {
                throw IllegalStateException("must have contact id")
            }
            if (selectedIds.contains(contactId)) {
                // already selected, keep it
                pendingRemovals.remove(contactId)
                continue
            }

            selectedIds.add(contactId!!)
            val oldItem = mainList.findByKey(contactId)
                ?: SelsaTorViewItem.createInvitable(deviceDateTimeZone, 0, contact)

            val newItem = oldItem.withAdded().withSelectionOrder(nextIndex++)
            if (oldItem === newItem) {
                continue
            }

            if (!userListStarted) {
                userListStarted = true
                mainList.beginBatchedUpdates()
            }
            mainList.add(newItem)

            if (!selectedListStarted) {
                selectedListStarted = true
                selectedContactsList.beginBatchedUpdates()
            }
            selectedContactsList.add(newItem)

            if (!searchActive) {
                continue
            }

            if (searchList.findByKey(contactId) == null) {
                continue
            }

            if (!searchListStarted) {
                searchListStarted = true
                searchList.beginBatchedUpdates()
            }

            searchList.add(newItem)
        }

        val nowHasSelection = hasSelection()

        // The first selection removes owned, everyone and enterprise items, and the item with the
        // fixed key, from mainList, and removes the same kinds of item from the search results.
        if (!hadSelection && nowHasSelection) {
            // if we had no selection, and we had a selection now, we remove all owned, everyone, enterprise
            var index = 0
            // The index advances only when nothing was removed, because removal shifts the later
            // items down into the current slot.
            while (index < mainList.size()) {
                val item = mainList.get(index) as SelsaTorViewItem
                val isEveryoneConversation = TextUtils.equals(item.key, "000000000000000000000001")
                if (item.isOwnedGroup || item.isEveryoneConversation || isEveryoneConversation || item.isEnterpriseGroup) {
                    if (!userListStarted) {
                        userListStarted = true
                        mainList.beginBatchedUpdates()
                    }
                    mainList.removeItemAt(index)
                } else {
                    index++
                }
            }
            if (searchActive) {
                index = 0
                while (index < searchList.size()) {
                    val searchItem = searchList.get(index) as SelsaTorViewItem
                    if (searchItem.isOwnedGroup || searchItem.isEveryoneConversation || searchItem.isEnterpriseGroup) {
                        if (!searchListStarted) {
                            searchListStarted = true
                            searchList.beginBatchedUpdates()
                        }
                        searchList.removeItemAt(index)
                    } else {
                        index++
                    }
                }
            }
        }

        // With nothing to unselect, the open batches are closed and the method returns.
        if (pendingRemovals.isEmpty()) {
            if (userListStarted) {
                mainList.endBatchedUpdates()
            }

            if (searchListStarted) {
                searchList.endBatchedUpdates()
            }

            if (selectedListStarted) {
                selectedContactsList.endBatchedUpdates()
            }
            return
        }

        // A removed id may belong to a user, a group or a contact, so each lookup tries the user
        // id, then the group id, then the key.
        selectedIds.removeAll(pendingRemovals)
        for (removedId in pendingRemovals) {
            var oldItem: SelsaTorViewItem? = mainList.findByUserId(removedId)
            if (oldItem == null) {
                oldItem = mainList.findByGroupId(removedId)
            }
            if (oldItem == null) {
                oldItem = mainList.findByKey(removedId)
            }
            if (oldItem == null) {
                continue
            }

            val newItem = oldItem.withNotAdded()
            if (oldItem === newItem) {
                continue
            }

            // Unselected users and groups return to their full list; contact items are kept only
            // in mainList.
            val isContact = newItem.hasUser
            val isGroup = newItem.isOwnedGroup || newItem.isUnownedGroup
            if (isContact) {
                allUsersList.add(newItem)
            } else if (isGroup) {
                allGroupsList.add(newItem)
            }

            if (!userListStarted) {
                userListStarted = true
                mainList.beginBatchedUpdates()
            }
            mainList.add(newItem)
            if (!selectedListStarted) {
                selectedListStarted = true
                selectedContactsList.beginBatchedUpdates()
            }
            selectedContactsList.deleteFromListIfExists(newItem)

            if (!searchActive) {
                continue
            }

            oldItem = searchList.findByUserId(removedId)
            if (oldItem == null) {
                oldItem = searchList.findByGroupId(removedId)
            }
            if (oldItem == null) {
                oldItem = searchList.findByKey(removedId)
            }
            if (oldItem == null) {
                continue
            }

            if (!searchListStarted) {
                searchListStarted = true
                searchList.beginBatchedUpdates()
            }

            searchList.add(newItem)
        }

        val hasSelectionNow = hasSelection()
        // Clearing the last selection puts the owned, everyone and enterprise group items back
        // into mainList, and into the search results when their name matches, along with the user
        // item that has the fixed key.
        if (hadSelection && !hasSelectionNow) {
            // we had selection before, and we no longer have selection, add all owned, everyone, and enterprise

            var size = allGroupsList.size()
            for (i in 0 until size) {
                val item = allGroupsList.get(i) as SelsaTorViewItem
                if (!item.isOwnedGroup && !item.isEveryoneConversation && !item.isEnterpriseGroup) {
                    continue
                }
                if (!userListStarted) {
                    userListStarted = true
                    mainList.beginBatchedUpdates()
                }
                mainList.add(item)

                if (!searchActive || !TextUtil.containsIgnoreCase(item.getDisplayName(), searchText)) {
                    continue
                }

                if (!searchListStarted) {
                    searchListStarted = true
                    searchList.beginBatchedUpdates()
                }
                searchList.add(item)
            }


            val everyone = allUsersList.findByUserId("000000000000000000000001")
            if (everyone != null) {
                if (!userListStarted) {
                    userListStarted = true
                    mainList.beginBatchedUpdates()
                }

                mainList.add(everyone)

            }
        }

        if (userListStarted) {
            mainList.endBatchedUpdates()
        }
        if (searchListStarted) {
            searchList.endBatchedUpdates()
        }
        if (selectedListStarted) {
            selectedContactsList.endBatchedUpdates()
        }
    }

    // A true result keeps the user out of mainList in applyUsers and addContacts. A selected id
    // gives false and a missing membership gives true. Otherwise the result is true only for the
    // fixed id while anything is selected, or for the current user.
    private fun isContactAllowed(contact: MembershipInfo?, userId: String): Boolean {
        if (selectedIds.contains(userId)) {
            return false
        }
        if (contact == null) {
            return true
        }

        val hasGroupSelected = hasSelection()
        val isMe = TextUtils.equals("000000000000000000000001", userId)
        if (hasGroupSelected && isMe) {
            return true
        }

        return TextUtils.equals(currentUserId, userId)
    }

    // Adds every user whose display name contains searchText, ignoring case, and removes the users
    // that matched last time but not now. matchingUserIds holds the previous matches, and whatever
    // is left of them after this pass is deleted. Returns whether a searchList batch is open.
    @CheckResult
    private fun filterUsersBySearch(batchStarted: Boolean): Boolean {
        var started = batchStarted
        searchUsersLoaded = true

        val filterSize = allUsersList.size()
        // With no users or no text the previous matches are kept and nothing is removed, but
        // searchUsersLoaded is still set.
        if (filterSize == 0 || TextUtils.isEmpty(searchText)) {
            return started
        }

        val orphanedItems = HashSet(matchingUserIds)
        matchingUserIds.clear()

        for (i in 0 until filterSize) {
            val item = allUsersList.get(i)
            val title = item.getDisplayName()
            if (TextUtils.isEmpty(title) || !TextUtil.containsIgnoreCase(title, searchText)) {
                continue
            }

            val matchingItemId = item.key
            matchingUserIds.add(matchingItemId)

            val oldSearchItem = searchList.findByUserId(matchingItemId)
            // Only an item that differs by reference from the listed one is re-added, so an
            // unchanged item causes no list work.
            if (oldSearchItem !== item) {
                if (!started) {
                    started = true
                    searchList.beginBatchedUpdates()
                }
                searchList.add(item)
            }
            orphanedItems.remove(matchingItemId)
        }

        if (orphanedItems.isEmpty()) {
            return started
        }

        for (oldUserId in orphanedItems) {
            val orphanItem = searchList.findByUserId(oldUserId)
            if (orphanItem == null) {
                continue
            }

            if (!started) {
                started = true
                searchList.beginBatchedUpdates()
            }
            searchList.deleteFromListIfExists(orphanItem)
        }

        return started
    }

    // Matches group items against searchText like the user filter. Groups for which
    // shouldShowGroup is true are skipped, and an item without a group throws. Returns whether a
    // searchList batch is open.
    @CheckResult
    private fun filterGroupsBySearch(batchStarted: Boolean): Boolean {
        var started = batchStarted
        searchGroupsLoaded = true

        val filterSize = allGroupsList.size()
        if (filterSize == 0 || TextUtils.isEmpty(searchText)) {
            return started
        }

        val orphanedItems = HashSet(matchingGroupIds)
        matchingGroupIds.clear()

        for (i in 0 until filterSize) {
            val item = allGroupsList.get(i)
            val group = item.group ?: throw IllegalStateException("requires group")

            if (shouldShowGroup(group)) {
                continue
            }
            val title = item.getDisplayName()
            if (TextUtils.isEmpty(title) || !TextUtil.containsIgnoreCase(title, searchText)) {
                continue
            }

            val matchingItemId = item.groupId
            matchingGroupIds.add(matchingItemId)

            val oldSearchItem = searchList.findByGroupId(matchingItemId)
            if (oldSearchItem !== item) {
                if (!started) {
                    started = true
                    searchList.beginBatchedUpdates()
                }
                // Owned and enterprise groups are listed only while nothing is selected, and other
                // groups are always listed. In every case the id counts as matched, so it is not
                // removed as an orphan.
                if (!item.isEnterpriseGroup && !item.isOwnedGroup || item.isEnterpriseGroup && !hasSelection() || item.isOwnedGroup && !hasSelection()) {
                    searchList.add(item)
                }
            }

            orphanedItems.remove(matchingItemId)
        }

        if (orphanedItems.isEmpty()) {
            return started
        }

        for (oldGroupId in orphanedItems) {
            val orphanItem = searchList.findByGroupId(oldGroupId)
            if (orphanItem == null) {
                continue
            }

            if (!started) {
                started = true
                searchList.beginBatchedUpdates()
            }
            searchList.deleteFromListIfExists(orphanItem)
        }

        return started
    }

    // False for a selected group, a group whose parent is an enterprise account, and a group with
    // a location; otherwise GroupAddRules decides from canAddToOtherGroups.
    private fun shouldShowGroup(group: Group): Boolean {
        if (selectedIds.contains(group.id)) {
            return false
        }

        val parentId = group.parentId
        if (parentId != null && parentId.entityType === EntityType.ENTERPRISE_ACCOUNT) {
            return false
        }

        // don't show locations
        return group.locationId == null && GroupAddRules.isAllowed(group.canAddToOtherGroups)
    }


    // Refreshes each item that has a user with the given time. A changed item replaces its slot in
    // allUsersList by position and is pushed into mainList and searchList only where it is already
    // listed.
    override fun onTimeTick(currentTimeMillis: Long) {
        val userSize = allUsersList.size()
        if (userSize == 0) {
            return
        }

        var mainListStarted = false
        var searchListStarted = false

        for (i in 0 until userSize) {
            val oldItem = allUsersList.get(i)
            if (!oldItem.hasUser) {
                continue
            }

            val userId = oldItem.key
            val newItem = oldItem.withCurrentTime(currentTimeMillis)
            if (oldItem === newItem) {
                continue
            }

            allUsersList.updateItemAt(i, newItem)

            if (mainList.findByUserId(userId) != null) {
                if (!mainListStarted) {
                    mainListStarted = true
                    mainList.beginBatchedUpdates()
                }

                mainList.add(newItem)
            }

            if (!searchActive) {
                continue
            }
            val searchItem = searchList.findByUserId(userId) ?: continue
            if (!searchListStarted) {
                searchListStarted = true
                searchList.beginBatchedUpdates()
            }
            searchList.add(newItem)
        }

        if (mainListStarted) {
            mainList.endBatchedUpdates()
        }

        if (searchListStarted) {
            searchList.endBatchedUpdates()
        }
    }

    fun getMainItem(position: Int): SelsaTorViewItem {
        return mainList.get(position) as SelsaTorViewItem
    }

    fun getSearchSize(): Int {
        return searchList.size()
    }

    fun getSearchItem(position: Int): SelsaTorViewItem {
        return searchList.get(position) as SelsaTorViewItem
    }

    fun getSelectedItem(position: Int): SelsaTorViewItem {
        return selectedContactsList.get(position) as SelsaTorViewItem
    }

    // Stores the new connected-user map first, so that items built later use it, then refreshes
    // the connected user on every existing user item; a user missing from the map gets null.
    @Subscribe
    fun on(event: UpdatedConnectedUserEvent) {
        connectedUsers = event.connectedUsers
        val userSize = allUsersList.size()
        if (userSize == 0) {
            return
        }

        var mainListStarted = false
        var searchListStarted = false

        for (i in 0 until userSize) {
            val oldItem = allUsersList.get(i) as SelsaTorViewItem
            val userId = oldItem.key
            val newItem = oldItem.withConnectedUser(connectedUsers[userId])
            if (oldItem === newItem) {
                continue
            }

            allUsersList.updateItemAt(i, newItem)

            if (mainList.findByUserId(userId) != null) {
                if (!mainListStarted) {
                    mainListStarted = true
                    mainList.beginBatchedUpdates()
                }

                mainList.add(newItem)
            }

            if (searchActive && searchList.findByUserId(userId) != null) {
                if (!searchListStarted) {
                    searchListStarted = true
                    searchList.beginBatchedUpdates()
                }
                searchList.add(newItem)
            }

        }

        if (mainListStarted) {
            mainList.endBatchedUpdates()
        }

        if (searchListStarted) {
            searchList.endBatchedUpdates()
        }
    }

    // Repeated calls do nothing. Registers on the bus and observes the user store, then subscribes
    // to the group, membership, conversation-id and organization streams.
    fun start() {
        if (isStarted) {
            return
        }

        bus.register(this)

        isStarted = true

        mUsersCache.observe().observeForever(usersObserver)

        mGroupRepository.startListening()
        groupsSource.startObserving()
        disposables.add(
                RxUtils.subscribeFlowable(groupsSource.observe().toFlowable()) { payload ->
                    val items = payload.items
                    val removals = payload.removed
                    // The payload's items are merged before its removals are handled.
                    groupsLoadListener.onCollection(items)
                    removeGroups(removals)
                }
        )

        mOrganizationMembershipRepository.startListening()
        contactsSource.startObserving()
        disposables.add(
                RxUtils.subscribeFlowable(contactsSource.observe().toFlowable()) { membershipDiffPayload ->
                    val items = membershipDiffPayload.items
                    val removals = membershipDiffPayload.removed
                    usersLoadListener.onCollection(items)
                    replaceContacts(removals)
                }
        )

        // Each new set of conversation ids adds or removes the everyone item in mainList.
        disposables.add(RxUtils.subscribeFlowable(ConversationIdsFactory.create(mPermissionFactory, currentOrgId).observe()) { conversationIds ->
                    pendingConversationId = conversationIds.everyoneConversationId
                    updateEveryoneConversation()
                }
        )


        disposables.add(RxUtils.subscribeFlowable(mOrganizationRepository.getOrganization(currentOrgId).filterNonNull().toFlowable()) { organization -> onOrganizationUpdated(organization) }
        )

        mOrganizationMembershipRepository.startListening()
        // Starts from the cached connected users; later changes arrive through
        // UpdatedConnectedUserEvent.
        connectedUsers = connectedUserModel.users
    }


    // Posted by onOrganizationUpdated with no data; the new name is available from
    // organizationName.
    class OrgNameChangedEvent

    companion object {

        private val logger = LoggerProvider.LOGGER.get()
    }
}
