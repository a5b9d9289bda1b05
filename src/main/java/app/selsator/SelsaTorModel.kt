/*
 * Keeps the picker's row lists in step with live data for one organization. start registers
 * observers on the user cache and on repository LiveData for memberships, groups, availability and
 * the organization, and subscribes to the admin check. Users and memberships feed refreshCoworkers
 * and groups feed refreshGroups; each builds or removes rows in its own index and in items,
 * refills searchItems and tells the listener. The public setters for week, time, time zone and
 * selection rewrite existing rows through updateList. release undoes start and empties all four
 * lists, so a later start rebuilds them from fresh data.
 */
package app.selsator

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import app.addons.ConnectedUserCache
import app.data.AvailabilityRepository
import app.data.GroupRepository
import app.data.GroupToUserMembershipRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.di4.RepositoryContainer
import app.events4.EventBus
import app.group.Group
import app.listdiff.ObservableStore
import app.listdiff.Payload
import app.membership.Labeled
import app.membership.MembershipInfo
import app.model.User
import app.org.Contact
import app.org.Organization
import app.lifecycle.rx.toObservable
import app.rx3.subscribeFlowable
import app.util3.Clock
import app.util3.TextUtil
import availability.Availability
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem.AddedState
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import org.joda.time.DateTimeZone
import permission.isOrganizationAdmin
import selsator.ItemList

/**
 * Rows for picking the assignees or attendees of a calendar item: the organization's coworkers,
 * with their availability for the chosen week, and its groups. items backs the main list and
 * searchItems the rows that match the search term; coworkers and sections index every coworker
 * and group row, so later data finds the row it changes. Picked rows carry AddedState.ADDED (see
 * selectItems). The listener hears when the rows change.
 */
