/*
 * Keeps a schedule form's state in step with several repositories and notifies observers on each
 * change. Once bindSubscriptions runs, Rx subscriptions deliver the organization settings, an
 * optional calendar item, memberships, groups, the job keyed by data.location and per-user week
 * summaries into fields and maps, and each arrival calls notifyChanged. Subscriptions live in two
 * CompositeDisposables, and summarySubscriptions is cleared and refilled by loadWeekSummaries
 * alone, so week summaries can be rebuilt without touching the rest. unsubscribe tears down both
 * sets and the forever observer on the user cache, and reload chains unsubscribe then
 * bindSubscriptions.
 */
package app.calendaritem.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.base.TitledObservable
import app.calendar.CalendarItem
import app.calendar.WeekTimeStats
import app.crew.model.TimestampedItem
import app.data.CalendarItemRepository
import app.data.GroupRepository
import app.data.JobRepository
import app.data.CompositeMembershipRepository
import app.data.OrganizationRepository
import app.data.ShiftRepository
import app.data.WeekDefinitionLiveData
import app.data.observeWeekId
import app.group.Group
import app.job.model.Job
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.toObservableOn
import app.lifecycle.rx.toOptionalLiveData
import app.listdiff.Payload
import app.listdiff.KeyedLiveStore
import app.listdiff.ObservableStore
import app.membership.TeamMembership
import app.model.User
import app.org.Organization
import app.rx.addTo
import app.rx3.RxUtils
import com.garlelia.android.crew.Application
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.crew.android.models.organization.StartOfWorkWeek
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.BehaviorRelay

/**
 * The subtitle goes to TitledObservable and is also the organization key for every repository
 * query below. bindSubscriptions needs it non-null, because its organization query dereferences it
 * with !!, while loadWeekSummaries simply returns when it is null.
 */
