/*
 * Drives the screen for sharing a card with coworkers. It loads the card, resolves its
 * organization and builds a selectable list of users, groups and an everyone entry, which it
 * pushes to the activity through the listeners read in the constructor. start registers on the
 * event bus and observes the users cache; each cache update calls applyUsers, which does nothing
 * until a card has loaded and then subscribes to the organization's memberships and groups. Clicks
 * arrive as CoworkerClickEvent and update selectedCoworkers and the adapter filters. A
 * CardKeyEvent turns the selection into either a share to an everyone group or a new conversation,
 * and stop disposes the subscriptions that start and loadCard opened.
 */
package app.sharecard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.membership.Labeled
import androidx.lifecycle.Observer
import app.org.Organization
import app.membership.MembershipInfo
import app.model.User
import app.model.fullNameOrEmpty
import app.group.Group
import app.data.CardRepository
import app.data.GroupRepository
import app.data.GroupToUserMembershipRepository
import app.data.OrganizationMembershipRepository
import app.conversation2.ConversationCreateRepository
import app.conversation2.mergeMembers
import app.listdiff.Payload
import app.listdiff.KeyedLiveStore
import app.listdiff.ObservableStore
import app.listdiff.diffed
import app.lifecycle.rx.toObservable
import app.rx.addTo
import app.rx3.RxUtils
import app.events3.EventBusHolder
import app.image.CloudinaryUrls
import app.util3.DateTimeHelper
import app.util3.extractNames
import app.subscription.GroupSubscriptionMap
import api.CrewError
import api.default
import com.squareup.otto.Subscribe
import chat.typing.ArrayCallback
import chat.typing.CollectionCallback
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.sharecard.CoworkerSelectionAdapter
import com.garlelia.android.crew.ui.sharecard.CoworkerSelectionAdapter.Coworker
import com.garlelia.android.crew.ui.sharecard.CoworkerSelectionAdapter.CoworkerFilter
import com.garlelia.android.crew.ui.sharecard.ShareCardActivity
import io.crew.android.models.card.Card
import io.crew.android.models.group.GroupMaintenanceInclude
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import org.joda.time.DateTime
import app.addons.ConnectedUserCache

/**
 * Responsible for handling presentation logic around sharing a card.
 */
class ShareCardPresenter(shareCardActivity: ShareCardActivity, private val userId: String) : GroupSelectionListener {
    /**
     * The activity itself, used here only to read strings and plural resources.
     */
    private val context: Context = shareCardActivity
    /**
     * Each listener is read from the activity in init, and several are stored under different
     * names: selectionListener comes from progressListener, and groupIdListener comes from
     * messageListener.
     */
    private val cardCallback: CardListener
    private val errorCallback: CardErrorListener
    private val actionListener: ActionListener
    private val organizationListener: OrganizationListener
    private val coworkerListListener: CoworkerListListener
    private val coworkerListener: CoworkerListener
    private val selectionListener: SelectionListener
    private val userIdsListener: UserIdsListener
    private val groupIdListener: GroupIdListener
    private val filterListener: FilterListener

    /**
     * Coworkers currently chosen, keyed by id. A second click on the same id removes the entry,
     * and whether the map is empty drives onSelectionChanged.
     */
    private val selectedCoworkers = HashMap<String, Coworker>()
    /**
     * Every user and group coworker that has been listed, by id. onGroupSelected loads member
     * counts only for ids found here, and stop empties it.
     */
    private val coworkersById = HashMap<String, Coworker>()
    /**
     * Built up from the users cache. putAll only adds or replaces entries, so users the cache
     * drops stay here.
     */
    private val usersById = HashMap<String, User>()
    private val coworkerIds = HashSet<String>()

    /**
     * Set once loadCard succeeds. applyUsers does nothing while this is null.
     */
    private var card: Card? = null
    private var cardKey: ShareTarget? = null
    /**
     * Set by organizationsListener. on(CardKeyEvent) returns early while it is null, and
     * applyUsers dereferences it with !!.
     */
    private var organizationId: String? = null
    /**
     * Counts only USER and ADDRESSABLE selections. Only the 0→1 and 1→0 transitions change the
     * filter: selecting two users and then deselecting one leaves the count at 1, with no
     * unfilter.
     */
    private var selectedCount: Int = 0
    private val subscriptions = CompositeDisposable()
    /**
     * Keyed by group id, so each group's member-count stream is subscribed at most once.
     */
    private val groupSubscriptions = GroupSubscriptionMap()

