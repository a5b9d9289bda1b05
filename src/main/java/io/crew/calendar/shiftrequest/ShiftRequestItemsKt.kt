/*
 * Extension functions on ShiftRequestViewModel build the shift request list as Rx streams and
 * handle user actions. For one calendar item, the item is read once to get its ids. Live updates
 * of the item are then combined with its location, organization, admin permission and job. For an
 * organization, items from one day back onward are combined with all locations, the parent's jobs
 * and admin permission, and a coverage item is appended. Actions either set dialog or navigation
 * LiveData, or run an API call that raises loading and later clears it, posting any error details
 * to viewState.
 */
package io.crew.calendar.shiftrequest

import api.ApiResult
import app.cache.groups.toOrganizationDateTimeZone
import app.calendar.CalendarItem
import app.calendar.hasParentCalendarItem
import app.crew.model.EntityReference
import app.job.model.Job
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.unitLiveData
import calendar.performApiAction
import app.org.Organization
import app.rx3.toLiveDataSingle
import calendar.CalendarItemAction
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.crew.calendar.assignment.CalendarItemAssignmentMode
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.functions.Function5
import location.LocationRecord
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import androidx.lifecycle.LiveData
import permission.isOrganizationAdmin

/**
 * A null or empty organization id means no admin rights, so this emits false once instead of
 * querying permissions.
 */
private fun ShiftRequestViewModel.observeCanAssign(
  userId: String,
  organizationId: String?
): Observable<Boolean> =
  if (organizationId.isNullOrEmpty().not()) {
    permissionFactory.isOrganizationAdmin(userId, organizationId!!)
  } else {
    Observable.just(false)
  }

/**
 * Null values are skipped, so nothing is emitted until the item exists.
 */
private fun ShiftRequestViewModel.observeCalendarItem(calendarItemId: String): Observable<CalendarItem> =
  calendarItemRepository.getItem(calendarItemId)
    .filterNonNull()
    .toObservable()

/**
 * A missing location id yields a single absent Optional, so combineLatest still receives a value
 * from this source and can emit.
 */
private fun ShiftRequestViewModel.observeLocation(locationId: String?): Observable<Optional<LocationRecord>> =
  if (locationId.isNullOrEmpty().not()) {
    locationRepository.getLocation(locationId!!)
      .toOptionalLiveData()
      .toObservable()
  } else {
    Observable.just(Optional.absent())
  }

/**
 * Uses the same absent-Optional fallback as observeLocation, applied to the job id.
 */
private fun ShiftRequestViewModel.observeJob(jobId: String?): Observable<Optional<Job>> =
  if (jobId.isNullOrEmpty().not()) {
    jobsRepository.getJobLive(jobId!!)
      .toOptionalLiveData()
      .toObservable()
  } else {
    Observable.just(Optional.absent())
  }

private fun ShiftRequestViewModel.observeOrganization(organizationId: String): Observable<Optional<Organization>> =
  organizationRepository.getOrganization(organizationId)
    .toOptionalLiveData()
    .toObservable()

/**
 * Without a parent entity this emits an empty list, so the jobs map is empty and every item gets a
 * null job.
 */
private fun ShiftRequestViewModel.observeJobs(entity: EntityReference?): Observable<List<Job>> =
  if (entity != null) {
    jobsRepository.getJobsByParentLive(entity.id, entity.entityType).toObservable().map<List<Job>> { it }
  } else {
    Observable.just(emptyList())
  }

private fun ShiftRequestViewModel.buildCalendarItemViewItems(
  calendarItemId: String,
  calendarItem: CalendarItem
): Observable<List<ShiftRequestViewItem>> {
  val locationId = calendarItem.locationId?.id
  // An organization id is required. This runs inside the flatMap of calendarItemViewItems, so the
  // exception reaches the subscriber as a stream error.
  val organization = calendarItem.organizationId?.id
    ?: throw IllegalStateException("No org id")
  val deviceTimeZone = DateTimeZone.getDefault()
  val locationObservable = observeLocation(locationId = locationId)
  // The item is observed again so that later edits rebuild the rows; the passed item only supplies
  // the ids, which stay fixed after the first read.
  val calendarItemObservable = observeCalendarItem(calendarItemId)
  val organizationObservable = observeOrganization(organizationId = organization)
  val canAssignObservable = observeCanAssign(
    userId = currentUserId,
    organizationId = organization
  )
  val isPrimaryJobObservable = observeJob(calendarItem.jobId?.id)
  // combineLatest emits only after all five sources have emitted at least once, then again on any
  // change.
  return Observable.combineLatest(
    calendarItemObservable,
    locationObservable,
    canAssignObservable,
    organizationObservable,
    isPrimaryJobObservable,
    Function5 { calendarItem, locationOptional, canAssign, organizationOptional, isPrimaryJobOptional ->
      val organizationObject = organizationOptional.orNull()
      val organizationTimeZone = organizationObject?.toOrganizationDateTimeZone()
        ?: deviceTimeZone
      // Admin rights apply only to items without a parent calendar item. A missing organization or
      // settings defaults to requiring admin approval, and the org zone falls back to the device
      // zone.
      calendarItem.buildShiftRequestItems(
        currentUserId = currentUserId,
        location = locationOptional.orNull(),
        job = isPrimaryJobOptional.orNull(),
        orgTimeZone = organizationTimeZone,
        deviceTimeZone = deviceTimeZone,
        isAdmin = canAssign && calendarItem.hasParentCalendarItem().not(),
        requiresAdminApproval = organizationObject?.settings?.schedule?.shiftRequestsAdminApproval
          ?: true,
        userCache = userCache,
        context = context
      )
    }
  )
}

