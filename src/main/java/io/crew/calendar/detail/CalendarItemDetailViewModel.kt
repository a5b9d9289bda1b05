/*
 * Shows the detail page for one calendar item. Each stream reads the item once from the repository
 * to learn its organization, location and recurrence ids. It then switches to live streams that
 * are combined into the ordered row list, the options-menu flags or one membership's entries. The
 * companion functions take the view model as an argument and do the combining. Dialog requests go
 * out through eventLiveData, and buildRowList records the latest item that respondToRequest reads.
 * onCleared drops the pending organization fetch and stops the repositories.
 */
package io.crew.calendar.detail

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.CrewError
import calendar.CalendarItemAction
import com.google.common.base.Optional
import app.dialog.DialogConfig
import features.ShiftFlags
import features.canManageShifts
import features.canViewShifts
import features.canManageShifts
import features.canViewShifts
import features.observeShiftPermissions
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Observables
import app.job.model.Job
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import location.LocationRecord
import app.membership.TeamMembership
import app.calendar.CalendarItem
import app.calendar.ExternalUser
import app.calendar.WeekTimeStats
import app.calendar.hasExternalInfo
import app.calendar.hasParentCalendarItem
import app.calendar.isEditedByAdmin
import app.calendar.isMultiAssigneeShift
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.joda.time.DateTimeZone
import app.org.Organization
import app.di4.RepositoryContainer
import app.data.CalendarItemRepository
import app.data.JobRepository
import app.data.LocationLiveData
import app.data.CompositeMembershipRepository
import app.data.OrganizationAddOnRepository
import app.data.OrganizationRepository
import app.data.RecurrenceScheduleCache
import app.data.ShiftRepository
import app.data.WeekDefinitionLiveData
import app.listdiff.ObservableStore
import app.model.User
import app.lifecycle.rx.toObservable
import app.cache.groups.toOrganizationDateTimeZone
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toOptionalLiveData
import calendar.detail.viewitem.AssignedHeader
import calendar.detail.viewitem.CrossLocationFanOutViewItem
import calendar.detail.viewitem.ExternalUserHeader
import calendar.detail.viewitem.MeetingMembersHeader
import calendar.detail.viewitem.NotesHeader
import calendar.detail.viewitem.NotesViewItem
import calendar.detail.viewitem.TimeOffHeader
import calendar.detail.viewitem.ViewItem
import calendar.detail.viewitem.buildAssignedMemberItems
import calendar.detail.viewitem.buildExternalUserItems
import calendar.detail.viewitem.buildViewModel
import calendar.detail.viewitem.createCallToActionItem
import calendar.detail.viewitem.meetingMemberItems
import calendar.detail.viewitem.timeOffMemberItems

/**
 * ViewModel for the calendar item detail page
 */