    /**
     * Cleared and rebuilt on every applyUsers call that runs with a card loaded, so only one
     * membership stream and one group stream are live at a time.
     */
    private val userSubscriptions = CompositeDisposable()

    init {
        // Injection fills the @Inject lateinit fields declared below. start and loadCard read
        // them, so this must run first.
        Application.getInstance().component.inject(this)

        cardCallback = shareCardActivity.cardListener
        errorCallback = shareCardActivity.cardErrorListener
        actionListener = shareCardActivity.placeholderListener
        organizationListener = shareCardActivity.organizationListener
        coworkerListListener = shareCardActivity.coworkersListener
        coworkerListener = shareCardActivity.coworkerListener
        selectionListener = shareCardActivity.progressListener
        userIdsListener = shareCardActivity.coworkersRemovedListener
        groupIdListener = shareCardActivity.messageListener
        filterListener = shareCardActivity.filterListener
    }

    /**
     * Fetches the card and reports either the card or its error. It then takes the organization id
     * from the card, falls back to cardKey.label, and throws if both are null.
     */
    fun loadCard(cardKey: ShareTarget) {
        this.cardKey = cardKey
        val cardSub = RxUtils.subscribeSingle(loadCard(cardKey, cardRepository)) { result ->
            val errorDetails = result.getErrorDetails()
            if (errorDetails != null) {
                errorCallback.onCardError(errorDetails)
                return@subscribeSingle
            }
            val c = result.getData()!!
            this.card = c
            cardCallback.onCardLoaded(c)

            val orgId = this.card?.organizationId?.id ?: cardKey.label
                ?: throw IllegalStateException("No org id to share with")

            // Feeding the cached organization through organizationsListener sets organizationId.
            // That must happen before the applyUsers call below, which dereferences it.
            val orgs = arrayOf(mOrganizationsCache!![orgId])
            organizationsListener.onArray(orgs)
            // Called directly because user-cache updates that arrived before the card loaded did
            // nothing while card was null.
            applyUsers(mUsersCache.map)
        }
        // Added to subscriptions so that stop cancels a load still in flight.
        cardSub.addTo(subscriptions)
    }

    @Inject
    internal lateinit var mGroupToUserMembershipRepository: GroupToUserMembershipRepository
    @Inject
    internal lateinit var mConversationCreateRepository: ConversationCreateRepository

    @Inject
    internal lateinit var mUsersCache: ObservableStore<User>

    @Inject
    internal lateinit var mOrganizationsCache: ObservableStore<Organization>
    @Inject
    internal lateinit var cardRepository: CardRepository

    @Inject
    internal lateinit var mGroupRepository: GroupRepository

    @Inject
    internal lateinit var mOrganizationMembershipRepository: OrganizationMembershipRepository

    fun start() {
        EventBusHolder.getBus().register(this)

        membershipLoader.startObserving()
        mOrganizationMembershipRepository.startListening()
        mGroupToUserMembershipRepository.startListening()
        mGroupRepository.startListening()
        cardRepository.startListening()
        mUsersCache!!.observe().observeForever(usersObserver)
    }

    /**
     * Reverses start. CompositeDisposable.clear disposes its contents but leaves the composite
     * usable, so start can be called again later.
     */
    fun stop() {
        EventBusHolder.getBus().unregister(this)
        mUsersCache!!.observe().removeObserver(usersObserver)

        subscriptions.clear()
        groupSubscriptions.clear()
        userSubscriptions.clear()
        coworkersById.clear()
        membershipLoader.stopObserving()
        mOrganizationMembershipRepository.stopListening()
        mGroupToUserMembershipRepository.stopListening()
        mGroupRepository.stopListening()
        cardRepository.stopListening()
    }

    /**
     * Loads a live member count for a listed group, shown as that coworker's description.
     */
    override fun onGroupSelected(groupId: String) {
        // Member counts are only loaded for listed groups, once per group
        if (coworkersById[groupId] == null) {
            return
        }
        if (groupSubscriptions.isSubscribed(groupId)) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val groupIdFlowable = (mGroupToUserMembershipRepository.observeMemberships(groupId) as LiveData<List<Labeled>>)
                .toObservable()
                .map { it.extractNames() }
                .compose(RxUtils.ioMainFlowableTransformer())
        val obs = RxUtils.subscribeFlowableWithDisposable(groupIdFlowable) { item: List<String>, disposable ->
            val coworker = coworkersById[groupId]
            // Once the coworker is gone from coworkersById, for example after stop cleared it, the
            // subscription disposes itself.
            if (coworker == null) {
                disposable.dispose()
                return@subscribeFlowableWithDisposable
            }
            val sz = item.size
            val containsSelf = item.contains(userId)
            // Example: three names that include userId select you_plus_x_members with quantity 3;
            // otherwise x_members is used.
            val description = if (containsSelf) context.resources.getQuantityString(R.plurals.you_plus_x_members, sz, sz) else context.resources.getQuantityString(R.plurals.x_members, sz, sz)
            coworker.description = description
            // Only the updated coworker is sent again, not the whole list.
            coworkerListListener.onCoworkersChanged(listOf(coworker))
        }
        groupSubscriptions.add(obs, groupId)
    }

