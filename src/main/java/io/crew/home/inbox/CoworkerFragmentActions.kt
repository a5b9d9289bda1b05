/*
 * Runs the coworker screen's side effects, such as opening routes, bottom sheets, dialogs,
 * snackbars and the search bar. Each public launch or bind function forwards to a private one that
 * works through the fragment's `viewModel`, `bindings` and `activity`. Route launches fill a
 * `RouteType` format with `viewModel.scopeId` and open it through the activity, doing nothing when
 * the fragment has no activity. The sheets and dialogs all post their picks to
 * `viewModel.navigateEvents`, so one observer of that LiveData handles every result. The sheet,
 * dialog and observer functions use `requireContext`, `requireView` or `viewLifecycleOwner`, so
 * call them only while the fragment's view exists.
 */
package io.crew.home.inbox

import app.dialogs.DialogAction
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.bottomsheet2.ListItem
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showOptionsSheet
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.resources4.openRouterLink
import app.resources4.setGone
import app.resources4.setVisible
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarRes
import io.crew.constants.routing.RouteType
import app.lifecycle.rx.observeAutoDispose
import app.ui.LocationResult
import com.garlelia.android.crew.R
import java.util.concurrent.TimeUnit

/**
 * Side-effect helpers for [CoworkerFragment]: route launches, dialog/bottom-sheet flows and
 * snackbars.
 */
internal object CoworkerFragmentActions {

    /**
     * Opens the suspension-length sheet for one member; `name` is put into the header and into
     * every option title.
     */
    fun launchSuspendOptions(
        fragment: CoworkerFragment,
        name: String,
        userId: String,
        orgId: String
    ) = showSuspendOptions(fragment, name, userId, orgId)

    fun launchSelsaTor(fragment: CoworkerFragment) = openSelsaTor(fragment)

    fun bindActionState(fragment: CoworkerFragment, action: DialogAction) =
        observeActionState(fragment, action)

    fun launchOrganizationPro(fragment: CoworkerFragment) = openOrganizationPro(fragment)

    fun showDialog(fragment: CoworkerFragment, config: DialogConfig<*>) =
        showActionDialog(fragment, config)

    fun launchLinkUser(fragment: CoworkerFragment) = openLinkUser(fragment)

    /**
     * Returns `Unit` once the link is handed to the activity, or null when the fragment has no
     * activity and nothing was opened.
     */
    fun routeToUrl(fragment: CoworkerFragment, locationResult: LocationResult): Unit? =
        openRouteUrl(fragment, locationResult)

    fun launchManageGroups(fragment: CoworkerFragment) = openManageGroups(fragment)

    fun launchCoworkerSearch(fragment: CoworkerFragment, orgId: String) =
        showCoworkerSearch(fragment, orgId)

    fun launchZaldaNix(fragment: CoworkerFragment) = openZaldaNix(fragment)

    fun launchTeamCoworkers(fragment: CoworkerFragment, orgId: String) =
        showTeamCoworkers(fragment, orgId)

    fun bindLoadState(fragment: CoworkerFragment) = observeLoadState(fragment)

    /**
     * A null `shouldShow` flips the search bar's current visibility instead of forcing a state.
     */
    fun setSearchVisible(fragment: CoworkerFragment, shouldShow: Boolean?) =
        toggleSearchBar(fragment, shouldShow)

