/*
 * Builds gold-star leaderboard rows for three periods: last month, this month and all time, each
 * fed by its own AwardRepository. start registers this object as an Observer of the three
 * repositories and asks each to refresh. It also watches the users cache and, when a subtitle is
 * set, the organization's memberships; stop undoes those registrations and pairs with start. Each
 * refresh turns a repository's awards into a header row for the current user plus user rows,
 * joining cached users, connected users and memberships. bindAdapters pushes the current rows into
 * three AwardsAdapters, and observers are notified after repository or users-cache changes.
 */
package app.leaderboard

import android.text.TextUtils
import app.addons.ConnectedUserCache
import app.awards2.AwardItem
import app.awards2.ContactItem
import app.base.TitledObservable
import app.data.CompositeMembershipRepository
import app.listdiff.Payload
import app.listdiff.ObservableStore
import app.lifecycle.rx.toObservable
import app.membership.TeamMembership
import app.model.LeaderboardAward
import app.model.User
import app.rx.addTo
import app.rx3.subscribeFlowable
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.viewmodel.GoldStarLeaderboardViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Observable
import java.util.Observer
import javax.inject.Inject

class GoldStarLeaderboard(
    private val currentUserId: String,
    organizationId: String,
    private val lastMonthAwardRepository: AwardRepository,
    private val thisMonthAwardRepository: AwardRepository,
    private val allTimeAwardRepository: AwardRepository,
    private val connectedUserModel: ConnectedUserCache = ConnectedUserCache.getInstance()
    ) : TitledObservable(currentUserId, organizationId), Observer {


    /**
     * Header row for the current user in each period; stays null when that user has no award in
     * the repository or isn't in the users cache.
     */
    private var lastMonthHeader: GoldStarLeaderboardViewModel? = null
    private var thisMonthHeader: GoldStarLeaderboardViewModel? = null
    private var allTimeHeader: GoldStarLeaderboardViewModel? = null

    /**
     * Set in bindAdapters; it picks which award query each repository is asked for and is passed
     * to getAward.
     */
    private var showAllTime: Boolean = false

    @Inject
    lateinit var compositeOrganizationMembershipRepository: CompositeMembershipRepository

    @Inject
    lateinit var usersCache: ObservableStore<User>

    /**
     * Rebuilt by the refresh methods, which swap in a new collection each time rather than
     * changing this one.
     */
    private var lastMonthViewModels: Collection<GoldStarLeaderboardViewModel> = HashSet()
    private var thisMonthViewModels: Collection<GoldStarLeaderboardViewModel> = HashSet()
    private var allTimeViewModels: Collection<GoldStarLeaderboardViewModel> = HashSet()
    /**
     * Filled from the organization membership stream in start and read by createViewModel; empty
     * until that stream emits, and empty for good when subtitle is null.
     */
    private val membershipsById = HashMap<String, TeamMembership>()

    init {
        Application.getInstance().component.inject(this)
    }

    private val disposables = CompositeDisposable()
    /**
     * Every row needs its user from the users cache, so any cache change rebuilds all three
     * periods and then notifies observers.
     */
    private val cacheObserver = androidx.lifecycle.Observer<Payload<User>> {
        refreshAll()
        notifyObservers()
    }

    private fun createViewModel(
            membership: LeaderboardAward,
            type: GoldStarLeaderboardViewModel.ViewModelType
    ): GoldStarLeaderboardViewModel? {
        val userId = membership.userId
        // Awards for this one fixed id never get a row.
        if (TextUtils.equals(userId, "000000000000000000000001")) {
            return null
        }
        // An award whose user isn't cached yet is skipped; the cache observer rebuilds all rows
        // once the cache changes.
        val user = usersCache[userId] ?: return null
        // The connected user and the membership may both be null, and the item is still built.
        val connectedUser = connectedUserModel.users[userId]
        val item = ContactItem(userId, currentUserId)
        item.contact = user
        item.owner = connectedUser
        item.account = membershipsById[userId]
        return GoldStarLeaderboardViewModel(item, AwardItem(membership), type)
    }

    private fun refreshAll() {
        refreshLastMonth()
        refreshThisMonth()
        refreshAllTime()
    }

    private fun refreshAllTime() {
        allTimeHeader = buildHeaderModel(currentUserId, allTimeAwardRepository)
        allTimeViewModels = buildUserModels(allTimeAwardRepository)
        setChanged()
    }

    private fun buildHeaderModel(
            userId: String,
            repository: AwardRepository
    ): GoldStarLeaderboardViewModel? {
        // No header when the repository has no award for this user, or when createViewModel can't
        // build the row.
        val award = repository.getAward(userId, showAllTime) ?: return null
        val model = createViewModel(award, GoldStarLeaderboardViewModel.ViewModelType.HEADER)
            ?: return null
        setChanged()
        return model
    }

    private fun refreshLastMonth() {
        lastMonthHeader = buildHeaderModel(currentUserId, lastMonthAwardRepository)
        lastMonthViewModels = buildUserModels(lastMonthAwardRepository)
        setChanged()
    }

    private fun refreshThisMonth() {
        thisMonthHeader = buildHeaderModel(currentUserId, thisMonthAwardRepository)
        thisMonthViewModels = buildUserModels(thisMonthAwardRepository)
        setChanged()
    }

    private fun buildUserModels(repository: AwardRepository): Collection<GoldStarLeaderboardViewModel> {
        var list: Collection<GoldStarLeaderboardViewModel> = HashSet()
        // showAllTime true takes getMonthAwards, false takes getAwards.
        val awards = if (showAllTime) repository.getMonthAwards() else repository.getAwards()
        for (membership in awards) {
            val model = createViewModel(
                membership,
                GoldStarLeaderboardViewModel.ViewModelType.USER
            )
            if (model != null) {
                setChanged()
                // Collection plus element returns a new List, so despite starting as a HashSet the
                // result keeps award order and any repeats; three awards with one user missing
                // from the cache give a two-item list.
                list = list + model
            }
        }
        return list
    }

    fun setMonthListeners(
            lastMonthListener: AwardRepository.LoadedCallback,
            thisMonthListener: AwardRepository.LoadedCallback,
            allTimeListener: AwardRepository.LoadedCallback
    ) {
        // Each repository refresh gets its own callback, so the caller can tell which period
        // finished loading.
        lastMonthAwardRepository.refresh(lastMonthListener)
        thisMonthAwardRepository.refresh(thisMonthListener)
        allTimeAwardRepository.refresh(allTimeListener)
    }

    fun bindAdapters(
            showAllTime: Boolean,
            lastMonthAdapter: AwardsAdapter,
            thisMonthAdapter: AwardsAdapter,
            allTimeAdapter: AwardsAdapter
    ) {
        // Stored before refreshAll so every rebuild below uses the new query choice.
        this.showAllTime = showAllTime

        refreshAll()

        // Items are replaced first and headers added after; a period with no header row gets none
        // added.
        lastMonthAdapter.replaceItems(lastMonthViewModels)
        thisMonthAdapter.replaceItems(thisMonthViewModels)
        allTimeAdapter.replaceItems(allTimeViewModels)

        lastMonthHeader?.let { lastMonthAdapter.addHeaderItem(it) }
        thisMonthHeader?.let { thisMonthAdapter.addHeaderItem(it) }
        allTimeHeader?.let { allTimeAdapter.addHeaderItem(it) }
    }

    fun start() {
        compositeOrganizationMembershipRepository.startListening()

        lastMonthAwardRepository.addObserver(this)
        thisMonthAwardRepository.addObserver(this)
        allTimeAwardRepository.addObserver(this)

        // Observers are added before refresh is requested, so a load that completes later is
        // reported to update.
        lastMonthAwardRepository.refresh()
        thisMonthAwardRepository.refresh()
        allTimeAwardRepository.refresh()

        // observeForever has no lifecycle owner, so this stays registered until stop removes it.
        usersCache.observe().observeForever(cacheObserver)

        // Without a subtitle no membership stream is opened and membershipsById stays empty.
        val subtitle = this.subtitle ?: return

        // Each emission clears and refills the whole map, then rebuilds all rows; the subscription
        // is held in disposables so stop can end it.
        compositeOrganizationMembershipRepository.observeByOrganizationId(subtitle)
            .toObservable()
                .subscribeFlowable { memberships: List<TeamMembership> ->
                    membershipsById.clear()
                    for (membership in memberships) {
                        // A later membership with the same roleName overwrites an earlier one.
                        membershipsById[membership.roleName] = membership
                    }
                    refreshAll()
                }.addTo(disposables)

    }

    fun stop() {
        usersCache.observe().removeObserver(cacheObserver)
        // clear disposes the membership subscription but leaves disposables usable, so start can
        // run again.
        disposables.clear()

        compositeOrganizationMembershipRepository.stopListening()

        lastMonthAwardRepository.deleteObserver(this)
        thisMonthAwardRepository.deleteObserver(this)
        allTimeAwardRepository.deleteObserver(this)
    }

    /**
     * Called by a repository after it changes; only the matching period is rebuilt, and observers
     * are notified even when the source matches none.
     */
    override fun update(observable: Observable?, arg: Any?) {
        when (observable) {
            lastMonthAwardRepository -> refreshLastMonth()
            thisMonthAwardRepository -> refreshThisMonth()
            allTimeAwardRepository -> refreshAllTime()
        }
        notifyObservers()
    }
}
