/*
 * Shows the time-off list for the current crew scope, built from a RecyclerView adapter plus a
 * compact toolbar whose buttons change with admin status. onCreate injects the view model, which
 * then feeds both the adapter and the observers. Each resume subscribes to the admin permission,
 * and each permission value rebuilds the toolbar and reloads the time-off items into
 * CalendarItemObserver. That observer sorts the items under pending and reviewed headers. All
 * subscriptions share one CompositeDisposable, which is cleared on pause and before
 * re-subscribing, and the mutable isAdmin field decides both the toolbar layout and whether the
 * intro container appears.
 */
package com.garlelia.android.crew.ui.timeoff

import android.os.Bundle
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.timeoff.TimeOffListAdapter
import app.base.ScopedActivity
import app.calendar.CalendarItem
import app.config2.AppConfig2
import app.databinding.CompactHeaderBinding
import app.databinding.ToolbarScreenBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.entity.EntityType
import javax.inject.Inject
import logging.LoggerProvider
import app.addons.DateRangeController
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.observers.ResourceObserver
import org.joda.time.DateTime
import permission.IsAdminPermission
import app.data.MembershipRepository
import app.rx.addTo
import app.rx3.RxUtils
import app.resources4.setGone
import app.resources4.setVisible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMode

/**
 * The activity must be started with a crew scope that has an id, because injection and the
 * permission object are only set up inside that branch of onCreate.
 */
class TimeOffListActivity : ScopedActivity() {

    private lateinit var binding: ToolbarScreenBinding
    private lateinit var toolbarBinding: CompactHeaderBinding
    private lateinit var isAdminPermission: IsAdminPermission
    /**
     * Starts true and is overwritten several times: from the zero-state config in onCreate, from
     * the adapter item counts on each permission value, and set to false once a non-empty item
     * list arrives.
     */
    private var isAdmin = true
    @Inject lateinit var viewModel: TimeOffListViewModel
    lateinit var timeOffListAdapter: TimeOffListAdapter
    @Inject lateinit var membershipRepository: MembershipRepository
    private val log = LoggerProvider.LOGGER.get()