class CalendarItemDetailViewModel(
  internal val calendarItemId: String,
  internal val currentUserId: String,
  internal val userCache: ObservableStore<User>,
  internal val calendarItemRepository: CalendarItemRepository,
  internal val locationRepository: LocationLiveData,
  internal val weekDefinitionsSummaryRepository: WeekDefinitionLiveData,
  internal val weeklyShiftSummaryRepository: ShiftRepository,
  internal val recurrenceScheduleRepository: RecurrenceScheduleCache,
  internal val organizationMembershipRepository: CompositeMembershipRepository,
  internal val organizationRepository: OrganizationRepository,
  internal val organizationAddOnRepository: OrganizationAddOnRepository,
  internal val permissionFactory: RepositoryContainer,
  internal val jobRepository: JobRepository,
  application: Application
) : AndroidViewModel(application) {

  internal val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

  internal val headerLiveData: MediatorLiveData<CrewError> = createVersioned()

  /**
   * Receives dialog configs from four places. showEmptyState and showExternalUser set the value
   * directly, so they must run on the main thread. respondToRequest and fetchMetadata post the
   * value because they run inside stream callbacks.
   */
  internal val eventLiveData: MediatorLiveData<DialogConfig<*>> =
    createVersioned()

  /**
   * Stays null until buildRowList first runs. It is then overwritten with every emission of the
   * row stream, so it holds the item from the most recently built list.
   */
  internal var currentCalendarItem: CalendarItem? = null

  /**
   * Only this view model's getter and setter read or write this flag.
   */
  internal var forceRefresh: Boolean = false

  internal val actionLiveData: MediatorLiveData<Any> = createVersioned()

  internal val listItems: LiveData<List<ViewItem>>

  /**
   * Holds only the organization fetch started by loadOrganization. onCleared clears it.
   */
  private val disposables = CompositeDisposable()
  
  /**
   * Kotlin runs property initializers and init blocks in textual order, so every property declared
   * above is set before buildItems is called.
   */
  init {
    listItems = buildItems()
  }

  companion object {
    /**
     * The returned factory ignores modelClass and casts whatever the assisted factory creates to
     * T. A request for any other class is therefore not checked here.
     */
    fun createFactory(
      assistedFactory: AssistedFactory,
      args: DetailFragmentArgs
    ): ViewModelProvider.Factory =
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          // noinspection unchecked
          return assistedFactory.create(args.calendarItemId) as T
        }
      }

    /**
     * The organization, location and recurrence ids come from the initial item and stay fixed for
     * the life of this stream. Only the item itself is observed again by calendarItemId.
     */
    private fun buildRows(
      viewModel: CalendarItemDetailViewModel,
      initialCalendarItem: CalendarItem
    ): Observable<List<ViewItem>> {
      val locationId =
        initialCalendarItem.locationId?.id

      // This throws inside the caller's switchMap, so a missing organization id ends the row
      // stream with an error and no rows are built.
      val orgId =
        initialCalendarItem.organizationId?.id ?: throw IllegalStateException("No organiztion id")

      val recurrenceScheduleId = initialCalendarItem.recurrenceScheduleId?.id

      // Each time this builder runs it starts one organization fetch, alongside the stream
      // subscriptions built below.
      viewModel.loadOrganization(orgId)

      val locationObservable = viewModel.getOptionalItem(locationId)
      val calendarItemObservable = viewModel.getCalendarItem(viewModel.calendarItemId)
      val organizationObservable = viewModel.getOrganization(orgId)
      val canEditObservable = viewModel.canEditCalendarItem(orgId, viewModel.currentUserId)
      val weeklySummaryObservable = viewModel.getWeeklyShiftSummary(initialCalendarItem.start, orgId)
      val recurrenceScheduleObservable = viewModel.getRecurrenceSchedule(recurrenceScheduleId)
      // The membership list is turned into a map so that buildRowList gets members keyed by
      // roleName.
      val organizationMembershipsObservable = viewModel.getItems(orgId).map(::indexById)
      val shiftPermissionsObservable =
        viewModel.permissionFactory.observeShiftPermissions(viewModel.currentUserId, orgId)
      val jobObservable = viewModel.getOrgAddOn(initialCalendarItem)

      // Build up a list of rows to display
      return Observables.combineLatest(
        canEditObservable,
        calendarItemObservable,
        jobObservable,
        locationObservable,
        weeklySummaryObservable,
        organizationObservable,
        recurrenceScheduleObservable,
        organizationMembershipsObservable,
        shiftPermissionsObservable
      ) { canEdit, calendarItem, job, locationRecord, weeklyShiftSummary, organization, recurrenceSchedule,
          members, shiftPermissions ->
        buildRowList(
          viewModel,
          canEdit,
          calendarItem,
          job,
          locationRecord,
          weeklyShiftSummary,
          organization,
          recurrenceSchedule,
          members,
          shiftPermissions
        )
      }
    }

    /**
     * Rows are appended in a fixed order: the summary, an optional call to action, the assigned,
     * external, meeting and time-off groups, the notes, and an optional fan-out toggle. Within
     * each group the member rows are added before the group header.
     */
    private fun buildRowList(
      viewModel: CalendarItemDetailViewModel,
      canEdit: Boolean,
      calendarItem: CalendarItem,
      job: Optional<Job>,
      locationRecord: Optional<LocationRecord>,
      weeklyShiftSummary: Map<String, WeekTimeStats>,
      organization: Optional<Organization>,
      recurrenceSchedule: Optional<RecurrenceSchedule>,
      members: Map<String, TeamMembership>,
      shiftPermissions: ShiftFlags
    ): List<ViewItem> {

        // Without an organization time zone the device time zone is used
        val deviceTimeZone = DateTimeZone.getDefault()

        // This side effect is what lets respondToRequest find the organization id later.
        viewModel.currentCalendarItem = calendarItem

        // Uses the organization's time zone when an organization is present. Otherwise the device
        // zone serves as both the organization zone and the device zone.
        val orgTimeZone = organization.orNull()?.toOrganizationDateTimeZone() ?: deviceTimeZone

        // Defaults to true whenever the organization, its settings, its schedule settings or the
        // flag itself is missing.
        val includeHistoricalVersions =
          organization.orNull()?.settings?.schedule?.shiftRequestsAdminApproval ?: true

        val locationRecordValue = locationRecord.orNull()

        val recurrenceScheduleValue = recurrenceSchedule.orNull()

        val jobValue = job.orNull()

        return mutableListOf<ViewItem>().apply {
          val summaryViewModel = calendarItem.buildViewModel(jobValue,
            viewModel.getAppContext(),
            locationRecordValue,
            orgTimeZone,
            deviceTimeZone,
            recurrenceScheduleValue,
            viewModel.userCache
          )

          add(element = summaryViewModel)

          // Example: an editor viewing an item that has a parent calendar item gets false, so only
          // the editor of a parentless item gets true.
          val canRetractRequest =
            canEdit && !calendarItem.hasParentCalendarItem()

          // createRequestAction may return null. In that case the let block is skipped and no
          // call-to-action row is added.
          val callToAction = CalendarRequestTabs.createRequestAction(
            calendarItem,
            viewModel.currentUserId,
            canRetractRequest,
            includeHistoricalVersions,
            viewModel.userCache.map,
            viewModel.getAppContext().resources
          )?.let { action ->
            createCallToActionItem(action, viewModel.calendarItemId)
          }

          if (callToAction != null) {
            add(element = callToAction)
          }

          val assignedUser =
            calendarItem.buildAssignedMemberItems(viewModel.getAppContext(),
              weeklyShiftSummary,
              members
            )

          // The builders may return null or an empty list, and both cases add neither the member
          // rows nor the header. The same pattern holds for the next three groups.
          if (!assignedUser.isNullOrEmpty()) {
            addAll(elements = assignedUser)
            add(element = AssignedHeader)
          }

          val externalUser =
            calendarItem.buildExternalUserItems(viewModel.getAppContext())

          if (!externalUser.isNullOrEmpty()) {
            addAll(elements = externalUser)
            add(element = ExternalUserHeader)
          }

          val meetingMembers =
            calendarItem.meetingMemberItems(viewModel.getAppContext())

          if (!meetingMembers.isNullOrEmpty()) {
            addAll(elements = meetingMembers)
            add(element = MeetingMembersHeader)
          }

          val timeOffAssignedUser = calendarItem.timeOffMemberItems(viewModel.getAppContext(),
            weeklyShiftSummary,
            viewModel.userCache
          )

          if (!timeOffAssignedUser.isNullOrEmpty()) {
            addAll(elements = timeOffAssignedUser)
            add(element = TimeOffHeader)
          }

          // A null or empty notes string adds neither the notes row nor its header.
          calendarItem.notes
            ?.takeIf(String::isNotEmpty)
            ?.let { notes ->
              add(element = NotesViewItem(notes))
              add(element = NotesHeader)
            }
          // Shifts without a recurrence schedule offer the cross-location fan-out option to shift managers
          if (calendarItem.recurrenceScheduleId == null) {
            // All three checks must pass: manage and view shift permissions, plus a multi-assignee
            // shift.
            if (shiftPermissions.canManageShifts() && shiftPermissions.canViewShifts()) {
              if (calendarItem.isMultiAssigneeShift) {
                // A null crossLocationFanout value shows the toggle as off.
                add(
                  CrossLocationFanOutViewItem(
                    calendarItem.crossLocationFanout ?: false,
                    viewModel.calendarItemId
                  )
                )
              }
            }
          }
        }
    }

    private fun indexById(list: List<TeamMembership>): Map<String, TeamMembership> {
      // Keyed by the member user id (roleName); with duplicate keys, the last entry wins.
      return list.associateBy { it.roleName }
    }

    /**
     * The organization id comes from the initial item. The item and the edit flag are observed
     * live, so the entries are rebuilt whenever either one changes.
     */
    private fun buildMembershipEntries(
      viewModel: CalendarItemDetailViewModel,
      membershipUserId: String,
      initCalendarItem: CalendarItem
    ): Observable<Collection<DetailItem>> {
      val orgId =
        initCalendarItem.organizationId
          ?.id
          ?: throw IllegalStateException("No org id on calendar item")

      return Observables.combineLatest(
        viewModel.getCalendarItem(viewModel.calendarItemId),
        viewModel.canEditCalendarItem(orgId, viewModel.currentUserId)
      ) { calendarItem, canEdit ->
        // Find the specific membership record we need to show
        val membership = calendarItem.memberships
          ?.firstOrNull {
            // When several memberships share this userId, only the first in list order is used.
            it.userId?.id == membershipUserId
          }

        if (membership != null) {
          viewModel.buildItems(calendarItem, membership, canEdit)
        } else {
          // With no matching membership the stream still emits, but it emits an empty collection.
          emptyList<DetailItem>()
        }
      }
    }

    /**
     * The flags reduce to simpler forms. The first is: not legacy, not time off, and (can edit or
     * own item not edited by admin). The second is: not legacy and (can edit or own item that is
     * either time off or not edited by admin). The third is always true. The fourth is: not time
     * off, or approved.
     */
    private fun buildPermissions(
      viewModel: CalendarItemDetailViewModel,
      initCalendarItem: CalendarItem
    ): Observable<OptionsMenuConfig> {
      val orgId = initCalendarItem.organizationId
        ?.id
        ?: throw IllegalStateException("No org id on calendar item")

      return Observables.combineLatest(
        viewModel.getCalendarItem(viewModel.calendarItemId),
        viewModel.canEditCalendarItem(orgId, viewModel.currentUserId)
      ) { calendarItem, canEdit ->
        val isLegacyRecurrence = calendarItem.hasParentCalendarItem()
        // Ownership means the item was created by the current user.
        val ourShift = calendarItem.createdById?.id == viewModel.currentUserId
        // The check is against false exactly, so a null editedByAdmin counts as edited. Example:
        // an own pending time-off item with no edit rights gives false, true, true and false.
        val notEditedByAdmin = calendarItem.editedByAdmin == false

        OptionsMenuConfig(
          !isLegacyRecurrence &&
            (canEdit || (ourShift && notEditedByAdmin)) &&
            calendarItem.type != CalendarItemType.TIME_OFF,
          (
            !isLegacyRecurrence &&
              !canEdit &&
              calendarItem.type != CalendarItemType.TIME_OFF &&
              ourShift &&
              notEditedByAdmin
            ) ||
            (
              !isLegacyRecurrence &&
                calendarItem.type == CalendarItemType.TIME_OFF &&
                ourShift
              ) ||
            !isLegacyRecurrence &&
            canEdit,
          true,
          calendarItem.type != CalendarItemType.TIME_OFF ||
            (
              calendarItem.type == CalendarItemType.TIME_OFF &&
                calendarItem.status == CalendarItemStatus.APPROVED
              )
        )
      }
    }

    /**
     * An item with no job id resolves at once to the item paired with null. Otherwise the Single
     * waits for the first non-null job. It fails only if the job stream completes before one
     * arrives.
     */
    private fun loadJobForItem(
      viewModel: CalendarItemDetailViewModel,
      calendarItem: CalendarItem
    ): Single<Pair<CalendarItem, Job?>> {
      return calendarItem.jobId
        ?.id
        ?.let { jobId ->
          viewModel.jobRepository.getJobLive(jobId)
            .filterNonNull()
            .toOptionalLiveData().toObservable()
            .firstOrError()
            .map { optionalJob -> toItemWithJob(calendarItem, optionalJob) }
        }
        ?: Single.just(calendarItem to null)
    }

    private fun toItemWithJob(calendarItem: CalendarItem, optionalJob: Optional<Job>): Pair<CalendarItem, Job?> {
      return calendarItem to optionalJob.orNull()
    }

    private fun isSameItem(viewModel: CalendarItemDetailViewModel, calendarItem: CalendarItem): Boolean =
      calendarItem.id == viewModel.calendarItemId

    /**
     * A schedule id that is present and non-empty marks the item as recurring. The user is then
     * asked to choose, via a dialog offering the occurrence action for the occurrence start in the
     * item's zone or the single cancel action. The stream emits nothing for that item. A null or
     * empty id performs the single cancel straight away.
     */
    private fun fetchMetadata(
      viewModel: CalendarItemDetailViewModel,
      metadata: CalendarItemWithMetadata
    ): ObservableSource<Unit> {
      val (calendarItem, timeZone) = metadata
      val recurrenceScheduleId = calendarItem.recurrenceScheduleId?.id
      // Built before the branch because both paths use the single-item cancel action.
      val singleItem = CalendarItemAction.Cancel(viewModel.calendarItemId)

      return if (recurrenceScheduleId != null && recurrenceScheduleId.isNotEmpty()) {
        // Recurring items ask the user to choose between the recurring and the single item action
        val occurrence = calendarItem.getStartMillisForZone(timeZone)
        viewModel.eventLiveData.postValue(
          DeleteRecurringDialogConfig(
            viewModel.getAppContext().resources,
            CalendarItemAction.RecurrenceOccurrence(viewModel.calendarItemId, recurrenceScheduleId, occurrence),
            singleItem
          )
        )
        Observable.empty<Unit>()
      } else {
        performApiAction(viewModel, singleItem).toObservable()
      }
    }

    private fun refreshCalendarItem(
      viewModel: CalendarItemDetailViewModel,
      calendarItem: CalendarItem
    ): ObservableSource<Unit> {
      // An item from an external source is edited only when its add-on allows it.
      if (calendarItem.hasExternalInfo()) {
        // A null add-on id is passed on to handleExternalEdit as is.
        val addOnId = calendarItem.external?.addOnId?.id
        return viewModel.handleExternalEdit(calendarItem, addOnId)
      }

      startEditCalendarItem(viewModel, calendarItem)
      // Starting the edit has no result to wait for, so a single Unit is emitted right away.
      return Observable.just(Unit)
    }
  }

  fun getActionLiveData(): MediatorLiveData<Any> = actionLiveData

  fun getHeaderLiveData(): MediatorLiveData<CrewError> = headerLiveData

  fun isForceRefresh(): Boolean = forceRefresh

  fun getListItems(): LiveData<List<ViewItem>> = listItems

  fun getJobRepository(): JobRepository = jobRepository

  fun getCurrentCalendarItem(): CalendarItem? = currentCalendarItem

  fun getLoadingLiveData(): MutableLiveData<Boolean> = loadingLiveData

  fun getLocationRepository(): LocationLiveData = locationRepository

  fun getOrganizationAddOnRepository(): OrganizationAddOnRepository = organizationAddOnRepository

  fun getOrganizationMembershipRepository(): CompositeMembershipRepository = organizationMembershipRepository

  fun getOrganizationRepository(): OrganizationRepository = organizationRepository

  fun getPermissionFactory(): RepositoryContainer = permissionFactory

  fun getRecurrenceScheduleRepository(): RecurrenceScheduleCache = recurrenceScheduleRepository

  fun getWeekDefinitionsSummaryRepository(): WeekDefinitionLiveData = weekDefinitionsSummaryRepository

  fun getWeeklyShiftSummaryRepository(): ShiftRepository = weeklyShiftSummaryRepository

  /**
   * Each call builds a new chain, so callers should keep the returned LiveData.
   * distinctUntilChanged drops a config that equals the one emitted just before it.
   */
  fun getPermissions(): LiveData<OptionsMenuConfig> {
    return calendarItemRepository
      .getItem(calendarItemId)
      .filterNonNull()
      .toObservable()
      .take(1L)
      .switchMap {
        buildPermissions(viewModel = this, initCalendarItem = it)
      }
      .distinctUntilChanged()
      .toLiveData()
  }

  fun setForceRefresh(value: Boolean) {
    forceRefresh = value
  }

  fun getCalendarItemId(): String = calendarItemId

  fun getCalendarItemRepository(): CalendarItemRepository = calendarItemRepository

  fun getCurrentUserId(): String = currentUserId

  fun getEventLiveData(): MediatorLiveData<DialogConfig<*>> = eventLiveData

  fun getAppContext(): Context {
    return getApplication<Application>().applicationContext
  }

  /**
   * Asks the backend for the organization. The answer updates the stored organization, which
   * getOrganization reads; a failed request leaves the stored one as it is.
   */
  internal fun loadOrganization(orgId: String) {
    // Both handlers are empty, so a failure is swallowed. It does not reach RxJava's global error
    // handler as an unimplemented onError would.
    disposables.add(organizationRepository.fetchOrganization(orgId).subscribe({ }, { }))
  }

  /**
   * take(1) means later changes to the stored item do not restart the row stream, which watches
   * the item by id on its own.
   */
  private fun buildItems(): LiveData<List<ViewItem>> {
    return calendarItemRepository
      .getItem(calendarItemId)
      .filterNonNull()
      .toObservable()
      .take(1L)
      .switchMap {
        buildRows(viewModel = this, initialCalendarItem = it)
      }
      .toLiveData()
  }

  fun showEmptyState() {
    eventLiveData.value = ConflictingShiftDialogConfig(getAppContext().resources)
  }

  fun showExternalUser(externalUser: ExternalUser) {
    eventLiveData
      .value = AddToCrewDialog(getAppContext().resources, externalUser)
  }

  /**
   * Before the first row list is built, or when the item has no organization id, this returns a
   * LiveData that emits Unit once and shows no dialog. Otherwise the dialog is posted on every
   * combined emission while the item is pending and editable, so repeated updates can post it
   * again.
   */
  fun respondToRequest(userId: String): LiveData<Unit> {
    val orgId = currentCalendarItem?.organizationId?.id
      ?: return Observable.just(Unit).toLiveData()

    return Observables.combineLatest(
      getCalendarItem(calendarItemId),
      canEditCalendarItem(orgId, currentUserId)
    ) { calendarItem, canEdit ->
      // Pending items offer the claim and release actions to users who can edit them
      if (calendarItem.status == CalendarItemStatus.PENDING && canEdit) {
        eventLiveData.postValue(
          TimeOffDialog(
            getAppContext().resources,
            CalendarItemAction.ClaimShift(calendarItemId, userId),
            CalendarItemAction.ReleaseShift(calendarItemId, userId)
          )
        )
      }

      Unit
    }.toLiveData()
  }

  /**
   * The stream comes from the repository's deleteSubject. It emits only items pushed there whose
   * id equals calendarItemId.
   */
  fun getCalendarItem(): LiveData<CalendarItem> {
    return calendarItemRepository.deleteSubject
      .filter {
        // The repository's delete stream carries other items too, so only this id passes.
        isSameItem(
          viewModel = this,
          calendarItem = it
        )
      }
      .toLiveData()
  }

  /**
   * Each metadata emission either posts the recurring-delete dialog or runs the cancel. switchMap
   * drops the work for an earlier emission when a new one arrives.
   */
  fun getMetadata(): LiveData<Unit> {
    return loadCalendarItemMetadata(calendarItemId)
      .switchMap {
        fetchMetadata(
          viewModel = this,
          metadata = it
        )
      }
      .toLiveData()
  }

  /**
   * Only the first matching item is handled. After take(1) completes, later updates to the item do
   * not trigger another edit.
   */
  fun getCalendarItemStream(): LiveData<Unit> {
    return getCalendarItem(calendarItemId)
      .take(1L)
      .switchMap {
        refreshCalendarItem(
          viewModel = this,
          calendarItem = it
        )
      }
      .toLiveData()
  }

  override fun onCleared() {
    super.onCleared()
    // Disposes the organization fetch if it is still running. The job repository, user cache and
    // permission container are not stopped here.
    disposables.clear()

    // The listed repositories stop listening together when the view model is cleared.
    weekDefinitionsSummaryRepository.stopListening()
    weeklyShiftSummaryRepository.stopListening()
    calendarItemRepository.stopListening()
    locationRepository.stopListening()
    recurrenceScheduleRepository.stopListening()
    organizationMembershipRepository.stopListening()
    organizationRepository.stopListening()
    organizationAddOnRepository.stopListening()
  }

  /**
   * Reads the item once to get its organization id, then hands off to buildMembershipEntries,
   * which keeps the entries current.
   */
  fun getMembershipSummary(membershipUserId: String): LiveData<Collection<DetailItem>> {
    return calendarItemRepository
      .getItem(calendarItemId)
      .filterNonNull()
      .toObservable()
      .take(1L)
      .switchMap {
        buildMembershipEntries(viewModel = this, membershipUserId = membershipUserId, initCalendarItem = it)
      }
      .toLiveData()
  }

  /**
   * A single result: the first non-null stored item paired with its job. Later updates to either
   * are not delivered.
   */
  fun getCalendarItemAndJob(): LiveData<Pair<CalendarItem, Job?>> {
    return calendarItemRepository
      .getItem(calendarItemId)
      .filterNonNull()
      .toObservable()
      .firstOrError()
      .flatMap {
        loadJobForItem(viewModel = this, calendarItem = it)
      }
      .toLiveDataSingle()
  }

  /**
   * Assisted factory for creating the view model
   */
  interface AssistedFactory {
    fun create(calendarItemId: String): CalendarItemDetailViewModel
  }
}
