/*
 * Connects the manage-availability pager to its tab strip. It installs the pager adapter, links
 * the tabs to the pages and sets the indicator colour. It then turns each tab selection into an
 * AvailabilityFilter for the listener, and ignores unselect and reselect events.
 */
package com.garlelia.android.crew.ui.availability

import androidx.core.content.ContextCompat
import app.databinding.ManageAvailabilityBinding
import com.garlelia.android.crew.R
import com.google.android.material.tabs.TabLayout

class AvailabilityTabBinder(
        private val binding: ManageAvailabilityBinding,
        private val listener: ManageAvailabilityListener
) {
    fun bindPagerAdapter(pagerAdapter: AvailabilityPagerAdapter) {
        val context = binding.root.context
        val indicatorColor = ContextCompat.getColor(context, R.color.crew_orange)
        binding.run {
            pager.adapter = pagerAdapter
            tabs.setupWithViewPager(pager)
            tabs.setSelectedTabIndicatorColor(indicatorColor)
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(unselectedTab: TabLayout.Tab?) {
                    // Do nothing.
                }

                override fun onTabReselected(reselectedTab: TabLayout.Tab?) {
                    // Do nothing.
                }

                override fun onTabSelected(selectedTab: TabLayout.Tab?) {
                    // The tab position is matched to the filter ordinal; a null tab or an
                    // unmatched position gives null, and the listener is not called.
                    val selectedFilter = AvailabilityFilter.values().find { it.ordinal == selectedTab?.position }

                    selectedFilter?.let {
                        listener.onFilterChanged(it)
                    }
                }
            })
        }
    }
}
