/*
 * Runs the task list screen around TaskListViewModel. onCreate builds the adapter with the
 * listener object, onCreateView attaches it to the recycler, and onViewCreated subscribes to the
 * view model's LiveData streams. Each emission goes to a private handler that updates the list,
 * the loading dialog, the menu or navigation. onStart inflates a tab bar into the activity's
 * toolbar container and maps tab positions to PrimaryFilter values; onStop removes those views and
 * the primaryFilter observers again. A custom filter result read from the navigation saved state
 * handle is cleared and then passed to the view model.
 */
package io.crew.tasks.list

import app.tasks.TaskAction
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import app.databinding3.RecyclerBindingBase
import app.databinding3.TabBarBindingBase
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import api.CrewError
import app.resources4.booleanToVisible
import app.resources4.getCurrentSavedStateHandle
import app.resources4.inflateBinding
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarRes
import app.resources4.toVisible
import io.crew.tasks.list.TaskListViewModel.TaskListViewModelFactory
import io.crew.tasks.util.TaskKey
import javax.inject.Inject
import app.lifecycle.rx.observeAutoDispose
import app.dialogs3.WaitDialogHelper
import com.garlelia.android.crew.R
import app.resourceids.MenuIds

/**
 * Task list screen. It owns the tab bar in the activity's toolbar container, a loading dialog and
 * the options menu, all driven by TaskListViewModel.
 */
class TaskListFragment : HiltTaskListFragment() {
  private val args by navArgs<TaskListFragmentArgs>()
  /**
   * Shown and dismissed only through handleLoading; onDestroyView also dismisses it so it does not
   * outlive the view.
   */
  private val loadingDialog = WaitDialogHelper()

  /**
   * The viewModels delegate is lazy, so this must be injected before viewModel is first read,
   * which happens in onAttach right after super.onAttach.
   */
  @Inject
  lateinit var viewModelAssistedFactory: TaskListViewModelFactory
  val viewModel by viewModels<TaskListViewModel> {
    TaskListViewModel.provideFactory(viewModelAssistedFactory, args)
  }

  private lateinit var adapter: TaskListAdapter
  private lateinit var bindings: RecyclerBindingBase
  private lateinit var toolbarBindings: TabBarBindingBase
  /**
   * Stays null until observeTaskHeader first emits; until then onPrepareOptionsMenu leaves the
   * inflated menu as it is.
   */
  private var menuState: TaskListOptionsMenuConfig? = null

