/*
 * Backs the calendar screen. It reads the scope organization from the fragment arguments in saved
 * state, filters the agenda feed by the selected tab's stored filters, and supplies the options
 * menu state, the list of domain settings, help content and wage submission. Each tab pushed into
 * tabRelay is turned into filters, which also updates the agenda factory's view state and the
 * filter button label, and is then combined with the latest agenda items. One-off outputs such as
 * scroll targets and API results go to resultLiveData, while loading is toggled around the wage
 * and help-content requests. Nothing reaches filteredEvents until selectTab has been called at
 * least once.
 */
package io.crew.home.calendar

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.garlelia.android.crew.ui.agenda.AgendaViewModelFactory
import com.google.common.base.Optional
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.Domain
import io.crew.calendar.filter.CalendarTab
import io.crew.constants.routing.RouteType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import calendar.filter.ui.CalendarFilters
import calendar.filter.ui.CalendarTabFilterHolder
import calendar.filter.ui.getFilterConfig
import calendar.filter.ui.getTabOptions
import calendar.filter.ui.putTabOptions
import calendar.filter.ui.saveFilterConfig
import calendar.filter.ui.countFilters
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.data.OrganizationRepository
import app.data.OrganizationMembershipRepository
import app.data.AppVersionFetcher
import app.di4.RepositoryContainer
import app.config2.AppConfig2
import app.cache.groups.observeTimeZone
import app.adapters.CalendarViewItem
import app.adapters.matchesFilters
import app.entity.metadata.Membership
import app.org.Organization
import app.bottomsheet2.ListItem
import app.navigation.scope.StringIds
import com.garlelia.android.crew.R
import app.rx3.throttle
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.presence.mapHelpResponses
import app.ui.runCalendarAction
import retrofit2.Response
import helpcontent.HelpContentLoader
import api.ApiResult
import api.CrewError
import permission.isOrganizationAdmin