/**
 * take(1) fixes the location, job and organization ids from the first non-null read. Later changes
 * to those ids are not picked up, while other item fields still update through the inner stream.
 */
fun ShiftRequestViewModel.calendarItemViewItems(calendarItemId: String): Observable<List<ShiftRequestViewItem>> =
  calendarItemRepository.getItem(calendarItemId)
    .filterNonNull()
    .toObservable()
    .take(1)
    .flatMap { calendarItem ->
      buildCalendarItemViewItems(calendarItemId = calendarItemId, calendarItem = calendarItem)
    }

/**
 * Loading is cleared first. A result without error details posts nothing to viewState.
 */
private fun ShiftRequestViewModel.handleApiResult(apiResult: ApiResult<*>) {
  loading.postValue(false)
  apiResult.getErrorDetails()?.run(viewState::postValue)
}

/**
 * Every branch sets dialog or navDirections with value, which requires the main thread, and
 * returns a unit LiveData.
 */
fun ShiftRequestViewModel.handleAction(action: ShiftRequestBase): LiveData<Unit> = when (action) {
  is ShiftRequestDialogItem -> {
    dialog.value = action.dialog
    unitLiveData()
  }
  is MultiAssignAction -> {
    // Passes null as the member, unlike the single-assign branch, which passes the member being
    // covered.
    val direction = ShiftRequestFragmentDirections.showAssignmentForAddition(
      action.calendarItemId,
      null,
      CalendarItemAssignmentMode.MULTI
    )
    navDirections.value = direction
    unitLiveData()
  }
  is SingleAssignAction -> {
    val direction = ShiftRequestFragmentDirections.showAssignmentForCover(
      action.calendarItemId,
      action.existingMemberId,
      CalendarItemAssignmentMode.SINGLE
    )
    navDirections.value = direction
    unitLiveData()
  }
}

private fun ShiftRequestViewModel.buildOrganizationViewItems(
  organizationId: String,
  organizationOptional: Optional<Organization>
): Observable<List<ShiftRequestViewItem>> {
  val organizationObject = organizationOptional.orNull()
  // The range runs from 24 hours before now with Long.MAX_VALUE as the end, so it has no upper
  // bound. DateTime() is evaluated once when this stream is built, so the start of the window does
  // not move while subscribed.
  return Observable.combineLatest(
    observeCanAssign(
      userId = currentUserId,
      organizationId = organizationId
    ),
    calendarItemRepository.getItemsInRange(
      organizationId,
      DateTime().minusDays(1).millis,
      Long.MAX_VALUE
    )
      .toObservable(),
    locationRepository.getAllLocations()
      .toObservable()
      .map { it.associateBy { it.id } },
    observeJobs(organizationObject?.parentId)
      .map { it.associateBy { it.id } },
    Function4 { canAssign, calendarItems, locations, jobs ->
      calendarItems.map { calendarItem ->
        val deviceTimeZone = DateTimeZone.getDefault()
        // The time zones are recomputed for each item, but they come out the same for every item
        // in one emission.
        val organizationTimeZone = organizationObject?.toOrganizationDateTimeZone()
          ?: deviceTimeZone
        // Location and job ids missing from the id-keyed maps give null. allowRequests is passed
        // only in this organization list. The coverage item is appended after flattening, so it is
        // present even when there are no calendar items.
        calendarItem.buildShiftRequestItems(
          currentUserId = currentUserId,
          location = locations[calendarItem.locationId?.id],
          job = jobs[calendarItem.jobId?.id],
          orgTimeZone = organizationTimeZone,
          deviceTimeZone = deviceTimeZone,
          isAdmin = canAssign && calendarItem.hasParentCalendarItem().not(),
          requiresAdminApproval = organizationObject?.settings?.schedule?.shiftRequestsAdminApproval
            ?: true,
          userCache = userCache,
          context = context,
          allowRequests = true
        )
      }.flatten().toMutableList().also { items ->
        items.add(GetShiftCoverageViewItem(organizationId))
      }
    }
  )
}

/**
 * switchMap drops the previous inner stream whenever the organization emits again, so all inner
 * subscriptions are rebuilt with the new parent and settings.
 */
fun ShiftRequestViewModel.organizationViewItems(organizationId: String): Observable<List<ShiftRequestViewItem>> =
  observeOrganization(organizationId = organizationId)
    .switchMap { buildOrganizationViewItems(organizationId, it) }

fun ShiftRequestViewModel.performApiAction(action: CalendarItemAction): LiveData<Unit> {
  // Set with value, so this must be called on the main thread; handleApiResult later clears it
  // with postValue.
  loading.value = true

  // Each result is turned into Unit after handleApiResult clears loading and posts any error
  // details.
  return calendarItemRepository.performApiAction(action)
    .map { handleApiResult(it) }
    .toLiveDataSingle()
}
