/*
 * Top-level helpers for CalendarItemDetailViewModel that read its repositories as RxJava
 * Observables and run the action, edit and tracking flows that post results into its LiveData
 * fields. Most readers turn a repository's LiveData into an Optional-wrapped observable and return
 * a single absent or empty emission when an id is missing. Metadata loading waits for the first
 * non-null calendar item, then combines later item emissions with the organization to attach a
 * time zone. Editing posts a recurrence dialog, a direct edit result or an external-edit warning,
 * depending on recurrence and add-on settings. The public extension functions at the end only
 * delegate to the private helpers.
 */
package io.crew.calendar.detail

import addon.OrganizationAddOn
import addon.isShiftTypeEnabled
import api.ApiResult
import app.cache.groups.toOrganizationDateTimeZone
import app.calendar.CalendarItem
import app.calendar.WeekTimeStats
import app.calendar.startMillis
import app.calendar.isDateOnly
import app.data.observeWeekId
import app.job.model.Job
import app.rx3.toLiveDataSingle
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservableOn
import app.lifecycle.rx.toOptionalLiveData
import app.membership.TeamMembership
import app.org.Organization
import com.garlelia.android.crew.R
import app.resources4.trackClientEvent
import calendar.CalendarItemAction
import calendar.performApiAction
import com.garlelia.android.crew.calendar.EditCalendarItemMode
import com.garlelia.android.crew.calendar.EditRecurrenceType
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.google.common.base.Optional
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import androidx.lifecycle.LiveData
import location.LocationRecord
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import permission.isOrganizationAdmin

/**
 * Despite its name, this resolves the item's job: an item with no jobId yields one absent
 * Optional, otherwise the job repository's live value is observed wrapped in Optional.
 */
private fun observeOrgAddOn(
  viewModel: CalendarItemDetailViewModel,
  calendarItem: CalendarItem
): Observable<Optional<Job>> {
  return calendarItem.jobId?.let {
    viewModel.jobRepository.getJobLive(it.id).toOptionalLiveData().toObservableOn()
  } ?: Observable.just(Optional.absent())
}

/**
 * Reads a location record; a null or empty location id short-circuits to a single absent value
 * without touching the repository.
 */
private fun observeOptionalItem(
  viewModel: CalendarItemDetailViewModel,
  locationId: String?
): Observable<Optional<LocationRecord>> {
  return if (locationId.isNullOrEmpty()) {
    Observable.just(Optional.absent())
  } else {
    viewModel.locationRepository.getLocation(locationId).toOptionalLiveData().toObservableOn()
  }
}

private fun observeItems(
  viewModel: CalendarItemDetailViewModel,
  orgId: String
): Observable<List<TeamMembership>> {
  // Each repository emission is copied into a List, so downstream code gets a List whatever
  // collection type the repository delivers.
  return viewModel.organizationMembershipRepository.observeByOrganizationId(orgId).toObservableOn()
      .map { memberships -> memberships.toList() }
}

private fun observeOrganization(
  viewModel: CalendarItemDetailViewModel,
  orgId: String
): Observable<Optional<Organization>> {
  return viewModel.organizationRepository.getOrganization(orgId).toOptionalLiveData().toObservableOn()
}

internal fun performApiAction(
  viewModel: CalendarItemDetailViewModel,
  action: CalendarItemAction
): LiveData<Unit> {
  // Sets the loading flag before the request is built; the map step below clears it again when the
  // repository reports a result.
  viewModel.loadingLiveData.postValue(true)

  val single = viewModel.calendarItemRepository.performApiAction(action).map {
    onApiActionResult(viewModel, it)
  }

  return single.toLiveDataSingle()
}

/**
 * Clears the loading flag on every result, but only results with error details update
 * headerLiveData, so a success leaves the previous header in place.
 */
private fun onApiActionResult(
  viewModel: CalendarItemDetailViewModel,
  result: ApiResult<*>
): Unit {
  viewModel.loadingLiveData.postValue(false)
  result.getErrorDetails()?.let {
    viewModel.headerLiveData.postValue(it)
  }
  return Unit
}

