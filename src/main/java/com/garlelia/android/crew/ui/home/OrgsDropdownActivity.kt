/*
 * Shows the organization picker as a dimmed, full-screen dropdown that grows down from the top
 * when opened and collapses upward before it finishes. onCreate reads the scope and options from
 * the intent or saved state. onResume subscribes to OrgsDropdownViewModel events and then starts
 * it, and onPause drops that subscription. Each event adds or removes a list row, updates the
 * current-scope flags and the toolbar, or ends the activity with a result code: 1 for join, 2 for
 * add and 3 for switch.
 */
package com.garlelia.android.crew.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.view.MarginLayoutParamsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ClientEventTracker
import app.base.PermissionActivity
import app.base.ProBadgeLoader
import app.databinding.OrgsDropdownBinding
import app.databinding.OrgsDropdownToolbarBinding
import app.resources4.urlDecode
import app.scope.CrewScope
import app.scope.ScopeKey
import app.scope.scope
import app.scope.scopeKey
import app.scope.toJsonTree
import app.ui.org.OrgItemViewItem
import app.ui.org.OrgListAdapter
import app.ui.org.OrgViewEvent
import app.ui.transition.ActivityTransitions
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import javax.inject.Inject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The dismiss and toolbar taps set RESULT_CANCELED before animating out; the back button animates
 * out without setting a result.
 */
class OrgsDropdownActivity : PermissionActivity() {
    private val adapter = OrgListAdapter()
    private val disposables = CompositeDisposable()

    private lateinit var binding: OrgsDropdownBinding
    private lateinit var toolbarBinding: OrgsDropdownToolbarBinding
    @Inject lateinit var crewApplication: Application
    @Inject lateinit var viewModel: OrgsDropdownViewModel
    @Inject lateinit var tracker: ClientEventTracker

    /**
     * Set from the arguments bundle in readArguments.
     */
    private var orgNameWidth: Int = 0
    /**
     * Stays null when no bundle was found, and then subscribeEvents neither subscribes nor starts
     * the view model.
     */
    private var currentScope: CrewScope? = null
    /**
     * Defaults to true when the bundle has no value for it.
     */
    private var shouldShowCreateJoinItems: Boolean = true

    /**
     * Injection runs in the constructor, so the injected fields are set before onCreate. The view
     * model's component gets this activity as its lifecycle owner.
     */
    init {
        Application.getInstance().component.orgsDropdownComponentBuilder().lifecycleOwner(this).build().inject(this)
    }

    /**
     * Routes every normal close through the collapse animation; the activity finishes only when
     * that animation ends.
     */
    override fun finishActivity() {
        animateDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.orgs_dropdown_activity)
        // The toolbar layout is inflated into binding.toolbar and attached to it, so
        // toolbarBinding's views sit inside the support action bar.
        toolbarBinding = DataBindingUtil.inflate(layoutInflater, R.layout.orgs_dropdown_toolbar, binding.toolbar, true)
        binding.setActivity(this)
        toolbarBinding.setOrgs(this)

        configureWindow()

        setSupportActionBar(binding.toolbar)
        binding.toolbar.navigationIcon = null

        // Must run before onResume, because subscribeEvents depends on the currentScope value that
        // readArguments sets.
        readArguments(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        animateIn()
    }

    override fun onPause() {
        super.onPause()

        // Clearing here drops view model events while paused; onResume subscribes again and
        // restarts the view model.
        unsubscribeEvents()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the view model's start and bindMemberships run again each
        // time the activity returns to the foreground.
        subscribeEvents()
    }

    override fun onBackPressed() {
        finishActivity()
    }

    fun onDismissClicked() {
        setResult(RESULT_CANCELED)
        finishActivity()
    }

    fun onToolbarClicked() {
        setResult(RESULT_CANCELED)
        finishActivity()
    }