    @Subscribe
    fun on(event: CardKeyEvent) {
        if (organizationId == null) {
            return
        }
        val selectedUserIds = HashSet<String>()
        var selectedGroupId: String? = null
        val removedIds = HashSet<String>()
        // Entries with extra go to removedIds and all others to selectedUserIds. The first
        // EVERYONE entry ends the loop, and HashMap iteration order is unspecified, so which other
        // entries are collected before the break can vary.
        for ((key, value) in selectedCoworkers) {
            when {
                value.extra != null ->
                    removedIds.add(key)
                else -> {
                    selectedUserIds.add(key)
                    // A selected everyone group is shared to directly
                    if (value.type == Coworker.CoworkerEnum.EVERYONE) {
                        selectedGroupId = value.id
                        break
                    }
                }
            }

        }
        // Copied into a val so the lambda below captures a fixed, smart-cast id.
        val groupId = selectedGroupId
        if (groupId != null) {
            // Shares into the selected everyone group. On success the group id itself is reported
            // through groupIdListener.
            val then = loadCardsForConversation(event.cardKey, organizationId!!, groupId, cardRepository)
            RxUtils.subscribeSingle(then) { result ->
                val errorDetails = result.getErrorDetails()
                if (errorDetails != null) {
                    errorCallback.onCardError(errorDetails)
                    return@subscribeSingle
                }
                groupIdListener.onGroupIdChanged(groupId)
            }.addTo(subscriptions)
        } else {
            // With no everyone group selected, the ids are merged into a member set and a new
            // conversation is created. If cardKey is null, nothing is sent.
            val members = mergeMembers(removedIds, selectedUserIds, null)
            val onErrorShareResponse = cardKey?.let { createConversationWithShare(it, organizationId!!, userId, members, mConversationCreateRepository, cardRepository) }?.let { single ->
                RxUtils.subscribeSingle(single) { conversationIdOptional ->
                    val conversationId = conversationIdOptional.orNull()

                    if (conversationId != null) {
                        groupIdListener.onGroupIdChanged(conversationId)
                    } else {
                        // An empty conversation id is reported as the default error.
                        errorCallback.onCardError(default)
                    }
                }
            }

            onErrorShareResponse?.addTo(subscriptions)

        }

    }

    @Subscribe
    fun onClick(event: CoworkerClickEvent) {
        // Each click toggles the coworker: if it is already selected it is removed, otherwise it
        // is added. The filter change depends on its type.
        val coworker = event.coworker
        coworkerListener.onCoworkerSelected(coworker)
        val type = coworker.type
        val id = coworker.id
        if (selectedCoworkers.containsKey(id)) {
            when (type) {
                Coworker.CoworkerEnum.ADDRESSABLE, Coworker.CoworkerEnum.USER -> {
                    selectedCount--
                    if (selectedCount == 0) {
                        filterListener.onFilterChanged(CoworkerSelectionAdapter.CoworkerFilter.UNFILTER_EVERYONE_AND_LOCATION, id)
                    }
                }
                Coworker.CoworkerEnum.EVERYONE ->
                    filterListener.onFilterChanged(CoworkerSelectionAdapter.CoworkerFilter.UNFILTER_EVERYONE_BUT_EVERYONE, id)
                Coworker.CoworkerEnum.LOCATION ->
                    filterListener.onFilterChanged(CoworkerSelectionAdapter.CoworkerFilter.UNFILTER_EVERYONE_BUT_EVERYONE, id)
                else -> {
                }
            }
            selectedCoworkers.remove(id)
        } else {
            when (type) {
                Coworker.CoworkerEnum.ADDRESSABLE, Coworker.CoworkerEnum.USER -> {
                    selectedCount++
                    if (selectedCount == 1) {
                        filterListener.onFilterChanged(CoworkerSelectionAdapter.CoworkerFilter.FILTER_EVERYONE_AND_LOCATION, id)
                    }
                }
                Coworker.CoworkerEnum.EVERYONE ->
                    filterListener.onFilterChanged(CoworkerSelectionAdapter.CoworkerFilter.FILTER_EVERYONE_BUT_EVERYONE, id)
                Coworker.CoworkerEnum.LOCATION ->
                    filterListener.onFilterChanged(CoworkerSelectionAdapter.CoworkerFilter.FILTER_EVERYONE_BUT_LOCATION, id)
                else -> {
                }
            }
            selectedCoworkers[id] = coworker
        }
        // Reports only whether any selection remains, not how many.
        selectionListener.onSelectionChanged(selectedCoworkers.isNotEmpty())

    }

