/*
 * Shows an organization's coworker list in a RecyclerView and turns taps, menu items and
 * view-model events into screen changes, mostly router links built from RouteType formats with
 * viewModel.scopeId or an event's ids. onCreateView builds the binding and the adapter, then
 * onViewCreated subscribes to four view-model streams. List items go to the adapter,
 * navigateEvents go to handleEvent, inviteState sets the menu config and rebuilds the options
 * menu, and apiResults show a snackbar. Row taps arrive through the listener object, and each of
 * its methods opens one destination. Menu visibility is read from menuState, which stays null
 * until inviteState first emits.
 */
package io.crew.home.inbox

import app.dialogs.DialogAction
import app.dialogs.EditPositionDialog
import app.dialogs.DialogNavigation
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.databinding2.FragmentCoworkerBinding
import com.garlelia.android.crew.permissions.PermissionType
import io.crew.constants.routing.RouteType
import app.ui.LocationResult
import app.ui.bindSearchView
import app.lifecycle.rx.observeAutoDispose
import api.ApiResult
import api.CrewError
import app.resources4.BaseActivity
import app.resources4.inflateBinding
import app.resources4.openRouterLink
import app.resources4.setupRecyclerView
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarText
import app.resources4.urlEncode
import com.garlelia.android.crew.R

