package selsator

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import app.addons.ConnectedUserCache
import app.data.GroupRepository
import app.data.MembershipRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.events4.EventBus
import app.group.Group
import app.listdiff.ObservableStore
import app.listdiff.Payload
import app.membership.MembershipInfo
import app.membership.MembershipModel
import app.model.User
import app.org.Contact
import app.org.Organization
import app.scope.CrewScope
import app.util3.Clock
import app.util3.TextUtil
import chat.typing.ArrayCallback
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem.AddedState
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem.ContactType
import com.google.common.collect.ImmutableSortedSet
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.ContactLoader
import contacts.ContactPhoneNumber
import contacts.PhoneNumberLoader
import io.crew.android.models.entity.EntityType
import java.util.TreeSet
import javax.inject.Inject
import org.joda.time.DateTimeZone

/**
 * Rows for adding coworkers, groups and address-book contacts (when sharing, also the everyone conversation) to one group or conversation
 * (groupType and groupId). Users and groups that already belong to it, the current user and the
 * target group itself are left out.
 *
 * contactsList holds every candidate row and backs the main list; invitesList holds the rows that
 * match the search term. connectionsList and groupsList index every coworker and group row, so
 * later data finds the row it changes. Picked rows carry AddedState.ADDED (see addInvitees).
 */
