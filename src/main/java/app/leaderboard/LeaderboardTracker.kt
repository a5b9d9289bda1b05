/*
 * Sends leaderboard analytics events through an EventTracker, passing the title and subtitle given
 * to TitledObservable along with a category, an event name and a small parameter map.
 */
package app.leaderboard

import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.leaderboard.AwardFilter
import app.analytics.ClientEventTracker
import app.analytics.EventTracker
import app.base.TitledObservable

class LeaderboardTracker(
    title: String?,
    subtitle: String?,
    private val tracker: EventTracker = ClientEventTracker.Holder.getInstance()
) : TitledObservable(title, subtitle) {

    fun trackViewLeaderboard() {
        val trackingContext = hashMapOf<Any, Any?>("type" to "gold-star")
        tracker.trackEventWithParams(
            title,
            subtitle,
            ClientEventCategory.COWORKERS,
            ClientEventName.VIEW_LEADERBOARD,
            trackingContext
        )
    }

    /**
     * Carries the same gold-star type as the view event and adds the filter's tracking value under
     * range.
     */
    fun trackTimePeriodViewed(filter: AwardFilter) {
        val trackingContext =
            hashMapOf<Any, Any?>("type" to "gold-star", "range" to filter.trackingContextValue)

        tracker.trackEventWithParams(
            title,
            subtitle,
            ClientEventCategory.COWORKERS,
            ClientEventName.TIME_PERIOD_VIEWED,
            trackingContext
        )
    }
}
