/*
 * Shows the custom task filter panel and returns the chosen filter to the previous screen. The
 * view model is built from the navigation arguments through an assisted factory, and it drives the
 * screen. Tapping apply starts its filter request, and its loading flag shows or hides a wait
 * dialog. An ApplyFilter event pops this screen with that result, and any value from its tasks
 * stream shows a snackbar. Bindings are set in onCreateView, so onViewCreated can attach the
 * listeners.
 */
package io.crew.tasks.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import api.CrewError
import app.databinding3.FilterPanelBinding
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.lifecycle.rx.observeAutoDispose
import app.resourceids.StringIds
import app.resources4.showFragmentSnackbar
import app.tasks.TaskAction

/**
 * The fragment when user customizes the filter.
 */
class TaskCustomFilterFragment : HiltTaskCustomFilterFragment() {

    private val loadingIndicator = WaitDialogHelper()
    /**
     * Must be assigned before viewModel is first read in onCreateView, or the lateinit access
     * throws.
     */
    lateinit var viewModelAssistedFactory: TaskCustomFilterViewModel.AssistedFactory
    val viewModel: TaskCustomFilterViewModel by viewModels {
        // Both delegates are lazy, so navArgs is only read when the factory runs, even though it
        // is declared below.
        TaskCustomFilterViewModel.createFactory(viewModelAssistedFactory, navArgs)
    }
    private val navArgs: TaskCustomFilterFragmentArgs by navArgs()
    private lateinit var bindings: FilterPanelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ) = DataBindingUtil.inflate<FilterPanelBinding>(
        inflater,
        R.layout.fragment_tasks_custom_filter,
        group,
        false
    ).also {
        // Kept so onViewCreated can reach applyButton; the lifecycle owner lets layout-bound
        // LiveData follow the view.
        bindings = it
        it.setViewModel(viewModel)
        it.lifecycleOwner = viewLifecycleOwner
        setHasOptionsMenu(true)
    }.root

    override fun onDestroyView() {
        // Closes the wait dialog so it does not outlive the view.
        loadingIndicator.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume; without an AppCompatActivity the elevation is
        // left as it is.
        activity?.apply {
            setTitle(StringIds.task_filter_title)
            (this as? AppCompatActivity)?.supportActionBar?.elevation = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.applyButton.setOnClickListener(::onFilterClicked)
        // Each observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, ::onResultReceived)
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.tasks.observe(viewLifecycleOwner, ::onEventReceived)
    }

    private fun onFilterClicked(view: View) {
        viewModel
            .applyFilter()
            .observeAutoDispose(viewLifecycleOwner)
    }

    private fun onResultReceived(result: Any) {
        // Only ApplyFilter leads to navigation, and all other events are ignored.
        when (result) {
            is TaskAction.ApplyFilter -> TaskCustomFilterNavigationKt.popWithCustomFilterResult(this, result)
            else -> Unit
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            loadingIndicator.show(requireActivity())
        } else {
            loadingIndicator.dismiss()
        }
    }

    private fun onEventReceived(event: CrewError) {
        // Every error code takes the else branch, so each one shows the same snackbar.
        when (event.getCode()) {
            else -> showFragmentSnackbar()
        }
    }
}
