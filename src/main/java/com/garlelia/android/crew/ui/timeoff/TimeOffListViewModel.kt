/*
 * Backs the time-off list screen. loadTimeOffs and observeUser expose repository data as
 * Observables, while approveTimeOff and denyTimeOff send a decision and report the outcome back to
 * the activity. The constructor registers the view model as an observer of the given lifecycle. It
 * is a scope listener only between onResume and onPause, and onDestroy disposes every pending
 * approve or deny subscription and unregisters it. The activity field must be assigned before any
 * approve or deny response arrives, because handleResponse reads it.
 */
package com.garlelia.android.crew.ui.timeoff

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.ApiResult
import app.calendar.CalendarItem
import app.config2.AppConfig2
import app.config2.Callback
import app.data.CalendarItemRepository
import app.data.UserRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.model.User
import app.rx.addTo
import app.rx3.RxUtils
import app.scope.CrewScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import logging.LoggerProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

class TimeOffListViewModel(
    private val userRepository: UserRepository,
    private val calendarItemRepository: CalendarItemRepository,
    private val config: AppConfig2,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver, Callback {

    private val logger = LoggerProvider.LOGGER.get()
    lateinit var selectedUserId: String
    private val disposables = CompositeDisposable()
    /**
     * Must be set before an approve or deny call completes: handleResponse reads its adapter and
     * onResult, and an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var activity: TimeOffListActivity

    init {
        // Registering here starts the lifecycle callbacks below as soon as the object is built,
        // with no separate attach step.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onResult(crewScope: CrewScope) {
    }

    companion object {
        private val TAG: String = TimeOffListViewModel::class.java.simpleName
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        config.scopeTracker.addListener(this)
    }

    override fun onPause(lifecycleOwner: LifecycleOwner) {
        config.scopeTracker.removeListener(this)
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // Any approve or deny request still in flight is disposed here, so its response no longer
        // reaches handleResponse after the screen is destroyed.
        disposables.dispose()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    fun loadTimeOffs(organizationId: String): Observable<out List<CalendarItem>> {
        // The query is subscribed on the io scheduler. The resulting Observable is also stored in
        // timeOffs, and each call overwrites it.
        timeOffs = calendarItemRepository.getItemsByOrganizationAndType(
                organizationId,
                CalendarItemType.TIME_OFF
            ).toFlowable().toObservable().subscribeOn(Schedulers.io())
        return timeOffs
    }

    fun observeCalendarItems(): Observable<CalendarItem> {
        // hide() stops callers from emitting into the repository's subject, and the filter drops
        // items whose id is empty.
        return calendarItemRepository.deleteSubject.hide().filter { calendarItem -> calendarItem.id.isNotEmpty() }
    }

    fun observeUser(userId: String): Observable<User> {
        return userRepository
                .getUserLive(userId)
                .filterNonNull()
                .toFlowable()
                .toObservable()
    }

    fun approveTimeOff(timeOffId: String) {
        RxUtils.subscribeSingle(calendarItemRepository.approve(timeOffId)) { response ->
            handleResponse(response, timeOffId, CalendarItemStatus.APPROVED)
        }.addTo(disposables)
    }

    fun denyTimeOff(timeOffId: String) {
        RxUtils.subscribeSingle(calendarItemRepository.deny(timeOffId)) { response ->
            handleResponse(response, timeOffId, CalendarItemStatus.DENIED)
        }.addTo(disposables)
    }

    private fun handleResponse(response: ApiResult<CalendarItem>, timeOffId: String, status: CalendarItemStatus) {
        // Success is judged only by the error details being null, not by the payload.
        val error = response.getErrorDetails()
        if (error == null) {
            logger.debug("appears to have succeeded")
            // Only the row for timeOffId is updated through the adapter, with the status that
            // approve or deny passed in. The list itself is not reloaded.
            activity.timeOffListAdapter.markPendingAsReviewed(timeOffId, status)
        } else {
            logger.error("appears to have failed: error= $error response= $response")
            activity.onResult(error)
        }
    }

    private lateinit var timeOffs: Observable<out List<CalendarItem>>
}