    private fun animateIn() {
        // X stays at 1 and Y scales from 0 to 1, pivoted on the view's top edge, so the list grows
        // downward over 100 ms. fillAfter keeps the final frame.
        val animation = ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f).apply {
            fillAfter = true
            duration = 100
        }
        binding.recyclerView.startAnimation(animation)
    }

    private fun animateDismiss() {
        // The reverse of animateIn: Y scales from 1 to 0 about the top edge, so the list collapses
        // upward before the activity closes.
        val animation = ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f).apply {
            fillAfter = true
            duration = 100
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Skips finishing if the activity is already finishing, so a second close does
                    // not finish it twice.
                    if (!isFinishing) {
                        ActivityTransitions.finishWithTransition(this@OrgsDropdownActivity)
                    }
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
        }
        binding.recyclerView.startAnimation(animation)
    }

    private fun readArguments(savedInstanceState: Bundle?) {
        // Intent extras are used before saved state. With neither, currentScope stays null,
        // subscribeEvents does nothing and the list stays empty.
        val bundle = intent?.extras ?: savedInstanceState ?: run {
            reportInvalidBundle()
            return
        }

        // Defaults to 0 when the key is missing.
        orgNameWidth = bundle.getInt(KEY_ORG_NAME_WIDTH)

        // The plain JSON key written by createArguments is checked first. If it is missing, the
        // URL-encoded key is decoded and used instead.
        val scopeKeyString = bundle.getString(KEY_SCOPE_KEY)
            ?: bundle.getString(KEY_SCOPE_KEY_ENCODED)?.urlDecode()
        currentScope = ScopeKey.fromJson(scopeKeyString).scope
        shouldShowCreateJoinItems = bundle.getBoolean(KEY_SHOULD_SHOW_CREATE_JOIN_ITEMS, true)
    }

    private fun subscribeEvents() {
        // The relay subscription is added before start, because the view model's relay does not
        // replay events sent before a subscriber exists.
        currentScope?.let { currentScope ->
            disposables.add(viewModel.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    dispatchEvent(event)
                })

            viewModel.start(getSignedInUserId(), currentScope, shouldShowCreateJoinItems)
        }
    }

    private fun unsubscribeEvents() {
        disposables.clear()
    }

    private fun dispatchEvent(event: OrgViewEvent) {
        // The three click events finish at once with their result code and skip the collapse
        // animation.
        when (event) {
            is OrgViewEvent.OrgViewItemEvent -> addOrgItem(event)
            is OrgViewEvent.OrgViewItemDeleted -> removeOrgItem(event)
            is OrgViewEvent.CurrentScopeChangedEvent -> applyOrgSwitched(event)
            is OrgViewEvent.JoinOrgClickedEvent -> finishWithCode1()
            is OrgViewEvent.AddOrgClickedEvent -> finishWithCode2()
            is OrgViewEvent.SwitchOrgClickedEvent -> finishWithCode3()
        }
    }

    private fun finishWithCode2() {
        setResult(2)
        ActivityTransitions.finishWithTransition(this)
    }

    private fun finishWithCode1() {
        setResult(1)
        ActivityTransitions.finishWithTransition(this)
    }

    private fun finishWithCode3() {
        setResult(3)
        ActivityTransitions.finishWithTransition(this)
    }

    /**
     * The adapter removes the row that matches the model sent in the event.
     */
    private fun removeOrgItem(event: OrgViewEvent.OrgViewItemDeleted) {
        adapter.items.remove(event.orgItemUiModel)
        adapter.removeCreateOrgItemIfNeeded()
    }

    private fun addOrgItem(event: OrgViewEvent.OrgViewItemEvent) {
        adapter.items.add(event.orgItemUiModel)
        adapter.removeCreateOrgItemIfNeeded()

        // Only the row for the current scope changes the toolbar, so the subtitle shows that
        // organization's name.
        if (event.orgItemUiModel.isCurrentScope) {
            updateToolbarTitle(event)
        }
    }

    private fun configureWindow() {
        window?.run {
            // A full-size window with a transparent background lets the dropdown sit over the
            // previous screen; the dim amount is 0.65.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.65f)
        }
    }

    private fun applyOrgSwitched(event: OrgViewEvent.CurrentScopeChangedEvent) {
        // Events can still arrive between a result-code finish and onPause, so the list is left
        // alone once the activity is finishing.
        if (isFinishing) {
            return
        }

        adapter.items.beginBatchedUpdates()
        // The count is read before the loop, so the loop covers only the rows that existed when
        // the scope changed.
        val count = adapter.itemCount
        val scopeId = event.currentScope.scopeKey

        for (i in 0 until count) {
            val item = adapter.getItem(i)
            item?.run {
                // Example: rows A (current), B and C, with the new scope B. A is copied with
                // isCurrentScope false and B with true. C needs no change, so nothing is added for
                // it.
                val newItem: OrgItemViewItem? = when {
                    isCurrentScope && id.scopeKey != scopeId -> copy(isCurrentScope = false)
                    id.scopeKey == scopeId -> copy(isCurrentScope = true)
                    else -> null
                }
                newItem?.run {
                    adapter.items.add(newItem)
                }
            }
        }

        adapter.removeCreateOrgItemIfNeeded()
        adapter.items.endBatchedUpdates()
        // The switch is recorded only after the list has been updated, not when the activity is
        // finishing.
        tracker.trackEvent(getSignedInUserId(), null, ClientEventCategory.MAIN_MENU, ClientEventName.LEGACY_SWITCH_ORG)
    }

    private fun updateToolbarTitle(event: OrgViewEvent.OrgViewItemEvent) {
        toolbarBinding.subtitle.text = event.orgItemUiModel.orgName
        val hasProEntitlement = event.orgItemUiModel.proEntitlement

        val proTitlePadding = resources.getDimensionPixelSize(R.dimen.toolbar_header_text_with_crew_pro_badge)
        val defaultSubtitlePadding = resources.getDimensionPixelSize(R.dimen.toolbar_header_text_padding)
        val marginStart = resources.getDimensionPixelSize(R.dimen.toolbar_header_with_crew_pro_badge_switch_margin)

        // With the entitlement, the badge icon is shown, the subtitle gets the wider end padding
        // and the title's margins are zeroed. Without it, the icon is removed from layout, the
        // subtitle gets the default padding and the title gets a start margin.
        if (hasProEntitlement) {
            ProBadgeLoader.showProBadgeWhite(toolbarBinding.icon)
            toolbarBinding.subtitle.setPadding(0, 0, proTitlePadding, 0)
            val layoutParams = toolbarBinding.title.layoutParams as ViewGroup.MarginLayoutParams

            with(layoutParams) {
                setMargins(0,0,0,0)
                // setMargins sets only the left margin, so the start margin is set as well for
                // right-to-left layouts.
                MarginLayoutParamsCompat.setMarginStart(layoutParams, 0)
            }
            // The changed params are assigned back to the view so the new margins take effect.
            toolbarBinding.title.layoutParams = layoutParams

        } else {
            toolbarBinding.icon.visibility = View.GONE
            toolbarBinding.subtitle.setPadding(0, 0, defaultSubtitlePadding, 0)
            val layoutParams = toolbarBinding.title.layoutParams as ViewGroup.MarginLayoutParams

            with(layoutParams) {
                setMargins(marginStart,0,0,0)
                MarginLayoutParamsCompat.setMarginStart(layoutParams, marginStart)
            }

            toolbarBinding.title.layoutParams = layoutParams
        }
    }

    companion object {
        private const val KEY_ORG_NAME_WIDTH = "org_name_width"
        private const val KEY_SCOPE_KEY = "scope_key"
        private const val KEY_SCOPE_KEY_ENCODED = "scope_key_encoded"
        private const val KEY_SHOULD_SHOW_CREATE_JOIN_ITEMS = "shouldShowCreateJoinItems"

        /**
         * Builds the bundle that readArguments reads: the scope key as a JSON string under the
         * plain key, plus the width and the show-items flag.
         */
        internal fun createArguments(
            scopeKey: ScopeKey,
            orgNameWidth: Int,
            shouldShowCreateJoinItems: Boolean
        ): Bundle {
            return Bundle().apply {
                putString(KEY_SCOPE_KEY, scopeKey.toJsonTree().toString())
                putInt(KEY_ORG_NAME_WIDTH, orgNameWidth)
                putBoolean(KEY_SHOULD_SHOW_CREATE_JOIN_ITEMS, shouldShowCreateJoinItems)
            }
        }
    }
}
