package app.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding2.ListRowBase
import app.dialogs3.WaitDialogHelper
import api.CrewError
import io.crew.home.drawer.CloseEvent
import io.crew.home.drawer.DismissEvent
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds
import app.resources4.getContentView
import app.resources4.inflateBinding
import app.resources4.showSnackbarWithDefault
import com.google.android.material.snackbar.Snackbar
import io.crew.home.drawer.NpsViewModel
import java.util.Locale

class NpsScoreFragment : NpsScoreFragment_GeneratedInjector() {

    lateinit var bindings: ListRowBase

    val viewModel: NpsViewModel by viewModels()
    /**
     * Lazy because scoreListener is declared further down; built eagerly, the adapter would
     * receive it before it is initialized, as null.
     */
    private val adapter by lazy { DrawerAdapter(scoreListener) }
    private val resultEvents = createVersioned<CrewError>()
    private val closeEvents = createVersioned<Any>()
    private val loadingState = MutableLiveData<Boolean>()
    private val loadingDialog = WaitDialogHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.submitDecision().observeAutoDispose(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ListRowBase =
            R.layout.fragment_nps_score.inflateBinding(inflater, container)
        (binding.itemList.layoutManager as GridLayoutManager).spanCount = 11
        binding.itemList.adapter = adapter
        binding.emptyText.setOnClickListener(::observeNavigation)
        binding.headerText.setOnClickListener(::observeSubmitResult)

        bindings = binding

        return bindings.root
    }

    override fun onStart() {
        super.onStart()
        // Applied after super.onStart(), when the dialog window exists; dialog is null when this
        // is not shown as a dialog.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadRatings().observe(viewLifecycleOwner) { rows -> adapter.setItems(rows) }

        viewModel.resultState.observe(viewLifecycleOwner, ::handleEvent)
        viewModel.loading.observe(viewLifecycleOwner, ::handleLoading)
        viewModel.screenState.observe(viewLifecycleOwner, ::handleAction)
    }

    // Incoming arguments are nested under "bundle_args"
    override fun setArguments(args: Bundle?) {
        // A null bundle stays null instead of being wrapped.
        super.setArguments(args?.let { if (it.size() == 1 && it.containsKey("bundle_args")) it else Bundle().apply { putBundle("bundle_args", it) } })
    }

    private fun observeNavigation(view: View) = viewModel.submitRating().observeAutoDispose(viewLifecycleOwner)
    private fun observeSubmitResult(view: View) = viewModel.skipDecision().observeAutoDispose(viewLifecycleOwner)

    /**
     * Only CloseEvent shows the thanks snackbar; other events are ignored.
     */
    private fun handleEvent(event: Any?) = when (event) {
        is CloseEvent -> { showThanksSnackbar(); dismissAllowingStateLoss() }
        is DismissEvent -> dismissAllowingStateLoss()
        else -> {}
    }

    private fun handleLoading(isLoading: Boolean) = if (isLoading) {
        loadingDialog.show(requireActivity())
    } else {
        loadingDialog.dismiss()
    }

    private fun handleAction(error: CrewError) = when (error.getCode()) {
        else -> view?.showSnackbarWithDefault()
    }

    private fun showThanksSnackbar() {
        activity?.let {
            // Anchored to the activity's content view so the snackbar outlives this dialog's
            // dismissal; with no activity or view, nothing is shown.
            it.getContentView()?.let { view ->
                val parentFragmentManager = parentFragmentManager
                Snackbar.make(view, StringIds.score_sent, Snackbar.LENGTH_LONG).apply {
                    setActionTextColor(ContextCompat.getColor(requireContext(), R.color.crew_accent))
                    // Locale.ROOT keeps the uppercase mapping independent of the device locale.
                    setAction(requireContext().getString(StringIds.tell_us_more).uppercase(Locale.ROOT)) {
                        showTellUsMore(parentFragmentManager, it)
                    }
                    // A custom duration in milliseconds, 10 * 1000 = 10,000 ms, replacing
                    // LENGTH_LONG.
                    duration = 10 * 1000
                    show()
                }
            }
        }
    }

    private fun showTellUsMore(parentFragmentManager: FragmentManager, it: View?) {
        NpsTellUsMoreFragment().apply {
            arguments = NpsTellUsMoreFragment.createArguments("test")
        }.show(parentFragmentManager, "nps_tell_us_more")
    }


    private val scoreListener = object : PositionListener {
        override fun onPositionChanged(position: Int) {
            // The score list reports the rating of the tapped score.
            viewModel.selectRating(position)
        }
    }

    companion object ArgsFactory {
        fun createArgs(decisionId: String): Bundle = Bundle().apply { putString("decision_id", decisionId) }
    }
}
