/*
 * Builds the agenda list for one organization as an RxJava stream. Admin permission, time zone,
 * week definitions, schedule range, filter, organization details and availability are combined
 * into CalendarViewItemParams. Each distinct params value is switched into an inner stream that
 * joins calendar items, schedules, shift summaries, membership, users, locations and
 * parent-organization jobs. buildAgendaItems then turns that data into view items according to the
 * filter. Nothing emits until setFilter has been called, and dispose stops the repositories and
 * the pending week-definition fetch.
 */
package com.garlelia.android.crew.ui.agenda

import location.LocationRecord
import permission.isOrganizationAdmin
import app.agenda.model.CalendarViewItemParams
import app.agenda.model.SourceItems
import app.agenda.model.shouldIncludeDayItems
import app.cache.groups.observeStartOfWorkWeek
import app.cache.groups.observeTimeZone
import com.google.common.base.Optional
import com.google.common.collect.Range
import io.reactivex.rxjava3.kotlin.Observables
import app.rx.addTo
import io.reactivex.rxjava3.core.Observable
import app.org.Organization
import schedule.buildDayItems
import schedule.buildLatestDayItem
import schedule.buildMultiDayItems
import schedule.toCalendarViewItems
import schedule.computeTimeWorkedSoFarThisWeek
import schedule.findCurrentRange
import schedule.isCurrentUsersShift
import schedule.isOnOrAfterPreviousDay
import schedule.isRelevantToUser
import schedule.isVisibleToUser
import schedule.totalMillisInRange
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.organization.Domain
import app.model.User
import app.calendar.CalendarItem
import app.calendar.Shoutout
import app.calendar.WeekRange
import app.calendar.WeekTimeStats
import app.calendar.WorkPeriod
import app.calendar.getDayRange
import app.calendar.startMillis
import com.jakewharton.rxrelay3.BehaviorRelay
import app.listdiff.Payload
import app.listdiff.ObservableStore
import app.crew.model.EntityReference
import app.api.WorkWeekSpan
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.adapters.CalendarViewItem
import app.adapters.createPostOpenShiftItem
import app.adapters.createSectionItem
import app.adapters.fromPhotoSchedule
import app.adapters.fromWeekendUpdate
import app.adapters.splitAcrossDays
import app.scope.CrewScope
import app.scope.organizationId
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.di4.RepositoryContainer
import app.data.CalendarItemRepository
import app.data.JobRepository
import app.data.LocationLiveData
import app.data.CompositeMembershipRepository
import app.data.OrganizationRepository
import app.data.ScheduleRepository
import app.data.ShiftRepository
import app.data.WeekDefinitionLiveData
import features.observeScheduleRange
import app.rx3.debounce
import app.rx3.RxUtils
import app.rx3.subscribeSingle
import app.job.model.Job
import java.util.concurrent.TimeUnit

/**
 * Holds one user's view of one organization; userId and the organization from crewScope are fixed
 * for the factory's lifetime.
 */