    /**
     * Wraps each member as a USER coworker. The current user is labelled with the admin string,
     * and everyone else gets the current time formatted by formatMonthDayTime.
     */
    fun addOrganizationMembers(organizationMemberUser: List<OrganizationMember>) {
        val coworkers = ArrayList<Coworker>()
        for (member in organizationMemberUser) {
            // The time is taken when the list is built, not read from the member.
            val date = DateTime()
            val user = member.user
            val isCurrentUser = userId == user.id
            val itemType = if (isCurrentUser) context.getString(R.string.admin) else DateTimeHelper.formatMonthDayTime(date)
            val coworker = Coworker(Coworker.CoworkerEnum.USER, user.id, user.fullNameOrEmpty, itemType, "", user, false, isCurrentUser, member.online, "")
            coworkerIds.add(coworker.id)
            coworkers.add(coworker)
            coworkersById.put(coworker.id, coworker)
        }
        coworkerListListener.onCoworkersChanged(coworkers)
    }

    /**
     * Keyed by membership id. Its payloads carry loadCount, items, added and removed, which
     * applyUsers consumes.
     */
    private val membershipLoader = KeyedLiveStore<MembershipInfo>(MutableLiveData(), {
        it.id
    })

    /**
     * Handles a full membership load. Memberships whose user is not yet in usersById are dropped
     * rather than shown without a user.
     */
    private val membershipsListener = object : CollectionCallback<MembershipInfo> {
        override fun onCollection(loadedObjects: Collection<MembershipInfo>) {
            val users = ArrayList<OrganizationMember>()
            val connectedUserModel = ConnectedUserCache.getInstance()
            val onlineIds = connectedUserModel.connectedIds
            for (membership in loadedObjects) {
                val id = membership.roleName

                // Memberships whose roleName equals this fixed id are left out of the list.
                if (id == "000000000000000000000001") {
                    continue

                }

                val user = usersById[id]
                if (user != null) {
                    val online = onlineIds.contains(id)
                    users.add(OrganizationMember(user, membership, online))
                }
            }
            addOrganizationMembers(users)
        }
    }

    private val organizationsListener = object : ArrayCallback<Organization> {
        // Only the first organization is used. An empty array leaves organizationId unset.
        override fun onArray(loadedObjects: Array<Organization?>) {
            if (loadedObjects.isEmpty()) {
                return
            }
            val organization = loadedObjects[0]!!
            this@ShareCardPresenter.organizationId = organization.id
            this@ShareCardPresenter.organizationListener.onOrganizationSelected(organization)
            val everyoneConversation = organization.everyoneConversationId
            val everyoneConversationId = everyoneConversation?.id
            // The everyone entry is listed only when the organization has an everyone conversation
            // id.
            if (everyoneConversationId != null) {
                val coworkers = listOf<Coworker>(
                        CoworkerSelectionAdapter.Coworker(Coworker.CoworkerEnum.EVERYONE,
                                everyoneConversationId,
                                context.getString(R.string.everyone),
                                "", "", null, false, false, false, null))
                coworkerListListener.onCoworkersChanged(coworkers)
            }
        }

        override fun onComplete() {

        }
    }


    /**
     * Ignores the payload and re-reads the whole cache map on every change.
     */
    private val usersObserver: Observer<Payload<User>> = Observer {

        applyUsers(mUsersCache.map)

    }