private fun observeRecurrenceSchedule(
  viewModel: CalendarItemDetailViewModel,
  recurrenceScheduleId: String?
): Observable<Optional<RecurrenceSchedule>> {
  // Same guard as the location reader: a null or empty schedule id gives one absent value.
  return if (recurrenceScheduleId != null && recurrenceScheduleId.isNotEmpty()) {
    viewModel.recurrenceScheduleRepository.observeSchedule(recurrenceScheduleId)
        .toOptionalLiveData().toObservableOn()
  } else {
    Observable.just(Optional.absent())
  }
}

private fun trackViewEvent(viewModel: CalendarItemDetailViewModel, targetUserId: String?) {
  // forceRefresh doubles as a once-only guard: the first call sets it and sends the view event,
  // later calls return at once, so a view model reports at most one view unless the flag is reset.
  if (viewModel.forceRefresh) return
  viewModel.forceRefresh = true
  viewModel.getAppContext().trackClientEvent(
      viewModel.currentUserId,
      targetUserId,
      ClientEventCategory.SCHEDULE,
      ClientEventName.VIEW_CALENDAR_ITEM_DETAILS,
      mutableMapOf<Any, Any?>("calendar_item_id" to viewModel.calendarItemId)
  )
}

private fun weeklyShiftSummaryObservable(
  viewModel: CalendarItemDetailViewModel,
  startMillis : Long?,
  organizationId : String?,
): Observable<Map<String, WeekTimeStats>> {
  // A missing start or a null or empty organization gives an empty map without any repository call.
  return if(organizationId.isNullOrEmpty() || startMillis == null){
    Observable.just(mapOf())
  } else {
    // take(1) keeps only the first week id for this start time, so later changes to week
    // definitions do not re-query; switchMap then observes that week's shift stats, or falls back
    // to an empty map when no week id exists.
    viewModel.weekDefinitionsSummaryRepository.observeWeekId(organizationId, startMillis)
        .toObservable()
        .take(1)
        .switchMap { optionalWeekId ->
          val weekId = optionalWeekId.orNull()
          val flowable = if (weekId != null) {
            viewModel.weeklyShiftSummaryRepository
                .getWeekShifts(organizationId, weekId)
                .toObservableOn()
                .map { items ->
                  items.associateBy { it.userId.id }
                }
          } else null

          flowable ?: Observable.just(mapOf())
        }
  }
}

private fun checkCanEdit(
  viewModel: CalendarItemDetailViewModel,
  organizationId: String?,
  userId: String?
): Observable<Boolean> {
  // A null or empty user id denies editing outright; a null organization id reaches the admin
  // check as "".
  return if (userId.isNullOrEmpty()) {
    Observable.just(false)
  } else {
    viewModel.permissionFactory.isOrganizationAdmin(userId, organizationId.orEmpty())
  }
}

private fun fetchCalendarItem(
  viewModel: CalendarItemDetailViewModel,
  itemId: String
): Observable<CalendarItem> {
  // filterNonNull drops null emissions, so nothing is emitted until the repository holds the item.
  return viewModel.calendarItemRepository.getItem(itemId)
      .filterNonNull()
      .toObservableOn()
}

private fun getCalendarItemMetadata(
  viewModel: CalendarItemDetailViewModel,
  calendarItemId: String
): Observable<CalendarItemWithMetadata> {
  // The first take(1) fixes the organization from the first loaded item; the outer take(1) cuts
  // the combined stream to a single metadata emission and then completes.
  return fetchCalendarItem(viewModel, calendarItemId).take(1).switchMap { initCalendarItem ->
    buildCalendarItemMetadata(viewModel, calendarItemId, initCalendarItem)
  }.take(1)
}

