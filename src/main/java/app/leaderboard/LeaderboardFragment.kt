/*
 * Shows three award pages, last month, this month and all time, each with its own adapter and
 * award repository. onCreateView builds the tabs binder. onActivityCreated then passes the
 * listener to the adapters, registers the pages, hands the pager to the binder, and starts a
 * GoldStarLeaderboard over the three repositories with this fragment as observer. Each
 * notification rebinds all three adapters and clears every page's refreshing state. onRefresh
 * installs callbacks that each clear one page, and onDestroy stops the leaderboard.
 */
package app.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.OrganizationFragment
import app.databinding.GoldStarLeaderboardBinding
import app.leaderboard.AwardRepository.LoadedCallback
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.leaderboard.AwardFilter.ALL_TIME
import com.garlelia.android.crew.ui.leaderboard.AwardFilter.LAST_MONTH
import com.garlelia.android.crew.ui.leaderboard.AwardFilter.THIS_MONTH
import com.garlelia.android.crew.ui.leaderboard.LeaderboardActivity
import org.joda.time.DateTime
import java.util.Observable
import java.util.Observer

/**
 * Displays gold star leaderboard activity.
 */
class LeaderboardFragment() : OrganizationFragment(), Observer, SwipeRefreshLayout.OnRefreshListener {

    private val lastMonthAdapter = AwardsAdapter()
    private val thisMonthAdapter = AwardsAdapter()
    private val allTimeAdapter = AwardsAdapter()
    private var listener: LeaderboardEntryListener? = null
    private var leaderboardPagerAdapter: LeaderboardPagerAdapter? = null
    private var leaderboard: GoldStarLeaderboard? = null
    private var presenter: LeaderboardTabsBinder? = null

    /**
     * Puts the id into the arguments so it survives re-creation, which uses the no-argument
     * constructor.
     */
    constructor(
        organizationId: String,
    ) : this() {
        val arguments = Bundle()
        arguments.putString("organizationId", organizationId)
        setArguments(arguments)
    }

    /**
     * Called from update, so each notification clears the refreshing state of all three pages at
     * once.
     */
    private fun reloadAllFilters() {
        leaderboardPagerAdapter?.clearRefreshing(THIS_MONTH)
        leaderboardPagerAdapter?.clearRefreshing(LAST_MONTH)
        leaderboardPagerAdapter?.clearRefreshing(ALL_TIME)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity
        // Entry clicks are delivered only when the host activity implements
        // LeaderboardEntryListener; otherwise the adapters get null and clicks are dropped.
        listener = if (activity is LeaderboardEntryListener) {
            activity
        } else {
            null
        }

        // Build and register adapters.
        lastMonthAdapter.setListener(listener)
        thisMonthAdapter.setListener(listener)
        allTimeAdapter.setListener(listener)
        // Pages are registered as last month, this month, then all time, each passing this
        // fragment, which handles onRefresh.
        val pagerAdapter = LeaderboardPagerAdapter(this.requireContext()).apply {
            registerPage(lastMonthAdapter, LAST_MONTH, this@LeaderboardFragment)
            registerPage(thisMonthAdapter, THIS_MONTH, this@LeaderboardFragment)
            registerPage(allTimeAdapter, ALL_TIME, this@LeaderboardFragment)
        }


        leaderboardPagerAdapter = pagerAdapter
        // presenter was set in onCreateView, which runs before onActivityCreated, so the pager
        // reaches the binder here.
        presenter?.setupPager(pagerAdapter, listener)


        // Make sure month is set to the beginning of this month for all computations
        val thisMonth = DateTime.now().withTimeAtStartOfDay().withDayOfMonth(1)
        // E.g. 15 March 14:30 gives 1 March 00:00 for thisMonth and 1 February 00:00 for
        // lastMonth.
        val lastMonth = thisMonth.minusMonths(1)

        // The base fragments read both ids from the arguments and throw when they are missing.
        val organizationId = requireNotNull(getOrganizationId())
        val userId = requireNotNull(getUserId())

        // Load award summaries
        val lastMonthRepo = AwardRepository(organizationId, lastMonth)
        val thisMonthRepo = AwardRepository(organizationId, thisMonth)
        // With no month the repository's month stays null; this one backs the all-time page.
        val allTimeRepo = AwardRepository(organizationId)
        // Stops any leaderboard from an earlier call before a new one replaces it and gets this
        // fragment as observer.
        leaderboard?.stop()
        leaderboard = GoldStarLeaderboard(userId,
            organizationId,
            lastMonthRepo,
            thisMonthRepo,
            allTimeRepo)
        leaderboard?.addObserver(this)
        leaderboard?.start()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.gold_star_leaderboard, container, false)
        val binding = GoldStarLeaderboardBinding.bind(view)
        presenter = LeaderboardTabsBinder(binding)
        return view
    }

    override fun onDestroy() {
        leaderboard?.stop()
        super.onDestroy()
    }

    /**
     * The three callbacks are given in last month, this month, all time order, and each clears
     * only its own page's refreshing state when it runs.
     */
    override fun onRefresh() {
        leaderboard?.setMonthListeners(
            object : LoadedCallback {
                override fun onDone() {
                    leaderboardPagerAdapter?.clearRefreshing(LAST_MONTH)
                }
            },
            object : LoadedCallback {
                override fun onDone() {
                    leaderboardPagerAdapter?.clearRefreshing(THIS_MONTH)
                }
            },
            object : LoadedCallback {
                override fun onDone() {
                    leaderboardPagerAdapter?.clearRefreshing(ALL_TIME)
                }
            }
        )
    }

    /**
     * Runs when the leaderboard notifies. The admins filter applies only when the host is a
     * LeaderboardActivity that reports it, and is false otherwise.
     */
    override fun update(observable: Observable?, arg: Any?) {
        val activity = activity as? LeaderboardActivity
        val isAdminsFilter = activity?.isAdminsFilter() ?: false
        leaderboard?.bindAdapters(isAdminsFilter, lastMonthAdapter, thisMonthAdapter, allTimeAdapter)
        reloadAllFilters()
    }

}