class AgendaViewModelFactory(
  private val calendarItemRepository: CalendarItemRepository,
  private val scheduleRepository: ScheduleRepository,
  private val weeklyShiftSummaryRepository: ShiftRepository,
  private val weekDefinitionsSummaryRepository: WeekDefinitionLiveData,
  private val compositeOrganizationMembershipRepository: CompositeMembershipRepository,
  private val locationRepository: LocationLiveData,
  private val organizationRepository: OrganizationRepository,
  private val jobRepository: JobRepository,
  private val crewScope: CrewScope,
  private val permissionFactory: RepositoryContainer,
  private val userId: String,
  private val usersCache: ObservableStore<User>
) {

  /**
   * Holds only the in-flight week-definition fetch; subscribeToWeekDefinitions clears it before
   * adding a new one, so at most one fetch is live.
   */
  private val disposables = CompositeDisposable()
  private val organizationId: String

  /**
   * Fails with IllegalStateException when the scope has no organization. The property initializers
   * below read organizationId, so they must stay declared after this block or they would see it
   * unassigned.
   */
  init {
    val id = crewScope.organizationId()
    checkNotNull(id) {
      "No org id"
    }
    this.organizationId = id
  }

  // Seeded with a value so that combineLatest is not blocked waiting for it
  private val availabilityRelay = BehaviorRelay.create<Pair<Boolean, Boolean>>()
    .apply { accept(Pair(false, false)) }

  /**
   * Emits the admin flag for this user in this organization; it feeds the isAdmin field of every
   * params value.
   */
  private val permissionObservable = permissionFactory.isOrganizationAdmin(userId, organizationId)

  /**
   * Debounces cache payloads and re-indexes users by id; this single stream is reused by every
   * inner agenda stream built in createAgendaObservable.
   */
  private val usersObservable = usersCache.observe()
    .toObservable()
    .debounce()
    .map { payload -> indexUsersById(payload) }

  private val orgTimeZoneObservable = permissionFactory.observeTimeZone(organizationId)

  private val shareableScheduleRangeObservable: Observable<Range<Long>> =
    this.permissionFactory.observeScheduleRange(organizationId)

  /**
   * Captured once, so a device zone change after construction is not seen here.
   */
  private val deviceTimeZoneObservable = Observable.just(DateTimeZone.getDefault())
  /**
   * Prefers the organization's zone whenever its Optional is present and falls back to the device
   * zone otherwise. Both week-definition loading and the params use this result.
   */
  private val deviceOrOrgTimeZoneObservable: Observable<DateTimeZone> =
    Observables.combineLatest(
      this.deviceTimeZoneObservable,
      this.orgTimeZoneObservable
    ) { deviceTz, orgTz ->
      when {
        orgTz.isPresent -> orgTz.get()
        else -> deviceTz
      }
    }

  /**
   * Has no seed value, so every combineLatest that includes it stays silent until setFilter
   * supplies the first filter.
   */
  private val filterRelay = BehaviorRelay.create<FilterViewState>()

  private val startOfWorkWeekObservable = permissionFactory.observeStartOfWorkWeek(organizationId)

  /**
   * Builds a new params value whenever any of the seven inputs changes. After debouncing, it drops
   * a value equal to the previous one and switches to a fresh agenda stream, which cancels the one
   * for the old params. orgTimeAtStartOfDay is computed only when a combination emits, so it does
   * not advance at midnight on its own.
   */
  fun agendaItemsObservable(): Observable<List<CalendarViewItem>> {
    // Shared so that the week-definition stream and the range input of combineLatest use one
    // upstream subscription.
    val shareableScheduleRangeObservable = this.shareableScheduleRangeObservable.share()
    return Observables.combineLatest(
      this.permissionObservable,
      this.deviceOrOrgTimeZoneObservable,
      weekDefinitionsSummaryObservable(shareableScheduleRangeObservable),
      shareableScheduleRangeObservable,
      this.filterRelay,
      this.organizationDetailsObservable(this.organizationId),
      this.availabilityRelay.distinctUntilChanged()
    ) { isAdmin, orgTimeZone, (currentWeekDefinition, weekDefinitions), scheduleRange, filter, orgDetails, availability ->

        CalendarViewItemParams(
          currentUserId = this.userId,
          organizationId = this.organizationId,
          isAdmin = isAdmin,
          orgTimeZone = orgTimeZone,
          deviceTimeZone = DateTimeZone.getDefault(),
          weekDefinitions = weekDefinitions,
          range = scheduleRange,
          filter = filter,
          currentWeekDefinition = currentWeekDefinition.weeks.findCurrentRange(),
          hasPhotoSchedules = orgDetails.hasPhotoSchedules,
          hasShiftCovers = orgDetails.hasShiftCovers,
          availability = availability,
          organizationParentId = orgDetails.parentId,
          orgTimeAtStartOfDay = DateTime(System.currentTimeMillis(), orgTimeZone)
            .withTimeAtStartOfDay()
            .millis
        )
      }
      .debounce()
      .distinctUntilChanged()
      .switchMap { params ->
        createAgendaObservable(params)
      }
  }

  /**
   * Stops seven repositories and disposes the week-definition fetch; subscriptions made on
   * agendaItemsObservable belong to the caller and are not touched here.
   */
  fun dispose() {
    this.calendarItemRepository.stopListening()
    this.compositeOrganizationMembershipRepository.stopListening()
    this.locationRepository.stopListening()
    this.organizationRepository.stopListening()
    this.scheduleRepository.stopListening()
    this.weekDefinitionsSummaryRepository.stopListening()
    this.weeklyShiftSummaryRepository.stopListening()
    this.disposables.clear()
  }

  fun setFilter(value: FilterViewState) {
    this.filterRelay.accept(value)
  }

  /**
   * Without access it emits one empty list and completes; combineLatest keeps using that last
   * value. The only callers in this file pass true.
   */
  private fun weeklyShiftSummaryObservable(
    hasAccess: Boolean,
    organizationId: String,
    userId: String
  ): Observable<List<WeekTimeStats>> {
    return if (hasAccess) {
      this.weeklyShiftSummaryRepository
        .getUserShifts(userId = userId, organizationId = organizationId)
        .toObservable()
        .map { shifts -> shifts.toList() }
    } else {
      Observable.just(listOf())
    }
  }

  /**
   * Same access rule as the shift summaries: no access yields a single empty list.
   */
  private fun scheduleItemsObservable(
    hasAccess: Boolean,
    orgId: String
  ): Observable<List<Shoutout>> {
    return if (hasAccess) {
      this.scheduleRepository.observeSchedules(organizationId = orgId).toObservable()
        .map { schedules -> schedules.toList() }
    } else {
      Observable.just(listOf())
    }
  }

  /**
   * All five filters are handled in buildAgendaItems, though getFilterOptions offers only two of
   * them.
   */
  enum class FilterViewState {
    SHOW_ALL,
    SHOW_PERSONAL,
    SHOW_COVERAGE,
    SHOW_MY_DAY,
    SHOW_MY_ASSIGNED_SHIFTS
  }

  /**
   * Because this is a data class, the distinctUntilChanged in organizationDetailsObservable
   * ignores organization updates that leave these three fields unchanged.
   */
  private data class OrganizationDetails(
    val hasPhotoSchedules: Boolean,
    val hasShiftCovers: Boolean,
    val parentId: EntityReference?
  )

  private fun organizationDetailsObservable(orgId: String): Observable<OrganizationDetails> =
    organizationRepository.getOrganization(orgId)
      .toOptionalLiveData()
      .toObservable()
      .map { maybeOrganization -> maybeOrganization.toOrganizationDetails() }
      .distinctUntilChanged()

  /**
   * A missing organization or null domains gives false for both flags and a null parent, so the
   * agenda still builds before the organization loads.
   */
  private fun Optional<Organization>.toOrganizationDetails(): OrganizationDetails {
    val domains = orNull()?.domains
    val hasPhotoSchedules = domains?.contains(Domain.PHOTO_SCHEDULES) ?: false
    val hasShiftCovers = domains?.contains(Domain.SHIFT_COVERS) ?: false
    val parentId = orNull()?.parentId
    return OrganizationDetails(
      hasPhotoSchedules = hasPhotoSchedules,
      hasShiftCovers = hasShiftCovers,
      parentId = parentId
    )
  }

  /**
   * Turns each range, zone and start-of-week combination into a WorkWeekSpan and switches to
   * loadWeekDefinitions. The range must be bounded at both ends, since Guava's endpoint accessors
   * throw on an unbounded side.
   */
  private fun weekDefinitionsSummaryObservable(
    shareableScheduleRangeObservable: Observable<Range<Long>>
  ): Observable<Pair<WorkPeriod, Map<String, WeekRange>>> {
    return Observables.combineLatest(
      shareableScheduleRangeObservable,
      deviceOrOrgTimeZoneObservable,
      startOfWorkWeekObservable
    ) { range, timeZone, startOfWeek ->
      WorkWeekSpan(
        startOfWeek = startOfWeek,
        timeZoneName = timeZone.id,
        start = range.lowerEndpoint(),
        end = range.upperEndpoint()
      )
    }
      .switchMap { params -> loadWeekDefinitions(params) }
  }

  /**
   * Clearing first disposes the fetch for the previous span. The empty callback means results are
   * not read here; they reach the stream through the repository's live definition.
   */
  private fun subscribeToWeekDefinitions(params: WorkWeekSpan) {
    this.disposables.clear()
    RxUtils.subscribeSingle(
        this.weekDefinitionsSummaryRepository
          .fetchWeekDefinitionsSummary(
            organizationId = organizationId,
            timeZoneName = params.timeZoneName,
            startOfWorkWeek = params.startOfWeek,
            from = params.start,
            to = params.end
          )
      ) { }
      .addTo(disposables)
  }

  /**
   * Called inside switchMap, so every new span starts a fetch as a side effect. The live
   * definition is keyed only by organization, and filterNonNull holds emissions back until a
   * summary exists.
   */
  private fun loadWeekDefinitions(
    params: WorkWeekSpan
  ): Observable<Pair<WorkPeriod, Map<String, WeekRange>>> {
    subscribeToWeekDefinitions(params)
    return this.weekDefinitionsSummaryRepository.getLiveDefinitionForOrganization(
        organizationId = organizationId
      ).filterNonNull()
      .toObservable()
      .map { weekDefinitionsSummary -> pairWithWeekDefinitionsById(weekDefinitionsSummary) }
  }

  companion object {

    /**
     * Only these two filters are offered to callers; the other enum values can still be passed to
     * setFilter.
     */
    private val availableFilters = listOf(FilterViewState.SHOW_ALL, FilterViewState.SHOW_PERSONAL)

    fun getFilterOptions(): List<FilterViewState> {
      return availableFilters
    }

    /**
     * Declared as an extension on the factory so the companion can reach its private repositories
     * and streams. combineLatest emits only after all seven sources have emitted once. Because
     * membership passes through filterNonNull, no agenda appears until this user has a membership
     * record. An organization without a parent gets a single empty job map instead of a repository
     * query.
     */
    private fun AgendaViewModelFactory.createAgendaObservable(
      params: CalendarViewItemParams
    ): Observable<List<CalendarViewItem>> {
      val scheduleItems = scheduleItemsObservable(true, organizationId)
      val calendarItems =
        calendarItemRepository.getItemsByOrganization(organizationId).toObservable()
          .debounce()
      val shiftSummaries =
        this.weeklyShiftSummaryObservable(
          true,
          organizationId,
          userId
        ).debounce()
      val membership =
        this.compositeOrganizationMembershipRepository.observeByUserAndOrganization(
          userId,
          organizationId
        )
          .filterNonNull()
          .toObservable()
          .debounce()
      val locations = this.locationRepository.getAllLocations()
        .toObservable()
        .debounce()
        .map { locations ->
          indexLocationsById(locations)
        }

      val parentOrganizationJobs =
        params.organizationParentId?.let { parent ->
          this.jobRepository.getJobsByParentLive(parent.id, parent.entityType)
            .toObservable()
            .map { jobs ->
              indexJobsById(jobs)
            }
        } ?: Observable.just(emptyMap<String, Job>())

      return Observables.combineLatest(
        calendarItems,
        scheduleItems,
        shiftSummaries,
        membership,
        usersObservable,
        locations,
        parentOrganizationJobs
      ) { items, schedules, summaries, currentMembership, users, locations, jobs ->
        SourceItems(
          calendarItems = items,
          schedules = schedules,
          shiftSummaries = summaries,
          organizationMembership = currentMembership,
          users = users,
          locations = locations,
          jobs = jobs
        )
      }
        .debounce()
        .map {
          buildAgendaItems(params, it)
        }
    }

    /**
     * associateBy keeps the last record when ids repeat; the same holds for the user and job
     * indexes below.
     */
    private fun indexLocationsById(list: List<LocationRecord>): Map<String, LocationRecord> {
      return list.associateBy { it.id }
    }

    private fun indexUsersById(payload: Payload<User>): Map<String, User> {
      return payload.items.associateBy { it.id }
    }

    private fun indexJobsById(jobs: List<Job>): Map<String, Job> {
      return jobs.associateBy { it.id }
    }

    /**
     * Appends sections in a fixed order: day items, filtered calendar items, multi-day approved
     * time off, photo schedules, weekly summaries, the post-open-shift item, then the latest-day
     * item. Each section is gated by the filter, and some also depend on hasPhotoSchedules.
     */
    private fun buildAgendaItems(
      params: CalendarViewItemParams,
      source: SourceItems
    ): List<CalendarViewItem> {
      val (calendarItems, schedules, shiftSummaries, currentOrgMember, users, locations, jobs) = source

      val scheduleItems = mutableListOf<CalendarViewItem>()
      // Day items, when the filter allows them, come first in the list.
      if (shouldIncludeDayItems(params.filter)) {
        scheduleItems.addAll(params.buildDayItems())
      }

      // The when is exhaustive over FilterViewState, so a new enum value needs a branch here.
      // SHOW_COVERAGE keeps items that fall on or after the previous day, relative to midnight in
      // the organization's zone.
      val filteredCalendarItems = calendarItems
        .filter { item ->
          when (params.filter) {
            FilterViewState.SHOW_ALL -> true
            FilterViewState.SHOW_PERSONAL -> item.isVisibleToUser(params.currentUserId)
            FilterViewState.SHOW_MY_DAY -> item.isRelevantToUser(params.currentUserId)
            FilterViewState.SHOW_MY_ASSIGNED_SHIFTS -> item.isCurrentUsersShift(params.currentUserId)
            FilterViewState.SHOW_COVERAGE -> item.isOnOrAfterPreviousDay(
              params.orgTimeAtStartOfDay,
              params.orgTimeZone
            )
          }
        }

      // Approved time off is included per item only for the personal and my-day filters. Under
      // SHOW_ALL it is added as grouped multi-day items further down.
      var calendarViewModels: Collection<CalendarViewItem> = filteredCalendarItems.flatMap { item ->
        item.toCalendarViewItems(
          params,
          users = users,
          locations = locations,
          jobs = jobs,
          includeApprovedTimeOff = params.filter == FilterViewState.SHOW_PERSONAL || params.filter == FilterViewState.SHOW_MY_DAY
        )
      }

      // Each item yields a header for midnight of its start day in the item's organization zone.
      // toSet merges equal headers, so three shifts on one day give one header placed ahead of all
      // items.
      if (params.filter == FilterViewState.SHOW_MY_ASSIGNED_SHIFTS) {
        val sectionItems = calendarViewModels.map { item ->
          DateTime(item.startMillis, item.orgTimeZone).withTimeAtStartOfDay().createSectionItem(
            orgTimeZone = item.orgTimeZone,
            deviceTimeZone = item.deviceTimeZone,
            isFirstItem = false
          )
        }
        // Day section headers first, collapsed to one per day, followed by the items
        calendarViewModels = sectionItems.toSet() + calendarViewModels
      }

      scheduleItems.addAll(calendarViewModels)

      if (params.filter == FilterViewState.SHOW_ALL) {
        // Only approved time-off entries are expanded, and only under SHOW_ALL.
        val allTimeOffItems = mutableListOf<CalendarItem>()
          .plus(
            calendarItems.filter {
              it.type == CalendarItemType.TIME_OFF && it.status == CalendarItemStatus.APPROVED
            }
          )
        // Spreads each time-off entry across its days and groups the entries by day start, so
        // buildMultiDayItems receives a map from each midnight to the entries covering that day.
        allTimeOffItems.flatMap { item ->
          val dayDiff = item.getDayRange()
          dayDiff.map {
            // Day offsets are added as whole 24-hour days to the entry's start. For example, a
            // start at 14:00 with offsets 0, 1 and 2 gives 14:00 on three consecutive days; each
            // is then snapped to midnight in the organization's zone.
            val nextDayMillis = TimeUnit.DAYS.toMillis(it.toLong()) + item.startMillis
            val startOfDay = DateTime(nextDayMillis, params.orgTimeZone)
              .withTimeAtStartOfDay()
              .millis
            startOfDay to item
          }
        }.groupBy({ pair -> pair.first }, { pair -> pair.second })
          .let { items ->
            items.buildMultiDayItems(
              params.currentUserId,
              params.orgTimeZone,
              params.deviceTimeZone,
              params.isAdmin,
              users
            )
          }.also {
            scheduleItems.addAll(it)
          }
      }

      if (params.filter == FilterViewState.SHOW_ALL || params.filter == FilterViewState.SHOW_MY_DAY || params.filter == FilterViewState.SHOW_PERSONAL) {
        if (params.hasPhotoSchedules) {
          schedules
            .flatMap { schedule ->
              val item = schedule.fromPhotoSchedule(
                params.currentUserId,
                isAdmin = params.isAdmin,
                isFirstItem = true,
                orgTimeZone = params.orgTimeZone,
                deviceTimeZone = params.deviceTimeZone,
                users = users
              )
              // Only the my-day filter splits a photo schedule into per-day items; the other
              // filters add it once.
              if (params.filter == FilterViewState.SHOW_MY_DAY) {
                item.splitAcrossDays()
              } else {
                listOf(item)
              }
            }
            .let { items ->
              scheduleItems.addAll(items)
            }
        }
      }

      // Weekly summaries are only shown for the all and personal filters
      if (params.filter == FilterViewState.SHOW_ALL || params.filter == FilterViewState.SHOW_PERSONAL) {
        // Time worked is counted from the current week's start up to now, or from epoch 0 when no
        // current week is known. The total is shared by every summary.
        val currentRangeStart: Long = (params.currentWeekDefinition?.start ?: 0L)
        val totalMillisInRange = calendarItems.totalMillisInRange(
          rangeStart = currentRangeStart,
          rangeEnd = System.currentTimeMillis(),
          currentUserId = params.currentUserId
        )
        // mapNotNull drops a summary whose weekId has no matching week definition, so summaries
        // appear only once definitions covering their week are loaded.
        shiftSummaries.mapNotNull { summary ->
          params.weekDefinitions[summary.weekId]?.let { weekDefinition ->
            val timeWorkedDetails = summary.computeTimeWorkedSoFarThisWeek(params, totalMillisInRange)
            summary.fromWeekendUpdate(
              currentUserId = params.currentUserId,
              isAdmin = params.isAdmin,
              isFirstItem = true,
              orgTimeZone = params.orgTimeZone,
              deviceTimeZone = params.deviceTimeZone,
              users = users,
              weekEnd = weekDefinition.end,
              currentOrgMember = currentOrgMember,
              timeWorkedDetails = timeWorkedDetails
            )
          }
        }.let {
          scheduleItems.addAll(it)
        }
      }
      // The coverage filter always ends with a single post-open-shift item, even when no calendar
      // items match.
      if (params.filter == FilterViewState.SHOW_COVERAGE) {
        scheduleItems.add(
          createPostOpenShiftItem(
            activeUserId = params.currentUserId,
            isAdmin = params.isAdmin,
            isFirstItem = false,
            deviceTimeZone = params.deviceTimeZone,
            orgTimeZone = params.orgTimeZone
          )
        )
      }

      // The latest-day photo schedule item is appended last, after the weekly summaries.
      if (params.filter == FilterViewState.SHOW_ALL || params.filter == FilterViewState.SHOW_PERSONAL) {
        if (params.hasPhotoSchedules) {
          scheduleItems.add(
            schedules.buildLatestDayItem(
              params.currentUserId,
              params.orgTimeZone,
              params.deviceTimeZone,
              params.isAdmin
            )
          )
        }
      }

      // Returns a read-only copy so later changes to the builder list cannot reach subscribers.
      return scheduleItems.toList()
    }

    /**
     * Indexes weeks by weekId for the summary lookup in buildAgendaItems; when ids repeat, the
     * last week wins.
     */
    private fun pairWithWeekDefinitionsById(weekDefinitionsSummary: WorkPeriod): Pair<WorkPeriod, Map<String, WeekRange>> =
      Pair(weekDefinitionsSummary, weekDefinitionsSummary.weeks.associateBy { week -> week.weekId })
  }
}
