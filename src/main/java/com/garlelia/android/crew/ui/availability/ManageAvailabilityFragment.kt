/*
 * Hosts the pending-review and approved availability lists and reacts to their row and button
 * callbacks. The setup runs in order, each step using what the one before it made. onAttach builds
 * one ManageAvailabilityAdapter per list from the activity-scoped view model, and onCreateView
 * creates an AvailabilityTabBinder over the inflated layout. onActivityCreated then registers both
 * adapters with an AvailabilityPagerAdapter by filter and hands it to that binder. Several
 * callbacks log a client event and open another activity with a bundle from that activity's
 * helper, and Rx subscriptions go into a CompositeDisposable that onDestroy clears.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClientEventTracker
import app.databinding.ManageAvailabilityBinding
import app.model.fullNameOrEmpty
import app.rx.addTo
import app.rx3.RxUtils
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.ApprovedUserViewItem
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.PendingUserViewItem
import com.garlelia.android.crew.ui.availability.ManageAvailabilityViewItem.UserViewItem
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.message.MessageListActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

internal class ManageAvailabilityFragment : HiltAvailabilityFragment(),
    ManageAvailabilityListener {
    override fun onFilterChanged(filter: AvailabilityFilter) {
        //no-op.
    }

    /**
     * The TAP_MESSAGE event is logged for every item, but only a pending-user row opens the
     * message composer. The composer is prefilled with the about_your_availability text, addressed
     * to that one user, and started for a result with a fixed request code.
     */
    override fun onItemClicked(viewItem: ManageAvailabilityViewItem) {
        tracker.trackEvent(
            viewModel.getUserId(),
            viewModel.getOrganizationId(),
            ClientEventCategory.AVAILABILITY,
            ClientEventName.TAP_MESSAGE
        )
        if (viewItem.type == ManageAvailabilityViewItem.ManageAvailabilityViewItemType.PENDING_USER) {
            val pendingItem: UserViewItem = viewItem as PendingUserViewItem
            MessageListActivity.createNewMessageArgs(null)
                .also { MessageListActivity.putDefaultText(getString(R.string.about_your_availability), it) }
                .also { MessageListActivity.putUserIds(setOf(pendingItem.user.id), it) }
                .run {
                    (activity as BaseCrewActivity).startActivityWithBundleForResult(
                        MessageListActivity::class.java,
                        this,
                        24339
                    )
                }
        }
    }

    /**
     * Opens the requested-availability screen for the current user and organization, with no
     * tracking event.
     */
    override fun onClose() {
        AvailabilityRequestedActivity.createArgs(viewModel.getUserId(), viewModel.getOrganizationId())
            .also {
                val intent = Intent(context, AvailabilityRequestedActivity::class.java)
                intent.putExtras(it)
                startActivity(intent)
            }
    }

    /**
     * Logs the upsell tap, then opens add-on settings for a fixed add-on id string.
     */
    override fun onSubmit() {
        tracker.trackEvent(
            viewModel.getUserId(),
            viewModel.getOrganizationId(),
            ClientEventCategory.AVAILABILITY,
            ClientEventName.TAP_LEARN_MORE_UPSELL
        )
        //set up the arguments
        AddOnSettingsActivity.createBundle(
            "5a2630702f6c098a35f568ab"
        ).also {
            (activity as BaseCrewActivity).startActivityWithBundle(AddOnSettingsActivity::class.java, it)
        }
    }

    override fun onAddDay() {}

    override fun onAddTimeRange() {}

    override fun onTimeSlotRemoved(viewItem: UserViewItem) {
        //no-op.
    }

    override fun onTimeRangeSelected(viewItem: UserViewItem) {
        tracker.trackEvent(
            viewModel.getUserId(),
            viewModel.getOrganizationId(),
            ClientEventCategory.AVAILABILITY,
            ClientEventName.TAP_APPROVE_AVAILABILITY
        )
        // Subscribes to the per-item availability call and shows a short toast; on failure the
        // toast includes the result's message(). The subscription is added to disposables so
        // onDestroy can dispose it if it is still running.
        RxUtils.subscribeSingle(viewModel.getAvailabilityForItem(viewItem)) {
            if (it.isSuccessful) {
                Toast.makeText(context, "success", Toast.LENGTH_SHORT).show()

            } else {
                Toast.makeText(context, "error ${it.message()}", Toast.LENGTH_SHORT).show()

            }
        }.addTo(disposables)
    }

    override fun onItemEdited(viewItem: ManageAvailabilityViewItem) {
        tracker.trackEvent(
            viewModel.getUserId(),
            viewModel.getOrganizationId(),
            ClientEventCategory.AVAILABILITY,
            ClientEventName.TAP_UPDATE
        )
        // Only pending items open the entry screen. It is passed the user's id, the full name or
        // empty text, and whether their availability has not ended. The host activity is then
        // finished; with no activity attached, the ?. calls do nothing.
        if (viewItem is PendingUserViewItem) {
            //set up arguments
            EnterAvailabilityActivity.createArgs(
                viewItem.user.id,
                viewModel.getOrganizationId(),
                viewItem.user.fullNameOrEmpty,
                viewItem.availability.isNotEnded,
                null,
                false
            ).run {
                val intent = Intent(context, EnterAvailabilityActivity::class.java)
                intent.putExtras(this)
                activity?.startActivity(intent)
                activity?.finish()
            }
        }
    }

    override fun onItemDeleted(viewItem: ManageAvailabilityViewItem) {
        // Only approved items react here. They open that user's availability screen with the
        // boolean argument true, and no event is tracked.
        if (viewItem is ApprovedUserViewItem) {
            UserAvailabilityActivity.createArguments(viewItem.user.id, viewModel.getOrganizationId(), true)
                .run {
                    val intent = Intent(context, UserAvailabilityActivity::class.java)
                    intent.putExtras(this)
                    activity?.startActivity(intent)
                }
        }

    }

    override fun onRetry() {
        // If the view model reports existing availability, the current user's availability screen
        // opens with the boolean argument false. Otherwise the entry screen opens with no name,
        // false, null and true as its remaining arguments.
        RxUtils.subscribeSingle(viewModel.hasAvailability()) {
            if (it) {
                UserAvailabilityActivity.createArguments(viewModel.getUserId(), viewModel.getOrganizationId(), false)
                    .also {
                        val intent = Intent(context, UserAvailabilityActivity::class.java)
                        intent.putExtras(it)
                        activity?.startActivity(intent)
                    }
            } else {
                EnterAvailabilityActivity.createArgs(
                    viewModel.getUserId(),
                    viewModel.getOrganizationId(),
                    null,
                    false,
                    null,
                    true
                )
                    .also {
                        val intent = Intent(context, EnterAvailabilityActivity::class.java)
                        intent.putExtras(it)
                        activity?.startActivity(intent)
                    }
            }
        }.addTo(disposables)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The two adapters come from onAttach and presenter from onCreateView, both of which run
        // earlier. If presenter were null here, the pager adapter would be built but never bound.
        pagerAdapter = AvailabilityPagerAdapter(requireContext()).also { controller ->
            controller.setFilterAdapter(pendingReviewAdapter, AvailabilityFilter.PENDING_REVIEW)
        }
        pagerAdapter?.setFilterAdapter(approvedAdapter, AvailabilityFilter.APPROVED)
        pagerAdapter?.let { presenter?.bindPagerAdapter(it) }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here rather than at construction because activityViewModels needs the host
        // activity, which is present once attached. This fragment is passed as both listener
        // arguments, and both adapters observe the same two hours-enabled settings.
        pendingReviewAdapter = ManageAvailabilityAdapter(
            viewModel.getSubmittedAvailabilityItems(),
            this,
            this, true,
            viewModel.observeHoursPerShiftEnabled(), viewModel.observeHoursPerWeekEnabled()
        )
        approvedAdapter = ManageAvailabilityAdapter(
            viewModel.getApprovedAvailabilityItems(),
            this, this, true,
            viewModel.observeHoursPerShiftEnabled(), viewModel.observeHoursPerWeekEnabled()
        )
    }

    /**
     * Both adapters are lateinit, so reading either one before onAttach throws.
     */
    lateinit var pendingReviewAdapter: RecyclerView.Adapter<ManageAvailabilityViewHolder>

    lateinit var approvedAdapter: RecyclerView.Adapter<ManageAvailabilityViewHolder>
    /**
     * Field injection: it must be filled before the callbacks that log through it run.
     */
    @Inject lateinit var tracker: ClientEventTracker
    /**
     * Scoped to the host activity, so this fragment shares the activity's instance.
     */
    private val viewModel: ManageAvailabilityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.manage_availability_layout, container, false)
        val manageAvailability = ManageAvailabilityBinding.bind(view)
        // The binder is given both the binding and this fragment.
        presenter = AvailabilityTabBinder(manageAvailability, this)
        return view
    }

    private var presenter: AvailabilityTabBinder? = null
    private var pagerAdapter: AvailabilityPagerAdapter? = null
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        // clear disposes every pending subscription but leaves the container usable.
        disposables.clear()
        super.onDestroy()
    }
}