    private fun showSuspendOptions(
        fragment: CoworkerFragment,
        name: String,
        userId: String,
        orgId: String
    ) {
        // The header carries no result. Each timed item carries its length in seconds (the
        // expiresAt of Timed is the suspension time in seconds): 5 min =
        // 300, 1 hour = 3600, 1 day = 86400, 3 days = 259200.
        val optionItems = listOf(
            ListItem.Header(
                title = fragment.getString(R.string.suspend_time_title, name),
                order = 0,
                id = "header",
                result = null
            ),
            ListItem.Text(
                title = fragment.getString(R.string.suspend_five_mins, name),
                order = 1,
                id = "5min",
                result = DialogAction.UserAction.Timed(
                    organizationId = orgId,
                    userId = userId,
                    expiresAt = TimeUnit.MINUTES.toSeconds(5L),
                )
            ),
            ListItem.Text(
                title = fragment.getString(R.string.suspend_one_hour, name),
                order = 2,
                id = "1hour",
                result = DialogAction.UserAction.Timed(
                    organizationId = orgId,
                    userId = userId,
                    expiresAt = TimeUnit.HOURS.toSeconds(1L),
                )
            ),
            ListItem.Text(
                title = fragment.getString(R.string.suspend_one_day, name),
                order = 3,
                id = "1day",
                result = DialogAction.UserAction.Timed(
                    organizationId = orgId,
                    userId = userId,
                    expiresAt = TimeUnit.DAYS.toSeconds(1L),
                )
            ),
            ListItem.Text(
                title = fragment.getString(R.string.suspend_three_days, name),
                order = 4,
                id = "3days",
                result = DialogAction.UserAction.Timed(
                    organizationId = orgId,
                    userId = userId,
                    expiresAt = TimeUnit.DAYS.toSeconds(3L),
                )
            )
        )
        // The list reaches the LiveData through `postValue`, which sets it on the main thread
        // later, so the sheet gets its items when that post is dispatched rather than at this
        // call.
        val optionsData = MutableLiveData<List<ListItem>>()
        optionsData.postValue(optionItems)

        // Picks from the sheet go to the view model's navigateEvents. Visibility observation is
        // tied to the view lifecycle.
        optionsData.showOptionsSheet(
            fragment.requireContext(),
            fragment.requireView() as ViewGroup,
            { result -> fragment.viewModel.navigateEvents.postValue(result) }
        )
            .observeSheetVisibility(fragment.viewLifecycleOwner)
    }

    private fun openSelsaTor(fragment: CoworkerFragment) {
        // The route format takes the organization id as its only argument. With no
        // activity, the link is not opened.
        val selsaTorUrl = String.format(
            RouteType.INTERNAL_APP_ADD_COWORKER.mFormattableFormat,
            fragment.viewModel.scopeId
        )
        fragment.activity?.openRouterLink(selsaTorUrl)
    }

    /**
     * Starts the API call for `action` and observes its states for the view's lifetime. The
     * snackbar logic runs on each emitted state.
     */
    private fun observeActionState(fragment: CoworkerFragment, action: DialogAction) {
        fragment.viewModel.performApiAction(action).map { updateState ->
            if (action is DialogAction.UserAction.MoveMember) {
                when {
                    // Success shows the generic success text on the fragment's view, and nothing
                    // is shown if the view is gone. Any other state, not only failure, takes the
                    // fallback snackbar.
                    updateState.isSuccess() ->
                        fragment.view?.showSnackbarRes(R.string.success)
                    else ->
                        fragment.showFragmentSnackbar()
                }
            }
            // The mapped stream carries no value; it is observed only for the snackbar side
            // effect.
            Unit
        }.observeAutoDispose(fragment.viewLifecycleOwner)
    }

    /**
     * Follows the same route pattern as the other launchers, using the `ORGANIZATION_PRO` format
     * with the scope id.
     */
    private fun openOrganizationPro(fragment: CoworkerFragment) {
        val proUrl = String.format(
            RouteType.ORGANIZATION_PRO.mFormattableFormat,
            fragment.viewModel.scopeId
        )
        fragment.activity?.openRouterLink(proUrl)
    }

    /**
     * The dialog's button results go to the same `navigateEvents` LiveData as the sheet picks, and
     * the dialog is shown at once.
     */
    private fun showActionDialog(fragment: CoworkerFragment, config: DialogConfig<*>) {
        config.toDialogWithLiveData(
            fragment.requireContext(),
            fragment.viewModel.navigateEvents
        ).show()
    }

    /**
     * Opens the link-user route for the current scope id and does nothing when the fragment has no
     * activity.
     */
    private fun openLinkUser(fragment: CoworkerFragment) {
        val linkUserUrl = String.format(
            RouteType.INTERNAL_APP_LINK_USER.mFormattableFormat,
            fragment.viewModel.scopeId
        )
        fragment.activity?.openRouterLink(linkUserUrl)
    }