class AddToGroupViewModel(
    context: Context,
    loaderManager: LoaderManager,
    private val contactsList: ItemList,
    private val invitesList: ItemList,
    private val connectionsList: ItemList,
    private val groupsList: ItemList,
    private val eventBus: EventBus,
    private val userCache: ConnectedUserCache,
    private val userId: String,
    private var orgId: String,
    private val groupType: EntityType?,
    private val groupId: String?,
    private val clock: Clock,
    private val presenter: Listener,
    private var dateTimeZone: DateTimeZone,
    private val phoneNumberUtil: PhoneNumberUtil
) {

    /**
     * Load and selection events of the model.
     */
    interface Listener {
        /** Data sources were (re)subscribed; rows arrive from now on. */
        fun onLoadStarted()

        /** Coworkers, their memberships and groups have each delivered once. */
        fun onLoadFinished()

        /** Address-book contacts were read. */
        fun onContactsReady()

        /** The members of the target group or conversation are known. */
        fun onConversationsReady()

        /** The model is subscribed and takes input. */
        fun onReady()

        /** Picked rows that left the lists because their user, group or contact went away. */
        fun onItemsRemoved(items: Set<SelsaTorViewItem>)

        /** Groups of the organization that were deleted (or left it). */
        fun onItemsDeleted(deleted: Collection<Group>)
    }

    /**
     * Posted on the bus when the organization's name changes; receivers read organizationName.
     */
    class OrganizationChangedEvent

    @Inject
    lateinit var groupRepository: GroupRepository

    @Inject
    lateinit var membershipRepository: MembershipRepository

    @Inject
    lateinit var organizationMembershipRepository: OrganizationMembershipRepository

    @Inject
    lateinit var organizationRepository: OrganizationRepository

    @Inject
    lateinit var usersCache: ObservableStore<User>

    init {
        Application.getInstance().component.inject(this)
    }

    private val contactLoader = ContactLoader(context, loaderManager)
    private val phoneNumberLoader = PhoneNumberLoader(context, loaderManager)

    var organizationName: String? = null
        private set

    private var subscribed = false
    private var contactsRequested = false
    private var searchEnabled = false
    private var searchTerm: String? = null
    private var typedItem: SelsaTorViewItem? = null
    private var currentTime = clock.currentTimeMillis()

    private var users: Map<String, User> = emptyMap()
    private var memberships: Map<String, MembershipInfo> = emptyMap()
    private var groups: Map<String, Group> = emptyMap()
    // Ids of the users and groups that already belong to the target.
    private var existingMemberIds: Set<String> = emptySet()
    private val contactNames = HashMap<String, String>()
    private val phoneNumbers = HashMap<String, TreeSet<ContactPhoneNumber>>()

    private var selectedUserIds: Set<String> = emptySet()
    private var selectedGroupIds: Set<String> = emptySet()
    private var selectedContacts: Set<Contact> = emptySet()

    private var usersPending = true
    private var membershipsPending = true
    private var groupsPending = true

    private var membershipsSource: LiveData<out List<MembershipInfo>>? = null
    private var groupsSource: LiveData<out List<Group>>? = null
    private var targetMembersSource: LiveData<out List<MembershipModel>>? = null
    private var organizationSource: LiveData<Organization>? = null

    private val usersObserver = Observer<Payload<User>> {
        users = usersCache.map
        usersPending = false
        refreshCoworkers()
    }

    private val membershipsObserver = Observer<List<MembershipInfo>> { list ->
        memberships = list.associateBy { it.roleName }
        membershipsPending = false
        refreshCoworkers()
    }

    private val groupsObserver = Observer<List<Group>> { list ->
        val previous = groups
        groups = list.mapNotNull { group -> group.id?.let { it to group } }.toMap()
        val deleted = previous.filterKeys { !groups.containsKey(it) }.values
        if (deleted.isNotEmpty()) {
            presenter.onItemsDeleted(deleted)
        }
        groupsPending = false
        refreshGroups()
    }

    private val targetMembersObserver = Observer<List<MembershipModel>> { list ->
        existingMemberIds = list.map { it.membershipId.id }.toSet()
        refreshCoworkers()
        refreshGroups()
        presenter.onConversationsReady()
    }

    private val organizationObserver = Observer<Organization?> { organization ->
        // With no target (sharing), the organization's everyone conversation is a row of its own, as
        // SelsaTorListPresenter offers it.
        val everyoneId = organization?.everyoneConversationId?.id
        if (groupId == null && everyoneId != null && contactsList.findByKey("EVERYONE_CONVERSATION") == null) {
            contactsList.add(SelsaTorViewItem.createForEveryone(everyoneId))
        }
        val name = organization?.name
        if (name != organizationName) {
            organizationName = name
            eventBus.postOnMain(OrganizationChangedEvent())
        }
    }

    private val contactsCallback = object : ArrayCallback<contacts.Contact> {
        override fun onArray(array: Array<contacts.Contact>) {
            for (contact in array) {
                contactNames[contact.contactId] = contact.displayName
            }
        }

        override fun onComplete() {
            refreshContacts()
        }
    }

    private val phoneNumbersCallback = object : ArrayCallback<ContactPhoneNumber> {
        override fun onArray(array: Array<ContactPhoneNumber>) {
            for (number in array) {
                phoneNumbers.getOrPut(number.contactId) { TreeSet() }.add(number)
            }
        }

        override fun onComplete() {
            refreshContacts()
            presenter.onContactsReady()
        }
    }

    val memberCount: Int
        get() = contactsList.size()

    val searchCount: Int
        get() = invitesList.size()

    fun getMemberItem(position: Int): SelsaTorViewItem = contactsList.get(position)

    fun getSearchItem(position: Int): SelsaTorViewItem = invitesList.get(position)

    /**
     * Starts observing coworkers, memberships, groups, the target's members and the organization.
     * Calling it again while subscribed does nothing.
     */
    fun subscribe() {
        if (subscribed) {
            return
        }
        subscribed = true
        presenter.onLoadStarted()

        usersCache.observe().observeForever(usersObserver)
        membershipsSource = organizationMembershipRepository.getOrganizationMemberships(orgId).also {
            @Suppress("UNCHECKED_CAST")
            (it as LiveData<List<MembershipInfo>>).observeForever(membershipsObserver)
        }
        groupsSource = groupRepository.getGroupsByOrganization(orgId).also {
            @Suppress("UNCHECKED_CAST")
            (it as LiveData<List<Group>>).observeForever(groupsObserver)
        }
        if (groupType != null && groupId != null) {
            targetMembersSource = membershipRepository.observeMembershipsFrom(groupType, groupId).also {
                @Suppress("UNCHECKED_CAST")
                (it as LiveData<List<MembershipModel>>).observeForever(targetMembersObserver)
            }
        }
        organizationSource = organizationRepository.getOrganization(orgId).also {
            it.observeForever(organizationObserver)
        }
        presenter.onReady()
    }

    /**
     * Stops every observer and the contact loaders and empties the lists. subscribe starts over.
     */
    fun unsubscribe() {
        if (!subscribed) {
            return
        }
        subscribed = false
        usersCache.observe().removeObserver(usersObserver)
        @Suppress("UNCHECKED_CAST")
        (membershipsSource as LiveData<List<MembershipInfo>>?)?.removeObserver(membershipsObserver)
        @Suppress("UNCHECKED_CAST")
        (groupsSource as LiveData<List<Group>>?)?.removeObserver(groupsObserver)
        @Suppress("UNCHECKED_CAST")
        (targetMembersSource as LiveData<List<MembershipModel>>?)?.removeObserver(targetMembersObserver)
        organizationSource?.removeObserver(organizationObserver)
        membershipsSource = null
        groupsSource = null
        targetMembersSource = null
        organizationSource = null
        if (contactsRequested) {
            contactLoader.stop()
            phoneNumberLoader.stop()
            contactsRequested = false
        }
        usersPending = true
        membershipsPending = true
        groupsPending = true
        contactsList.clear()
        invitesList.clear()
        connectionsList.clear()
        groupsList.clear()
    }

    /**
     * Reads the address book (needs the contacts permission). Its rows join the lists when both
     * names and numbers are read.
     */
    fun startContactObservers() {
        if (contactsRequested) {
            return
        }
        contactsRequested = true
        contactLoader.load(contactsCallback)
        phoneNumberLoader.load(phoneNumbersCallback)
    }

    /**
     * Shows search results from now on; the current term is applied at once.
     */
    fun enableSearch() {
        searchEnabled = true
        refreshSearch()
    }

    /**
     * Ends searching: the term is dropped and the search list emptied.
     */
    fun finishSearch() {
        searchEnabled = false
        searchTerm = null
        typedItem = null
        invitesList.clear()
    }

    fun setSearchTerm(term: String?) {
        searchTerm = term
        searchEnabled = true
        refreshSearch()
    }

    /**
     * Marks the rows of the picked users, groups and new contacts as added and every other row as
     * not added. New contacts (typed numbers) get rows of their own.
     */
    fun addInvitees(userIds: Set<String>, addressableGroupIds: Set<String>, newInvitableUsers: Set<Contact>) {
        selectedUserIds = HashSet(userIds)
        selectedGroupIds = HashSet(addressableGroupIds)
        val removedContacts = selectedContacts - newInvitableUsers
        selectedContacts = HashSet(newInvitableUsers)

        contactsList.beginBatchedUpdates()
        for (contact in removedContacts) {
            val row = contactsList.findByContactId(contact.displayName)
            if (row != null && row.contactType == ContactType.NEW_CONTACT) {
                contactsList.deleteFromListIfExists(row)
            }
        }
        for (contact in selectedContacts) {
            if (contactsList.findByContactId(contact.displayName) == null) {
                contactsList.add(SelsaTorViewItem.createInvitable(dateTimeZone, 0, contact).withAdded())
            }
        }
        contactsList.endBatchedUpdates()

        applyAddedState(contactsList)
        applyAddedState(invitesList)
        applyAddedState(connectionsList)
        applyAddedState(groupsList)
    }

    /**
     * Moves the rows to the organization of the given scope: a running model starts over with
     * that organization's data, a stopped one starts.
     */
    fun setCrewScope(crewScope: CrewScope) {
        val newOrgId = crewScope.scopeId
        if (subscribed && newOrgId == orgId) {
            return
        }
        unsubscribe()
        orgId = newOrgId
        organizationName = null
        subscribe()
    }

    /**
     * Offers the "new schedule item" row at the top of the main list.
     */
    fun addNewScheduleItem() {
        if (contactsList.findByContactId(SelsaTorViewItem.NEW_SCHEDULE_ITEM_ID) == null) {
            contactsList.add(SelsaTorViewItem.newScheduleItem)
        }
    }

    fun clearNewScheduleItem() {
        contactsList.findByContactId(SelsaTorViewItem.NEW_SCHEDULE_ITEM_ID)?.let {
            contactsList.deleteFromListIfExists(it)
        }
    }

    fun setDeviceTimeZone(deviceDateTimeZone: DateTimeZone) {
        if (deviceDateTimeZone == dateTimeZone) {
            return
        }
        dateTimeZone = deviceDateTimeZone
        updateAll { it.withDeviceDateTimeZone(deviceDateTimeZone) }
    }

    /**
     * The screen's time tick: rows that show a relative last-seen time are rebuilt.
     */
    fun updateCurrentTime(time: Long) {
        currentTime = time
        updateAll { it.withCurrentTime(time) }
    }

    private fun isPicked(item: SelsaTorViewItem): Boolean = when {
        item.hasUser -> selectedUserIds.contains(item.getKey())
        item.hasGroup -> selectedGroupIds.contains(item.groupId)
        else -> selectedContacts.any { it.displayName == item.getId() }
    }

    private fun withPickedState(item: SelsaTorViewItem): SelsaTorViewItem =
        if (isPicked(item)) item.withAdded() else item.withNotAdded()

    private fun applyAddedState(list: ItemList) {
        updateList(list) { withPickedState(it) }
    }

    private fun updateAll(change: (SelsaTorViewItem) -> SelsaTorViewItem) {
        updateList(contactsList, change)
        updateList(invitesList, change)
        updateList(connectionsList, change)
        updateList(groupsList, change)
    }

    private fun updateList(list: ItemList, change: (SelsaTorViewItem) -> SelsaTorViewItem) {
        val changed = ArrayList<SelsaTorViewItem>()
        for (i in 0 until list.size()) {
            val item = list.get(i)
            val newItem = change(item)
            if (newItem !== item) {
                changed.add(newItem)
            }
        }
        if (changed.isEmpty()) {
            return
        }
        list.beginBatchedUpdates()
        for (item in changed) {
            list.add(item)
        }
        list.endBatchedUpdates()
    }

    private fun isCandidateUser(id: String): Boolean =
        id != userId && !existingMemberIds.contains(id)

    private fun isCandidateGroup(id: String): Boolean =
        id != groupId && !existingMemberIds.contains(id)

    /**
     * Rebuilds the coworker rows from the org memberships and the users they name. A membership
     * whose user has not loaded yet waits for the user.
     */
    private fun refreshCoworkers() {
        if (usersPending || membershipsPending) {
            return
        }
        val connectedUsers = userCache.users
        val removed = HashSet<SelsaTorViewItem>()
        val keep = HashSet<String>()

        contactsList.beginBatchedUpdates()
        connectionsList.beginBatchedUpdates()
        for ((memberId, membership) in memberships) {
            val user = users[memberId] ?: continue
            if (!isCandidateUser(memberId)) {
                continue
            }
            keep.add(memberId)
            val oldItem = connectionsList.findByUserId(memberId)
            val newItem = oldItem?.withValue(user)?.withConnectedUser(connectedUsers[memberId])
                ?: withPickedState(
                    SelsaTorViewItem(
                        userId, user, membership, null, connectedUsers[memberId],
                        AddedState.NOT_ADDED, currentTime, dateTimeZone, null, 0,
                        SelsaTorViewItem.NO_WEEK_ID_TO_DISPLAY
                    )
                )
            if (newItem !== oldItem) {
                connectionsList.add(newItem)
                contactsList.add(newItem)
            }
        }
        var index = 0
        while (index < connectionsList.size()) {
            val item = connectionsList.get(index)
            if (keep.contains(item.getKey())) {
                index++
                continue
            }
            connectionsList.removeItemAt(index)
            contactsList.deleteFromListIfExists(item)
            if (item.isAdded) {
                removed.add(item)
            }
        }
        connectionsList.endBatchedUpdates()
        contactsList.endBatchedUpdates()

        refreshSearch()
        notifyLoaded()
        if (removed.isNotEmpty()) {
            presenter.onItemsRemoved(removed)
        }
    }

    private fun refreshGroups() {
        if (groupsPending) {
            return
        }
        val removed = HashSet<SelsaTorViewItem>()
        contactsList.beginBatchedUpdates()
        groupsList.beginBatchedUpdates()
        for ((id, group) in groups) {
            if (!isCandidateGroup(id)) {
                continue
            }
            val oldItem = groupsList.findByGroupId(id)
            val newItem = oldItem?.withGroup(group)
                ?: withPickedState(SelsaTorViewItem(userId, group, AddedState.NOT_ADDED, dateTimeZone, null, 0))
            if (newItem !== oldItem) {
                groupsList.add(newItem)
                contactsList.add(newItem)
            }
        }
        var index = 0
        while (index < groupsList.size()) {
            val item = groupsList.get(index)
            if (groups.containsKey(item.groupId) && isCandidateGroup(item.groupId)) {
                index++
                continue
            }
            groupsList.removeItemAt(index)
            contactsList.deleteFromListIfExists(item)
            if (item.isAdded) {
                removed.add(item)
            }
        }
        groupsList.endBatchedUpdates()
        contactsList.endBatchedUpdates()

        refreshSearch()
        notifyLoaded()
        if (removed.isNotEmpty()) {
            presenter.onItemsRemoved(removed)
        }
    }

    /**
     * Address-book rows: one per contact that has a name and at least one number.
     */
    private fun refreshContacts() {
        contactsList.beginBatchedUpdates()
        for ((contactId, numbers) in phoneNumbers) {
            val name = contactNames[contactId] ?: continue
            if (numbers.isEmpty()) {
                continue
            }
            val oldItem = contactsList.findByContactId(contactId)
            val newItem = oldItem?.withContactPhoneNumbers(ImmutableSortedSet.copyOfSorted(numbers))
                ?: SelsaTorViewItem(
                    userId, contactId, name, ImmutableSortedSet.copyOfSorted(numbers),
                    ContactType.EXISTING_CONTACT, AddedState.NOT_ADDED, dateTimeZone
                )
            if (newItem !== oldItem) {
                contactsList.add(newItem)
            }
        }
        contactsList.endBatchedUpdates()
        refreshSearch()
    }

    private fun notifyLoaded() {
        if (usersPending || membershipsPending || groupsPending) {
            return
        }
        presenter.onLoadFinished()
    }

    /**
     * Fills the search list with the rows whose name contains the term. A term that parses as a
     * phone number also offers a new-contact row for that number.
     */
    private fun refreshSearch() {
        if (!searchEnabled) {
            return
        }
        val term = searchTerm
        invitesList.beginBatchedUpdates()
        invitesList.clear()
        typedItem = null
        if (!term.isNullOrEmpty()) {
            for (i in 0 until contactsList.size()) {
                val item = contactsList.get(i)
                if (TextUtil.containsIgnoreCase(item.getDisplayName(), term)) {
                    invitesList.add(item)
                }
            }
            typedItem = try {
                withPickedState(SelsaTorViewItem.createFromSearchTerm(term, phoneNumberUtil, dateTimeZone, 0))
            } catch (e: IllegalArgumentException) {
                null
            }
            typedItem?.let { invitesList.add(it) }
        }
        invitesList.endBatchedUpdates()
    }
}