class SelsaTorModel(
    context: Context,
    loaderManager: LoaderManager,
    private val items: ItemList,
    private val searchItems: ItemList,
    private val sections: ItemList,
    private val coworkers: ItemList,
    private val bus: EventBus,
    private val connectedUserCache: ConnectedUserCache,
    private val currentUserId: String,
    private val organizationId: String,
    private val calendarItemId: String?,
    private val startTime: Long,
    private val startTimeMax: Long,
    private val clock: Clock,
    private val listener: SelsaTorListener,
    private var deviceDateTimeZone: DateTimeZone,
    private val phoneNumberUtil: PhoneNumberUtil
) {

    /**
     * What the rows tell the presenter.
     */
    interface SelsaTorListener {
        /** Rows were added, removed or changed. */
        fun onDataChanged()

        /** The organization went away while the screen was open. */
        fun onOrganizationDeleted()

        /** The clock moved on; rows that show a relative time were rebuilt against it. */
        fun onThresholdChanged(threshold: Long)
    }

    @Inject
    lateinit var organizationMembershipRepository: OrganizationMembershipRepository

    @Inject
    lateinit var groupRepository: GroupRepository

    @Inject
    lateinit var groupMembershipRepository: GroupToUserMembershipRepository

    @Inject
    lateinit var organizationRepository: OrganizationRepository

    @Inject
    internal lateinit var availabilityRepository: AvailabilityRepository

    @Inject
    lateinit var usersCache: ObservableStore<User>

    @Inject
    lateinit var permissionFactory: RepositoryContainer

    init {
        // Fills the @Inject fields above, which start and loadGroupMembers read; without it those
        // lateinit properties throw on first use.
        Application.getInstance().component.inject(this)
    }

    var organizationName: String? = null
        private set

    /**
     * Admins of the organization may act on other people's availability.
     */
    var canManageOrganizationAvailability: Boolean = false
        private set

    /**
     * Availability belongs to a week, so it stays hidden until a week is chosen.
     */
    val isAvailabilityHidden: Boolean
        get() = weekId == null

    /**
     * Each user's availabilities in the organization, keyed by user id.
     */
    var availabilitiesByUserId: Map<String, List<Availability>> = emptyMap()
        private set

    private var weekId: String? = null
    /**
     * Guards start and release, so a second start does not register the observers again on new
     * sources and release only undoes a start that happened.
     */
    private var started = false
    /**
     * searching stays true from startSearch or setSearchTerm until clearSearchItems; while it is
     * false refreshSearch leaves searchItems alone.
     */
    private var searching = false
    private var searchTerm: String? = null
    /**
     * Stamp given to coworker rows built later by refreshCoworkers; onTimeTick advances it.
     */
    private var currentTime = clock.currentTimeMillis()
    /**
     * Set on the first non-null organization and never reset, so an organization that is missing
     * from the start is not reported as deleted.
     */
    private var organizationSeen = false

    private var users: Map<String, User> = emptyMap()
    private var memberships: Map<String, MembershipInfo> = emptyMap()
    private var groups: Map<String, Group> = emptyMap()
    /**
     * refreshCoworkers waits for both flags; with memberships in and users still empty, every
     * member would be skipped and the existing coworker rows removed.
     */
    private var usersLoaded = false
    private var membershipsLoaded = false

    /**
     * Picked state read by isPicked; selectItems replaces all three, and rows built later by
     * refreshCoworkers and refreshGroups read it through withPickedState.
     */
    private var selectedUserIds: Set<String> = emptySet()
    private var selectedGroupIds: Set<String> = emptySet()
    private var selectedContacts: Set<Contact> = emptySet()

    private val disposables = CompositeDisposable()
    /**
     * One member-count subscription per group id, kept apart from disposables so refreshGroups can
     * dispose a single group's subscription when that group goes away.
     */
    private val groupMemberSubscriptions = HashMap<String, Disposable>()

    private var membershipsSource: LiveData<List<MembershipInfo>>? = null
    private var groupsSource: LiveData<List<Group>>? = null
    private var availabilitySource: LiveData<List<Availability>>? = null
    private var organizationSource: LiveData<Organization>? = null

    /**
     * Ignores the payload and rereads the whole cache map on every change.
     */
    private val usersObserver = Observer<Payload<User>> {
        users = usersCache.map
        usersLoaded = true
        refreshCoworkers()
    }

    /**
     * Keyed by roleName; refreshCoworkers looks that key up in users and uses it as the member id.
     * With duplicate keys the last membership in the list wins.
     */
    private val membershipsObserver = Observer<List<MembershipInfo>> { list ->
        memberships = list.associateBy { it.roleName }
        membershipsLoaded = true
        refreshCoworkers()
    }

    /**
     * Groups without an id are dropped, as group rows are found and removed by group id.
     */
    private val groupsObserver = Observer<List<Group>> { list ->
        groups = list.mapNotNull { group -> group.id?.let { it to group } }.toMap()
        refreshGroups()
    }

    /**
     * Grouped by the id inside each availability's userId; no row is rewritten, only the listener
     * is told.
     */
    private val availabilityObserver = Observer<List<Availability>> { list ->
        availabilitiesByUserId = list.groupBy { it.userId.id }
        listener.onDataChanged()
    }

    private val organizationObserver = Observer<Organization?> { organization ->
        if (organization == null) {
            // Only an organization that was there before counts as deleted.
            if (organizationSeen) {
                listener.onOrganizationDeleted()
            }
            return@Observer
        }
        organizationSeen = true
        // Only a name change is reported; other changes to the organization do not notify the
        // listener.
        if (organization.name != organizationName) {
            organizationName = organization.name
            listener.onDataChanged()
        }
    }

    fun getItemAt(position: Int): SelsaTorViewItem = items.get(position)

    fun getItemCount(): Int = items.size()

    fun getSearchItemAt(position: Int): SelsaTorViewItem = searchItems.get(position)

    val searchItemCount: Int
        get() = searchItems.size()

    /**
     * Starts observing coworkers, memberships, groups, availability, the organization and whether
     * the current user administers it. Calling it again while started does nothing.
     */
    fun start() {
        if (started) {
            return
        }
        started = true

        usersCache.observe().observeForever(usersObserver)
        @Suppress("UNCHECKED_CAST")
        membershipsSource = (organizationMembershipRepository.getOrganizationMemberships(organizationId)
                as LiveData<List<MembershipInfo>>).also { it.observeForever(membershipsObserver) }
        @Suppress("UNCHECKED_CAST")
        groupsSource = (groupRepository.getGroupsByOrganization(organizationId) as LiveData<List<Group>>)
            .also { it.observeForever(groupsObserver) }
        @Suppress("UNCHECKED_CAST")
        availabilitySource = (availabilityRepository.getOrgAvailabilities(organizationId) as LiveData<List<Availability>>)
            .also { it.observeForever(availabilityObserver) }
        organizationSource = organizationRepository.getOrganization(organizationId)
            .also { it.observeForever(organizationObserver) }

        // canManageOrganizationAvailability starts false and the listener hears only when the
        // value flips; the subscription goes into disposables so release stops it.
        permissionFactory.isOrganizationAdmin(currentUserId, organizationId)
            .subscribeFlowable { isAdmin ->
                if (canManageOrganizationAvailability != isAdmin) {
                    canManageOrganizationAvailability = isAdmin
                    listener.onDataChanged()
                }
            }
            .also { disposables.add(it) }
    }

    /**
     * Stops every observer and subscription and empties the lists; start begins again.
     */
    fun release() {
        if (!started) {
            return
        }
        started = false
        usersCache.observe().removeObserver(usersObserver)
        membershipsSource?.removeObserver(membershipsObserver)
        groupsSource?.removeObserver(groupsObserver)
        availabilitySource?.removeObserver(availabilityObserver)
        organizationSource?.removeObserver(organizationObserver)
        membershipsSource = null
        groupsSource = null
        availabilitySource = null
        organizationSource = null
        // clear rather than dispose: it disposes the subscriptions but keeps the container usable
        // for the next start.
        disposables.clear()
        // Member-count subscriptions live outside disposables, so they are disposed here one by
        // one.
        for (disposable in groupMemberSubscriptions.values) {
            disposable.dispose()
        }
        groupMemberSubscriptions.clear()
        // Reset so a later start waits again for fresh users and memberships before building
        // coworker rows.
        usersLoaded = false
        membershipsLoaded = false
        items.clear()
        searchItems.clear()
        sections.clear()
        coworkers.clear()
    }

    /**
     * Shows availability for the given week on every coworker row.
     */
    fun setWeekId(weekId: String) {
        this.weekId = weekId
        // sections is not rewritten; coworker rows created later take weekId when refreshCoworkers
        // builds them.
        updateList(items) { it.withWeekId(weekId) }
        updateList(coworkers) { it.withWeekId(weekId) }
        updateList(searchItems) { it.withWeekId(weekId) }
        listener.onDataChanged()
    }

    /**
     * Loads the member count of a listed group once; the count follows later membership changes.
     */
    fun loadGroupMembers(groupId: String) {
        // A second call for the same group keeps the existing subscription; refreshGroups removes
        // the entry when the group disappears, so a returning group can subscribe again.
        if (groupMemberSubscriptions.containsKey(groupId)) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val members = groupMembershipRepository.observeMemberships(groupId) as LiveData<List<Labeled>>
        groupMemberSubscriptions[groupId] = members.toObservable()
            .subscribeFlowable { labeled ->
                val count = labeled.size
                // A member counts as the current user when its title equals currentUserId.
                val includesCurrentUser = labeled.any { it.title == currentUserId }
                // Rows of other groups and non-group rows come back as the same instance, so
                // updateList leaves them alone; coworkers holds no group rows and is not updated.
                val update = { item: SelsaTorViewItem ->
                    if (item.hasGroup && item.groupId == groupId) {
                        val counted = item.withGroupMemberCount(count)
                        if (includesCurrentUser) counted.withCurrentUserInGroup() else counted.withoutCurrentUserInGroup()
                    } else {
                        item
                    }
                }
                updateList(items, update)
                updateList(sections, update)
                updateList(searchItems, update)
                listener.onDataChanged()
            }
    }

    fun startSearch() {
        searching = true
        refreshSearch()
    }

    fun setSearchTerm(term: String?) {
        searchTerm = term
        searching = true
        refreshSearch()
    }

    /**
     * Ends searching: the term is dropped and the search rows emptied.
     */
    fun clearSearchItems() {
        searching = false
        searchTerm = null
        searchItems.clear()
        listener.onDataChanged()
    }

    /**
     * Marks the rows of the picked users, groups and new contacts as added and every other row as
     * not added. New contacts get rows of their own.
     */
    fun selectItems(userIds: Set<String>, addressableGroupIds: Set<String>, newInvitableUsers: Set<Contact>) {
        selectedUserIds = HashSet(userIds)
        selectedGroupIds = HashSet(addressableGroupIds)
        // Contacts picked before but not now: with old {A, B} and new {B, C} this is {A}, whose
        // row is deleted, while C gets a new row already marked added.
        val removedContacts = selectedContacts - newInvitableUsers
        selectedContacts = HashSet(newInvitableUsers)

        items.beginBatchedUpdates()
        for (contact in removedContacts) {
            // Contact rows are matched by displayName, so contacts that share a displayName share
            // one row.
            items.findByContactId(contact.displayName)?.let { items.deleteFromListIfExists(it) }
        }
        for (contact in selectedContacts) {
            if (items.findByContactId(contact.displayName) == null) {
                // Invitable rows go into items only, so refreshCoworkers and refreshGroups, which
                // remove rows by walking coworkers and sections, never drop them.
                items.add(SelsaTorViewItem.createInvitable(deviceDateTimeZone, 0, contact).withAdded())
            }
        }
        items.endBatchedUpdates()

        // Runs after the batch, so rows just created for contacts are checked too; only rows for
        // which withPickedState returns a different instance are written back.
        updateList(items) { withPickedState(it) }
        updateList(searchItems) { withPickedState(it) }
        updateList(coworkers) { withPickedState(it) }
        updateList(sections) { withPickedState(it) }
        listener.onDataChanged()
    }

    /**
     * The screen's time tick: rows that show a relative last-seen time are rebuilt.
     */
    fun onTimeTick(time: Long) {
        currentTime = time
        // sections is not rewritten here, and the listener hears onThresholdChanged instead of
        // onDataChanged.
        updateList(items) { it.withCurrentTime(time) }
        updateList(coworkers) { it.withCurrentTime(time) }
        updateList(searchItems) { it.withCurrentTime(time) }
        listener.onThresholdChanged(time)
    }

    fun setDeviceTimeZone(deviceDateTimeZone: DateTimeZone) {
        // An unchanged zone returns early, so no rows are rebuilt and the listener is not told.
        if (deviceDateTimeZone == this.deviceDateTimeZone) {
            return
        }
        this.deviceDateTimeZone = deviceDateTimeZone
        updateList(items) { it.withDeviceDateTimeZone(deviceDateTimeZone) }
        updateList(coworkers) { it.withDeviceDateTimeZone(deviceDateTimeZone) }
        updateList(searchItems) { it.withDeviceDateTimeZone(deviceDateTimeZone) }
        listener.onDataChanged()
    }

    /**
     * Users are matched by row key, groups by group id, and any other row as a contact whose
     * displayName equals the row id.
     */
    private fun isPicked(item: SelsaTorViewItem): Boolean = when {
        item.hasUser -> selectedUserIds.contains(item.getKey())
        item.hasGroup -> selectedGroupIds.contains(item.groupId)
        else -> selectedContacts.any { it.displayName == item.getId() }
    }

    private fun withPickedState(item: SelsaTorViewItem): SelsaTorViewItem =
        if (isPicked(item)) item.withAdded() else item.withNotAdded()

    /**
     * Rows are compared by reference: a change that returns the same instance counts as none.
     * Changed rows are gathered first and added afterwards, so the list is not altered while it is
     * being indexed, and a pass with no changes skips the batch altogether.
     */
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

    /**
     * Coworker rows: every member of the organization whose user is known, the current user
     * included (one may assign oneself).
     */
    private fun refreshCoworkers() {
        if (!usersLoaded || !membershipsLoaded) {
            return
        }
        // Read once per pass; each row takes its member's entry, which may be null.
        val connectedUsers = connectedUserCache.users
        val keep = HashSet<String>()
        items.beginBatchedUpdates()
        coworkers.beginBatchedUpdates()
        for ((memberId, membership) in memberships) {
            val user = users[memberId] ?: continue
            keep.add(memberId)
            val oldItem = coworkers.findByUserId(memberId)
            // An existing row is refreshed from the new user and connection; a new row gets the
            // picked state at once, so a member already selected shows as added.
            val newItem = oldItem?.withValue(user)?.withConnectedUser(connectedUsers[memberId])
                ?: withPickedState(
                    SelsaTorViewItem(
                        currentUserId, user, membership, null, connectedUsers[memberId],
                        AddedState.NOT_ADDED, currentTime, deviceDateTimeZone, null, 0,
                        weekId ?: SelsaTorViewItem.NO_WEEK_ID_TO_DISPLAY
                    )
                )
            // Only new or changed rows are written, to both coworkers and items.
            if (newItem !== oldItem) {
                coworkers.add(newItem)
                items.add(newItem)
            }
        }
        var index = 0
        // index moves on only past a kept row, as removeItemAt shifts the rest down: with [a, b,
        // c] and keep {a, c}, a stays at 0, b at 1 is removed, then c, now at 1, stays.
        while (index < coworkers.size()) {
            val item = coworkers.get(index)
            // getKey() is compared with member ids, the same key isPicked uses for user rows.
            if (keep.contains(item.getKey())) {
                index++
                continue
            }
            coworkers.removeItemAt(index)
            items.deleteFromListIfExists(item)
        }
        coworkers.endBatchedUpdates()
        items.endBatchedUpdates()
        // Search rows are copied from items, so they are refilled after items changes.
        refreshSearch()
        listener.onDataChanged()
    }

    private fun refreshGroups() {
        items.beginBatchedUpdates()
        sections.beginBatchedUpdates()
        for ((id, group) in groups) {
            val oldItem = sections.findByGroupId(id)
            val newItem = oldItem?.withGroup(group)
                ?: withPickedState(SelsaTorViewItem(currentUserId, group, AddedState.NOT_ADDED, deviceDateTimeZone, null, 0))
            if (newItem !== oldItem) {
                sections.add(newItem)
                items.add(newItem)
            }
        }
        var index = 0
        while (index < sections.size()) {
            val item = sections.get(index)
            if (groups.containsKey(item.groupId)) {
                index++
                continue
            }
            sections.removeItemAt(index)
            items.deleteFromListIfExists(item)
            // The group's member-count subscription ends with its row.
            groupMemberSubscriptions.remove(item.groupId)?.dispose()
        }
        sections.endBatchedUpdates()
        items.endBatchedUpdates()
        refreshSearch()
        listener.onDataChanged()
    }

    /**
     * Fills the search rows with the rows whose name contains the term.
     */
    private fun refreshSearch() {
        if (!searching) {
            return
        }
        val term = searchTerm
        searchItems.beginBatchedUpdates()
        searchItems.clear()
        // A null or empty term leaves the search list empty rather than listing every row.
        if (!term.isNullOrEmpty()) {
            for (i in 0 until items.size()) {
                val item = items.get(i)
                // Search walks items, so coworker, group and contact rows are matched alike.
                if (TextUtil.containsIgnoreCase(item.getDisplayName(), term)) {
                    searchItems.add(item)
                }
            }
        }
        searchItems.endBatchedUpdates()
    }
}
