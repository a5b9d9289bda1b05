package app.leaderboard

import com.garlelia.android.crew.ui.leaderboard.AwardFilter
import com.garlelia.android.crew.viewmodel.GoldStarLeaderboardViewModel

/**
 * What the leaderboard screen hears from its pages: a click on an entry's row, avatar, name or
 * badge, and a change of the time-period tab.
 */
interface LeaderboardEntryListener {
    fun onLeaderboardEntryClick(viewModel: GoldStarLeaderboardViewModel)

    fun onLeaderboardEntryAvatarClick(viewModel: GoldStarLeaderboardViewModel)

    fun onLeaderboardEntryNameClick(viewModel: GoldStarLeaderboardViewModel)

    fun onLeaderboardEntryBadgeClick(viewModel: GoldStarLeaderboardViewModel)

    fun onFilterChanged(filter: AwardFilter)
}
