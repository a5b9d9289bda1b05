package io.crew.android.goldstar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import api.CrewError
import dagger.hilt.android.AndroidEntryPoint
import addon.IntegrationCapabilities
import app.dialogs3.WaitDialogHelper
import extensions.showErrorSnackbar
import app.resources4.showFragmentSnackbar
import io.crew.android.networking.error.ErrorCode
import app.lifecycle.rx.observeAutoDispose

@AndroidEntryPoint
class GoldStarReasonFragment : GoldStarReasonFragmentBase() {

    /**
     * The ViewModel is scoped to this fragment, so it survives configuration changes but not
     * leaving the screen.
     */
    private val viewModel: GoldStarReasonViewModel by viewModels()
    private val loadingDialog = WaitDialogHelper()
    lateinit var bindings: IntegrationCapabilities

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings = IntegrationCapabilities.inflate(inflater, container, false)
        bindings.list.adapter = ReasonAdapter(reasonAdapterListener)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again when the view is recreated.
        viewModel.results.observe(viewLifecycleOwner, ::onResult)
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.errors.observe(viewLifecycleOwner, ::onError)
        viewModel.reasons.observe(viewLifecycleOwner, ::onReasonsChanged)
    }

    private fun onResult(result: Any?) {

        when (result) {
            is CustomReasonEvent -> {
                when (result) {
                    is CustomReasonEvent.OnCustomReasonPicked -> {
                        // The first argument is always null on this path; the other three come
                        // from the picked event.
                        val action = GoldstarDirections.customReason(
                            null, result.conversationId, result.senderId, result.recipientId
                        )
                        findNavController().navigate(action)
                    }
                }
            }

            is NavigateAction -> {
                val action = GoldstarDirections.finished(result.event)
                findNavController().navigate(action)
            }
        }

    }

    /**
     * The ViewModel turns this on when a request is subscribed and off when its result arrives,
     * success or failure.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show(requireActivity())
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun onError(error: CrewError) {
        // Only a shortage of stars gets its own message; every other code falls back to the
        // generic error snackbar.
        when (error.code) {
            ErrorCode.INSUFFICIENT_STARS -> showFragmentSnackbar(
                getString(StringResourceIds.not_enough_gold_stars)
            )
            else -> showErrorSnackbar()
        }
    }

    /**
     * This assumes the adapter set in onCreateView is still in place.
     */
    private fun onReasonsChanged(items: List<ReasonViewItem>) {
        (bindings.list.adapter as ReasonAdapter).items.replaceAll(items)
    }

    private val reasonAdapterListener = object : RecipientSearchListener {
        override fun onQueryChanged(reasonId: String) {
            // The outcome reaches the screen through results and errors; the returned LiveData
            // only carries Unit.
            viewModel.selectReason(reasonId).observeAutoDispose(viewLifecycleOwner)
        }

        override fun onClose() {
            // This navigates to the custom reason screen without sending any request.
            viewModel.submitReason().observeAutoDispose(viewLifecycleOwner)
        }
    }
}