private fun buildCalendarItemMetadata(
  viewModel: CalendarItemDetailViewModel,
  calendarItemId: String,
  initCalendarItem: CalendarItem
): Observable<CalendarItemWithMetadata> {
  // Throws while the stream is being built, not inside it, when the first item has no organization
  // id.
  return initCalendarItem.organizationId?.id?.let { orgId ->
    val defaultZone = DateTimeZone.getDefault()
    // combineLatest emits only after both the item stream and the organization stream have
    // produced a value, then again on each later emission of either.
    Observable.combineLatest(
        fetchCalendarItem(viewModel, calendarItemId),
        observeOrganization(viewModel, orgId),
        BiFunction<CalendarItem, Optional<Organization>, CalendarItemWithMetadata> { calendarItem, organization ->
          val orgTimeZone = organization.orNull()?.toOrganizationDateTimeZone() ?: defaultZone
          CalendarItemWithMetadata(
              calendarItem = calendarItem,
              orgTimeZone = orgTimeZone
          )
        }
    )
  } ?: throw IllegalStateException("No org id on calendar item")
}

/**
 * Example: a timed item starting at 1,700,000,000,000 ms returns 1,699,999,999,000.
 */
private fun CalendarItem.getAdjustedStartMillis(orgZone: DateTimeZone): Long {
  val start = if (isDateOnly) {
    // Date-only items start at the beginning of their day in the organization's zone
    DateTime(startMillis, orgZone)
        .withTimeAtStartOfDay()
        .millis
  } else {
    startMillis
  }
  // One second before the start
  return start - 1000
}

/**
 * Only meetings, time off and multi-assignee shifts are edited here; any other type returns
 * without posting anything, while a missing organization id throws.
 */
fun startEditCalendarItem(
  viewModel: CalendarItemDetailViewModel,
  calendarItem: CalendarItem
) {
  calendarItem.organizationId?.id?.let { orgId ->
    val editMode = when (calendarItem.type) {
      CalendarItemType.MEETING -> EditCalendarItemMode.MEETING
      CalendarItemType.TIME_OFF -> EditCalendarItemMode.TIME_OFF
      CalendarItemType.MULTI_ASSIGNEE_SHIFT -> EditCalendarItemMode.SHIFT
      else -> return
    }
    // Base result with the recurrence left unselected; the dialog below uses copies of it that
    // choose ALL or SINGLE.
    val recurringUpdateResult = RecurringUpdateDialog.Result(
        organizationId = orgId,
        calendarItemId = viewModel.calendarItemId,
        mode = editMode,
        recurrenceType = EditRecurrenceType.UNSELECTED
    )
    val recurringScheduleId = calendarItem.recurrenceScheduleId?.id

    // Recurring items ask the user first: the dialog's positive answer edits all occurrences and
    // the negative one only this occurrence. Non-recurring items go straight to actionLiveData
    // with UNSELECTED.
    if (recurringScheduleId != null && recurringScheduleId.isNotEmpty()) {
      viewModel.eventLiveData.postValue(
          RecurringUpdateDialog(
              resources = viewModel.getAppContext().resources,
              onPositiveResult = recurringUpdateResult.copy(recurrenceType = EditRecurrenceType.ALL),
              onNegativeResult = recurringUpdateResult.copy(recurrenceType = EditRecurrenceType.SINGLE)
          )
      )
    } else {
      viewModel.actionLiveData.postValue(recurringUpdateResult)
    }
  } ?: throw IllegalStateException("No organization id")
}

private fun handleExternalCalendarItemEdit(
  viewModel: CalendarItemDetailViewModel,
  calendarItem: CalendarItem,
  addOnId: String?
): Observable<Unit> {
  // The type check runs before the org-id check, so an item lacking both reports the missing type.
  // A null add-on id is looked up as "".
  val calendarItemType = calendarItem.type ?: throw IllegalStateException("No calendar item type")
  return calendarItem.organizationId?.id?.let { orgId ->
    viewModel.organizationAddOnRepository.observeAddOn(orgId, addOnId ?: "")
        .toOptionalLiveData()
        .toObservableOn()
        .map {
          // Runs for every add-on emission, so each change to the add-on posts another edit start
          // or warning dialog.
          onOrganizationAddOnLoaded(calendarItemType, viewModel, calendarItem, it)
        }
  } ?: throw IllegalStateException("No org id")
}

