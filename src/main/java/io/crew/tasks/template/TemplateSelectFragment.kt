/*
 * Shows a searchable, sortable list of task templates and turns user choices into navigation,
 * dialogs and API calls. TemplateViewModel holds the state: its LiveData streams for loading,
 * errors, events and items are observed in onViewCreated and passed to the handle* methods. A
 * search toolbar is added to the activity's toolbar_container in onStart and cleared in onStop,
 * and its text goes to viewModel.updateSearchText. Dialogs and bottom sheets post their results
 * back into viewModel.actionEvents, so every user choice ends up in handleEvent. Results from
 * UpsertFragment arrive through the current back-stack entry's SavedStateHandle.
 */
package io.crew.tasks.template

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import api.CrewError
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showSheetWithResults
import app.databinding3.RecyclerBinding
import app.databinding3.SearchBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeIgnoringValues
import com.garlelia.android.crew.R
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeIgnoringValues
import app.resourceids.MenuIds
import app.resourceids.StringIds
import app.resources4.getCurrentSavedStateHandle
import app.resources4.showFragmentSnackbar
import app.resources4.showPopupMenu
import app.tasks.TaskAction
import io.crew.tasks.upsert.UpsertFragment

class TemplateSelectFragment : TemplateSelectBaseFragment() {

    /**
     * Must be assigned before viewModel is first read, because the lazy viewModels factory below
     * reads it at that point.
     */
    lateinit var viewModelFactory: TemplateViewModel.AssistedFactory

    private lateinit var binding: RecyclerBinding
    private lateinit var adapter: TemplateSelectAdapter

    /**
     * A single helper instance, so the dismiss in handleLoading closes the same dialog that show
     * opened.
     */
    private val loadingDialog = WaitDialogHelper()
    val navArgs: TemplateSelectFragmentArgs by navArgs()
    /**
     * viewModels is lazy, so the factory is built from viewModelFactory and navArgs only on first
     * access, which is the binding call in onCreateView.
     */
    val viewModel: TemplateViewModel by viewModels {
        TemplateViewModel.createFactory(viewModelFactory, navArgs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created once per fragment instance and reused by each onCreateView; the
        // binder runs for each sort header holder and reads viewLifecycleOwner at that moment, so
        // it needs a live view.
        adapter = TemplateSelectAdapter(listener = callbacks,
            sortHolderBinder = { binding ->
                binding.setTemplateViewModel(viewModel)
                binding.lifecycleOwner = viewLifecycleOwner
            })

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.task_template_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tasks_template_select, container, false)
        binding.setTemplateViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.adapter = adapter
        // Marks the RecyclerView's own size as unaffected by adapter changes, so item updates do
        // not force it to lay out again.
        binding.recyclerView.setHasFixedSize(true)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.task_template_create) {
            navigateToNewTask()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the title is restored whenever this screen returns to the foreground.
        activity?.setTitle(StringIds.task_templates_title)
    }

    override fun onStart() {
        super.onStart()
        val inflater = LayoutInflater.from(requireContext())
        val container = activity?.findViewById<ViewGroup>(R.id.toolbar_container)
        // If the activity has no toolbar_container, no search field is shown and the search text
        // never changes.
        container?.let { root ->
            val toolbar = DataBindingUtil.inflate<SearchBinding>(inflater, R.layout.fragment_tasks_template_toolbar, root, true)
            toolbar.search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable becomes "", so clearing the field clears the search.
                    viewModel.updateSearchText(s?.toString().orEmpty())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
    }

    override fun onStop() {
        super.onStop()
        val container = activity?.findViewById<ViewGroup>(R.id.toolbar_container)
        // Removes every child of the container, not only the toolbar added in onStart.
        container?.let { root ->
            root.removeAllViews()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // true shows the wait dialog and false dismisses it.
        viewModel.hasAccess.observe(viewLifecycleOwner) { handleLoading(it) }
        viewModel.templateState.observe(viewLifecycleOwner) { handleSyncState(it) }
        viewModel.actionEvents.observe(viewLifecycleOwner) { handleEvent(it) }
        viewModel.items.observe(viewLifecycleOwner) { handleTemplates(it) }
        // Observed only to keep the stream active; its values are ignored.
        viewModel.accessible.observeIgnoringValues(viewLifecycleOwner)

        // UpsertFragment places its result in this destination's SavedStateHandle under
        // resultKey().
        findNavController().getCurrentSavedStateHandle()?.let { handle ->
            handle.getLiveData<TaskAction.SubtaskAction>(UpsertFragment.resultKey())?.let { liveData ->
                liveData.observe(viewLifecycleOwner) { handleUpsertResult(handle, it) }
            }
        }
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            loadingDialog.show(requireActivity())
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Every error code leads to the same snackbar.
     */
    private fun handleSyncState(error: CrewError) {
        when (error.getCode()) {
            else -> showFragmentSnackbar()
        }
    }

    /**
     * Events come from actionEvents, which dialogs and sheets also feed, so their choices come
     * back here; events of any other type are ignored.
     */
    private fun handleEvent(event: Any?) {
        when (event) {
            is TaskAction.TaskSelected -> {
                navigateToTask(event.task)
            }
            is TaskAction.UseTemplate -> {
                observeTemplate(event.templateId)
            }
            is TaskAction.EditTemplate -> {
                navigateToTaskWithDetails(event.taskTemplate)
            }
            is TaskAction.TaskEdit -> {
                // The API call's subscription is tied to the view lifecycle.
                viewModel.performApiAction(event).observeAutoDispose(viewLifecycleOwner)
            }
            is DialogConfig<*> -> {
                event.toDialogWithLiveData(context = requireContext(),
                    resultLiveData = viewModel.actionEvents)
                    .show()
            }
            is TaskAction.Idle -> {
                // Idle closes this screen.
                findNavController().popBackStack()
            }
        }
    }

    private fun handleUpsertResult(handle: SavedStateHandle, action: TaskAction.SubtaskAction) {
        // The key is removed first so that a stored result is not handled a second time when the
        // LiveData redelivers it to a new observer after the view is recreated.
        handle.remove<TaskAction.SubtaskAction>(UpsertFragment.resultKey())
        when (action) {
            TaskAction.SubtaskAction.NoSubtask -> {
                findNavController().popBackStack()
            }
            // Moved or selected subtasks concern the task editor, not the template list.
            else -> Unit
        }
    }

    private fun handleTemplates(templates: List<CoworkerListModel>) {
        adapter.submitItems(templates)
    }

    private val callbacks = object : TemplateSelectListener {
        override fun onClick(view: View) {
            // The chosen menu id is matched against TemplateSortOption.menuId; an id with no
            // matching option does nothing.
            view.showPopupMenu(menuRes = MenuIds.task_template_sort_menu,
                onClick = { menuId ->
                    TemplateSortOption.values()
                        .firstOrNull { it.menuId == menuId }
                        ?.let { option ->
                            viewModel.updateSortOption(option)
                        }
                })
        }

        override fun onDismiss() {
            navigateToNewTask()
        }

        override fun onQueryChanged(templateId: String) {
            observeTemplateList(templateId)
        }

        // The template's actions are shown in a bottom sheet, and whatever the user picks is
        // posted to actionEvents and handled in handleEvent.
        override fun onTitleChanged(templateId: String) {
            viewModel.getTemplateActions(templateId)
                .showSheetWithResults(requireContext(),
                    requireView() as ViewGroup,
                    results = viewModel.actionEvents)
                .observeSheetVisibility(viewLifecycleOwner)
        }
    }
}
