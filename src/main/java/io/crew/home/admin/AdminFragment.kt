/*
 * Shows an organization's admin settings as a list and turns taps on its rows into navigation or
 * settings changes. onCreateView sets up the RecyclerView with an AdminAdapter that calls back
 * into the listener object. Most callbacks either open a router link built from a RouteType format
 * and the view model's organization id, or send an OrganizationScopedAction to the view model and
 * subscribe to the result for the lifetime of the view. onViewCreated then observes the view
 * model's items, loading flag, navigation events, organization state and actions, and updates the
 * list, wait dialog, options menu and navigation.
 */
package io.crew.home.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.AbstractRecyclerBinding
import app.dialogs3.WaitDialogHelper
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.constants.routing.RouteType
import io.crew.home.admin.AdminAction.OrganizationAction.OrganizationScopedAction
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds
import app.resources4.openRouterLink
import app.resources4.setupRecyclerView
import app.resources4.showFragmentSnackbar
import app.resources4.inflateBinding

internal class AdminFragment : AdminHiltFragment() {

  /**
   * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
   */
  private lateinit var bindings: AbstractRecyclerBinding
  private lateinit var adapter: AdminAdapter
  /**
   * One helper is shared by every loading emission, so a true shows the dialog and a later false
   * dismisses the same dialog.
   */
  private val waitDialog = WaitDialogHelper()
  /**
   * Holds the default config until the first organization state arrives, then the latest state.
   */
  private var optionsMenuConfig = AdminOptionsMenuConfig()

  val viewModel by viewModels<AdminViewModel>()

