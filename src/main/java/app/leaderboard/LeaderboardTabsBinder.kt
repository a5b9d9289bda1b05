/*
 * Attaches a LeaderboardPagerAdapter to the layout's ViewPager and links the TabLayout to it, so
 * tab titles come from the pager's page titles. It then tints the selected-tab indicator and
 * reports each tab selection to an optional listener as an AwardFilter change.
 */
package app.leaderboard

import androidx.core.content.ContextCompat
import app.databinding.GoldStarLeaderboardBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.leaderboard.AwardFilter
import com.google.android.material.tabs.TabLayout

class LeaderboardTabsBinder(private val binding: GoldStarLeaderboardBinding) {

    fun setupPager(adapter: LeaderboardPagerAdapter, listener: LeaderboardEntryListener?) {
        val context = binding.root.context
        val accentColor = ContextCompat.getColor(context, R.color.crew_orange)

        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.tabLayout.setSelectedTabIndicatorColor(accentColor)
        binding.tabLayout.addOnTabSelectedListener(LeaderboardTabListener(listener))
    }

    class LeaderboardTabListener(private val listener: LeaderboardEntryListener?) :
        TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A tab's position is matched to the filter with the same ordinal, the same mapping
            // the pager uses; a null tab or a position with no filter reports nothing.
            for (filter in AwardFilter.values()) {
                if(tab != null && filter.ordinal == tab.position) {
                    listener?.onFilterChanged(filter)
                    return
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) { /* Unused */ }
        override fun onTabReselected(tab: TabLayout.Tab?) { /* Unused */ }
    }

}
