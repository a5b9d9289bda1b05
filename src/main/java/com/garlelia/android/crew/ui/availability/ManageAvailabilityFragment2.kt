/*
 * Shows an organization's approved availability list and turns taps on its rows into tracked
 * actions: approving, messaging, updating, entering availability manually or requesting it. A row
 * tap reaches onTimeSlotRemoved, which loads the default bottom sheet items and shows them.
 * handleSheetAction maps the chosen item's id back to a BottomSheetAction and calls the matching
 * handler. bottomSheetItems is shared state that both sheet-opening paths rebuild before showing,
 * and the UPDATE handler swaps it for the manual-entry set. The adapter is built in onAttach so it
 * exists when onCreateView binds it, and the activity-scoped view model supplies the data and
 * makes the membership changes.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import app.analytics.ClientEventTracker
import app.bottomsheet.ListBottomSheetDialog
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import app.config2.AppConfig2
import app.databinding.RecyclerBinding
import app.model.fullNameOrEmpty
import app.rx3.RxUtils

import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ApprovedUserViewItem
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.UserViewItem
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.message.MessageListActivity

import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject

class ManageAvailabilityFragment2 : HiltAvailabilityDetailFragment(), ManageAvailabilityListener {

    /**
     * Sheet item ids are these constants' ordinals, so APPROVE is 0 and REQUEST_VIA_CREW is 5;
     * reordering or inserting entries changes the ids that handleSheetAction matches.
     */
    private enum class BottomSheetAction {
        APPROVE, MESSAGE, UPDATE, ENTER_MANUALLY, REQUEST_STRUCTURED, REQUEST_VIA_CREW
    }

    lateinit var bindings: RecyclerBinding
    private val viewModel: ManageAvailabilityViewModel by activityViewModels()
    private lateinit var presenter: AvailabilityBindingHolder
    /**
     * Holds the latest value from observeAvailabilityEnabled and stays false until the first
     * emission; requestStructured branches on it.
     */
    private var structuredEnabled: Boolean = false
    private val disposables = CompositeDisposable()
    lateinit var adapter: RecyclerView.Adapter<ManageAvailabilityViewHolder>
    private lateinit var bottomSheetDialog: ListBottomSheetDialog
    private lateinit var bottomSheetItems: List<BottomSheetItem>
    @Inject lateinit var tracker: ClientEventTracker
    @Inject lateinit var appConfig: AppConfig2


    /**
     * The adapter is created here because onCreateView reads it; the activity-scoped view model is
     * reachable once the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter =
            ManageAvailabilityAdapter(viewModel.getApprovedAvailabilityItems(), this, this, false, viewModel.observeHoursPerShiftEnabled(), viewModel.observeHoursPerWeekEnabled())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, since the framework adds the returned root
        // itself.
        bindings = DataBindingUtil.inflate(inflater, R.layout.organization_availability_layout, container, false)
        bindings.recycler.adapter = adapter
        presenter = AvailabilityBindingHolder(bindings, this)
        // Needs a non-null container, because the dialog takes its context; a null container
        // throws at the non-null assertion.
        bottomSheetDialog = ListBottomSheetDialog.create(container!!.context)
        populateBottomSheetItems(false)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // the next view.
        viewModel.observeAvailabilityEnabled().observe(viewLifecycleOwner) { structuredEnabled ->
            this.structuredEnabled = structuredEnabled
        }
        return bindings.root
    }

    /**
     * Resets to the default set before showing, because an earlier UPDATE tap left the
     * manual-entry set in bottomSheetItems.
     */
    override fun onTimeSlotRemoved(item: UserViewItem) {
        tracker.trackEvent(getUserId(), item.membership.displayName, ClientEventCategory.AVAILABILITY, ClientEventName.TAP_REVIEW)
        populateBottomSheetItems(false)
        showBottomSheet(item)
    }

    /**
     * Compares itemId with each action's ordinal; an id that matches none is ignored.
     */
    private fun handleSheetAction(item: BottomSheetItem, userViewItem: UserViewItem) {
        when (item.itemId) {
            BottomSheetAction.APPROVE.ordinal -> {
                onTimeRangeSelected(userViewItem)
            }
            BottomSheetAction.MESSAGE.ordinal -> {
                onItemClicked(userViewItem)
            }
            BottomSheetAction.UPDATE.ordinal -> {
                updateAvailability(userViewItem)
            }
            BottomSheetAction.ENTER_MANUALLY.ordinal -> {
                onItemEdited(userViewItem)
            }
            BottomSheetAction.REQUEST_STRUCTURED.ordinal -> {
                requestStructured(userViewItem)
            }
            BottomSheetAction.REQUEST_VIA_CREW.ordinal -> {
                requestViaCrew(userViewItem)
            }
        }
    }

    /**
     * isManualEnv true yields ENTER_MANUALLY, REQUEST_STRUCTURED and REQUEST_VIA_CREW; false
     * yields APPROVE, MESSAGE and UPDATE. Each item takes an id, an icon string resource and a
     * label resource.
     */
    private fun populateBottomSheetItems(isManualEnv: Boolean) {
        bottomSheetItems = if (isManualEnv) {
            listOf(
                StringResBottomSheetItem(BottomSheetAction.ENTER_MANUALLY.ordinal, R.string.crew_edit, R.string.action_enter_manually),
                StringResBottomSheetItem(BottomSheetAction.REQUEST_STRUCTURED.ordinal, R.string.crew_pro_icon, R.string.action_request_rich),
                StringResBottomSheetItem(BottomSheetAction.REQUEST_VIA_CREW.ordinal, R.string.crew_contact_book, R.string.action_request_via_crew)
            )
        } else {
            listOf(
                StringResBottomSheetItem(BottomSheetAction.APPROVE.ordinal, R.string.crew_checkmark, R.string.approve),
                StringResBottomSheetItem(BottomSheetAction.MESSAGE.ordinal, R.string.crew_chat_bubble, R.string.message),
                StringResBottomSheetItem(BottomSheetAction.UPDATE.ordinal, R.string.crew_triple_dot_horizontal, R.string.update)
            )
        }
    }

    private fun showBottomSheet(item: UserViewItem) {
        // Closes any open sheet first so only one sheet is shown at a time.
        bottomSheetDialog.dismissIfShowing()
        // A one-item list runs its action directly without showing a sheet; both sets built by
        // populateBottomSheetItems hold three items, so with them the sheet is shown.
        if (bottomSheetItems.size == 1) {
            handleSheetAction(bottomSheetItems.first(), item)
        } else {
            val dialog = bottomSheetDialog
            dialog.showItems(bottomSheetItems, object : BottomSheetItemListener {
                override fun onItemSelected(sheetItem: BottomSheetItem) {
                    handleSheetAction(sheetItem, item)
                    // UPDATE is left open because updateAvailability has already reopened the
                    // dialog with the manual-entry items; dismissing here would close that new
                    // sheet.
                    if(sheetItem.itemId != BottomSheetAction.UPDATE.ordinal) {
                        dialog.dismissIfShowing()
                    }
                }
            })
        }
    }

    /**
     * Handles the bottom sheet action that requests structured availability
     */
    fun requestStructured(userViewItem: UserViewItem) {
        tracker.trackEvent(getUserId(), viewModel.getOrganizationId(),ClientEventCategory.AVAILABILITY, ClientEventName.TAP_REQUEST_STRUCTURED)
        // When structured availability is enabled the member's membership is removed; otherwise
        // the add-on settings screen opens.
        if (structuredEnabled) {
            viewModel.removeMembership(userViewItem.user.id, userViewItem.membership.displayName)
        } else {
            // Casts the host to BaseCrewActivity, so hosting this fragment in any other activity
            // throws ClassCastException here.
            val bundle = AddOnSettingsActivity.createBundle("5a2630702f6c098a35f568ab")
            (activity as BaseCrewActivity).startActivityWithBundle(AddOnSettingsActivity::class.java, bundle)
        }
    }

    /**
     * Handles the bottom sheet action that requests availability via Crew
     */
    fun requestViaCrew(userViewItem: UserViewItem) {
        tracker.trackEvent(getUserId(), viewModel.getOrganizationId(),ClientEventCategory.AVAILABILITY, ClientEventName.TAP_REQUEST_VIA_CREW)
        // Removes the membership no matter what structuredEnabled holds.
        viewModel.removeMembership(userViewItem.user.id, userViewItem.membership.displayName)
    }

    /**
     * Shows the manual update options in the bottom sheet
     */
    fun updateAvailability(userViewItem: UserViewItem) {
        tracker.trackEvent(getUserId(), viewModel.getOrganizationId(), ClientEventCategory.AVAILABILITY, ClientEventName.TAP_UPDATE)
        // Items must be rebuilt before showItems so the reopened sheet lists the manual-entry
        // actions instead of the default ones.
        populateBottomSheetItems(true)
        bottomSheetDialog.dismissIfShowing()
        bottomSheetDialog.showItems(bottomSheetItems, object : BottomSheetItemListener {
            override fun onItemSelected(item: BottomSheetItem) {
                handleSheetAction(item, userViewItem)
                // Every choice from the manual-entry sheet closes it after its handler runs.
                bottomSheetDialog.dismissIfShowing()
            }
        })
    }

    override fun onItemClicked(item: ManageAvailabilityViewItem) {
        tracker.trackEvent(getUserId(), viewModel.getOrganizationId(), ClientEventCategory.AVAILABILITY, ClientEventName.TAP_MESSAGE)
        // Requires an ApprovedUserViewItem; any other subtype throws ClassCastException at this
        // cast.
        val approvedItem = item as ApprovedUserViewItem
        // Builds arguments for a new message with a default text and exactly one recipient, the
        // tapped user.
        val args = MessageListActivity.Companion.createNewMessageArgs(null)
        MessageListActivity.Companion.putDefaultText(getString(R.string.about_your_availability), args)
        MessageListActivity.Companion.putUserIds(setOf(approvedItem.user.id), args)
        (activity as BaseCrewActivity).startActivityWithBundleForResult(
            MessageListActivity::class.java,
            args,
            24339
        )
    }

    override fun onClose() {
        val intent = Intent(context, AvailabilityRequestedActivity::class.java)
        // Opens AvailabilityRequestedActivity for the view model's user and organization rather
        // than for any row.
        val args = AvailabilityRequestedActivity.createArgs(viewModel.getUserId(), viewModel.getOrganizationId())
        intent.putExtras(args)
        startActivity(intent)
    }

    override fun onSubmit() {
        tracker.trackEvent(getUserId(), viewModel.getOrganizationId(), ClientEventCategory.AVAILABILITY, ClientEventName.TAP_LEARN_MORE_UPSELL)
        // Opens the same add-on settings bundle as onTimeRangeSelected and requestStructured; only
        // the tracked event differs.
        val bundle = AddOnSettingsActivity.createBundle("5a2630702f6c098a35f568ab")
        (activity as BaseCrewActivity).startActivityWithBundle(AddOnSettingsActivity::class.java, bundle)
    }

    override fun onTimeRangeSelected(item: UserViewItem) {
        tracker.trackEvent(getUserId(), viewModel.getOrganizationId(), ClientEventCategory.AVAILABILITY, ClientEventName.TAP_APPROVE_TO_UPSELL)
        val bundle = AddOnSettingsActivity.createBundle("5a2630702f6c098a35f568ab")
        (activity as BaseCrewActivity).startActivityWithBundle(AddOnSettingsActivity::class.java, bundle)
    }

    override fun onAddTimeRange() {
        // fetchMembership emits a Boolean that only picks which toast is shown.
        RxUtils.subscribeSingle(viewModel.fetchMembership(viewModel.getOrganizationId())) {
            if (it) {
                Toast.makeText(context, R.string.availability_requested_availability, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, R.string.availability_requested_availability_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onFilterChanged(filter: AvailabilityFilter) {
        // not used
    }

    override fun onAddDay() {
        tracker.trackEvent(getUserId(), viewModel.getOrganizationId(),ClientEventCategory.AVAILABILITY, ClientEventName.TAP_DISMISS_UPSELL)
        // Returns early when getUserId() is null, after the event has already been tracked.
        viewModel.updateMembership(getUserId() ?: return, viewModel.getOrganizationId())
    }

    override fun onItemEdited(item: ManageAvailabilityViewItem) {
        tracker.trackEvent(getUserId(), viewModel.getOrganizationId(), ClientEventCategory.AVAILABILITY, ClientEventName.TAP_UPDATE)
        // Items that are not ApprovedUserViewItem are ignored, although the TAP_UPDATE event is
        // still tracked.
        if(item is ApprovedUserViewItem) {
            val args = EnterAvailabilityActivity.createArgs(
                item.user.id, viewModel.getOrganizationId(), item.user.fullNameOrEmpty, item.availability.isNotEnded,null, false)
            val intent = Intent(context, EnterAvailabilityActivity::class.java)
            intent.putExtras(args)
            activity?.startActivity(intent)
            // Finishes the host activity after starting the entry screen, so Back does not return
            // to this list.
            activity?.finish()
        }
    }

    override fun onItemDeleted(item: ManageAvailabilityViewItem) {
        if (item is ApprovedUserViewItem) {
            // Passes true as the last argument, where onRetry passes false for the same screen.
            val args = UserAvailabilityActivity.createArguments(item.user.id, viewModel.getOrganizationId(), true)
            val intent = Intent(context, UserAvailabilityActivity::class.java)
            intent.putExtras(args)
            activity?.startActivity(intent)
        }
    }

    override fun onRetry() {
        // hasAvailability decides the screen: true opens UserAvailabilityActivity for the view
        // model's user, false opens EnterAvailabilityActivity with a null name.
        RxUtils.subscribeSingle(viewModel.hasAvailability()) {
            if (it) {
                val args = UserAvailabilityActivity.createArguments(viewModel.getUserId(), viewModel.getOrganizationId(), false)
                val intent = Intent(context, UserAvailabilityActivity::class.java)
                intent.putExtras(args)
                activity?.startActivity(intent)
            } else {
                val args = EnterAvailabilityActivity.createArgs(viewModel.getUserId(), viewModel.getOrganizationId(), null, false,null,true)
                val intent = Intent(context, EnterAvailabilityActivity::class.java)
                intent.putExtras(args)
                activity?.startActivity(intent)
            }
        }
    }
}