class CoworkerFragment : CoworkerFragmentBase() {
    /**
     * Set in onCreateView; onViewCreated reads searchView from it, so any access before the view
     * is created throws.
     */
    lateinit var bindings: FragmentCoworkerBinding
    /**
     * Built with listener each time the view is created; submitCoworkers hands it every list
     * emission.
     */
    private lateinit var adapter: CoworkerListAdapter
    private val navArgs: CoworkerFragmentArgs by navArgs()
    val viewModel by viewModels<CoworkerViewModel>()
    /**
     * Last config received from inviteState; while it is null, onPrepareOptionsMenu shows both
     * items.
     */
    private var menuState: CoworkerOptionsMenuConfig? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.coworker_menu, menu)
    }

    /**
     * Runs again after updateMenuState invalidates the menu, so visibility follows the latest
     * inviteState. With menuState null, hasSearch and hasSelsaTor both fall back to true.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.coworker_search).apply {
            isVisible = menuState?.hasSearch ?: true
        }

        menu.findItem(R.id.menu_add_coworker).apply {
            isVisible = menuState?.hasSelsaTor ?: true
        }.also { item ->
            item.actionView?.let { actionView ->
                actionView.findViewById<TextView>(R.id.action_text_icon)?.run {
                    setText(R.string.crew_add_user)
                    setOnClickListener {
                        onMenuItemClicked(item, it)
                    }
                }
            }
        }
    }

    private fun onMenuItemClicked(item: MenuItem, view: View?) {
        // Sends the action-view click through the same when branches as a normal menu selection.
        onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Set on every resume rather than once, so the activity title reads coworkers whenever
        // this fragment returns to the foreground.
        updateTitle()
        super.onResume()
    }

    override fun onPause() {
        resetState()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options-menu callbacks above are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // The binding is stored and the adapter created before root is returned, so both exist by
        // the time onViewCreated runs.
        return R.layout.fragment_coworker.inflateBinding<FragmentCoworkerBinding>(inflater, container, false)
            .also {
                bindings = it
                adapter = CoworkerListAdapter(listener)
                it.recycler.apply {
                    layoutManager = LinearLayoutManager(this@CoworkerFragment.context)
                    // Qualified with this@CoworkerFragment because inside apply a bare adapter
                    // would name the RecyclerView's own property and assign it to itself.
                    adapter = this@CoworkerFragment.adapter
                }
                it.recycler.setupRecyclerView()
            }
            .root
    }

    /**
     * Both known ids return true to mark the selection consumed; any other id goes to the
     * superclass. The add item reaches bindLoadState here both from a normal selection and from
     * its action view.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.coworker_search -> {
                CoworkerFragmentActions.toggleSearchBar(this)
                true
            }
            R.id.menu_add_coworker -> {
                CoworkerFragmentActions.bindLoadState(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again for each new view, which prevents delivery to an old binding.
        viewModel.coworkerViewItems().observe(viewLifecycleOwner) {
            submitCoworkers(it)
        }

        viewModel.navigateEvents.observe(viewLifecycleOwner) {
            handleEvent(it)
        }

        viewModel.inviteState.observe(viewLifecycleOwner) { updateMenuState(it) }
        viewModel.apiResults.observe(viewLifecycleOwner) { onRefreshState(it) }

        // The search view is bound to viewModel.searchQuery, and the callback's Boolean is
        // forwarded to CoworkerFragmentActions.setSearchVisible.
        bindings.searchView.bindSearchView(viewModel.searchQuery) { CoworkerFragmentActions.setSearchVisible(this, it) }
    }

    fun updateTitle() {
        activity?.setTitle(R.string.coworkers)
    }

    /**
     * Dispatches navigateEvents by runtime type. An event matching no branch is ignored, and
     * branches that go through activity?. do nothing while the fragment is detached.
     */
    private fun handleEvent(event: Any?) {
        when (event) {
            is DialogConfig<*> -> CoworkerFragmentActions.showDialog(this, event)
            is DialogAction -> CoworkerFragmentActions.bindActionState(this, event)
            is LocationResult -> CoworkerFragmentActions.routeToUrl(this, event)
            is DialogNavigation.Organization -> {
                // The organization id is the only argument formatted into the
                // RECONCILIATION_ANOMALY format.
                activity?.openRouterLink(
                        RouteType.RECONCILIATION_ANOMALY.mFormattableFormat.format(event.organizationId))
            }
            is DialogNavigation.Url -> {
                activity?.let {
                    // The url is run through urlEncode before being appended as the url query
                    // parameter of the EXTERNAL routable format.
                    it.openRouterLink("${RouteType.EXTERNAL.mRoutableFormat}?url=${event.url.urlEncode()}")
                }
            }
            is DialogNavigation.Route -> activity?.openRouterLink(event.route)
            is DialogNavigation.RemoveUser -> {
                CoworkerFragmentActions.launchSuspendOptions(this, event.username, event.userId, event.organizationId)
            }
            is DialogNavigation.RemoveUserWithMembership -> {
                // The result stream is mapped so that only a success shows a snackbar naming the
                // user; failures show nothing here. view?.run skips the snackbar if the view is
                // gone, and observeAutoDispose ties the subscription to the view lifecycle.
                viewModel.performApiAction(event.membership).map {
                    if (it.isSuccess()) {
                        view?.run {
                            this.showSnackbarText(getString(R.string.x_is_no_longer_suspended, event.username)
                            )
                        }
                    }
                }.observeAutoDispose(viewLifecycleOwner)
            }
            is DialogNavigation.Back -> CoworkerFragmentActions.popStack(this)
            is DialogNavigation.Close -> CoworkerFragmentActions.closeWithTransition(this)
            is DialogNavigation.Members -> {
                // Members and Member both format organizationId first and then userId, but into
                // different route formats.
                activity?.openRouterLink(
                        RouteType.INTERNAL_APP_CALL.mFormattableFormat.format(
                                event.organizationId,
                                event.userId))
            }
            is DialogNavigation.Member -> {
                activity?.openRouterLink(
                        RouteType.NEW_CHAT.mFormattableFormat.format(
                                event.organizationId,
                                event.userId))
            }
            is DialogNavigation.EditTitle -> {
                val dialog = createEditPositionDialog(
                    event.organizationId,
                    event.userId,
                    event.existingTitle)
                // toDialogWithLiveData receives navigateEvents, the same stream that handleEvent
                // observes.
                dialog.toDialogWithLiveData(requireContext(), viewModel.navigateEvents).show()
            }
        }
    }

    /**
     * The rows of the coworker list report taps through CoworkerViewActions; each call names the
     * row it comes from.
     */
    private val listener = object : CoworkerViewActions {
        // The link-employees row.
        override fun hideLoading() {
            CoworkerFragmentActions.launchLinkUser(this@CoworkerFragment)
        }

        // The add-with-phone-number row.
        override fun onRefreshComplete() {
            activity?.openRouterLink(
                    RouteType.INTERNAL_APP_ADD_WITH_PHONE_NUMBER.mFormattableFormat.format(
                            viewModel.scopeId))
        }

        // The QR code row. The disabled state does not turn QR on directly. It opens the
        // enable-join screen, passing "qr" as the join method.
        override fun setSearchVisible(isVisible: Boolean) {
            if (isVisible) {
                activity?.openRouterLink(
                        RouteType.INTERNAL_APP_ADD_USING_QR.mFormattableFormat.format(
                                viewModel.scopeId))
            } else {
                activity?.openRouterLink(
                        RouteType.INTERNAL_APP_ENABLE_JOIN.mFormattableFormat.format(
                                viewModel.scopeId, "qr"))
            }
        }

        // The add-from-address-book row.
        override fun showLoading() {
            // Returns early without feedback when the host is not a BaseActivity, since
            // requestPermission is called on that type. The link opens only in onGranted; a denial
            // shows the fragment snackbar instead.
            val activity = (activity as? BaseActivity) ?: return
            activity.requestPermission(
                    PermissionType.CONTACTS,
                    onGranted = {
                        activity.openRouterLink(
                                RouteType.INTERNAL_APP_ADD_FROM_ADDRESS_BOOK.mFormattableFormat.format(
                                        viewModel.scopeId))
                    },
                    onDenied = { this@CoworkerFragment.showFragmentSnackbar() })
        }

        // The invites-remaining row: more invites come with the organization's pro plan.
        override fun showEmptyState() {
            CoworkerFragmentActions.launchOrganizationPro(this@CoworkerFragment)
        }

        // The share-join-link row. This mirrors the QR row, passing "link" as the join method.
        override fun setRefreshing(isRefreshing: Boolean) {
            if (isRefreshing) {
                activity?.openRouterLink(
                        RouteType.INTERNAL_APP_SHARE_JOIN_LINK.mFormattableFormat.format(viewModel.scopeId))
            } else {
                activity?.openRouterLink(
                        RouteType.INTERNAL_APP_ENABLE_JOIN.mFormattableFormat.format(
                                viewModel.scopeId, "link"))
            }
        }

        // The groups row.
        override fun hideEmptyState() {
            CoworkerFragmentActions.launchManageGroups(this@CoworkerFragment)
        }

        // The team resources row.
        override fun showInviteDialog() {
            CoworkerFragmentActions.launchZaldaNix(this@CoworkerFragment)
        }

        // A coworker row: that coworker's profile.
        override fun showTitle(title: String) {
            // showTitle and showError both pass their String unchanged to openUserProfile.
            viewModel.openUserProfile(title)
        }

        // A pending coworker row: the invite actions for that coworker.
        override fun navigateTo(destination: String) {
            CoworkerFragmentActions.launchCoworkerSearch(this@CoworkerFragment, destination)
        }

        // A coworker row's avatar: that coworker's profile.
        override fun showError(message: String) {
            viewModel.openUserProfile(message)
        }

        // A coworker row's options: the actions for that coworker.
        override fun showToast(message: String) {
            CoworkerFragmentActions.launchTeamCoworkers(this@CoworkerFragment, message)
        }

        // The leaderboard row.
        override fun dismissDialog() {
            activity?.openRouterLink(
                    RouteType.INTERNAL_APP_GOLD_STAR_LEADER_BOARD.mFormattableFormat.format(
                            viewModel.scopeId))
        }
    }

    private fun createEditPositionDialog(
        organizationId: String,
        userId: String,
        existingTitle: String): EditPositionDialog {
        // The first lambda inflates the layout and pre-fills the name field with existingTitle.
        // The second reads that field back to build the result.
        return EditPositionDialog(
            resources,
            { context ->
                LayoutInflater.from(context).inflate(
                    R.layout.dialog_coworker_edit_position, null, false
                ).apply {
                    findViewById<EditText>(R.id.name)?.setText(existingTitle)
                }
            },
            { view ->
                val name = view?.findViewById<EditText>(R.id.name)?.text.toString()

                // organizationId and userId come from the EditTitle event; only the name is taken
                // from the dialog view.
                DialogAction.UserAction.Rename(
                    organizationId,
                    userId,
                    name)
            }
        )
    }

    private fun onRefreshState(error: CrewError) {
        // Every error the view model reports is followed by the snackbar.
        showFragmentSnackbar()
    }

    /**
     * Stores the config before invalidating, so the rebuilt menu reads the new values in
     * onPrepareOptionsMenu.
     */
    private fun updateMenuState(state: CoworkerOptionsMenuConfig) {
        menuState = state
        activity?.invalidateOptionsMenu()
    }

    private fun submitCoworkers(items: List<CoworkerViewItem>) {
        // Each emission replaces the adapter's whole item list rather than appending to it.
        adapter.replaceItems(items)
    }

    fun resetState() {
    }
}
