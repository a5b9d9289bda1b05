/*
 * Shows a user's linked accounts in a RecyclerView whose state comes from LinkedAccountsViewModel.
 * Once the view exists, the fragment observes the view model's loading, errors, results and
 * accountItems streams, then starts a membership refresh. Adapter callbacks call back into the
 * view model, which posts routes, dialog configs and unlink actions to results. onResultChanged
 * then opens the route, shows the dialog or runs the unlink and refresh. Dialogs are built with
 * viewModel.results passed in, the same stream this fragment observes.
 */
package io.crew.android.linkedaccounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import api.CrewError
import app.crew.model.EntityReference
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import databinding2.LinkedAccountsFragmentBinding

/**
 * Fragment listing the accounts linked to a user within an organization.
 */
class LinkedAccountsFragment : LinkedAccountsFragmentBase() {

    val viewModel: LinkedAccountsViewModel by viewModels()

    private lateinit var bindings: LinkedAccountsFragmentBinding

    private val loadingIndicator = WaitDialogHelper()

    /**
     * The adapter's callbacks: setHandler asks for an unlink confirmation for that source, and
     * dismiss asks for the anomaly route. Each view-model call posts its event before returning;
     * the returned LiveData is observed only to tie it to the view lifecycle.
     */
    private val adapterListener = object : LinkedAccountsCallbacks {
        override fun setHandler(fromId: EntityReference) {
            viewModel.showUnlinkDialog(fromId)
                .observeAutoDispose(viewLifecycleOwner)
        }

        override fun dismiss() {
            viewModel.showAnomalyMessage()
                .observeAutoDispose(viewLifecycleOwner)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view; a new
        // adapter is created each time the view is recreated.
        bindings = LinkedAccountsFragmentBinding.inflate(inflater, container, false).apply {
            recyclerView.adapter = LinkedAccountsAdapter(adapterListener)
        }
        activity?.run { setTitle(StringResources.linked_accounts_title) }
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not duplicated when it is recreated.
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.errors.observe(viewLifecycleOwner, ::onErrorChanged)

        viewModel.results.observe(viewLifecycleOwner, ::onResultChanged)
        viewModel.accountItems.observe(viewLifecycleOwner, ::onAccountsChanged)

        // Runs on every view creation, so returning to this screen fetches memberships again.
        viewModel.refreshMemberships()
            .observeAutoDispose(viewLifecycleOwner)
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            loadingIndicator.show(requireActivity())
        } else {
            loadingIndicator.dismiss()
        }
    }

    private fun onErrorChanged(error: CrewError) {
        // The error value is ignored; every error shows the same snackbar.
        showFragmentSnackbar()
    }

    /**
     * Values of any other type are ignored, and a route arriving while the fragment has no
     * activity is dropped.
     */
    private fun onResultChanged(result: Any) {
        when (result) {
            is LinkedAccountsRoute -> (activity ?: return).openRouterLink(
                result.route
            )
            is LinkedAccountAction.UnlinkAction -> viewModel.performActionAndRefresh(result)
                .observeAutoDispose(viewLifecycleOwner)

            is DialogConfig<*> -> result.toDialogWithLiveData(
                requireContext(),
                viewModel.results
            ).show()
        }
    }

    /**
     * The cast relies on the adapter installed in onCreateView.
     */
    private fun onAccountsChanged(accountItems: List<LinkedAccountViewItem>) {
        (bindings.recyclerView.adapter as LinkedAccountsAdapter).items.replaceAll(
            accountItems
        )
    }

    companion object {
        /**
         * The fragment with its arguments under the keys LinkedAccountsFragmentArgs reads.
         */
        fun newInstance(userId: String, organizationId: String) = LinkedAccountsFragment().apply {
            arguments = Bundle().apply {
                putString("userId", userId)
                putString("organizationId", organizationId)
            }
        }
    }
}
