/*
 * Shows an entity's details as a list and turns the view model's outputs into UI work.
 * onCreateView inflates the layout and installs a DetailAdapter wired to the navigator.
 * onViewCreated then subscribes to the view model's streams for list items, loading, errors, menu
 * options, entity absence and navigation. Sheets and dialogs opened here post the user's choice
 * into viewModel.actionResults, and one observer dispatches each DetailAction or DialogConfig to
 * routing, API calls or another dialog. The options menu reads menuOptions, which the menu-options
 * stream replaces before invalidating the menu.
 */
package app.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showSheetWithResults
import app.crew.model.EntityReference
import app.details.binding.FragmentDetailsBinding
import app.details.ui.BaseDetailFragment
import app.details.ui.createExportDialog
import app.details.ui.createRenameDialog
import app.details.ui.toSeconds
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import app.resources4.getContentView
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarText
import com.garlelia.android.crew.R
import io.crew.android.details.EntityDetailActivity
import io.crew.android.details.MenuIds
import io.crew.android.details.base.DetailAction
import io.crew.android.details.member.MemberMenuOption
import io.crew.android.models.entity.EntityType
import io.crew.constants.routing.RouteType

/**
 * Subclasses supply viewModel, and every observation below reads from it.
 */
abstract class MemberDetailFragment : BaseDetailFragment() {

    /**
     * Set in onCreateView and read through the binding getter, so it must not be touched before
     * the view exists.
     */
    lateinit var bindings: FragmentDetailsBinding

    /**
     * Shown while loadingState is true and dismissed when it turns false.
     */
    private val loadingIndicator = WaitDialogHelper()

    /**
     * Starts empty, so all five member menu items stay hidden until getMemberMenuOptions first
     * emits.
     */
    private var menuOptions = listOf<MemberMenuOption>()

    // Handles the clicks coming from the member list items.
private val navigator = object : Navigator {

        // The state stream is handed to observeAutoDispose with the view lifecycle owner, so the
        // call is tied to the fragment's view.
        override fun observeEntityState(parentReference: EntityReference) {
            viewModel.getEntityState(parentReference).observeAutoDispose(viewLifecycleOwner)
        }

        // getDetailActions may return null, and then no sheet opens. A row picked in the sheet
        // arrives in actionResults and is handled by the observer in onViewCreated.
        override fun showEntityActions(entityReference: EntityReference) {
            viewModel.getDetailActions(entityReference)?.showSheetWithResults(
                requireContext(),
                binding.root as ViewGroup,
                viewModel.actionResults
            )?.observeSheetVisibility(viewLifecycleOwner)
        }

        override fun openEntityPage(entityReference: EntityReference) {
            // Only users and groups have a page. Any other entity type yields null, so the let is
            // skipped and nothing opens.
            when (entityReference.entityType) {
                EntityType.USER -> String.format(
                    RouteType.ANY_USER_PROFILE.mFormattableFormat,
                    entityReference.id
                )
                EntityType.GROUP -> String.format(
                    RouteType.GROUP_DETAIL_ALT.mFormattableFormat,
                    entityReference.id
                )
                else -> null
            }?.let { route -> activity?.openRouterLink(route) }
        }

        // Unlike showEntityActions, the mute options are used without a null check. The chosen
        // duration comes back through actionResults.
        override fun showMemberOptions() {
            // The mute row's sheet: one row per mute duration.
            val actions = viewModel.getMuteOptions()
            val sheet = actions.showSheetWithResults(
                requireContext(),
                binding.root as ViewGroup,
                viewModel.actionResults
            )
            sheet.observeSheetVisibility(viewLifecycleOwner)
        }

        override fun openNewGroupChat(groupId: String) {
            activity?.openRouterLink(
                String.format(RouteType.NEW_GROUP_CHAT_ALT.mFormattableFormat, groupId)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.member_fragment_options_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val title = viewModel.getTitle()
        activity?.setTitle(title)
        val inflated = FragmentDetailsBinding.inflate(inflater, container, false)
        // The adapter receives the navigator, so list item clicks call back into the object above.
        inflated.recyclerView.adapter = DetailAdapter(navigator)
        // The field must be assigned before binding is read on the next line, because the getter
        // reads this lateinit field.
        bindings = inflated
        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Each item is visible only while menuOptions contains its option. For example, if the
        // options are [RENAME], only rename shows and the other four are hidden.
        menu.findItem(R.id.details_menu_option_member_delete).isVisible = menuOptions.contains(
            MemberMenuOption.DELETE
        )
        menu.findItem(R.id.details_menu_option_member_rename).isVisible = menuOptions.contains(
            MemberMenuOption.RENAME
        )
        menu.findItem(R.id.details_menu_option_member_export_conversation).isVisible =
            menuOptions.contains(MemberMenuOption.EXPORT_CONVERSATION)
        menu.findItem(R.id.details_menu_option_member_clear_history).isVisible = menuOptions.contains(
            MemberMenuOption.CLEAR_HISTORY
        )
        menu.findItem(R.id.details_menu_option_member_leave_conversation).isVisible =
            menuOptions.contains(MemberMenuOption.LEAVE_CONVERSATION)
        // Called after the visibility updates, so the superclass sees the adjusted menu.
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole list is replaced on each emission; if the adapter is not a DetailAdapter, the
        // update is dropped.
        viewModel.getListItems().observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? DetailAdapter)?.items?.replaceAll(it)
        }

        // true shows the wait dialog on the host activity, and false dismisses it.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) loadingIndicator.show(requireActivity()) else loadingIndicator.dismiss()
        }