class CalendarViewModel(
    private val savedStateHandle: SavedStateHandle,
    val currentUserId: String,
    private val agendaViewModelFactory: AgendaViewModelFactory,
    val permissionFactory: RepositoryContainer,
    val organizationRepository: OrganizationRepository,
    private val organizationMembershipRepository: OrganizationMembershipRepository,
    private val helpContentRepository: AppVersionFetcher,
    private val config: AppConfig2,
    application: Application
) : AndroidViewModel(application) {

    val context: Context get() = getApplication<Application>().applicationContext

    /**
     * Read once in init from the navigation arguments; orgId keys every repository call below.
     */
    val orgId: String
    private val entityType: EntityType

    private val pendingData: MediatorLiveData<CrewError> = createVersioned()
    /**
     * Carries mixed one-off outputs: CalendarAction.ScrollTo from onOrgTimeZone and ApiResult
     * values from postResult, so observers must check the type.
     */
    val resultLiveData: MediatorLiveData<Any> = createVersioned()

    val loading = MutableLiveData<Boolean>()
    val filterLabel = MutableLiveData<String>()

    /**
     * PublishRelay keeps no value, so scroll requests made while nothing observes throttledScroll
     * are dropped.
     */
    private val scrollRelay = PublishRelay.create<Boolean>()
    /**
     * Has no initial value: value stays null until the first selectTab, and after that the last
     * tab is replayed to each new subscriber.
     */
    private val tabRelay = BehaviorRelay.create<CalendarTab>()
    val filteredEvents: Observable<List<CalendarViewItem>>
    init {
        orgId = getPermissions().scopeEntityId
        entityType = getPermissions().scopeEntityType

        // Recomputes whenever the agenda list or the tab changes. replay(1).autoConnect starts one
        // shared upstream at the first subscriber and hands late subscribers the last filtered
        // list.
        filteredEvents = Observable.combineLatest(
            agendaViewModelFactory.agendaItemsObservable(),
            tabRelay.map { applyTabFilter(it) },
            FilterCombiner()
        ).replay(1).autoConnect()

        // set the filter to show all this filters the list of agendas
        agendaViewModelFactory.setFilter(AgendaViewModelFactory.FilterViewState.SHOW_ALL)
    }

    /**
     * Rebuilt from the saved state on every call; init calls it twice, once for the id and once
     * for the type.
     */
    private fun getPermissions(): CalendarFragmentArgs {
        return CalendarFragmentArgs.fromSavedStateHandle(savedStateHandle)
    }

    /**
     * Each call builds a new chain over the shared relay, so observers of separate calls get
     * separate throttled streams.
     */
    fun throttledScroll() =
        scrollRelay.throttle(333).toLiveData()

    fun permissionState(): LiveData<CalendarOptionsMenuConfig> {
        return Observable.combineLatest(
            permissionFactory.isOrganizationAdmin(currentUserId, orgId),
            permissionFactory.observeTimeZone(orgId),
            { isAdmin: Boolean, timeZone: Optional<DateTimeZone> ->
                val tz = timeZone.orNull() ?: DateTimeZone.getDefault()
                // Side effect: every emission resets selectedDate to the start of today in the
                // org's time zone, or in the device zone when the org has none.
                selectedDate = DateTime(tz).withTimeAtStartOfDay()
                // All four menu options follow the admin flag, so a non-admin gets four false
                // values.
                CalendarOptionsMenuConfig(isAdmin, isAdmin, isAdmin, isAdmin)
            }
        ).toLiveData()
    }

    fun domainItems(): LiveData<List<ListItem.Text>> {
        return organizationRepository.getOrganization(orgId)
            .filterNonNull()
            .toObservable()
            .map { org ->
                buildDomainItems(org)
            }
            .toLiveData()
    }

    fun getCurrentTab(): CalendarTab? = tabRelay.value

    fun selectTab(tab: CalendarTab) {
        tabRelay.accept(tab)
    }

    /**
     * Stores the filters under the current tab, starting a fresh holder when no config is stored
     * yet. It then re-emits the same tab so that applyTabFilter reads the filters back and
     * filteredEvents recomputes. With no tab selected, nothing is saved.
     */
    fun applyEventTypes(filters: CalendarFilters) {
        val config = config.getFilterConfig() ?: CalendarTabFilterHolder()
        val tab = tabRelay.value ?: return
        config.putTabOptions(tab, filters)
        // this.config is required here because the local config shadows the field.
        this.config.saveFilterConfig(config)
        tabRelay.accept(tab)
    }

    /**
     * Returns empty CalendarFilters when no tab is selected or nothing is stored for that tab.
     */
    fun currentFilters(): CalendarFilters {
        val tab = tabRelay.value ?: return CalendarFilters()
        return config.getFilterConfig()?.getTabOptions(tab) ?: CalendarFilters()
    }

    /**
     * Domains without a case here are dropped by mapNotNull, and a null domain list yields an
     * empty list. The order values rank the entries: shifts 1, meetings 2, shift covers 3, time
     * offs 4, photo schedules 5. Each entry's result is a route made by formatting the add-on
     * setting pattern with orgId and that domain's fixed id.
     */
    private fun buildDomainItems(organization: Organization): List<ListItem.Text> =
        organization.domains.orEmpty().mapNotNull { domain ->
            when(domain) {
                Domain.SHIFTS -> ListItem.Text(
                    title = context.getString(StringIds.crew_schedule),
                    order = 1,
                    id = Domain.SHIFTS.name,
                    result = CalendarAction.OpenRoute(
                        String.format(RouteType.ADD_ON_SETTING.mFormattableFormat, orgId,
                            "5d23932ae21ced5ec9acdb46"
                        )
                    )
                )
                Domain.TIME_OFFS ->  ListItem.Text(
                    title = context.getString(StringIds.time_offs),
                    order = 4,
                    id = Domain.TIME_OFFS.name,
                    result = CalendarAction.OpenRoute(
                        String.format(RouteType.ADD_ON_SETTING.mFormattableFormat, orgId,
                            "5d23932ae21ced5ec9acdb45"
                        )
                    )
                )
                Domain.SHIFT_COVERS -> ListItem.Text(
                    title = context.getString(StringIds.shift_cover),
                    order = 3,
                    id = Domain.SHIFT_COVERS.name,
                    result = CalendarAction.OpenRoute(
                        String.format(RouteType.ADD_ON_SETTING.mFormattableFormat, orgId,
                            "5761af9ad40c43a6c846acbe"
                        )
                    )
                )
                Domain.MEETINGS -> ListItem.Text(
                    title = context.getString(StringIds.crew_meetings),
                    order = 2,
                    id = Domain.MEETINGS.name,
                    result = CalendarAction.OpenRoute(
                        String.format(RouteType.ADD_ON_SETTING.mFormattableFormat, orgId,
                            "5913b7202f6c0af2c12d40c7"
                        )
                    )
                )
                Domain.PHOTO_SCHEDULES -> ListItem.Text(
                    title = context.getString(StringIds.photo_schedule),
                    order = 5,
                    id = Domain.PHOTO_SCHEDULES.name,
                    result = CalendarAction.OpenRoute(
                        String.format(RouteType.ADD_ON_SETTING.mFormattableFormat, orgId,
                            "5d23932ae21ced5ec9acdb44"
                        )
                    )
                )
                else -> null
            }
        }

    /**
     * Only the first time-zone emission is used, so a later change of zone does not trigger
     * another scroll.
     */
    fun observeOrgTimeZone(): LiveData<Unit> {
        return permissionFactory.observeTimeZone(orgId)
            .firstOrError()
            .map(::onOrgTimeZone)
            .toLiveDataSingle()
    }

    /**
     * Posts a ScrollTo for the start of today. For example, at 15:00 in the org's zone the target
     * is the start of that same day in that zone.
     */
    private fun onOrgTimeZone(orgTimeZoneOptional: Optional<DateTimeZone>) {
        val timeZone = orgTimeZoneOptional.orNull() ?: DateTimeZone.getDefault()
        val startOfDay = DateTime(timeZone).withTimeAtStartOfDay()
        resultLiveData.postValue(CalendarAction.ScrollTo(startOfDay))
    }

    /**
     * Starts as the start of today in the device's default zone and is overwritten by
     * permissionState once the org's zone is known.
     */
    var selectedDate: DateTime = DateTime().withTimeAtStartOfDay()

    fun requestScroll() {
        scrollRelay.accept(true)
    }

    // Only wage actions are run; any other action yields no result.
    fun performApiAction(apiAction: CalendarAction.WageAction):
            LiveData<ApiResult<Membership>>? {
        // Loading turns on when the request is subscribed and turns off when a result passes
        // through postResult, which also posts that result to resultLiveData.
        return when (apiAction) {
            is CalendarAction.WageAction.SetWage ->
                organizationMembershipRepository.runCalendarAction(apiAction)
            else -> null
        }
            ?.doOnSubscribe(::markLoading)
            ?.map(::postResult)
            ?.toLiveDataSingle()
    }

    /**
     * Runs inside the tabRelay map, once per tab emission, with side effects: it switches the
     * agenda factory's view state to match the tab and posts a new filter label.
     */
    private fun applyTabFilter(selectedTab: CalendarTab): CalendarFilters {
        agendaViewModelFactory.setFilter(mapTabToViewState(selectedTab))
        val tabFilters = config.getFilterConfig()?.getTabOptions(selectedTab)
            ?: CalendarFilters()
        val filtersCount = tabFilters.countFilters()

        // With zero filters the plain label is shown. Otherwise the plural resource gets the count
        // twice, as the quantity and as the format argument; for example, 2 yields the plural text
        // for two.
        val filterLabelText = if (filtersCount == 0) {
            context.getString(StringIds.filters)
        } else {
            context.resources.getQuantityString(
                R.plurals.n_filters,
                filtersCount,
                filtersCount
            )
        }
        // postValue works from any thread, which matters because this runs inside an Rx chain
        // rather than on a known thread.
        filterLabel.postValue(filterLabelText)
        return tabFilters
    }

    /**
     * Stops both repositories' listeners and disposes the agenda factory before the base class
     * cleans up.
     */
    override fun onCleared() {
        organizationRepository.stopListening()
        agendaViewModelFactory.dispose()
        organizationMembershipRepository.stopListening()
        super.onCleared()
    }

    private fun markLoading(disposable: Disposable) {
        loading.postValue(true)
    }

    private fun postResult(result: ApiResult<Membership>): ApiResult<Membership> {
        loading.postValue(false)
        resultLiveData.postValue(result)
        return result
    }

    private class FilterCombiner : BiFunction<List<CalendarViewItem>, CalendarFilters,
            List<CalendarViewItem>> {
        override fun apply(
            events: List<CalendarViewItem>,
            filters: CalendarFilters
        ): List<CalendarViewItem> {
            // Keeps only the events that match the current tab's filters; an empty event list
            // stays empty.
            return events.filter { viewItem -> viewItem.matchesFilters(filters) }
        }
    }

    /**
     * Loading is set on subscribe and cleared on either success or error; the response passes
     * through unchanged.
     */
    fun loadHelpContent(): Single<Response<HelpContentLoader>> {
        return helpContentRepository.mapHelpResponses()
            .doOnSubscribe(::markHelpLoading)
            .doOnError { loading.postValue(false) }
            .map(::finishHelpLoad)
    }

    private fun markHelpLoading(disposable: Disposable) {
        loading.postValue(true)
    }

    private fun finishHelpLoad(response: Response<HelpContentLoader>)
            : Response<HelpContentLoader> {
        loading.postValue(false)
        return response
    }

    /**
     * When performApiAction returns null, this returns a LiveData holding false; otherwise the
     * result maps to whether the API call succeeded.
     */
    fun submitWage(wage: String): LiveData<Boolean> {
        val data = performApiAction(
            CalendarAction.WageAction.SetWage(
                orgId, currentUserId,
                wage,
            )
        ) ?: return MutableLiveData<Boolean>().apply {
            postValue(false)
        }
        return data.map { it.isSuccess() }
    }
}
