/*
 * Loads calendar items for one organization week by week over a set date span, fetching only weeks
 * not already covered by a span saved in AppConfig2. observeSyncState splits the span into weeks
 * and drops the covered ones. It orders the rest by closeness to today and fetches them one at a
 * time, five seconds apart, through CalendarRangeFetch. Each successful week widens or replaces
 * the saved span, and the last result reaches the caller on the main thread. setDateRange and
 * setOrganizationId must be called before observeSyncState.
 */
package calendar2

import android.util.Log
import androidx.annotation.WorkerThread
import api.ApiResult
import app.api.AllCalendarDataResponse
import app.config2.AppConfig2
import app.data.CalendarItemRepository
import app.events3.EventBusHolder
import app.events3.FinishActivityEvent
import app.events4.EventBus
import com.garlelia.android.crew.Application
import com.google.common.collect.Range
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.crew.home.calendar.CalendarViewModelActions
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import logging.Logger
import logging.LoggerProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class AllCalendarLoader : CalendarViewModelActions {

    /**
     * Both are lateinit and set only by the setters below, so observeSyncState throws if it runs
     * before either setter.
     */
    private lateinit var organizationId: String
    private lateinit var range: Range<Long>

    @Inject
    lateinit var calendarItemRepository: CalendarItemRepository

    private val appConfig: AppConfig2 = AppConfig2.getInstance()
    private val bus: EventBus = EventBusHolder.getBus()
    /**
     * This is non-empty while a load runs. Clearing it in onLoadSuccess, onLogout or onRefresh
     * disposes that work and lets observeSyncState start again.
     */
    private val disposables = CompositeDisposable()

    init {
        Application.getInstance().component.inject(this)
    }

    override fun observeSyncState(subscriptionCallBack: (Boolean) -> Unit) {
        // Prevent multiple calls to load() from re-initializing multiple fetch sequences
        if (disposables.size() > 0) {
            return
        }
        logger.debug("load() called on ${Thread.currentThread().name}")
        val ranges = filterUncachedRanges(buildWeeklyRanges())
        // When every week is already covered, the callback reports true at once and nothing is
        // subscribed.
        if (ranges.isEmpty()) {
            subscriptionCallBack(true)
            return
        }

        // Emit each weekly calendar range once every five seconds.
        val rangeFlowable: Observable<Range<Long>> = Observable.fromIterable(ranges)
        // zip pairs the k-th week with the k-th tick, so the first fetch starts five seconds after
        // subscribing. concatMap runs the fetches in order, each after the previous one finishes.
        val timer: Observable<Long> = Observable.interval(5, TimeUnit.SECONDS, Schedulers.io())

        // Stores the disposable for the range fetch results.
        val fetchDisposable = Observables.zip(rangeFlowable, timer)
                .concatMap(::fetchWeekData)
                .lastOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onLoadSuccess(subscriptionCallBack, it) }, ::logError)
        // Only the final week's result reaches onLoadSuccess. An error from any week goes to
        // logError instead, the callback is not called and the disposables stay set, so later
        // calls return early until onRefresh or logout clears them.
        fetchDisposable.addTo(disposables)

        // Logging out clears every disposable, this one included, which also stops a fetch still
        // in progress.
        val logoutDisposable = bus.eventsOf(FinishActivityEvent::class.java)
                .subscribe(::onLogout)
        logoutDisposable.addTo(disposables)
    }

    private fun fetchWeekData(rangeTimerPair: Pair<Range<Long>, Long>): ObservableSource<ApiResult<AllCalendarDataResponse>> {
        val range = rangeTimerPair.first
        logger.debug("Loading range $range on thread ${Thread.currentThread().name}")

        return CalendarRangeFetch(organizationId, range, calendarItemRepository)
                .fetchRangeItems()
                .map { onResultFetched(range, it) }
                .toObservable()
    }

    private fun onResultFetched(range: Range<Long>, result: ApiResult<AllCalendarDataResponse>): ApiResult<AllCalendarDataResponse> {
        // Only successful weeks are recorded, so a failed week is fetched again on a later load.
        if (result.isSuccess()) {
            updateCachedRange(range)
        }
        return result
    }

    private fun onLoadSuccess(subscriptionCallBack: (Boolean) -> Unit, result: ApiResult<AllCalendarDataResponse>) {
        subscriptionCallBack(result.isSuccess())
        disposables.clear()

        logger.debug("Fetched all calendar data successfully")
    }

    private fun onLogout(event: FinishActivityEvent) {
        logger.debug("User logged out. Stopping operation.")
        disposables.clear()
    }

    /**
     * Builds a list of date ranges by week
     */
    private fun buildWeeklyRanges(): List<Range<Long>> {
        var startDate = DateTime(range.lowerEndpoint(), DateTimeZone.getDefault())
        val endDate = DateTime(range.upperEndpoint(), DateTimeZone.getDefault())

        val ranges: ArrayList<Range<Long>> = arrayListOf()
        // The do-while yields at least one week even when the start is not before the end.
        // Neighbouring weeks share an endpoint, and the last week can reach past endDate: start 0
        // and end 10 days give 0–7 and 7–14 days.
        do {
            ranges += Range.closed(startDate.millis, startDate.plusWeeks(1).millis)
            startDate = startDate.plusWeeks(1)
        } while (startDate.isBefore(endDate))

        // Sort the ranges so that the items closest to today load first
        val today = DateTime.now(DateTimeZone.getDefault()).withTimeAtStartOfDay()
        return ranges.sortedWith(ProximityComparator(today))
    }

    /**
     * Loaded OK; update the stored range so we don't fetch for this range in the future.
     */
    @WorkerThread
    private fun updateCachedRange(range: Range<Long>) {
        // A stored value of -1 means nothing has been saved yet. A week that touches the span widens
        // it, taking the smaller start and the larger end; a week apart from it replaces it.
        var currStart = appConfig.getFetchCalendarStart(organizationId)
        var currEnd = appConfig.getFetchCalendarEnd(organizationId)

        if (currStart == -1L || currEnd == -1L || !Range.closed(currStart, currEnd).isConnected(range)) {
            currStart = range.lowerEndpoint()
            currEnd = range.upperEndpoint()
        } else {
            // Example: a saved span of 0–7 days and a week of 7–14 days touch at 7 days, so the
            // span becomes 0–14 days. A week of 21–28 days would replace the span.
            currStart = min(currStart, range.lowerEndpoint())
            currEnd = max(currEnd, range.upperEndpoint())
        }

        appConfig.setFetchCalendarStart(currStart, organizationId)
        appConfig.setFetchCalendarEnd(currEnd, organizationId)
    }

    /**
     * Filter ranges that span an area that we've already fetched in a previous run so we
     * don't hit the API needlessly.
     */
    @WorkerThread
    private fun filterUncachedRanges(ranges: List<Range<Long>>): List<Range<Long>> {
        val currStart = appConfig.getFetchCalendarStart(organizationId)
        val currEnd = appConfig.getFetchCalendarEnd(organizationId)
        val fetchedRange = Range.closed(currStart, currEnd)

        val uncachedRanges = arrayListOf<Range<Long>>()
        for (range in ranges) {
            // Only weeks wholly inside the saved span are skipped; a partly covered week is
            // fetched in full.
            if (fetchedRange.encloses(range)) {
                logger.debug("Skipping range $range")
                continue
            }

            uncachedRanges += range
        }
        return uncachedRanges
    }

    private fun logError(e: Throwable) {
        Log.w("AllCalendarLoader", "onError", e)
    }

    override fun setDateRange(range: Range<Long>) {
        this.range = range
    }

    override fun setOrganizationId(organizationId: String) {
        this.organizationId = organizationId
    }

    /**
     * Clearing stops any running load, so the next observeSyncState call starts a fresh one.
     */
    override fun onRefresh() {
        disposables.clear()
    }

    /**
     * Sorts weeks by the distance from today's start to each week's midpoint, three and a half
     * days after its lower endpoint. Example: with today at t, the week starting at t minus 2 days
     * has its midpoint 1.5 days away, so it sorts before the week starting at t, whose midpoint is
     * 3.5 days away.
     */
    private class ProximityComparator(private val time: DateTime) : Comparator<Range<Long>> {
        override fun compare(o1: Range<Long>, o2: Range<Long>): Int {
            val reference1 = DateTime(o1.lowerEndpoint()).plusDays(3).plusHours(12)
            val diff1 = abs(time.millis - reference1.millis)
            val reference2 = DateTime(o2.lowerEndpoint()).plusDays(3).plusHours(12)
            val diff2 = abs(time.millis - reference2.millis)
            return diff1.compareTo(diff2)
        }
    }

    companion object {
        val logger: Logger = LoggerProvider.LOGGER.get()

        /**
         * Formatted with organizationId, start (early bound of calendar), end (late bound of calendar)
         */
        private const val allCalendarDataPath = "/organizations/%s/all-calendar-data?startsAtOrAfter=%s&startsAtOrBefore=%s"
    }
}
