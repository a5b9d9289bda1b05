/*
 * Hosts the rate-app flow as a dialog whose pager shows one of three screens, while the view model
 * decides which page is visible, when a progress dialog shows and when the dialog closes. Button
 * taps travel from the adapter's holders through the listener object into view-model calls.
 * onCreate starts loading the decision before any view exists, onCreateView installs the adapter,
 * and onViewCreated subscribes the handlers for screens, events, busy state and results.
 */
package rateapp

import app.base.BaseDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import api.CrewError
import app.databinding2.AbstractViewPagerBinding
import app.dialogs3.WaitDialogHelper
import app.resources4.inflateBinding
import app.resources4.showFragmentSnackbar
import io.crew.home.rateapp.RateAppEvent
import io.crew.home.rateapp.RateAppScreen
import io.crew.home.rateapp.RateAppViewModel
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.observeAutoDispose

/**
 * Dialog fragment that shows the rate app flow.
 */
class RateAppDialogFragment : BaseDialogFragment() {

    // region Views
    internal lateinit var bindings: AbstractViewPagerBinding
    // endregion

    // region View Models
    internal val viewModel: RateAppViewModel by viewModels()
    // endregion

    // region Adapters
    private val adapter: RateAppAdapter by lazy { RateAppAdapter(listener) }
    // endregion

    // region Callback Implementations
    private val listener = object : RateAppListener {
        // Each callback starts the matching view-model action and ties it to viewLifecycleOwner,
        // so the work stops with the view rather than with the fragment.
        override fun onLoveCrewNo() {
            viewModel.onLoveCrewNo().observeAutoDispose(viewLifecycleOwner)
        }

        override fun onRateAppSure() {
            viewModel.onRateAppSure().observeAutoDispose(viewLifecycleOwner)
        }

        override fun onContactSupportOk() {
            viewModel.onContactSupportOk().observeAutoDispose(viewLifecycleOwner)
        }

        override fun onRateAppNotNow() {
            viewModel.onRateAppNotNow().observeAutoDispose(viewLifecycleOwner)
        }

        override fun onLoveCrewYes() {
            viewModel.onLoveCrewYes().observeAutoDispose(viewLifecycleOwner)
        }

        override fun onContactSupportNotNow() {
            viewModel.onContactSupportNotNow().observeAutoDispose(viewLifecycleOwner)
        }
    }
    // endregion

    // region Live Data
    private val screenLiveData = createVersioned<CrewError>()
    private val eventLiveData = createVersioned<Any>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    // endregion

    // region Dialogs
    private val progressDialog = WaitDialogHelper()
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed against the fragment itself, not its view, because it starts before
        // onCreateView and so keeps running across view recreation.
        viewModel.loadDecision().observeAutoDispose(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bindings = R.layout.fragment_rate_app.inflateBinding(
            inflater,
            container,
        )

        bindings.viewPager.adapter = adapter

        return bindings.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists, stretching it to full width with height
        // wrapping the current page; when the fragment is not shown as a dialog, dialog is null
        // and nothing changes.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four streams use viewLifecycleOwner, so their handlers stop with the view and never
        // touch the bindings of a destroyed view.
        viewModel.observeScreens().observe(viewLifecycleOwner) { handleScreen(it) }

        viewModel.dialogEvents.observe(viewLifecycleOwner) { handleEvent(it) }

        viewModel.isBusy.observe(viewLifecycleOwner) { handleLoading(it) }

        viewModel.resultData.observe(viewLifecycleOwner) { handleClose(it) }
    }

    override fun setArguments(args: Bundle?) {
        // A bundle holding only a bundle_args entry passes through unchanged; anything else is
        // wrapped under that key, and null stays null. For example, createArguments output has two
        // keys, so it ends up nested as bundle_args.
        val extras = args?.let { if (it.size() == 1 && it.containsKey("bundle_args")) it else Bundle().apply { putBundle("bundle_args", it) } }
        super.setArguments(extras)
    }

    // region Live Data Handlers
    private fun handleScreen(screen: RateAppScreen) {
        // The ordinal is the page index, matching the adapter's position-to-screen mapping; false
        // jumps without a scroll animation.
        bindings.viewPager.setCurrentItem(screen.ordinal, false)
    }

    private fun handleEvent(event: Any) {
        // Events of any other type are ignored; each handled event ends by dismissing with state
        // loss allowed, so it also works after the fragment's state has been saved.
        when (event) {
            is RateAppEvent.OpenStoreListing -> {
                getStoreListingIntent()
                dismissAllowingStateLoss()
            }
            is RateAppEvent.CloseDialog -> { dismissAllowingStateLoss() }
            is RateAppEvent.OpenNewChat -> {
                openNewChat()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun handleLoading(loading: Boolean) {
        when (loading) {
            true -> progressDialog.show(requireActivity())
            else -> progressDialog.dismiss()
        }
    }

    private fun handleClose(result: CrewError) {
        result.getCode()
        showFragmentSnackbar()
    }
    // endregion

    companion object {

        fun createArguments(decisionId: String, trigger: String) = Bundle().apply {
            putString("decision_id", decisionId)
            putString("trigger", trigger)
        }
    }
}