        viewModel.errorState.observe(viewLifecycleOwner) {
            // With no message, the snackbar shows the generic error text.
            showFragmentSnackbar()
        }

        viewModel.getMemberMenuOptions().observe(viewLifecycleOwner) {
            // Replaced before invalidateOptionsMenu, so the onPrepareOptionsMenu pass that follows
            // reads the new list.
            menuOptions = it
            activity?.invalidateOptionsMenu()
        }

        viewModel.entityAbsent.observe(viewLifecycleOwner) {
            // A false value leaves the screen open.
            if (it) {
                activity?.finish()
            }
        }

        // Requires the host to be an EntityDetailActivity, because any other host makes the cast
        // throw ClassCastException.
        viewModel.getNavigationEventsLive().observe(viewLifecycleOwner) {
            (activity as EntityDetailActivity).openEntityReference(it.entityReference)
        }

        viewModel.actionResults.observe(viewLifecycleOwner) {
            // Sheets and dialogs write back into this same stream, so a dialog's result is
            // dispatched by this observer again. Branches are tried in order, so LeaveConversation
            // and Noop are matched before the general ApiAction branch.
            when (it) {
                is DetailAction -> when (it) {
                    is DetailAction.Call -> handleCallAction(it)
                    is DetailAction.MessageUser -> handleChatAction(it)
                    is DetailAction.MessageGroup -> showNewGroupChat(it)
                    is DetailAction.ViewProfile -> {
                        val userProfileUrl = String.format(
                            RouteType.ANY_USER_PROFILE.mFormattableFormat,
                            it.userId
                        )
                        activity?.openRouterLink(userProfileUrl)
                    }
                    is DetailAction.ViewGroupDetails -> {
                        val groupDetailUrl = String.format(
                            RouteType.GROUP_DETAIL_ALT.mFormattableFormat,
                            it.groupId
                        )
                        activity?.openRouterLink(groupDetailUrl)
                    }
                    is DetailAction.NudgeUser -> {
                        // The nudge request is tied to the view lifecycle like the other API calls
                        // here.
                        viewModel.nudgeUser(it).observeAutoDispose(viewLifecycleOwner)
                    }
                    is DetailAction.RenameGroup -> {
                        // The dialog turns the entered name into a RenameGroupName action for the same
                        // group id.
                        createRenameDialog(it.groupName, resources) { newName ->
                            DetailAction.ApiAction.GroupApiAction.RenameGroupName(it.groupId, newName)
                        }.toDialogWithLiveData(requireContext(), viewModel.actionResults).show()
                    }
                    is DetailAction.ExportAction -> {
                        // The export dialog's outcome is posted back to actionResults and
                        // dispatched here.
                        createExportDialog(it.conversationId, resources)
                            .toDialogWithLiveData(requireContext(), viewModel.actionResults)
                            .show()
                    }
                    is DetailAction.LeaveConversation -> {
                        // Uses the action's own api value rather than passing the
                        // LeaveConversation itself.
                        viewModel.invokeApiActionWithFeedback(it.api).observeAutoDispose(viewLifecycleOwner)
                    }
                    is DetailAction.Empty -> {
                        // An empty action closes the whole detail screen, not just this fragment.
                        activity?.finish()
                    }
                    is DetailAction.OpenLocation -> activity?.let { ctx ->
                        ctx.openRouterLink(it.location)
                    }
                    is DetailAction.BrowserLocation -> {
                        // Hands the raw location to whatever app handles ACTION_VIEW for that URI.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.location))
                        activity?.startActivity(intent)
                    }
                    is DetailAction.Snack -> activity?.let { ctx ->
                        ctx.getContentView()?.let { cView ->
                            cView.showSnackbarText(it.text)
                        }
                    }
                    is DetailAction.Mute -> {
                        // The mute duration is converted to seconds before it is passed to
                        // snoozeUntil.
                        viewModel.snoozeUntil(it.duration.toSeconds()
                        ).observeAutoDispose(viewLifecycleOwner)

                    }
                    // A finished API action needs nothing more here.
                    is DetailAction.Noop -> Unit
                    is DetailAction.ApiAction -> {
                        viewModel.invokeApiActionWithFeedback(it).observeAutoDispose(viewLifecycleOwner)
                    }
                }
                is DialogConfig<*> ->
                    it.toDialogWithLiveData(requireContext(), viewModel.actionResults)
                        .show()
            }
        }
    }

    // Uses the organization-scoped route when an organization is known.
    private fun showNewGroupChat(messageUser: DetailAction.MessageGroup) {
        // The organization id is passed before the group id, so the route's placeholders receive
        // them in that order. Without an organization, the alternate route takes only the group
        // id.
        val routeType = if (messageUser.organizationId != null) {
            String.format(
                RouteType.NEW_GROUP_CHAT.mFormattableFormat,
                messageUser.organizationId, messageUser.groupId
            )
        } else {
            String.format(RouteType.NEW_GROUP_CHAT_ALT.mFormattableFormat, messageUser.groupId)
        }
        activity?.openRouterLink(routeType)
    }

    /**
     * Every stream observed in onViewCreated and every call made by the navigator goes through
     * this view model.
     */
    abstract override val viewModel: EntityDetailsViewModel

    /**
     * Reading this before onCreateView has assigned bindings throws
     * UninitializedPropertyAccessException.
     */
    override val binding: FragmentDetailsBinding
        get() = bindings

}
