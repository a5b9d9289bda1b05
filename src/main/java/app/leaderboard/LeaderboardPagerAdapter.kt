/*
 * Backs a ViewPager with one list page per AwardFilter value, each page index being that filter's
 * ordinal. registerPage stores a RecyclerView adapter and swipe-refresh listener for a filter and
 * wires them in at once if that page's view already exists. instantiateItem inflates a page and
 * applies whatever was stored for its position. The three arrays are sized by
 * AwardFilter.values(), so getCount equals the number of filters even before any page is
 * registered.
 */
package app.leaderboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import app.databinding.LeaderboardListBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.leaderboard.AwardFilter

class LeaderboardPagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Slots stay null until registerPage fills them; a page built earlier shows no list until
     * then.
     */
    private val adapters: Array<RecyclerView.Adapter<*>?> = arrayOfNulls(AwardFilter.values().size)
    private val refreshListeners: Array<SwipeRefreshLayout.OnRefreshListener?> = arrayOfNulls(AwardFilter.values().size)
    private val pageBindings: Array<LeaderboardListBinding?> = arrayOfNulls(AwardFilter.values().size)

    /**
     * Does nothing when the page for this filter hasn't been instantiated yet.
     */
    fun clearRefreshing(awardFilter: AwardFilter) {
        val binding = pageBindings[awardFilter.ordinal]
        binding?.refresh?.isRefreshing = false
    }

    fun registerPage(
        adapter: RecyclerView.Adapter<*>,
        awardFilter: AwardFilter,
        listener: SwipeRefreshLayout.OnRefreshListener
    ) {
        // The binding is null if the page isn't built yet; the values stored below are applied
        // when instantiateItem builds it.
        val binding = pageBindings[awardFilter.ordinal]
        binding?.refresh?.setOnRefreshListener(listener)
        binding?.list?.adapter = adapter

        adapters[awardFilter.ordinal] = adapter
        refreshListeners[awardFilter.ordinal] = listener
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The position maps straight to the AwardFilter ordinal.
        val titleTextResId = AwardFilter.values()[position].titleTextResId
        return context.getString(titleTextResId)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LayoutInflater.from(container.context).inflate(R.layout.leaderboard_list, container, false)

        val binding = LeaderboardListBinding.bind(layout)

        val layoutManager = LinearLayoutManager(binding.root.context)
        binding.list.layoutManager = layoutManager
        binding.list.setHasFixedSize(true)
        binding.list.adapter = adapters[position]

        binding.refresh.setOnRefreshListener(refreshListeners[position])

        // Kept so clearRefreshing and registerPage can reach this page later.
        pageBindings[position] = binding

        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount() = adapters.size

    /**
     * instantiateItem returns the inflated layout itself as the page key, so an identity-style
     * comparison finds the page.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

}
