package io.crew.calendar.filter

import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.di4.RepositoryContainer
import calendar.filter.ui.CalendarFilterViewItem
import calendar.filter.ui.CalendarFilters
import calendar.filter.ui.JobFilter
import calendar.filter.ui.getGroupFilters
import calendar.filter.ui.withGroupFilters
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.Domain
import app.job.model.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.org.Organization
import app.job.permission.supportsJobStateFlow
import app.data.EnterpriseAccountRepository
import app.data.JobRepository
import app.data.OrganizationRepository
import app.scope.CrewScope

/**
 * ViewModel for the calendar filter on both personal and non-personal calendars.
 *
 * ## Initialization
 * Selections are loaded lazily from [SavedStateHandle] via [loadSelections].
 *
 * ## [observeViewItem]
 * Dynamically derives filter capabilities from the organization's domains:
 * - Shift options (PENDING/REQUESTABLE/ALL) are only offered when [Domain.SHIFTS] or [Domain.SHIFT_COVERS]
 *   are present; ASSIGNED is additionally offered only when [isPersonal] is true
 * - Cross-location options mirror the shift options when the enterprise has cross-location enabled
 * - General options (time off, meetings, photo schedules) follow the matching domains
 * - Jobs group: only populated when job support is enabled, with [Job.title] of jobs available in the
 *   organization's enterprise account
 *
 * Each time the filter state changes, [computeFilterState] intersects the raw saved selections against the
 * latest domains/jobs and writes the cleaned-up result back to the filter state if it differs. Stale
 * selections are therefore dropped automatically.
 *
 * ## [toggleFilter] — shift uniqueness enforcement
 * Shift requestability options ([CalendarGeneralFilter.SHIFTS_ASSIGNED], [CalendarGeneralFilter.SHIFTS_REQUESTABLE],
 * [CalendarGeneralFilter.SHIFTS_ALL], [CalendarGeneralFilter.SHIFTS_PENDING]) are mutually exclusive —
 * [CalendarFilters.shifts] stores them as a [Set] with at most one element. Selecting a new shift option
 * replaces any existing one.
 *
 * [CalendarGeneralFilter.TIME_OFF], [CalendarGeneralFilter.MEETINGS], and
 * [CalendarGeneralFilter.PHOTO_SCHEDULES] are stored in [CalendarFilters.general] (separate field).
 * Multiple can be active simultaneously — toggling one adds/removes it without affecting others.
 *
 * CROSS_LOCATION is similarly mutually exclusive — only one cross-location option can be active at a time.
 * Selecting a new CROSS_LOCATION option replaces any existing one.
 *
 * ## [onCleared]
 * Stops the repositories' listeners.
 */
class CalendarFilterViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val jobRepository: JobRepository,
    private val permissionFactory: RepositoryContainer,
    private val organizationRepository: OrganizationRepository,
    private val enterpriseAccountRepository: EnterpriseAccountRepository,
    crewScope: CrewScope,
    application: Application,
) : AndroidViewModel(application) {

    private val resources = application.applicationContext.resources
    /**
     * The scope's id is used for the organization and permission lookups.
     */
    private val scopeId = crewScope.scopeId
    /**
     * Lazy, so the saved-state bundle is read only on the first access through getFilterState.
     */
    private val stateFlow: Lazy<MutableStateFlow<CalendarFilters>> = lazy { MutableStateFlow(loadSelections()) }

    /**
     * Derives a [CalendarFilterViewItem] describing which filter groups and options are available,
     * based on the organization's configured domains and job list.
     *
     * Once the available options are computed, the saved selections are intersected against them to produce
     * a clean state; if it differs from [selections], the filter state is updated in-place.
     *
     * @param selections managed filter selections to be cleaned against the current domains/jobs.
     */
    private fun computeFilterState(
        domains: List<Domain>,
        jobs: List<Job>,
        crossLocationEnabled: Boolean,
        selections: CalendarFilters,
    ): CalendarFilterViewItem {
        val viewItem = buildCapabilityFilters(domains, jobs, crossLocationEnabled)
        // A saved selection survives only if it equals an option built from the current domains
        // and jobs. For example, a saved shift SHIFTS_ASSIGNED is dropped on a non-personal
        // calendar because that option is never offered there.
        val cleaned = CalendarFilters(
            shifts = selections.shifts.filter { it in viewItem.shifts }.toSet(),
            crosslocation = selections.crosslocation.filter { it in viewItem.crosslocation }.toSet(),
            general = selections.general.filter { it in viewItem.general }.toSet(),
            jobs = selections.jobs.filter { it in viewItem.jobs }.toSet(),
        )
        // Writing back re-emits the state flow, so combine recomputes once more. That second pass
        // sees selections already cleaned, so cleaned equals selections and no further write
        // happens. An unchanged value is not written at all.
        if (cleaned != selections) getFilterState().value = cleaned
        // The view item carries the cleaned selections, not the raw ones, so the UI never shows an
        // option that is not offered.
        return CalendarFilterViewItem(viewItem, cleaned)
    }

    private fun buildCapabilityFilters(
        domains: List<Domain>,
        jobs: List<Job>,
        isCrossLocationSettingEnabled: Boolean,
    ): CalendarFilters {
        // SHIFTS and SHIFT_COVERS yield the same shift options, and toSet collapses the duplicates
        // when both domains are present.
        val general = domains.flatMap { domain ->
            when (domain) {
                Domain.SHIFTS, Domain.SHIFT_COVERS ->
                    setOf(
                        CalendarGeneralFilter.SHIFTS_PENDING,
                        CalendarGeneralFilter.SHIFTS_REQUESTABLE,
                        CalendarGeneralFilter.SHIFTS_ALL,
                    ) + if (isPersonal()) setOf(CalendarGeneralFilter.SHIFTS_ASSIGNED) else emptySet<CalendarGeneralFilter>()
                Domain.TIME_OFFS -> setOf(CalendarGeneralFilter.TIME_OFF)
                Domain.MEETINGS -> setOf(CalendarGeneralFilter.MEETINGS)
                Domain.PHOTO_SCHEDULES -> setOf(CalendarGeneralFilter.PHOTO_SCHEDULES)
                else -> emptySet()
            }
        }.toSet()

        val generalOnly = listOf(
            CalendarGeneralFilter.TIME_OFF,
            CalendarGeneralFilter.MEETINGS,
            CalendarGeneralFilter.PHOTO_SCHEDULES,
        )
        // Everything that is not time off, meetings or photo schedules is a shift option. For
        // example, domains [SHIFTS, MEETINGS] on a non-personal calendar give shifts {PENDING,
        // REQUESTABLE, ALL} and general {MEETINGS}.
        val shifts = general.minus(generalOnly)
        return CalendarFilters(
            shifts = shifts,
            crosslocation = if (isCrossLocationSettingEnabled) shifts else emptySet(),
            general = general.intersect(generalOnly),
            jobs = jobs.map { JobFilter(jobId = it.id, jobTitle = it.title.orEmpty()) }.toSet(),
        )
    }

    /**
     * Removes all user-selected filters for the given [filterGroup].
     *
     * Used by the per-group clear (X) button in the UI.
     *
     * @param filterGroup the group to clear.
     */
    fun clearGroup(filterGroup: CalendarFilterGroup) {
        val currentState = getFilterState().value
        // An empty set for the group means no filter of that group is applied.
        getFilterState().value = currentState.withGroupFilters(filterGroup, emptySet())
    }

    /**
     * Toggles a filter within the given [group].
     *
     * @param group  the group the filter belongs to (determines behaviors).
     * @param filter the filter to toggle.
     */
    fun toggleFilter(group: CalendarFilterGroup, filter: CalendarGeneralFilter) {
        val currentState = getFilterState().value
        val activeFilters = currentState.getGroupFilters(group)
        val updated = when (group) {
            // General options are independent, so toggling one leaves the others as they are.
            CalendarFilterGroup.GENERAL ->
                if (filter in activeFilters) activeFilters - filter else activeFilters + filter
            // These groups are single-choice. Tapping the active option clears the group, and
            // tapping any other option replaces it.
            CalendarFilterGroup.SHIFT,
            CalendarFilterGroup.CROSS_LOCATION -> if (filter in activeFilters) emptySet<CalendarGeneralFilter>() else setOf(filter)
        }
        getFilterState().value = currentState.withGroupFilters(group, updated)
    }

    /**
     * Toggles a specific job filter.
     *
     * @param filter the job filter to toggle.
     */
    fun toggleEntityFilter(filter: JobFilter) {
        val currentState = getFilterState().value
        // Job filters are multi-select, so toggling one adds or removes only that job.
        getFilterState().value = if (filter in currentState.jobs) {
            currentState.copy(jobs = currentState.jobs - filter)
        } else {
            currentState.copy(jobs = currentState.jobs + filter)
        }
    }

    /**
     * Repository listeners are stopped before the base cleanup runs.
     */
    override fun onCleared() {
        organizationRepository.stopListening()
        enterpriseAccountRepository.stopListening()
        jobRepository.stopListening()
        super.onCleared()
    }

    private fun getDomainsAndCrossLocationEnabled(organization: Organization?): Flow<Pair<List<Domain>, Boolean>> {
        val domains = organization?.domains?.toList().orEmpty()
        // Without an enterprise account, no enterprise is observed and cross-location is treated
        // as disabled.
        val enterpriseId = organization?.enterpriseAccountId ?: return flowOf(domains to false)
        return enterpriseAccountRepository.observeFlowById(enterpriseId)
            .map { enterprise -> domains to (enterprise?.settings?.crossLocation?.enabled == true) }
    }

    /**
     * Observes the enterprise's jobs when job support is enabled, otherwise emits an empty list.
     *
     * Returns a distinct flow — only emits when the resolved job list changes.
     */
    private fun getJobs(organization: Organization?): Flow<List<Job>> =
        permissionFactory.supportsJobStateFlow(scopeId).distinctUntilChanged().flatMapLatest { enabled ->
            if (enabled && organization != null) {
                // Jobs are listed under the enterprise account, not the organization itself.
                jobRepository.getJobsByParentFlow(
                    parentId = organization.enterpriseAccountId.orEmpty(),
                    parentType = EntityType.ENTERPRISE_ACCOUNT,
                )
            } else {
                flowOf(emptyList())
            }
        }
            .distinctUntilChanged()

    /**
     * Loads the initial [CalendarFilters] from [SavedStateHandle].
     *
     * Selections are read from the "calendar_filter_selections" key of the "bundle_args" bundle.
     */
    private fun loadSelections(): CalendarFilters {
        val args = savedStateHandle.get<Bundle>("bundle_args")
        // A missing bundle or missing key falls back to empty selections, meaning nothing is
        // filtered.
        return args?.let {
            // From API 33 the class-checked getSerializable overload is used. Older releases only
            // have the untyped call and need a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("calendar_filter_selections", CalendarFilters::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("calendar_filter_selections") as CalendarFilters?
            }
        } ?: CalendarFilters()
    }

    /**
     * Reads whether the host calendar is personal; defaults to true when the flag is missing
     * and to false when there are no arguments.
     *
     * Used by [buildCapabilityFilters] to decide whether [CalendarGeneralFilter.SHIFTS_ASSIGNED] is offered.
     */
    private fun isPersonal(): Boolean =
        savedStateHandle.get<Bundle>("bundle_args")?.getBoolean("calendar_filter_is_personal", true) ?: false

    /**
     * Resets all filter selections to empty — i.e. show everything.
     */
    fun resetFilters() {
        getFilterState().value = CalendarFilters()
    }

    /**
     * Returns the currently selected filters.
     */
    fun getCurrentSelections(): CalendarFilters = getFilterState().value

    /**
     * Observes filter capabilities plus managed filter state, and produces a [CalendarFilterViewItem].
     *
     * Computes the available filter options from the organization's domains, the enterprise's cross-location
     * setting and the available jobs, and cleans the current selections against them.
     *
     * @return a [Flow] that emits [CalendarFilterViewItem] each time filter options/selections
     *         or the organization change.
     */
    fun observeViewItem(): Flow<CalendarFilterViewItem> = organizationRepository.organizationFlow(scopeId).flatMapLatest { org ->
        combine(
            getDomainsAndCrossLocationEnabled(org),
            getJobs(org),
            getFilterState(),
        ) { (domains, isCrossLocationSettingEnabled), jobs, selections ->
            computeFilterState(domains, jobs, isCrossLocationSettingEnabled, selections)
        }
    }

    private fun getFilterState(): MutableStateFlow<CalendarFilters> = stateFlow.value
}
