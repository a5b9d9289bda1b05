/*
 * Runs the leaderboard screen. onCreate records a view with LeaderboardTracker, sets the frame
 * layout and places a LeaderboardFragment, carrying the organization id, into the holder's content
 * view. The options menu switches between an admins filter and an everyone filter. The choice is
 * kept in adminsFilterActive, exposed through isAdminsFilter and mirrored in the menu titles, and
 * each switch asks every attached LeaderboardFragment to update. A tap on an entry's row, avatar,
 * name or badge opens that contact's profile, and filter changes reported by the list go to the
 * tracker.
 */
package com.garlelia.android.crew.ui.leaderboard

import android.os.Bundle
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import app.base.OrganizationPermissionActivity
import app.databinding.FrameLayoutBinding
import app.leaderboard.LeaderboardContentHolder
import app.leaderboard.LeaderboardEntryListener
import app.leaderboard.LeaderboardFragment
import app.leaderboard.LeaderboardTracker
import app.util3.TextDrawable
import com.garlelia.android.crew.R
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.viewmodel.GoldStarLeaderboardViewModel

class LeaderboardActivity : OrganizationPermissionActivity(), LeaderboardEntryListener {

    /**
     * Created in onCreate and null before it. It records the screen view and each time period that
     * the list reports.
     */
    private var presenter: LeaderboardTracker? = null

    /**
     * The three menu items are captured in onPrepareOptionsMenu and stay null until the menu is
     * first prepared, so updateMenuTitles changes nothing before then.
     */
    private var adminsMenuItem: MenuItem? = null
    private var everyoneMenuItem: MenuItem? = null
    private var filterMenuItem: MenuItem? = null
    /**
     * Starts false, so the everyone item carries the check mark until the admins item is picked.
     */
    private var adminsFilterActive = false
    /**
     * If the contact is null, a null id goes to ProfileActivity.create. The organization id comes
     * from the hosting activity.
     */
    private fun openProfile(model: GoldStarLeaderboardViewModel) {
        startActivityWithBundle(
                ProfileActivity::class.java,
                ProfileActivity.create(model.userViewModel.contact?.id, getOrganizationId())
        )
    }

    /**
     * Calls update(null, null) on each LeaderboardFragment held by this activity's fragment
     * manager, then refreshes the titles. It returns true, so onOptionsItemSelected reports the
     * item as handled.
     */
    private fun updateFragments(): Boolean {
        supportFragmentManager.fragments
                .filterIsInstance<LeaderboardFragment>()
                .forEach { it.update(null, null) }
        updateMenuTitles()
        return true
    }

    // The active filter gets a check mark after its title.
    private fun updateMenuTitles() {
        adminsMenuItem?.title = SpannableString(
                getString(R.string.filter_admins_leaderboard) + (if (adminsFilterActive) " ✓" else "")
        )
        everyoneMenuItem?.title = SpannableString(
                getString(R.string.filter_everyone_leaderboard) + (if (adminsFilterActive) "" else " ✓")
        )
        // The filter item's icon is a new TextDrawable of the crew_config text in the button_light
        // colour, built again on every call.
        filterMenuItem?.let {
            TextDrawable(this, getString(R.string.crew_config)).setTextColorRes(R.color.button_light).apply {
                it.icon = this
            }
        }
    }

    /**
     * Wraps the binding and supplies the view the fragment is placed into. fragmentTag is the tag
     * passed to showFragment for that fragment.
     */
    private var viewController: LeaderboardContentHolder? = null
    private val fragmentTag = "tagGoldStarLeaderboard"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracking runs in every onCreate, so a recreated activity records another view.
        presenter = LeaderboardTracker(getSignedInUserId(), getOrganizationId()).also {
            it.trackViewLeaderboard()
        }
        // The content view must be set before LeaderboardContentHolder reads getContentView() from the
        // binding.
        val binding: FrameLayoutBinding = DataBindingUtil.setContentView(this, R.layout.basic_layout)
        viewController = LeaderboardContentHolder(binding).also {
            val view = it.getContentView()
            // LeaderboardFragment reads the organization from its "organizationId" argument.
            val fragment = LeaderboardFragment().apply {
                arguments = Bundle().apply { putString("organizationId", getOrganizationId()) }
            }
            showFragment(fragment, fragmentTag, view, false)
        }
        setTitleRes(R.string.title_leaderboard)
        // Zero elevation leaves the action bar with no shadow.
        supportActionBar?.elevation = 0F
    }

    /**
     * Both filter items set the flag before updateFragments runs, so the fragments and the titles
     * see the new value. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.admins_item -> {
            adminsFilterActive = true
            updateFragments()
        }
        R.id.everyone_item -> {
            adminsFilterActive = false
            updateFragments()
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Runs each time the menu is about to show, so the item references and titles are refreshed
     * from the current flag.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        adminsMenuItem = menu?.findItem(R.id.admins_item)
        everyoneMenuItem = menu?.findItem(R.id.everyone_item)
        filterMenuItem = menu?.findItem(R.id.filter_admins)
        updateMenuTitles()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.gold_star_menu, menu)
        return true
    }

    /**
     * True after the admins item was chosen; false after everyone was chosen or before any choice.
     */
    fun isAdminsFilter() = adminsFilterActive

    /**
     * All four entry callbacks lead to the same profile screen, so a tap anywhere on an entry
     * behaves the same.
     */
    override fun onLeaderboardEntryClick(viewModel: GoldStarLeaderboardViewModel) {
        openProfile(viewModel)
    }

    override fun onLeaderboardEntryAvatarClick(viewModel: GoldStarLeaderboardViewModel) {
        openProfile(viewModel)
    }

    override fun onLeaderboardEntryNameClick(viewModel: GoldStarLeaderboardViewModel) {
        openProfile(viewModel)
    }

    override fun onLeaderboardEntryBadgeClick(viewModel: GoldStarLeaderboardViewModel) {
        openProfile(viewModel)
    }

    /**
     * Only records the chosen time period; the list and menu are not touched here.
     */
    override fun onFilterChanged(filter: AwardFilter) {
        presenter?.trackTimePeriodViewed(filter)
    }
}