    /**
     * Merges users first, so the membership callbacks below can find them. Nothing is subscribed
     * until a card is loaded.
     */
    private fun applyUsers(map: Map<String, User>) {
        usersById.putAll(map)
        if (card != null) {
            // Clearing first keeps repeated user updates from stacking duplicate membership and
            // group subscriptions.
            userSubscriptions.clear()
            membershipLoader.setSource(mOrganizationMembershipRepository!!.getOrganizationMemberships(organizationId!!))

            val userDisposable = RxUtils.subscribeFlowable(membershipLoader.observe().toObservable()) { payload ->
                val createOrRefresh = payload.loadCount
                val memberships = payload.items
                val added = payload.added
                val removed = payload.removed
                // A loadCount of 1 triggers a full rebuild from items. Later payloads add only the
                // added memberships, and removed ones are handled in either case.
                if (createOrRefresh == 1) {
                    membershipsListener.onCollection(memberships)
                } else {
                    onMembershipsChanged(added)
                }
                removeMemberships(removed)
            }
            userSubscriptions.add(userDisposable)
            @Suppress("UNCHECKED_CAST")
            val groupIdFlowable = (mGroupRepository.getGroupsByOrganization(organizationId!!) as LiveData<List<Group>>).toObservable()
            // Only the added part of each group diff is turned into coworkers.
            val groupDisposable = RxUtils.subscribeFlowable(groupIdFlowable.diffed()) { groupDiffPayload ->
                val items = groupDiffPayload.added
                addGroups(items!!)
            }
            userSubscriptions.add(groupDisposable)
        }
    }

    /**
     * Drops the user ids from coworkerIds and reports them to the activity. An empty removal still
     * sends an empty list.
     */
    private fun removeMemberships(removed: Collection<MembershipInfo>) {
        val removeIds = ArrayList<String>()
        for (membership in removed) {
            coworkerIds.remove(membership.roleName)
            removeIds.add(membership.roleName)
        }
        userIdsListener.onUserIdsChanged(removeIds)
    }

    /**
     * Incremental version of membershipsListener for newly added memberships. It has no roleName
     * exclusion, and it skips memberships whose user is unknown.
     */
    private fun onMembershipsChanged(added: Collection<MembershipInfo>) {
        val users = ArrayList<OrganizationMember>()
        val onlineIds = ConnectedUserCache.getInstance().connectedIds
        for (membership in added) {
            if (usersById.containsKey(membership.roleName)) {
                val user = usersById[membership.roleName]!!
                //check to see if they're online
                val online = onlineIds.contains(membership.roleName)
                users.add(OrganizationMember(user, membership, online))
            }
        }
        addOrganizationMembers(users)
    }

    /**
     * A group with a location is LOCATION even if it includes everyone; otherwise EVERYONE
     * maintenance makes it EVERYONE, and anything else is ADDRESSABLE.
     */
    private fun addGroups(groups: Collection<Group>) {
        val coworkers = ArrayList<Coworker>()
        for (g in groups) {
            val location = g.hasLocation
            val maintenance = g.maintenance
            val allInclusive = maintenance?.includes == GroupMaintenanceInclude.EVERYONE
            val type = if (location) Coworker.CoworkerEnum.LOCATION else if (allInclusive) Coworker.CoworkerEnum.EVERYONE else Coworker.CoworkerEnum.ADDRESSABLE
            // Every group gets the same 128×128 PNG URL, built from one fixed asset name.
            val objectId = CloudinaryUrls.pngUrl(128, 128, "Location_2x_j0141z")
            // The continue inside the argument list skips groups that have a null id.
            val coworker = Coworker(type, g.id ?: continue, g.name ?: "", "", "", null, false, false, false, objectId)
            coworkers.add(coworker)
            coworkersById[coworker.id] = coworker
        }
        coworkerListListener.onCoworkersChanged(coworkers)
    }

    /**
     * Pairs a user with their membership and their online flag, which is read from
     * ConnectedUserCache when the member is built.
     */
    class OrganizationMember(val user: User, private val organizationMembership: MembershipInfo, val online: Boolean)

    interface CardListener {
        fun onCardLoaded(card: Card)
    }

    interface CardErrorListener {
        fun onCardError(error: CrewError)
    }

    interface ActionListener

    interface OrganizationListener {
        fun onOrganizationSelected(organization: Organization)
    }

    interface CoworkerListListener {
        fun onCoworkersChanged(coworkers: List<Coworker>)
    }

    interface CoworkerListener {
        fun onCoworkerSelected(coworker: Coworker)
    }

    interface UserIdsListener {
        fun onUserIdsChanged(userIds: List<String>)
    }

    interface SelectionListener {
        fun onSelectionChanged(selected: Boolean)
    }

    interface GroupIdListener {
        fun onGroupIdChanged(groupId: String)
    }

    interface FilterListener {
        fun onFilterChanged(filter: CoworkerFilter, groupId: String)
    }

    /**
     * Posted on the event bus to start sharing the current selection with the given target.
     */
    class CardKeyEvent(val cardKey: ShareTarget)

    /**
     * Posted on the event bus for each tap on a coworker row.
     */
    class CoworkerClickEvent(val coworker: Coworker)

}