  /**
   * Routes adapter callbacks. onFilterChanged (a row tap) opens task detail and onSearchChanged
   * (the row's assign button) opens the assignee selection for the given id.
   */
  private val taskActionListener: TaskListEvents = object : TaskListEvents {
    // The returned stream is subscribed here and disposed with the view lifecycle, so a result
    // arriving after the view is gone is dropped.
    override fun onTaskClicked(taskKey: TaskKey): Unit =
      viewModel
        .getTaskDetail(taskKey)
        .observeAutoDispose(this@TaskListFragment.viewLifecycleOwner)

    override fun onFilterChanged(taskId: String) {
      val taskKey: TaskKey = TaskKey.taskIdKey(taskId)
      val action = TaskListDirections.openTask(taskKey)
      findNavController().navigate(action)
    }

    override fun onSearchChanged(taskId: String) {
      val taskKey: TaskKey = TaskKey.taskIdKey(taskId)
      val direction =
        TaskListDirections.assignSelectTask(viewModel.organizationId(), taskKey, true, null)
      findNavController().navigate(direction)
    }


    // Menu and add clicks are handed to functions that take this fragment, with the clicked view
    // as the anchor.
    override fun onMenuClicked(view: View) = onFilterMenuClick(this@TaskListFragment, view)


    override fun onAddClicked(view: View) = onSortMenuClick(this@TaskListFragment, view)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Subscribed with the fragment itself as owner rather than the view lifecycle, so these live
    // across view recreation.
    viewModel.getTasksResult.observeAutoDispose(this)
    viewModel.entitlementResult.observeAutoDispose(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created once per fragment instance and reattached in each onCreateView, so the list survives
    // view recreation.
    adapter = TaskListAdapter(taskActionListener)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    bindings =
      DataBindingUtil.inflate(inflater, R.layout.fragment_tasks_list, container, false)
    bindings.lifecycleOwner = viewLifecycleOwner
    // Without this flag onCreateOptionsMenu and onPrepareOptionsMenu are never called.
    setHasOptionsMenu(true)
    bindings.recyclerView.adapter = adapter
    bindings.recyclerView.setHasFixedSize(true)
    return bindings.root
  }

  override fun onDestroyView() {
    loadingDialog.dismiss()
    super.onDestroyView()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) =
    inflater.inflate(MenuIds.task_list_menu, menu)

  /**
   * Each handled item returns true to consume the click; any other id falls through to super.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
    item.itemId == R.id.task_list_create -> {
      startObservingTasks(this)
      true
    }
    item.itemId == R.id.view_addon_settings -> {
      startAddOnSettings(this)
      true
    }
    item.itemId == R.id.view_task_templates -> {
      goToTemplates(this)
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    val s = menuState ?: return
    // With both flags true the value is 0 (SHOW_AS_ACTION_NEVER), so add-on settings moves to the
    // overflow; with either flag false it is pinned to the bar.
    val showInOverFlow = if (s.hasConfigureAddon && s.hasViewTaskTemplates) 0
                         else MenuItem.SHOW_AS_ACTION_ALWAYS

    menu.findItem(R.id.view_addon_settings).apply {
      isVisible = s.hasConfigureAddon
      setShowAsAction(showInOverFlow)
    }
    menu.findItem(R.id.task_list_create).isVisible = s.hasCreateTask
    menu.findItem(R.id.view_task_templates).isVisible = s.hasViewTaskTemplates
  }

  override fun onResume() {
    super.onResume()
    activity?.run {
      setTitle(R.string.task_list_title)
      (this as? AppCompatActivity)?.supportActionBar?.elevation = 0F
    }
  }

  override fun onStart() {
    // The tab toolbar lives in the activity's toolbar container while the fragment is started
    activity?.let {
      // If the activity has no such container, no tab bar is inflated and toolbarBindings stays
      // uninitialized.
      val tabLayoutContainer = it.findViewById<FrameLayout>(R.id.toolbar_container)
      if (tabLayoutContainer != null) {
        val inflater = LayoutInflater.from(requireContext())
        toolbarBindings = R.layout.fragment_tasks_list_toolbar.inflateBinding<TabBarBindingBase>(
          inflater,
          tabLayoutContainer,
          true
        )
        val tabLayout = toolbarBindings.tabLayout
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
          override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tabs map to filters by ordinal: a position equal to PrimaryFilter.TEAM.ordinal
            // applies TEAM. A null tab or any other position does nothing.
            val position = tab?.position
            when {
              position == PrimaryFilter.TEAM.ordinal -> {
                applyFilter(this@TaskListFragment, PrimaryFilter.TEAM)
              }
              position == PrimaryFilter.PERSONAL.ordinal -> {
                applyFilter(this@TaskListFragment, PrimaryFilter.PERSONAL)
              }
            }
          }

          override fun onTabUnselected(tab: TabLayout.Tab?) {
          }

          override fun onTabReselected(tab: TabLayout.Tab?) {
          }
        })
        // Registered on every onStart and removed in onStop, so each start adds exactly one
        // observer that syncs the tab to the view model's filter.
        viewModel.primaryFilter
          .observe(viewLifecycleOwner, { this.selectTab(it) })
      }
    }
    super.onStart()
  }

  override fun onStop() {
    activity?.let {
      val tabLayoutContainer = it.findViewById<FrameLayout>(R.id.toolbar_container)
      // Clearing the container keeps the next onStart from stacking a second tab bar on top of
      // this one.
      tabLayoutContainer?.removeAllViews()
    }
    viewModel.primaryFilter.removeObservers(viewLifecycleOwner)
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.observeEnterpriseAdmin().observe(viewLifecycleOwner, {
      updatePersonalTabVisibility(it)
    })
    viewModel.messageState.observe(viewLifecycleOwner, {
      handleResult(view, it)
    })
    viewModel.refreshing.observe(viewLifecycleOwner, {
      handleLoading(it)
    })
    viewModel.mediatorState.observe(viewLifecycleOwner, {
      handleRefresh(it)
    })
    viewModel.observeTaskHeader().observe(viewLifecycleOwner, {
      onMenuStateChanged(it)
    })
    viewModel.taskItems.observe(viewLifecycleOwner, {
      updateList(it)
    })
    // Receives a CustomFilter that another destination leaves in this back stack entry's saved
    // state.
    findNavController().getCurrentSavedStateHandle()
      ?.getLiveData<CustomFilter>("Custom_filter_result")
      ?.observe(viewLifecycleOwner, {
        applyCustomFilter(it)
      })
  }

  private fun selectTab(filter: PrimaryFilter) {
    val tabLayout = toolbarBindings.tabLayout
    val index = filter.ordinal
    // The guard breaks a loop: selecting a tab fires onTabSelected, which calls applyFilter, which
    // can emit primaryFilter and call back here.
    if (index != tabLayout.selectedTabPosition) {
      tabLayout.selectTab(tabLayout.getTabAt(index))
    }
  }

  private fun updatePersonalTabVisibility(hasAccess: Boolean) {
    // Without access the whole tab bar is hidden and the filter is forced to PERSONAL, which
    // selectTab then reflects.
    toolbarBindings.tabLayout.visibility = hasAccess.toVisible()
    if (!hasAccess) viewModel.setPrimaryFilter(PrimaryFilter.PERSONAL)
  }

  private fun handleResult(view: View, result: Any) {
    // Unmatched result types are ignored. A DialogConfig builds a dialog tied to messageState, and
    // TaskEdit runs an API call disposed with the view.
    when (result) {
      is TaskAction.Idle -> activity?.finish()
      is TaskAction.Refresh -> goToNewTask(this)
      is TaskAction.ViewTask -> goToTaskDetail(this, result.taskKey)
      is TaskAction.OpenTask -> goToTaskEditor(this, result.taskKey)
      is TaskAction.TaskEdit -> viewModel.performApiAction(result)
        .observeAutoDispose(this@TaskListFragment.viewLifecycleOwner)
      is TaskAction.Submit -> view.showSnackbarRes(R.string.task_no_permission_to_complete)
      is DialogConfig<*> -> result.toDialogWithLiveData(requireContext(), viewModel.messageState).show()
      is TaskAction.Retry -> goToTemplates(this)
    }
  }

  private fun handleLoading(isLoading: Boolean) = when {
    // requireActivity throws if the fragment is detached when loading starts.
    isLoading -> loadingDialog.show(requireActivity())
    else -> loadingDialog.dismiss()
  }

  /**
   * Only the snackbar is shown; the error's contents are not inspected.
   */
  private fun handleRefresh(error: CrewError) {
    // The failed request's error only triggers the snackbar.
    showFragmentSnackbar()
  }

  private fun onMenuStateChanged(menuState: TaskListOptionsMenuConfig) {
    this.menuState = menuState
    // Invalidation makes the framework call onPrepareOptionsMenu again, which reads the menuState
    // just stored.
    activity?.invalidateOptionsMenu()
  }

  private fun applyCustomFilter(dueDateFilter: CustomFilter) {
    val filterLiveData = findNavController()
      .getCurrentSavedStateHandle()
    // Removing the key first keeps the stored result from being delivered again to a later
    // observer, for example after the view is recreated.
    filterLiveData?.remove<CustomFilter?>("Custom_filter_result")
    viewModel.applyCustomFilter(dueDateFilter)
  }

  /**
   * The adapter receives the full list on every emission.
   */
  private fun updateList(list: List<TaskListViewItem>) = adapter.setItems(list)
}
