/*
 * Shows the organization members whose availability is still needed and lets the user act on each
 * one. The list comes from the activity-scoped RequestedAvailabilityViewModel. When the adapter
 * hands an item back through injectRequestedAvailabilityViewItem, a bottom sheet opens with two
 * actions whose ids are RequestAction ordinals. A selection goes through onOptionSelected to
 * handleMenuAction, which either shows a confirmation dialog or opens EnterAvailabilityActivity.
 * Tapping the empty text starts the send call, whose subscription is held in disposables until
 * onDestroyView clears it.
 */
package com.garlelia.android.crew.ui.availability

import app.analytics.ClientEventTracker
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import api.default
import app.bottomsheet.ListBottomSheetDialog
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.databinding.RequestedAvailabilityLayoutBinding
import app.rx.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import app.model.nameOrEmpty
import app.rx3.subscribeSingle
import app.bottomsheet.BottomSheetItemListener

class RequestedAvailabilityFragment : HiltRequestedAvailabilityFragment(), TimesOfDayAvailabilityInjector {

    /**
     * The ordinals double as bottom-sheet item ids (REQUEST is 0, EDIT_MANUALLY is 1), so
     * reordering the constants changes which action each id triggers in handleMenuAction.
     */
    private enum class RequestAction {
        REQUEST, EDIT_MANUALLY;
    }

    @Inject
    lateinit var tracker: ClientEventTracker

    /**
     * Scoped to the host activity, so the same instance survives view recreation and is shared
     * with the activity's other fragments.
     */
    val requestedViewModel: RequestedAvailabilityViewModel by activityViewModels()
    private val manageViewModel: ManageAvailabilityViewModel by activityViewModels()
    lateinit var bindings: RequestedAvailabilityLayoutBinding
    private val disposables = CompositeDisposable()
    /**
     * Assigned in onCreateView, so showOptionsSheet must not run before a view exists or the
     * lateinit access throws.
     */
    private lateinit var bottomSheetDialog: ListBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged on every onCreateView call, so the event also fires each time the view is
        // recreated.
        tracker.trackEvent(null, null, ClientEventCategory.AVAILABILITY, ClientEventName.VIEW_REQUEST_AVAILABILITY_LIST)

        bindings = DataBindingUtil.inflate(
            inflater,
            R.layout.requested_availability_layout,
            container,
            false
        )

        // getRequestedAvailability builds a new combined stream on every call, so each view
        // creation gets a fresh LiveData.
        val adapter = RequestedAvailabilityAdapter(requestedViewModel.getRequestedAvailability(), this, requireContext(), this)
        bindings.itemList.adapter = adapter

        val themeContext = ContextThemeWrapper(context, R.style.DialogTheme)
        bottomSheetDialog = ListBottomSheetDialog.create(themeContext)

        // On success the send call finishes the host activity; on failure the error goes to the
        // activity's onResult.
        bindings.emptyText.setOnClickListener { v: View? -> onSendRequestsClick(this, v)
        }

        return bindings.root
    }

    override fun onDestroyView() {
        // Drops any pending send subscription so that a late result can't finish the activity or
        // report an error after the view is gone. clear() rather than dispose() keeps the
        // container usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun injectRequestedAvailabilityViewItem(item: RequestedAvailabilityViewItem) {
        showOptionsSheet(item)
    }

    /**
     * Returns without a dialog when the item has no avatar or the avatar has no userId.
     */
    fun showRequestDialog(item: RequestedAvailabilityViewItem) {
        val avatar = item.avatar ?: return
        val userId = avatar.userId ?: return
        // Null when the fragment is detached, in which case the dialog shows no message.
        val messageTemplate = context?.resources?.getString(R.string.availability_request_availability_with_name, avatar.fullName)
        val themeContext = ContextThemeWrapper(context, R.style.RedDialogTheme)
        AlertDialog.Builder(themeContext)
            .setMessage(messageTemplate)
            .setPositiveButton(R.string.global_OK) { d: DialogInterface, _: Int ->
                confirmRequest(
                        this,
                        userId,
                        d
                    ) }
            .setNegativeButton(R.string.cancel) { d: DialogInterface, _: Int -> dismissDialog(
                    d
                ) }
            .show()
    }

    private fun handleMenuAction(item: BottomSheetItem, data: RequestedAvailabilityViewItem) {
        when (item.itemId) {
            // Ids that match neither ordinal fall through without any action.
            RequestAction.REQUEST.ordinal -> showRequestDialog(data)
            RequestAction.EDIT_MANUALLY.ordinal -> {
                // Only the user id, organization id and name vary here; the three remaining
                // arguments are fixed at false, null and false.
                val args = EnterAvailabilityActivity.createArgs(
                    data.user.id,
                    manageViewModel.getOrganizationId(),
                    data.user.nameOrEmpty,
                    false,
                    null,
                    false
                )
                val intent = Intent(context, EnterAvailabilityActivity::class.java)
                intent.putExtras(args)
                activity?.startActivity(intent)
                // Finishing right after the start means Back from the edit screen doesn't return
                // to this list.
                activity?.finish()
            }
        }
    }

    private fun showOptionsSheet(data: RequestedAvailabilityViewItem) {
        // Dismiss the sheet first in case it is already showing
        bottomSheetDialog.dismissIfShowing()

        // The sheet is dismissed after the selection has been forwarded, so the chosen action runs
        // while the sheet is still showing.
        bottomSheetDialog.showItems(
            listOf(
                StringResBottomSheetItem(RequestAction.REQUEST.ordinal, R.string.crew_contact_book, R.string.request_availability),
                StringResBottomSheetItem(RequestAction.EDIT_MANUALLY.ordinal, R.string.crew_edit, R.string.edit_manually),
            )
        , object : BottomSheetItemListener { override fun onItemSelected(item: BottomSheetItem) {
            onOptionSelected(
                this@RequestedAvailabilityFragment,
                item,
                data
            )
            bottomSheetDialog.dismissIfShowing()
        } })
    }

    /**
     * These helpers take the fragment explicitly and reach its view models and disposables through
     * that reference.
     */
    companion object {
        private fun confirmRequest(fragment: RequestedAvailabilityFragment, id: String, d: DialogInterface) {
            fragment.manageViewModel.removeMembership(
                id,
                fragment.manageViewModel.getOrganizationId()
            )
            d.dismiss()
        }

        private fun dismissDialog(d: DialogInterface) {
            d.dismiss()
        }

        private fun onSendRequestsClick(fragment: RequestedAvailabilityFragment, v: View?) {
            fragment.requestedViewModel.sendRequest().subscribeSingle {
                if (it.isSuccess()) {
                    fragment.activity?.finish()
                } else {
                    (fragment.activity as? BaseCrewActivity)?.onResult(it.getErrorDetails() ?: default)
                }
            }.addTo(fragment.disposables)
        }

        fun onOptionSelected(fragment: RequestedAvailabilityFragment, item: BottomSheetItem, data: RequestedAvailabilityViewItem) {
            fragment.handleMenuAction(item, data)
        }
    }
}