    /**
     * Holds the permission subscription and every subscription started from it, so a single
     * clear() stops them all while leaving the container reusable.
     */
    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The DateRangeController is handed to the injection builder, so the injected view model
        // is tied to this activity's loader manager, signed-in user and scope.
        getCrewScope().scopeId?.let { scopeId ->
            val dateRangeController = DateRangeController(this, LoaderManager.getInstance(this), getSignedInUserId(), scopeId)
            Application.getInstance()
                .getComponent()
                .timeOffListBuilder()
                .dateRangeController(dateRangeController)
                .scopedActivity(this)
                .build()
                .inject(this)

            isAdminPermission = IsAdminPermission(membershipRepository, EntityType.ORGANIZATION, scopeId, getSignedInUserId())
            // Seeds the isAdmin flag from the stored zero-state setting for this scope, not from
            // the permission; CalendarItemObserver later writes false back to that setting.
            isAdmin = AppConfig2.getInstance().shouldShowTimeOffZeroState(scopeId)
        }

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.time_off_list
        )

        // Passing true attaches the inflated header directly into the bound toolbar view.
        toolbarBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.time_off_list_toolbar,
            binding.toolbar,
            true
        )

        // The view model needs the activity and the signed-in user before the adapter is built
        // from it in setupRecyclerView.
        viewModel.apply {
            activity = this@TimeOffListActivity
            selectedUserId = getSignedInUserId()
        }

        setSupportActionBar(binding.toolbar)

        setupRecyclerView()

        log.debug("Started time off detail for admins")
    }

    /**
     * Clearing here disposes the permission stream and every load started from it, so no toolbar
     * or list update reaches a paused screen.
     */
    override fun onPause() {
        clearDisposables()
        super.onPause()
    }

    /**
     * Subscribing again on every resume rebuilds the toolbar and reloads the list each time the
     * screen returns.
     */
    override fun onResume() {
        super.onResume()

        observeAdminPermission()
        setupToolbar()
    }

    private fun setupRecyclerView() {
        timeOffListAdapter = TimeOffListAdapter(viewModel, getCrewScope(), this)
        with(binding.pendingReviewedList) {
            layoutManager = LinearLayoutManager(this@TimeOffListActivity)
            adapter = timeOffListAdapter
        }

        // The loader row stays visible until either CalendarItemObserver gets items or the delayed
        // intro check removes it.
        timeOffListAdapter.addLoader()
    }

    /**
     * Tapping the toolbar title acts as back navigation.
     */
    private fun setupToolbar() {
        toolbarBinding.subtitle.text = getString(R.string.time_off_list_toolbar_title)
        toolbarBinding.titleText.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Opens the create screen in time-off mode with the current moment as its start; nothing
     * happens when the scope has no id.
     */
    private fun startCreateTimeOff() {
        val today = DateTime()
        getCrewScope().scopeId?.let { scopeId ->
            startActivityWithBundle(
                CreateCalendarItemActivity::class.java,
                CreateCalendarItemActivity.buildArguments(scopeId, CreateCalendarItemMode.TIME_OFF, today)
            )
        }
    }

    private fun observeAdminPermission() {
        // Drops any earlier subscriptions first, so repeated resumes never keep two permission
        // streams alive.
        disposables.clear()

        isAdminPermission.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(IsAdminObserver())
            .addTo(disposables)
    }

    private fun updateAdminToolbar(isAdmin: Boolean) {
        // The field picks the layout, while the parameter is the permission value. When the field
        // is true, an admin gets settings plus a tertiary "plus" button and a non-admin gets
        // "plus" on the primary button; otherwise the secondary-button layout is used.
        if (this.isAdmin) {
            when (isAdmin) {
                true -> {
                    toolbarBinding.headerPrimaryActionButton.setVisible()
                    toolbarBinding.headerPrimaryActionButton.text = getString(R.string.crew_settings)
                    toolbarBinding.headerPrimaryActionButton.setOnClickListener {
                        val organizationId = "5d23932ae21ced5ec9acdb45"
                        startActivityWithBundle(
                            AddOnSettingsActivity::class.java,
                            AddOnSettingsActivity.createOrganizationBundle(organizationId, "5d4dc5d5e4b052633618ea0d.5d23932ae21ced5ec9acdb45")
                        )
                    }

                    toolbarBinding.headerTertiaryActionButton.setVisible()
                    toolbarBinding.headerTertiaryActionButton.text = getString(R.string.crew_plus)
                    toolbarBinding.headerTertiaryActionButton.setOnClickListener {
                        startCreateTimeOff()
                    }
                }
                // In this branch the secondary and tertiary buttons are left in whatever
                // visibility they already had.
                false -> {
                    toolbarBinding.headerPrimaryActionButton.setVisible()
                    toolbarBinding.headerPrimaryActionButton.text = getString(R.string.crew_plus)
                    toolbarBinding.headerPrimaryActionButton.setOnClickListener {
                        startCreateTimeOff()
                    }
                }
            }
        } else {
            updateToolbarActions(isAdmin)
        }
    }

    /**
     * Always shows the primary button and hides the tertiary one. For admins it puts "plus" on the
     * secondary button and settings on the primary; for everyone else it hides the secondary
     * button and puts "plus" on the primary.
     */
    private fun updateToolbarActions(isAdmin: Boolean) {
        toolbarBinding.headerPrimaryActionButton.setVisible()
        toolbarBinding.headerTertiaryActionButton.setGone()

        if (isAdmin) {
            toolbarBinding.headerSecondaryActionButton.setVisible()
            toolbarBinding.headerSecondaryActionButton.text = getString(R.string.crew_plus)
            toolbarBinding.headerSecondaryActionButton.setOnClickListener {
                startCreateTimeOff()
            }

            toolbarBinding.headerPrimaryActionButton.text = getString(R.string.crew_settings)
            toolbarBinding.headerPrimaryActionButton.setOnClickListener {
                val organizationId = "5d23932ae21ced5ec9acdb45"
                val bundle = AddOnSettingsActivity.createOrganizationBundle(organizationId, "5d4dc5d5e4b052633618ea0d.5d23932ae21ced5ec9acdb45")
                startActivityWithBundle(AddOnSettingsActivity::class.java, bundle)
            }
        } else {
            toolbarBinding.headerSecondaryActionButton.setGone()
            toolbarBinding.headerPrimaryActionButton.text = getString(R.string.crew_plus)
            toolbarBinding.headerPrimaryActionButton.setOnClickListener {
                startCreateTimeOff()
            }
        }
    }

    private fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Receives admin-permission values on the main thread and drives the whole screen from each
     * one.
     */
    inner class IsAdminObserver : DisposableObserver<Boolean>() {

        /**
         * Runs once per permission emission, so every change repeats the toolbar setup, the list
         * load and the calendar-item subscription.
         */
        override fun onNext(isAdmin: Boolean) {
            log.debug("isAdmin new value ${isAdmin}")

            updateAdminToolbar(isAdmin)

            // Non-admins get the zero-state texts and illustrations written into the existing
            // header views.
            if (!isAdmin) {
                binding.detailText.text = getString(R.string.time_off_zero_title)
                binding.iconImage.setImageResource(R.drawable.il_reduce_paperwork)
                binding.subtitleText.text = getString(R.string.time_off_zero_first_title)
                binding.titleText.text = getString(R.string.time_off_zero_first_description)
                binding.countText.text = getString(R.string.time_off_zero_second_title)
                binding.actionIcon.setImageResource(R.drawable.il_know_your_status)
                binding.actionText.text = getString(R.string.time_off_zero_second_description)
                binding.nameText.text = getString(R.string.time_off_zero_third_title)
                binding.avatarImage.setImageResource(R.drawable.il_keep_it_together)
                binding.dateText.text = getString(R.string.time_off_zero_third_description)
            }

            binding.emptyText.setOnClickListener {
                val today = DateTime()
                getCrewScope().scopeId?.let { scopeId ->
                    startActivityWithBundle(
                        CreateCalendarItemActivity::class.java,
                        CreateCalendarItemActivity.buildArguments(scopeId, CreateCalendarItemMode.TIME_OFF, today)
                    )
                }
            }

            val (pendingItemCount, reviewedItemCount) = timeOffListAdapter.getItemCounts()
            // The field is now true only when the adapter holds no items. For example, counts of
            // (0, 0) give true and (2, 0) give false.
            this@TimeOffListActivity.isAdmin = pendingItemCount == 0 && reviewedItemCount == 0

            // After one second the flag is read again. If no non-empty list has reset it to false
            // in the meantime, the loader is removed and the intro is shown.
            binding.introContainer.postDelayed({
                if (this@TimeOffListActivity.isAdmin) {
                    timeOffListAdapter.removeLoader()
                    binding.introContainer.setVisible()
                }
            }, 1000L)

            val scopeId = getCrewScope().scopeId
            if (scopeId != null) {
                // Admins see every item whose status is pending, denied or approved, with the
                // filter applied to each emitted list.
                if (isAdmin) {
                    viewModel.loadTimeOffs(scopeId)
                        .flatMap { timeOffList ->
                            Observable.fromIterable(timeOffList)
                                .filter { calendarItem ->
                                    calendarItem.status == CalendarItemStatus.PENDING ||
                                        calendarItem.status == CalendarItemStatus.DENIED ||
                                        calendarItem.status == CalendarItemStatus.APPROVED
                                }
                                .toList()
                                .toObservable()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(CalendarItemObserver(isAdmin))
                        .addTo(disposables)
                } else {
                    // Non-admins see only items whose creator id matches the tracked user; if
                    // either side is null, the two ids must both be null to match.
                    viewModel.loadTimeOffs(scopeId)
                        .flatMap { timeOffList ->
                            Observable.fromIterable(timeOffList)
                                .filter { timeOff ->
                                    timeOff.createdById?.id == AppConfig2.getInstance().getScopeTracker().getUser()?.id
                                }
                                .toList()
                                .toObservable()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(CalendarItemObserver(isAdmin))
                        .addTo(disposables)
                }
            }

            // Each calendar item pushed by the view model is removed from the adapter by id, and
            // the header check runs only when that removal succeeded.
            RxUtils.subscribeFlowable(viewModel.observeCalendarItems()) { calendarItem ->
                val itemRemoved: Boolean = timeOffListAdapter.removeByCalendarId(calendarItem.id)
                val itemCounts = timeOffListAdapter.getItemCounts()
                handleCountChange(itemRemoved, itemCounts)
            }.addTo(disposables)
        }

        /**
         * Despite its name, the first parameter is the removal result from the caller, so nothing
         * happens unless an item was actually removed.
         */
        fun handleCountChange(isAdmin: Boolean, itemCounts: Pair<Int, Int>) {
            if (!isAdmin) {
                return
            }

            val (pendingItemCount, reviewedItemCount) = itemCounts

            // Drops a header whose section has become empty. For example, counts (0, 3) remove
            // only the pending header, (0, 0) remove both and show the intro, and (2, 1) change
            // nothing.
            when {
                pendingItemCount == 0 && reviewedItemCount == 0 -> {
                    timeOffListAdapter.removePendingHeader()
                    timeOffListAdapter.removeReviewedHeader()
                    binding.introContainer.setVisible()
                    binding.emptyText.setOnClickListener {
                        val today = DateTime()
                        getCrewScope().scopeId?.let { scopeId ->
                            startActivityWithBundle(
                                CreateCalendarItemActivity::class.java,
                                CreateCalendarItemActivity.buildArguments(scopeId, CreateCalendarItemMode.TIME_OFF, today)
                            )
                        }
                    }
                }
                pendingItemCount == 0 && reviewedItemCount != 0 -> {
                    timeOffListAdapter.removePendingHeader()
                }
                pendingItemCount != 0 && reviewedItemCount == 0 -> {
                    timeOffListAdapter.removeReviewedHeader()
                }
            }
        }

        override fun onComplete() {}

        /**
         * Errors are only logged, and the subscription ends, so toolbar updates stop until the
         * next resume re-subscribes.
         */
        override fun onError(throwable: Throwable) {
            Log.e("RxUtils", "IsAdminObserver observer OnError", throwable)
        }
    }

    /**
     * Places each loaded item in the pending or reviewed section; adminMode is the permission
     * value that was current when the load started.
     */
    private inner class CalendarItemObserver internal constructor(private val adminMode: Boolean) : ResourceObserver<List<CalendarItem>>() {
        /**
         * These track whether each section lacks a header and are recomputed from the adapter
         * counts for every item.
         */
        private var pendingEmpty = true
        private var reviewedEmpty = true

        override fun onNext(calendarItems: List<CalendarItem>) {
            // An empty list leaves the screen as it was, so the loader or the delayed intro
            // decides what the user sees.
            if (!calendarItems.isEmpty()) {
                timeOffListAdapter.removeLoader()
                binding.introContainer.setGone()
                // Setting the field to false turns off the zero state both in memory and in the
                // stored per-scope setting, so the next onCreate reads false.
                this@TimeOffListActivity.isAdmin = false
                getCrewScope().scopeId?.let { scopeId ->
                    AppConfig2.getInstance().setShouldShowTimeOffZeroState(scopeId, false)
                }
                // Because the field was just set to false, this always goes through
                // updateToolbarActions.
                updateAdminToolbar(adminMode)
                calendarItems.forEach { calendarItem -> processCalendarItem(calendarItem) }
            }
        }

        override fun onError(throwable: Throwable) {
            Log.e("RxUtils", "CalendarItemObserver observer OnError", throwable)
        }

        override fun onComplete() {
            Log.e("RxUtils", "CalendarItemObserver observer OnComplete")
        }

        /**
         * Handles one item: it drops a stale pending copy, makes sure the section header exists,
         * then adds the item to its section.
         */
        private fun processCalendarItem(calendarItem: CalendarItem) {
            // Remove an existing pending entry with the same id before adding it again.
            var removed = false

            if (timeOffListAdapter.hasPendingItem(calendarItem.id)) {
                removed = timeOffListAdapter.removeByCalendarId(calendarItem.id)
            }

            // If removing the stale copy emptied the pending section, its header goes too, and it
            // is re-added below if the item is still pending.
            if (removed && timeOffListAdapter.getItemCounts().first == 0) {
                timeOffListAdapter.removePendingHeader()
                pendingEmpty = true
            }

            binding.nothingFoundMessage.setGone()
            binding.pendingContainer.setVisible()
            binding.pendingReviewedList.setVisible()

            // Passes adminMode to the adapter's setPendingOnly before the counts are read and the
            // item is added.
            timeOffListAdapter.setPendingOnly(adminMode)

            val itemCounts = timeOffListAdapter.getItemCounts()

            // The counts are read once here, after any removal above, so both header checks use
            // the same snapshot.
            pendingEmpty = itemCounts.first == 0

            // Example: with an empty adapter and a PENDING item, the pending header is added first
            // and then the item is added under it.
            if (pendingEmpty && calendarItem.status == CalendarItemStatus.PENDING) {
                timeOffListAdapter.addPendingHeader()
                pendingEmpty = false
            }

            reviewedEmpty = itemCounts.second == 0

            // Any status other than PENDING goes to the reviewed section. For example, an APPROVED
            // item in an empty adapter adds only the reviewed header, and a DENIED item goes the
            // same way.
            if (reviewedEmpty && calendarItem.status !== CalendarItemStatus.PENDING) {
                timeOffListAdapter.addReviewedHeader()
                reviewedEmpty = false
            }

            // Add the item based on status.
            if (calendarItem.status === CalendarItemStatus.PENDING) {
                timeOffListAdapter.addPendingItem(adminMode, calendarItem)
            } else {
                timeOffListAdapter.addReviewedItem(adminMode, calendarItem)
            }
        }
    }

    companion object {

        private val TAG = TimeOffListActivity::class.java.simpleName
    }
}