    private fun openRouteUrl(
        fragment: CoworkerFragment,
        locationResult: LocationResult
    ): Unit? = fragment.activity?.let {
        // `let` yields `Unit` here, so the whole expression is null only when `activity` is null.
        it.openRouterLink(locationResult.location)
        Unit
    }

    /**
     * Opens the manage-groups route filled with `scopeId`, under the same no-activity rule as the
     * other routes.
     */
    private fun openManageGroups(fragment: CoworkerFragment) {
        val manageGroupsUrl = String.format(
            RouteType.INTERNAL_APP_MANAGE_GROUPS.mFormattableFormat,
            fragment.viewModel.scopeId
        )
        fragment.activity?.openRouterLink(manageGroupsUrl)
    }

    private fun showCoworkerSearch(fragment: CoworkerFragment, orgId: String) {
        // The sheet is hosted on bindings.root, and its picks flow into the same navigateEvents as
        // the other sheets.
        fragment.viewModel.pendingInviteActions(orgId)
            .showOptionsSheet(
                fragment.requireContext(),
                fragment.bindings.root as ViewGroup,
                { result -> fragment.viewModel.navigateEvents.postValue(result) }
            )
            .observeSheetVisibility(fragment.viewLifecycleOwner)
    }

    /**
     * Builds its link from the `TEAM_RESOURCES` format, not from a format of its own.
     */
    private fun openZaldaNix(fragment: CoworkerFragment) {
        val zaldaNixUrl = String.format(
            RouteType.TEAM_RESOURCES.mFormattableFormat,
            fragment.viewModel.scopeId
        )
        fragment.activity?.openRouterLink(zaldaNixUrl)
    }

    /**
     * The items come from `coworkerItemsFor(orgId)`, and the sheet is hosted on `bindings.root`
     * like the coworker search sheet.
     */
    private fun showTeamCoworkers(fragment: CoworkerFragment, orgId: String) {
        fragment.viewModel.coworkerItemsFor(orgId)
            .showOptionsSheet(
                fragment.requireContext(),
                fragment.bindings.root as ViewGroup,
                { result -> fragment.viewModel.navigateEvents.postValue(result) }
            )
            .observeSheetVisibility(fragment.viewLifecycleOwner)
    }

    /**
     * Keeps the view model's add-coworkers dialog stream subscribed for the view's lifetime; its
     * values are not used here.
     */
    private fun observeLoadState(fragment: CoworkerFragment) {
        fragment.viewModel.updateAddCoworkersDialog().observeAutoDispose(fragment.viewLifecycleOwner)
    }

    /**
     * Back from the coworker screen: the host's back handling decides what closes.
     */
    fun popStack(fragment: CoworkerFragment) {
        // Does nothing when the fragment has no activity.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Closes the host screen.
     */
    fun closeWithTransition(fragment: CoworkerFragment) {
        // Does nothing when the fragment has no activity.
        fragment.activity?.finish()
    }

    internal fun toggleSearchBar(fragment: CoworkerFragment, shouldShow: Boolean? = null) {

        // With a null `shouldShow`, any state other than `VISIBLE`, which includes `INVISIBLE` as
        // well as `GONE`, counts as hidden. So an `INVISIBLE` container is shown.
        val show = shouldShow ?: (fragment.bindings.searchContainer.visibility != View.VISIBLE)
        if (show) {
            fragment.bindings.searchContainer.setVisible()
            // Focus is requested in a posted task so that it runs after the container's visibility
            // change has been handled; a view that is not shown cannot take focus.
            fragment.bindings.searchView.post {
                requestSearchFocus(fragment)
            }
        } else {
            fragment.bindings.searchContainer.setGone()
            // Clearing with `submit` set to true also submits the empty query, so the search
            // view's listeners see the reset.
            fragment.bindings.searchView.setQuery("", true)
        }
    }

    private fun requestSearchFocus(fragment: CoworkerFragment) {
        fragment.bindings.searchView.requestFocus()
    }

}