  /**
   * Each route handler returns without navigating when activity is null, such as
   * after the fragment has detached.
   */
  private val listener: AdminViewActions = object : AdminViewActions {

    override fun dismissDialog() {
      // The format's placeholder is filled with the view model's organization id, so every route
      // here targets the current organization.
      val route = String.format(
        RouteType.INTERNAL_APP_MANAGE_USERS.mFormattableFormat,
        viewModel.organizationId,
      )
      (activity ?: return).openRouterLink(route)
    }

    override fun onBackPressed() {
      val route = String.format(
        RouteType.INTERNAL_APP_ADD_ON_VIEW_ALL.mFormattableFormat,
        viewModel.organizationId
      )
      (activity ?: return).openRouterLink(route)
    }

    override fun onDeleteOrganization() {
      // Called for a click on the command center banner: with no route, loadRoute opens the
      // bare command center link.
      viewModel
        .loadRoute()
        .observeAutoDispose(viewLifecycleOwner)
    }

    override fun onEditOrganization() {
      val route = String.format(
        RouteType.INTERNAL_APP_MANAGE_GROUPS.mFormattableFormat,
        viewModel.organizationId
      )
      (activity ?: return).openRouterLink(route)
    }

    override fun showError(addOnId: String) {
      viewModel.openAddOnSetting(addOnId)
        .observeAutoDispose(viewLifecycleOwner)
    }

    override fun showRequestSent() {
      val route = String.format(
        RouteType.INTERNAL_APP_ORGANIZATION_PROFILE.mFormattableFormat,
        viewModel.organizationId
      )
      (activity ?: return).openRouterLink(route)
    }

    override fun setLoading(enabled: Boolean) {
      // If this check returns true, the handler stops and no ToggleSetting action reaches the view
      // model.
      if (shouldPromptProUpgrade()) return

      viewModel
        .performApiAction(
          OrganizationScopedAction.ToggleSetting(
            organizationId = viewModel.organizationId,
            visible = enabled
          )
        )
        ?.observeAutoDispose(viewLifecycleOwner)
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
      viewModel.performApiAction(
        OrganizationScopedAction.ToggleOption(
          organizationId = viewModel.organizationId,
          enabled = enabled
        )
      )
        ?.observeAutoDispose(viewLifecycleOwner)
    }

    override fun onRefresh() {
      // The format string is opened as is, with no organization id filled in.
      val route = RouteType.INTERNAL_APP_CREW_PRO_SETTINGS.mFormattableFormat
      (activity ?: return).openRouterLink(route)
    }

    override fun setSydaToEnabled(enabled: Boolean) {
      if (shouldPromptProUpgrade()) return

      viewModel.performApiAction(
        OrganizationScopedAction.ToggleAccess(
          organizationId = viewModel.organizationId,
          required = enabled
        )
      )
        ?.observeAutoDispose(viewLifecycleOwner)
    }

    override fun setOrganizationName(addOnId: String) {
      viewModel.loadAddOn(addOnId = addOnId)
        .observeAutoDispose(viewLifecycleOwner)
    }

    override fun setSwitchEnabled(enabled: Boolean) {
      if (shouldPromptProUpgrade()) return

      viewModel.performApiAction(
        OrganizationScopedAction.ToggleFeature(
          organizationId = viewModel.organizationId,
          active = enabled
        )
      )
        ?.observeAutoDispose(viewLifecycleOwner)
    }

    // These three handlers pass their argument straight to the fragment's own picker methods.
    override fun setStartDay(startDay: Int) = showCalendarHistory(startDay)
    override fun setStartOfWorkWeek(currentSelection: StartOfWorkWeek) = showStartOfWeek(currentSelection)
    override fun showToast(currentSelection: String) = showTimeZone(currentSelection)

    override fun navigateBack() {
      // Only the upgrade check runs here; nothing follows it.
      if (shouldPromptProUpgrade()) return
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The binding is inflated first, because the adapter, layout manager and returned root view
    // all come from it.
    bindings = R.layout.fragment_admin.inflateBinding<AbstractRecyclerBinding>(inflater, container)
    adapter = AdminAdapter(listener)
    bindings.recycler.layoutManager = LinearLayoutManager(context)
    bindings.recycler.adapter = adapter
    // Runs after the layout manager and adapter are attached, so it configures a fully wired
    // RecyclerView.
    bindings.recycler.setupRecyclerView()
    return bindings.root
  }

  override fun onPause() {
    // The fragment's own pause hook runs before the framework's onPause.
    onPauseActions()
    super.onPause()
  }

  override fun onResume() {
    // The title is set again on every resume, so it is restored when the user returns from another
    // screen.
    updateTitle()
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
    // The adapter set in onCreateView already exists when items arrive.
    viewModel.adminItems().observe(viewLifecycleOwner) { items ->
      adapter.submitItems(items)
    }
    viewModel.loading.observe(viewLifecycleOwner) {
      if (it) {
        // requireActivity throws if the fragment is not attached when loading turns true.
        waitDialog.show(requireActivity())
      } else {
        waitDialog.dismiss()
      }
    }
    viewModel.navigation.observe(viewLifecycleOwner) { error ->
      error.getCode()
      // Each emission on navigation shows a fragment snackbar.
      showFragmentSnackbar()
    }
    viewModel.getOrganizationState().observe(viewLifecycleOwner) { state ->
      optionsMenuConfig = state
      // The config is replaced before the menu is invalidated, so the rebuilt menu reads the new
      // state through getOptionsMenuConfig.
      activity?.invalidateOptionsMenu()
    }
    // Only route and URL actions are handled; any other kind of emission does nothing here.
    viewModel.actions.observe(viewLifecycleOwner) { action ->
      when (action) {
        is AdminAction.NavigateRoute ->
          activity?.openRouterLink(action.route)
        is AdminAction.OpenUrl -> openUrl(action.url)
      }
    }
  }

  /**
   * Returns the default config until an organization state has been observed.
   */
  fun getOptionsMenuConfig() = optionsMenuConfig

  fun updateTitle() {
    activity?.setTitle(StringIds.admin)
  }

  /**
   * Does nothing; onPause calls it before super.onPause.
   */
  fun onPauseActions(): Unit = Unit
}