private fun onOrganizationAddOnLoaded(
  calendarItemType: CalendarItemType,
  viewModel: CalendarItemDetailViewModel,
  calendarItem: CalendarItem,
  optionalOrgAddOn: Optional<OrganizationAddOn>
): Unit {
  // Any missing link in this chain yields null, and that null is what isShiftTypeEnabled receives.
  val orgCalendarAddOn = optionalOrgAddOn.orNull()?.integrationCapabilities?.calendar
  if (orgCalendarAddOn.isShiftTypeEnabled(calendarItemType)) {
    startEditCalendarItem(viewModel, calendarItem)
  } else {
    // Falls back to a generic string resource when the item has no external source title.
    val sourceName = calendarItem.external?.sourceTitle
        ?: viewModel.getAppContext().getString(R.string.the_original_source)
    val warningMessage = viewModel.getAppContext().getString(
        R.string.external_edit_warning,
        sourceName
    )
    viewModel.eventLiveData.postValue(
        ConfirmDialog(
            resources = viewModel.getAppContext().resources,
            message = warningMessage,
            onPositiveResult = ConfirmDialog.CalendarItemResult(calendarItem)
        )
    )
  }
  return Unit
}

fun CalendarItemDetailViewModel.canEditCalendarItem(
  organizationId: String?,
  userId: String?
): Observable<Boolean> {
  return checkCanEdit(this, organizationId, userId)
}

fun CalendarItemDetailViewModel.getCalendarItem(calendarItemId: String): Observable<CalendarItem> {
  return fetchCalendarItem(this, calendarItemId)
}

fun CalendarItemDetailViewModel.loadCalendarItemMetadata(calendarItemId: String): Observable<CalendarItemWithMetadata> {
  return getCalendarItemMetadata(this, calendarItemId)
}

/**
 * Public entry to getAdjustedStartMillis: the result is one second before the start, which is
 * day-aligned in orgZone for date-only items.
 */
fun CalendarItem.getStartMillisForZone(orgZone: DateTimeZone): Long {
  return getAdjustedStartMillis(orgZone)
}

fun CalendarItemDetailViewModel.handleExternalEdit(
  calendarItem: CalendarItem,
  addOnId: String?
): Observable<Unit> {
  return handleExternalCalendarItemEdit(this, calendarItem, addOnId)
}

/**
 * Returns the item's job, not an add-on, as observeOrgAddOn does.
 */
fun CalendarItemDetailViewModel.getOrgAddOn(
  calendarItem: CalendarItem
): Observable<Optional<Job>> {
  return observeOrgAddOn(this, calendarItem)
}

fun CalendarItemDetailViewModel.getOptionalItem(
  locationId: String?
): Observable<Optional<LocationRecord>> {
  return observeOptionalItem(this, locationId)
}

fun CalendarItemDetailViewModel.getItems(
  currentOrgId: String
): Observable<List<TeamMembership>> {
  return observeItems(this, currentOrgId)
}

fun CalendarItemDetailViewModel.getOrganization(orgId: String): Observable<Optional<Organization>> {
  return observeOrganization(this, orgId)
}

fun CalendarItemDetailViewModel.getRecurrenceSchedule(
  recurrenceScheduleId: String?
): Observable<Optional<RecurrenceSchedule>> {
  return observeRecurrenceSchedule(this, recurrenceScheduleId)
}

/**
 * Calls after the first are ignored because of the forceRefresh guard in trackViewEvent.
 */
fun CalendarItemDetailViewModel.trackCalendarItemView(targetUserId: String?) {
  trackViewEvent(this, targetUserId)
}

fun CalendarItemDetailViewModel.getWeeklyShiftSummary(
  startMillis : Long?,
  organizationId : String?,
): Observable<Map<String, WeekTimeStats>> {
  return weeklyShiftSummaryObservable(this, startMillis, organizationId)
}

fun CalendarItemDetailViewModel.publishAction(action: DialogActionItem) {
  // Assigns the value synchronously, unlike the postValue calls above, so LiveData requires this
  // call to run on the main thread.
  this.eventLiveData.value = action.action
}
