/*
 * Shows one calendar item as a recycler list backed by CalendarItemDetailViewModel and turns taps
 * into navigation, external intents or view-model actions. Row callbacks come in through the
 * listener handed to DetailAdapter, and onViewCreated subscribes to the view model's LiveData
 * streams for list, loading, error, dialog, action, permission and item updates. actionLiveData is
 * shared: the listener and dialogs write to it, and handleEvent reads it to call the API, open
 * routes or navigate. Permissions are cached in menuState and applied when invalidateOptionsMenu
 * triggers onPrepareOptionsMenu.
 */
package io.crew.calendar.detail

import calendar.detail.viewitem.ViewItem
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import api.CrewError
import app.calendar.CalendarItem
import app.calendar.ExternalUser
import app.databinding4.RecyclerBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeValues
import com.garlelia.android.crew.R
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeValues
import app.resources.StringIds
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import calendar.CalendarItemAction
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.networking.error.ErrorCode
import io.crew.constants.routing.RouteType
import javax.inject.Inject

class DetailFragment : DetailFragmentBase() {

    /**
     * Must be injected before viewModel is first read, because the lazy factory combines it with
     * navArgs.
     */
    @Inject lateinit var viewModelAssistedFactory: CalendarItemDetailViewModel.AssistedFactory

    /**
     * Set in onCreateView; onViewCreated reads its adapter, so it depends on that call order.
     */
    private lateinit var bindings: RecyclerBinding

    /**
     * Stays null until the first permissions emission. Until then, onPrepareOptionsMenu leaves the
     * menu items at the visibility the menu resource gives them.
     */
    private var menuState: OptionsMenuConfig? = null

    private val navArgs: DetailFragmentArgs by navArgs()

    /**
     * Shared by handleLoading and onDestroyView, so a visible wait dialog is dismissed when the
     * view goes away.
     */
    private val loadingIndicator: WaitDialogHelper = WaitDialogHelper()

    /**
     * Created lazily on first access and scoped to the fragment, so it outlives view recreation.
     */
    internal val viewModel: CalendarItemDetailViewModel by viewModels {
        CalendarItemDetailViewModel.createFactory(viewModelAssistedFactory, navArgs)
    }

