/*
 * Shows a list of jobs to choose from and returns the confirmed choice to the caller as a fragment
 * result. The view model drives all of it. onCreateView inflates the layout and wires the adapter
 * and confirm button to the view model. onViewCreated then collects four view model flows (items,
 * load error flag, title and confirmed selection) while the view is started.
 */
package io.crew.android.jobs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.JobPickerBinding
import kotlinx.coroutines.launch
import app.resources4.setupRecyclerView
import app.crew.model.EntityReference

internal class JobPickerFragment : JobPickerFragmentBase() {

    private val viewModel: JobPickerViewModel by viewModels()

    private lateinit var bindings: JobPickerBinding

    /**
     * The listener must use request key "result" and read the set, wrapped in JobSelections, from
     * bundle key "selections".
     */
    private fun sendSelectionResult(selections: Set<EntityReference>) {
        setFragmentResult(
            "result",
            bundleOf(
                "selections" to JobSelections(selections),
            ),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val bindings = JobPickerBinding.inflate(inflater, container, false)

        bindings.apply {
            jobList.adapter = JobPickerAdapter(viewModel)
            jobList.setupRecyclerView()
            // The button only asks the view model to submit; the result is sent later, when
            // confirmedSelection emits.
            confirmButton.setOnClickListener { viewModel.submitSelection() }
        }

        // The collectors in onViewCreated reach the list and state views through this field, so it
        // must be set before they start.
        this.bindings = bindings
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection stops when the view stops and restarts on start, so no UI updates happen
            // off screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect { items ->
                    (bindings.jobList.adapter as JobPickerAdapter).items.replaceAll(items)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // true shows the error message and hides the content; false does the reverse.
                viewModel.loadingState.collect { hasError ->
                    bindings.errorMessage.isVisible = hasError
                    bindings.nonEmptyState.isGone = hasError
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.title.collect { title ->
                    activity?.title = title
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An empty set means nothing has been confirmed yet
                viewModel.confirmedSelection.collect { selections ->
                    if (selections.isNotEmpty()) {
                        // Each non-empty emission sends the result again.
                        sendSelectionResult(selections)
                    }
                }
            }
        }
    }

    companion object
}