class ScheduleViewModel constructor(
    val configuration: FeatureFlags,
    val data: CalendarItemDraft,
    currentYear: Int,
    val footnote: String?,
    val userId: String?,
    subtitle: String?,
    val calendarItemId: String?
) : TitledObservable(null, subtitle) {
    @Inject
    lateinit var mUserCache: ObservableStore<User>

    @Inject
    lateinit var mOrganizationRepository: OrganizationRepository

    @Inject
    lateinit var calendarItemRepository: CalendarItemRepository

    @Inject
    lateinit var weeklyDefinitionsSummaryRepository: WeekDefinitionLiveData

    @Inject
    lateinit var weeklyShiftSummaryRepository: ShiftRepository

    @Inject
    lateinit var jobRepository: JobRepository
    @Inject
    lateinit var mCompositeOrganizationMembershipRepository: CompositeMembershipRepository

    @Inject
    lateinit var mGroupRepository: GroupRepository

    var selectedCalendarItem: CalendarItem? = null
        private set
    var currentJob: Job? = null
        private set

    var timeZone: DateTimeZone? = null
        private set

    private var startOfWorkWeek: StartOfWorkWeek? = null

    var organizationId: String? = null
        private set

    var currentYear: Int = currentYear
        private set

    private var ready: Boolean = false

    val isReady get() = ready

    private val subscriptions = CompositeDisposable()
    private val summarySubscriptions = CompositeDisposable()

    /**
     * A BehaviorRelay replays its latest value to each new subscriber, and this one is seeded with
     * data.location when present. That way the job lookup in bindSubscriptions starts at once,
     * without waiting for publishUserId.
     */
    private val jobIdRelay : BehaviorRelay<String> = BehaviorRelay.create<String>().apply {
        data.location?.let { accept(it) }
    }

    /**
     * Held in a field so that unsubscribe removes the same instance that bindSubscriptions
     * registered with observeForever.
     */
    private val userCacheObserver = Observer<Payload<User>> { onUserCacheChanged(it) }

    /**
     * Keyed by the id inside each stat's userId, and replaced as a whole on every summary emission
     * rather than merged.
     */
    val weeklySummaries: MutableMap<String, WeekTimeStats> = HashMap()

    val membershipsData = KeyedLiveStore<TeamMembership>(
        MutableLiveData(),
        ItemKeySelector
    )
    val groupsData = KeyedLiveStore<Group>(
        MutableLiveData(),
        IdSelector
    )

    init {
        // Runs after the property initialisers above it, so every lateinit repository is set
        // before any public method can be called.
        Application.getInstance().component.inject(this)
    }

    val userMap: Map<String, User>
        get() = mUserCache.map

    fun publishUserId() {
        data.location?.let(jobIdRelay::accept)
    }

    /**
     * The organization's settings and schedule must be non-null or the !! throws. timeZone keeps
     * its previous value when the organization has no locale.
     */
    fun applyOrganization(organization: Organization) {
        organizationId = organization.enterpriseAccountId

        startOfWorkWeek = organization.settings!!.schedule!!.startOfWorkWeek

        loadWeekSummaries()

        val locale = organization.settings!!.locale

        if (locale != null) {
            timeZone = DateTimeZone.forID(locale.timeZoneName)
        }

        notifyChanged()
    }

    /**
     * Compares against the clock's year in the default zone. Observers are notified only when the
     * year has actually moved on.
     */
    fun refreshYear() {
        val newYear = DateTime.now().year
        if (newYear != currentYear) {
            currentYear = newYear
            notifyChanged()
        }
    }

    fun setCalendarItem(calendarItem: CalendarItem?) {
        selectedCalendarItem = calendarItem
        notifyChanged()
    }

    fun setCurrentJob(job: Job?) {
        currentJob = job
    }

    fun setReady(x1: Boolean) {
        ready = x1
    }

    fun bindSubscriptions() {
        membershipsData.startObserving()
        groupsData.startObserving()
        mCompositeOrganizationMembershipRepository.startListening()
        mGroupRepository.startListening()
        mOrganizationRepository.startListening()
        calendarItemRepository.startListening()

        // The stores and repositories are started first, then this set is cleared before
        // re-adding. Because of the clear, repeated calls do not stack duplicate subscriptions
        // here.
        subscriptions.clear()

        // Organization information
        subscriptions.add(
            RxUtils.subscribeFlowable(
                mOrganizationRepository.getOrganization(subtitle!!)
                    .filterNonNull().toFlowable()
            ) { data ->
                applyOrganization(data)
            }
        )

        // observeForever ignores lifecycle, so this observer stays attached until unsubscribe
        // removes it.
        mUserCache.observe().observeForever(userCacheObserver)

        // Skipped for null or empty ids. An empty Optional means the item is absent, and observers
        // are still notified through onMissingCalendarItem.
        if(!calendarItemId.isNullOrEmpty()){
            RxUtils.subscribeFlowable(
                calendarItemRepository.getItem(calendarItemId).toOptionalLiveData().toFlowable()
            ) {
                if (it.isPresent){
                    setCalendarItem(it.get())
                }else{
                    onMissingCalendarItem()
                }
            }.addTo(subscriptions)
        }

        // applyOrganization also calls this once the organization arrives, so summaries can load
        // twice. Each call first clears the prior summary subscription.
        loadWeekSummaries()

        if (subtitle != null) {
            membershipsData.setSource(
                mCompositeOrganizationMembershipRepository.observeByOrganizationId(
                    subtitle!!
                )
            )
            groupsData.setSource(mGroupRepository.getGroupsByOrganization(subtitle!!))
            subscriptions.add(
                RxUtils.subscribeFlowable(membershipsData.observe().toFlowable()) {
                    notifyChanged()
                }
            )
            subscriptions.add(
                RxUtils.subscribeFlowable(groupsData.observe().toFlowable()) {
                    notifyChanged()
                }
            )
        }

        // distinctUntilChanged ignores a repeated id, such as publishUserId re-sending the seed.
        // switchMap drops the previous job stream when a new id arrives, so only the latest id's
        // job reaches currentJob.
        RxUtils.subscribeFlowable(
            jobIdRelay.distinctUntilChanged()
                .switchMap(::loadJob)
        ) {
            setCurrentJob(it)
            notifyChanged()
        }.addTo(subscriptions)
    }

    fun unsubscribe() {
        subscriptions.clear()
        summarySubscriptions.clear()
        mUserCache.observe().removeObserver(userCacheObserver)
        membershipsData.stopObserving()
        groupsData.stopObserving()
        mCompositeOrganizationMembershipRepository.stopListening()
        mGroupRepository.stopListening()
        mOrganizationRepository.stopListening()
        calendarItemRepository.stopListening()
        jobRepository.stopListening()
    }

    fun loadWeekSummaries() {
        // Summaries follow the week containing the draft's start. observeWeekId turns the
        // organization and the start millis into an optional week id.
        val orgId = subtitle ?: return
        val date = data.start.millis

        summarySubscriptions.clear()
        RxUtils.subscribeFlowable(
            weeklyDefinitionsSummaryRepository.observeWeekId(orgId, date)
                .toObservable()
                .switchMap { weekSummariesFor(orgId, it) }
        ) {
            weeklySummaries.clear()
            weeklySummaries.putAll(it)
            notifyChanged()
        }.addTo(summarySubscriptions)
    }

    fun reloadWeekSummaries() = loadWeekSummaries()

    /**
     * Drops the subscriptions and binds them again, so organization, item, members and job are
     * read afresh.
     */
    fun reload() {
        unsubscribe()
        bindSubscriptions()
    }

    /**
     * Called after the form moved its start, end and recurrence: the week summaries follow the
     * new start's week and observers re-render the new span.
     */
    fun refreshDuration() {
        loadWeekSummaries()
        notifyChanged()
    }

    /**
     * An absent week id yields an empty map, so weeklySummaries is emptied rather than keeping the
     * prior week's stats.
     */
    private fun weekSummariesFor(orgId: String, optionalWeekId: Optional<String>): ObservableSource<Map<String, WeekTimeStats>> {
        return optionalWeekId.orNull()?.let { weekId ->
            weeklyShiftSummaryRepository.getWeekShifts(orgId, weekId)
                .toFlowable()
                .toObservable()
                .map { summariesById(it) }
        } ?: Observable.just(emptyMap<String, WeekTimeStats>())
    }

    private fun summariesById(summaries: List<WeekTimeStats>): Map<String, WeekTimeStats> {
        // When two stats share a user id, associateBy keeps the later one.
        return summaries.associateBy { it.userId.id }
    }

    private fun loadJob(it: String): ObservableSource<Job> {
        // filterNonNull drops null job emissions, so currentJob keeps its previous value until a
        // non-null job arrives.
        return jobRepository.getJobLive(it).filterNonNull().toObservableOn()
    }

    /**
     * The payload is ignored; any cache change just triggers a re-render.
     */
    private fun onUserCacheChanged(e_: Payload<User>) {
        notifyChanged()
    }

    private object ItemKeySelector : (TeamMembership) -> String {
        /**
         * Memberships are stored under their roleName.
         */
        override fun invoke(obj: TeamMembership) = obj.roleName
    }

    private object IdSelector : (TimestampedItem) -> String {
        /**
         * Yields an empty string when id is null, so every id-less item maps to that same key.
         */
        override fun invoke(obj: TimestampedItem) = obj.id.orEmpty()
    }

    /**
     * Only notifies; selectedCalendarItem keeps whatever it held before.
     */
    private fun onMissingCalendarItem() {
        notifyChanged()
    }
}