    /**
     * Callbacks from list rows. Several return early through ?: when the current item, its
     * organization or a user id is not yet known, so taps before loading do nothing.
     */
    private val listener = object : DetailCallbacks {
        override fun onFlagChanged(calendarItemId: String, attach: Boolean) {
            // The flag sent is the inverse of attach (attach = true sends false). handleEvent
            // picks this up from actionLiveData and passes it to performApiAction.
            viewModel.actionLiveData.value = CalendarItemAction.SetFlag(calendarItemId, !attach)
        }

        override fun onNoteChanged(url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // When the fragment is detached, activity is null and no intent is launched.
            activity?.startActivity(intent)
        }

        override fun onDateChanged(userId: String) {
            // Time-off items answer the request through the view model, with the subscription
            // disposed with the view. Every other type opens the action sheet instead.
            if (viewModel.currentCalendarItem?.type == CalendarItemType.TIME_OFF) {
                viewModel.respondToRequest(userId).observeAutoDispose(viewLifecycleOwner)
            } else {
                CalendarItemDetailActions.showActionSheet(this@DetailFragment, userId)
            }
        }

        override fun onUserChanged(userId: String) {
            CalendarItemDetailActions.openUserProfile(this@DetailFragment, userId)
        }

        override fun onTitleChanged(userId: String) {
            val orgId = viewModel.currentCalendarItem?.organizationId?.id ?: return
            val calId = viewModel.currentCalendarItem?.id ?: return
            CalendarItemDetailActions.openAssignee(this@DetailFragment, orgId, calId, userId)
        }

        override fun onDismissed(externalUser: ExternalUser) {
            viewModel.showExternalUser(externalUser)
        }

        override fun onActivityReady(externalUser: ExternalUser) {
            val orgId = viewModel.currentCalendarItem?.organizationId?.id ?: return
            val calId = viewModel.currentCalendarItem?.id ?: return
            // An external user without a middlewareId cannot be opened, so the callback stops
            // here.
            val userId = externalUser.middlewareId ?: return
            CalendarItemDetailActions.openExternalAssignee(
                this@DetailFragment, orgId, calId, userId
            )
        }

        override fun onFragmentReady(action: ActionItem) {
            // The when has no else branch, so any other ActionItem type is ignored.
            when (action) {
                is ViewShiftRequestsButtonCalendarItemAction -> {
                    val directions = ShowShiftRequestsFragmentDirections.create(
                        action.calendarItemId, viewModel.currentCalendarItem?.organizationId?.id
                    )
                    findNavController().navigate(directions)
                }
                is DialogActionItem -> {
                    viewModel.publishAction(action)
                }
                is UpdateAttendanceCalendarItemAction -> {
                    CalendarItemDetailActions.showActionSheet(
                        this@DetailFragment, viewModel.getCurrentUserId()
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment machinery attaches the returned root
        // itself.
        bindings = DataBindingUtil.inflate(inflater, R.layout.detail_fragment, container, false)
        bindings.recyclerView.adapter = DetailAdapter(listener)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true)

        return bindings.root
    }

    override fun onDestroyView() {
        // Dismissed before super, so the dialog does not outlive the view it belongs to.
        loadingIndicator.dismiss()

        super.onDestroyView()
    }

    /**
     * Returns true for handled ids and false for anything else, which leaves the item to other
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.detail_menu_edit -> {
            viewModel.getCalendarItemStream().observeAutoDispose(viewLifecycleOwner)
            true
        }
        R.id.detail_menu_history -> {
            CalendarItemDetailActions.openCalendarItemHistory(this)
            true
        }
        R.id.detail_menu_delete -> {
            CalendarItemDetailActions.observeItemState(this)
            true
        }
        R.id.detail_menu_add_to_calendar -> {
            // The stream emits an item and job pair, destructured here. The subscription follows
            // the view lifecycle.
            viewModel.getCalendarItemAndJob().observeValues(viewLifecycleOwner) { (item, job) ->
                CalendarItemDetailActions.openAddToCalendar(this@DetailFragment, item, job)
            }
            true
        }
        else -> {
            false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.detail_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // A null state means permissions have not arrived yet.
        val state = menuState ?: return

        menu.findItem(R.id.detail_menu_edit).isVisible = state.canEdit()

        menu.findItem(R.id.detail_menu_delete).isVisible = state.canDelete()

        menu.findItem(R.id.detail_menu_add_to_calendar).isVisible = state.canSyncToCalendar()

        menu.findItem(R.id.detail_menu_history).isVisible = state.canViewHistory()
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(StringIds.details)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast yields a nullable adapter. The nullable-receiver updateAdapter then skips
        // updates if the adapter is not a DetailAdapter.
        val adapter = bindings.recyclerView.adapter as? DetailAdapter

        viewModel.listItems.observe(viewLifecycleOwner) { adapter.updateAdapter(list = it) }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { handleLoading(loading = it) }

        // Errors arrive on headerLiveData and are routed to handleError.
        viewModel.headerLiveData.observe(viewLifecycleOwner) { handleError(error = it) }

        viewModel.eventLiveData.observe(viewLifecycleOwner) { showDialog(dialog = it) }

        viewModel.actionLiveData.observe(viewLifecycleOwner) { handleEvent(it) }

        viewModel.getPermissions().observe(viewLifecycleOwner) { updateMenuState(state = it) }

        // finishScreen ignores the value, so every emission, null included, closes the host
        // activity.
        viewModel.getCalendarItem().observe(viewLifecycleOwner) { finishScreen(item = it) }
    }

    private fun DetailAdapter?.updateAdapter(list: List<ViewItem>) {
        this?.setViewItems(list)
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            loadingIndicator.show(requireActivity())
        } else {
            loadingIndicator.dismiss()
        }
    }

    private fun handleError(error: CrewError) {
        // A conflicting-shift error shows the empty state; every other error shows a snackbar.
        if (error.getCode() == ErrorCode.CONFLICTING_SHIFT) {
            viewModel.showEmptyState()
        } else {
            showFragmentSnackbar()
        }
    }

    private fun showDialog(dialog: DialogConfig<*>?) {
        // The dialog is wired to actionLiveData, so its result comes back through handleEvent. A
        // null config shows nothing.
        dialog?.toDialogWithLiveData(requireContext(), viewModel.actionLiveData)?.show()
    }

    private fun handleEvent(event: Any) {
        // The event is typed Any, and types not matched below are ignored.
        when (event) {
            is CalendarItemAction -> {
                performApiAction(viewModel, event).observeAutoDispose(viewLifecycleOwner)
            }
            is ExternalUser -> {
                val orgId = viewModel.currentCalendarItem?.organizationId?.id ?: return
                val calId = viewModel.currentCalendarItem?.id ?: return
                val userId = event.middlewareId ?: return
                CalendarItemDetailActions.openReconciliationException(this, orgId, calId, userId)
            }
            is RecurringUpdateDialog.Result -> {
                // The format string's placeholders are filled in this order: organization id, item
                // id, mode enum name, recurrence type enum name.
                val route = RouteType.INTERNAL_EDIT_CALENDAR_ITEM.mFormattableFormat.format(
                    event.organizationId,
                    event.calendarItemId,
                    event.mode.name,
                    event.recurrenceType.name
                )

                activity?.openRouterLink(route)
            }
            is ConfirmDialog.CalendarItemResult -> {
                startEditCalendarItem(viewModel, event.calendarItem)
            }
        }
    }

    private fun updateMenuState(state: OptionsMenuConfig) {
        menuState = state
        // Invalidating makes the system call onPrepareOptionsMenu again with the new menuState.
        activity?.invalidateOptionsMenu()
    }

    private fun finishScreen(item: CalendarItem?) {
        activity?.finish()
    }
}
