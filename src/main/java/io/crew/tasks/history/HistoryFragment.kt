/*
 * Shows the task history list: it builds its view model through an assisted factory that is given
 * the navigation arguments, and fills a RecyclerView through HistoryAdapter. In onViewCreated it
 * observes the placeholder, loading and error streams and subscribes to the LiveData returned by
 * loadItems, which hands each new list to the adapter. The adapter is attached in onCreateView, so
 * it exists before any list arrives.
 */
package io.crew.tasks.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import api.CrewError
import dagger.hilt.android.AndroidEntryPoint
import app.databinding3.ListBaseBinding
import app.dialogs3.WaitDialogHelper
import com.garlelia.android.crew.R
import app.resources4.showFragmentSnackbar
import javax.inject.Inject

@AndroidEntryPoint
class HistoryFragment : HiltHistoryFragment() {

    @Inject
    lateinit var viewModelAssistedFactory: HistoryViewModel.AssistedFactory

    private val navArgs by navArgs<HistoryFragmentArgs>()

    /**
     * The factory lambda runs on first access to viewModel, after Hilt has injected
     * viewModelAssistedFactory and once the navigation arguments can be read.
     */
    val viewModel: HistoryViewModel by viewModels {
        HistoryViewModel.createFactory(viewModelAssistedFactory, navArgs)
    }

    private lateinit var bindings: ListBaseBinding

    private lateinit var adapter: HistoryAdapter

    private val loadingDialog = WaitDialogHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindings = DataBindingUtil.inflate(inflater, R.layout.fragment_tasks_history, container, false)
        setHasOptionsMenu(true)
        // itemListener is declared further down, but as a property initialiser it already holds
        // its object when onCreateView runs.
        adapter = HistoryAdapter(itemListener)
        bindings.recyclerView.adapter = adapter
        // This tells RecyclerView that changes to the content never change its own size, so it can
        // skip relaying out the container.
        bindings.recyclerView.setHasFixedSize(true)
        return bindings.root
    }

    override fun onDestroyView() {
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.task_history_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refreshTrigger.observe(viewLifecycleOwner, ::onPlaceholderChanged)
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        // This stream carries CrewError events; the list itself comes from loadItems on the next
        // line.
        viewModel.items.observe(viewLifecycleOwner, ::onTaskResult)
        viewModel.loadItems().observe(viewLifecycleOwner, ::onItemsChanged)
    }

    private fun onPlaceholderChanged(placeholder: Any?) {
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            loadingDialog.show(requireActivity())
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun onTaskResult(event: CrewError) {
        when (event.getCode()) {

            else -> {
                showFragmentSnackbar()
            }
        }
    }

    private fun onItemsChanged(items: List<HistoryViewItem>) = adapter.submitItems(items)

    private val itemListener: HistoryActions = object : HistoryActions {

    }

}
