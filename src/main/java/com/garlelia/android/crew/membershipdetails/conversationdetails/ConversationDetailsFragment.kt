/*
 * Shows the details screen for one conversation: a member list backed by an injected adapter, an
 * options menu (rename, export, clear, leave, help), and dialogs and bottom sheets for member
 * actions. Two MutableLiveData channels link everything: actionEvents carries user intents and
 * viewStates carries state updates. Both are handed to the dependency component in onAttach and
 * observed here, so the fragment posts to them and reacts to them. The canManage and
 * maintenanceBehaviors values arrive through viewStates and invalidate the menu, which then
 * rebuilds item visibility from them. A permission query that runs on each resume sets the
 * invite-limit flag that decides whether adding people is allowed.
 */
package com.garlelia.android.crew.membershipdetails.conversationdetails

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.databinding.ConversationDetailFragmentBinding
import com.garlelia.android.crew.databinding.MembershipDetailsActionsBinding
import com.garlelia.android.crew.databinding.MuteDialogBinding
import app.resources4.dismissSafely
import com.garlelia.android.crew.membershipdetails.common.BaseMembershipDetailsAdapterViewModel
import com.garlelia.android.crew.membershipdetails.common.MembershipAction
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsAdapter
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState
import com.garlelia.android.crew.membershipdetails.conversationdetails.di.ConversationDetailsComponent
import com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsActivity
import helpcontent.HelpContentLoader
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.ui.selsator.AddToGroupOrConversationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.base.HelpDialog
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.pro.walkthrough.SydaToIapWalkthoughActivity
import com.garlelia.android.crew.ui.pro.walkthrough.SydaToIapWalkthroughActivityController
import app.util3.TextUtil
import app.util3.TextDrawable
import app.di4.RepositoryContainer
import app.cache.groups.monetizationComponents
import app.rx3.subscribeOnSuccess
import io.crew.android.models.core.MaintenanceBehavior
import app.scope.CrewScope
import app.scope.organizationId
import io.crew.android.models.entity.EntityType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

class ConversationDetailsFragment : Fragment() {

    /**
     * Set as the RecyclerView adapter in onCreateView, which runs after onAttach has injected it.
     */
    @Inject lateinit var membershipDetailsAdapter: MembershipDetailsAdapter
    @Inject lateinit var adapterViewModel: BaseMembershipDetailsAdapterViewModel
    @Inject lateinit var crewScope: CrewScope
    @Inject lateinit var permissionFactory: RepositoryContainer
    /**
     * Compared with member ids in showMemberOptions to tell the user's own row apart from other
     * members' rows.
     */
    @Inject lateinit var userId: String

    /**
     * Holds the latest name from SetPendingNameUpdate and prefills the rename field. While it is
     * still null, the field starts empty.
     */
    private var pendingName: String? = null
    private lateinit var conversationDetailsComponent: ConversationDetailsComponent
    private lateinit var binding: ConversationDetailFragmentBinding
    private var pendingDialog: Dialog? = null
    /**
     * The same HelpDialog is reused while it stays open. Its dismiss listener clears this field,
     * so the next call builds a fresh one.
     */
    private var actionSheet: HelpDialog? = null
    /**
     * Holds at most one member sheet, because each show method dismisses the previous sheet before
     * building a new one.
     */
    private var membershipActionsDialog: BottomSheetDialog? = null
    @Inject lateinit var conversationId: String

    /**
     * Stays false until a SetCanManageUpdate arrives. Until then onCreateOptionsMenu skips
     * filtering, and every inflated item keeps the visibility set in the menu resource.
     */
    private var canManage: Boolean = false
    /**
     * Stays false until the permission query succeeds, so onAddPeople opens the add screen if it
     * is tapped before the result arrives.
     */
    private var inviteLimitReached = false

    private var upgradeDialog: Dialog? = null
    /**
     * Values are set with .value, which must happen on the main thread. The observers registered
     * in onAttach then receive them synchronously whenever the fragment is at least started.
     */
    private val actionEvents: MutableLiveData<MembershipAction> = MutableLiveData()
    private val viewStates: MutableLiveData<MembershipDetailsState> = MutableLiveData()
    /**
     * While this list is empty, onCreateOptionsMenu leaves the menu unfiltered even when canManage
     * is true.
     */
    private var maintenanceBehaviors: List<MaintenanceBehavior> = emptyList()

    /**
     * Cleared rather than disposed in onPause, so the same container can accept the new
     * subscription made in onResume.
     */
    private val disposables = CompositeDisposable()

    /**
     * Does nothing when the scope has no organization id, and inviteLimitReached then keeps its
     * previous value. firstOrError takes only the first emission of the permissions stream, so the
     * flag is a snapshot per resume.
     */
    private fun loadPermissions() {
        crewScope.organizationId()?.let { teamId ->
            permissionFactory.monetizationComponents(teamId, userId)
                .firstOrError()
                .subscribeOnSuccess { permissions ->
                    // The invite limit is reached when the organization's plan caps members and no seats remain
                    // Limiting applies only to an organization that is not pro and has a free
                    // member limit.
                    val variationLimited = !permissions.isOrganizationPro && !permissions.isUnlimited
                    // Example: a limit of 10 with 10 members gives 0 remaining, and 12 members gives
                    // -2. Either way the limit counts as reached.
                    val remainingInvites = permissions.remainingSeats
                    // A pro organization makes variationLimited false, so the flag stays false
                    // even when remainingSeats is 0.
                    inviteLimitReached = variationLimited && remainingInvites <= 0
                }
                .addTo(disposables)
        }
    }

    /**
     * Sends the user to the upgrade prompt instead of the add screen when the last permission
     * result showed no seats left.
     */
    private fun onAddPeople() {
        if (inviteLimitReached) {
            showUpgradeDialog()
        } else {
            (activity as? BaseCrewActivity)?.openActivity(GroupDetailAddToEveryoneActivity::class.java)
        }
    }

    /**
     * Reached from the self-member sheet's relabelled profile button, where the id passed in is a
     * group id.
     */
    private fun openGroupDetails(groupId: String) {
        (activity as? BaseCrewActivity)?.startActivityWithBundle(
            GroupDetailsActivity::class.java,
            GroupDetailsActivity.createArgs(groupId)
        )
    }

    /**
     * Builds the message-list arguments with a null first argument, then adds this single member
     * before starting the activity for a result.
     */
    private fun openMessages(memberId: String) {
        (activity as? BaseCrewActivity)?.let {
            val messageListArgs = MessageListActivity.createArgsBundle(null)
            MessageListActivity.addMemberId(setOf(memberId), messageListArgs)
            it.startActivityWithBundleForResult(
                MessageListActivity::class.java,
                messageListArgs,
                24339)
        }
    }

    /**
     * Actions not matched here, such as ClearConfirmAction, LeaveConfirmAction,
     * RemoveMemberAction, MuteAction and ShowHelpAction, reach the empty else branch. This
     * fragment only posts them into actionEvents, which it also passed to the component builder.
     */
    private val actionObserver = Observer<MembershipAction> { action ->
        when (action) {
            is MembershipAction.StartRenameAction -> startRename()
            is MembershipAction.OpenProfileAction -> openProfile(action.memberId!!)
            is MembershipAction.OpenGroupDetailsAction -> openGroupDetails(action.groupId)
            is MembershipAction.ShowClearAction -> showClearConfirm()
            is MembershipAction.ShowLeaveAction -> showLeaveDialog()
            is MembershipAction.AddMembersAction -> openAddToConversation()
            is MembershipAction.AddPeopleAction -> onAddPeople()
            else -> {}
        }
    }

    /**
     * Called both from actionObserver and directly from the rename menu item, and both paths
     * prefill the dialog with pendingName.
     */
    private fun startRename() {
        showRenameDialog(pendingName)
    }

    private fun openProfile(memberId: String) {
        (activity as? BaseCrewActivity)?.startActivityWithBundle(
            ProfileActivity::class.java,
            ProfileActivity.createArgs(null, memberId, null)
        )
    }

    /**
     * Yes posts ClearConfirmAction into actionEvents. Cancel and outside dismissals post nothing,
     * so no clear happens.
     */
    private fun showClearConfirm() {
        val ctxt = ContextThemeWrapper(requireContext(), R.style.DialogTheme)
        // asks for confirmation before clearing the conversation's message history
        val builder = AlertDialog.Builder(ctxt)
                .setMessage(R.string.are_you_sure_you_want_to_clear_this_conversations_message_history)
                .setPositiveButton(R.string.global_yes) { dialog, _ ->
                    actionEvents.value = MembershipAction.ClearConfirmAction
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.global_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setOnDismissListener { }

        val alert = builder.create()
        alert.show()
    }

    /**
     * Validates the typed address with TextUtil.isValidEmail. A valid address dismisses the dialog
     * and posts ExportUpdate(email) into viewStates. An invalid one opens a separate error alert
     * and posts nothing.
     */
    private fun showExportDialog() {
        val ctxt = ContextThemeWrapper(activity, R.style.DialogTheme)
        val builder = AlertDialog.Builder(ctxt)
                .setTitle(R.string.export_conversation)
                .setMessage(R.string.export_conversation_instructions)

        // Declared lateinit so the button lambda can capture it. It is assigned from the inflated
        // view before any click can read it.
        lateinit var emailInput: EditText

        val view = LayoutInflater.from(ctxt).inflate(R.layout.export_conversation_email_dialog, null)
        emailInput = view.findViewById(R.id.emailInput)
        builder
            .setView(view)
            .setPositiveButton(R.string.export) { dialog, _ ->
                val email = emailInput.text.toString()
                if (TextUtil.isValidEmail(email)) {
                    dialog.dismiss()
                    viewStates.value = MembershipDetailsState.ExportUpdate(email)
                } else {
                    AlertDialog.Builder(ctxt)
                        .setMessage(getString(R.string.export_conversation_email_validation_error))
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .show()
                }
            }
            .setNegativeButton(R.string.global_cancel) { _, _ -> }
            .setOnDismissListener {
                // Hides the keyboard on every dismissal, whether from export, cancel or a tap
                // outside. The SOFT_INPUT_STATE_VISIBLE mode set below opened that keyboard.
                val input = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                input.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

        val alert = builder.create()
        val window = alert.window
        // The soft-input mode is set on the window before show so that the keyboard opens together
        // with the dialog.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alert.show()
    }

    private fun onExportClicked() {
        showExportDialog()
    }

    /**
     * Used for ShowSelfMemberSheetUpdate. The profile button is relabelled to view group details
     * and opens group details with memberId, and message and call are always hidden. Remove
     * appears only with manage rights and REMOVE. For example, canManage false, canManageOwner
     * true and behaviors [REMOVE] show it, while a null list hides it.
     */
    private fun showMemberActions(memberId: String, name: String?, canManage: Boolean, canManageOwner: Boolean, maintenanceBehaviors: List<MaintenanceBehavior>?) {
        membershipActionsDialog?.dismiss()
        val binding = DataBindingUtil.inflate<MembershipDetailsActionsBinding>(LayoutInflater.from(context), R.layout.membership_details_actions, null, false)
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetTheme)
        dialog.setContentView(binding.root)
        membershipActionsDialog = dialog
        binding.memberName.text = name ?: ""

        binding.actionViewProfile.text = context?.resources?.getString(R.string.view_group_details)
        binding.actionViewProfile.setOnClickListener {
            openGroupDetails(memberId)
            membershipActionsDialog?.dismiss()
        }

        binding.actionMessage.visibility = View.GONE
        binding.actionCall.visibility = View.GONE

        val isAllowed = canManage || canManageOwner

        if (isAllowed && (maintenanceBehaviors?.contains(MaintenanceBehavior.REMOVE) == true)) {
            binding.actionRemoveFromConversation.visibility = View.VISIBLE
            binding.actionRemoveFromConversation.setOnClickListener {
                // Posts RemoveSubgroup rather than RemoveMemberAction, which is how this sheet
                // differs from the one built in showMemberOptions.
                actionEvents.value = MembershipAction.RemoveSubgroup(memberId, name)
                membershipActionsDialog?.dismiss()
            }
        } else {
            binding.actionRemoveFromConversation.visibility = View.GONE
        }
        membershipActionsDialog?.show()
    }

    /**
     * Does nothing unless the host is a BaseCrewActivity. Otherwise the existing or new dialog is
     * populated with the help item and the activity.
     */
    private fun showBottomSheet(item: HelpContentLoader.HelpContent) {
        val activity = activity as? BaseCrewActivity
        activity?.let {
            if (actionSheet == null) {
                actionSheet = HelpDialog(requireContext())
            }
            actionSheet?.populate(item, it)
            actionSheet?.setOnDismissListener {
                actionSheet = null
            }
        }
    }

    /**
     * Yes posts LeaveConfirmAction into actionEvents. Cancel only closes the dialog.
     */
    private fun showLeaveDialog() {
        val ctxt = ContextThemeWrapper(requireContext(), R.style.DialogTheme)

        // Asks for confirmation before leaving the conversation
        val builder = AlertDialog.Builder(ctxt)
                .setTitle(R.string.leave_conversation)
                .setMessage(R.string.are_you_sure_you_want_to_leave)
                // "Yes" confirms leaving and closes the dialog
                .setPositiveButton(R.string.global_yes) { dialog, _ ->
                    actionEvents.value = MembershipAction.LeaveConfirmAction
                    dialog.dismiss()
                }
                // "Cancel" just closes the dialog
                .setNegativeButton(R.string.global_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setOnDismissListener {
                }
        val alert = builder.create()
        alert.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        conversationDetailsComponent = Application.getInstance()
                .component
                .conversationDetailsBuilder()
                .fragment(this)
                .actionEvents(actionEvents)
                .viewStates(viewStates)
                .activity(activity as BaseCrewActivity)
                .build()
        conversationDetailsComponent.inject(this)

        // Observers use the fragment, not its view, as lifecycle owner. They receive values
        // between onStart and onStop, including posts from dialogs that outlive the view.
        actionEvents.observe(this, actionObserver)
        viewStates.observe(this, stateObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.conversation_details_menu, menu)

        // For example, canManage true with behaviors [RENAME, LEAVE] shows rename and leave and
        // hides export and clear. If canManage is false or the list is empty, the resource
        // defaults stand.
        if (canManage && !maintenanceBehaviors.isEmpty()) {
            // show only the operations allowed by the maintenance behaviors
            menu.findItem(R.id.conversation_details_menu_rename)
                ?.isVisible = maintenanceBehaviors.contains(MaintenanceBehavior.RENAME)
            menu.findItem(R.id.conversation_details_menu_export)
                ?.isVisible = maintenanceBehaviors.contains(MaintenanceBehavior.EXPORT_CONTENT)
            menu.findItem(R.id.conversation_details_menu_clear)
                ?.isVisible = maintenanceBehaviors.contains(MaintenanceBehavior.CLEAR)
            menu.findItem(R.id.conversation_details_menu_leave)
                ?.isVisible = maintenanceBehaviors.contains(MaintenanceBehavior.LEAVE)
        }

        // The help item is hidden when the fragment has no context, and otherwise gets a
        // text-based icon built from a string resource.
        val helpItem = menu.findItem(R.id.conversation_details_help)
        helpItem.isVisible = context != null
        context?.let {
            val drawable = TextDrawable(it, R.string.crew_question, TextDrawable.defaultSize.toFloat())
                .apply {
                    setTextColorRes(R.color.button_light)
                }
            helpItem.icon = drawable
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.conversation_detail_fragment, container, false)
        binding.conversationDetailRecyclerview.adapter = membershipDetailsAdapter
        binding.conversationDetailRecyclerview.animate()
        return binding.root
    }

    /**
     * Dismisses the sheets and dialog before the view goes away and nulls the fields, so later
     * calls do not reach dialogs tied to the destroyed view.
     */
    override fun onDestroyView() {
        pendingDialog?.dismissSafely()
        pendingDialog = null
        actionSheet?.dismissSafely()
        actionSheet = null
        membershipActionsDialog?.dismissSafely()
        membershipActionsDialog = null
        super.onDestroyView()
    }

    /**
     * Passing quantity 0 with the format argument 0 selects the zero-count plural title. Learn
     * more opens the pro walkthrough with a fixed origin, and AlertDialog closes itself after
     * either button.
     */
    private fun showUpgradeDialog() {
        val campaignTitle = resources.getQuantityString(
                R.plurals.x_invites_remaining_title,
                0, 0)
        val message = getString(R.string.zero_invites_upgrade_to_pro_dialog)
        upgradeDialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.DialogTheme))
                .setTitle(campaignTitle)
                .setMessage(message)
                .setPositiveButton(R.string.learn_more) { _, _ ->
                    val bundle = SydaToIapWalkthoughActivity.createBundle(
                            SydaToIapWalkthroughActivityController.SydaToIapWalkthroughOrigin.ALL_ADD_ONS_CREW_PRO_ADD_BUTTON)
                    (activity as? BaseCrewActivity)?.startActivityWithBundle(
                            SydaToIapWalkthoughActivity::class.java, bundle)
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
        upgradeDialog?.show()
    }

    /**
     * Rename and export open their dialogs directly. Clear, leave and help are routed through
     * actionEvents, so actionObserver handles clear and leave the same way it handles list taps.
     * Returns false for unknown ids to allow default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.conversation_details_menu_rename -> {
                startRename()
                true
            }
            R.id.conversation_details_menu_export -> {
                onExportClicked()
                true
            }
            R.id.conversation_details_menu_clear -> {
                actionEvents.value = MembershipAction.ShowClearAction
                true
            }
            R.id.conversation_details_menu_leave -> {
                actionEvents.value = MembershipAction.ShowLeaveAction
                true
            }
            R.id.conversation_details_help -> {
                actionEvents.value = MembershipAction.ShowHelpAction
                true
            }
            else -> false
        }
    }

    /**
     * The capability updates store the new value and invalidate the options menu, so
     * onCreateOptionsMenu reruns with it. Updates not listed, including the RenameUpdate and
     * ExportUpdate this fragment posts, reach the empty else branch.
     */
    private val stateObserver = Observer<MembershipDetailsState> { state ->
        when (state) {
            is MembershipDetailsState.SetPendingNameUpdate -> setPendingName(state.name)
            is MembershipDetailsState.SetCanManageUpdate -> {
                canManage = state.canManage
                activity?.invalidateOptionsMenu()
            }
            is MembershipDetailsState.SetMaintenanceBehaviorsUpdate -> {
                maintenanceBehaviors = state.behaviors
                activity?.invalidateOptionsMenu()
            }
            is MembershipDetailsState.ShowBottomSheetUpdate -> showBottomSheet(state.item)
            is MembershipDetailsState.ShowMemberSheetUpdate -> showMemberOptions(state.itemId, state.name, state.canManageMember, state.canManageOwner, state.maintenanceBehaviors, state.canContact)
            is MembershipDetailsState.ShowMuteDialogUpdate -> showMuteDialog()
            is MembershipDetailsState.FinishUpdate -> activity?.finish()
            is MembershipDetailsState.ShowSelfMemberSheetUpdate -> showMemberActions(state.itemId, state.name, state.canManageMember, state.canManageOwner, state.maintenanceBehaviors)
            else -> {}
        }
    }

    /**
     * Used for ShowMemberSheetUpdate. Message and call are hidden on the user's own row or when
     * canContact is false. The remove button becomes Leave or Remove depending on userIsTheMember
     * and the behaviors list.
     */
    private fun showMemberOptions(memberId: String, name: String?, canManage: Boolean, canManageOwner: Boolean, maintenanceBehaviors: List<MaintenanceBehavior>?, canContact: Boolean) {
        val userIsTheMember = userId == memberId
        membershipActionsDialog?.dismiss()
        val binding = DataBindingUtil.inflate<MembershipDetailsActionsBinding>(LayoutInflater.from(context), R.layout.membership_details_actions, null, false)
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetTheme)
        dialog.setContentView(binding.root)
        membershipActionsDialog = dialog
        binding.memberName.text = name ?: ""

        binding.actionViewProfile.setOnClickListener {
            openProfile(memberId)
            membershipActionsDialog?.dismiss()
        }
        if (userIsTheMember || !canContact) {
            binding.actionMessage.visibility = View.GONE
            binding.actionCall.visibility = View.GONE
        } else {
            binding.actionMessage.setOnClickListener {
                openMessages(memberId)
                membershipActionsDialog?.dismiss()
            }
            binding.actionCall.setOnClickListener {
                membershipActionsDialog?.dismiss()
            }
        }
        val isAllowed = canManage || canManageOwner

        // For the user's own row the button becomes Leave and requires LEAVE. For other rows it
        // becomes Remove and requires REMOVE. Both post RemoveMemberAction with this member.
        if (isAllowed && userIsTheMember && (maintenanceBehaviors?.contains(MaintenanceBehavior.LEAVE) == true)) {
            binding.actionRemoveFromConversation.visibility = View.VISIBLE
            binding.actionRemoveFromConversation.text = context?.resources?.getString(R.string.leave_conversation)
            binding.actionRemoveFromConversation.setOnClickListener {
                actionEvents.value = MembershipAction.RemoveMemberAction(memberId, name)
                membershipActionsDialog?.dismiss()
            }
        } else if (isAllowed && !userIsTheMember && (maintenanceBehaviors?.contains(MaintenanceBehavior.REMOVE) == true)) {
            binding.actionRemoveFromConversation.visibility = View.VISIBLE
            binding.actionRemoveFromConversation.text = context?.resources?.getString(R.string.remove_from_conversation)
            binding.actionRemoveFromConversation.setOnClickListener {
                actionEvents.value = MembershipAction.RemoveMemberAction(memberId, name)
                membershipActionsDialog?.dismiss()
            }
        } else {
            binding.actionRemoveFromConversation.visibility = View.GONE
        }
        membershipActionsDialog?.show()
    }

    /**
     * Clearing here cancels a permission query still in flight. onResume starts a new one, so
     * inviteLimitReached is refreshed on each return to the screen.
     */
    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    /**
     * Closes any member sheet, pending dialog or help sheet left open when the fragment was
     * paused, so each resume starts without them.
     */
    override fun onResume() {
        super.onResume()
        loadPermissions()
        membershipActionsDialog?.dismissSafely()
        pendingDialog?.dismissSafely()
        actionSheet?.dismissSafely()
    }

    private fun setPendingName(name: String?) {
        pendingName = name
    }

    /**
     * Uses a single-line field that capitalises words and selects all text on focus, so typing
     * replaces the prefilled name. Rename posts RenameUpdate with the text exactly as typed, with
     * no trimming or empty check here.
     */
    private fun showRenameDialog(name: String?) {
        lateinit var binding: EditText
        val ctxt = ContextThemeWrapper(activity, R.style.DialogTheme)
        val builder = AlertDialog.Builder(ctxt)
            .setTitle(R.string.rename_conversation)

        binding = EditText(ctxt).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            contentDescription = getString(R.string.group_member_list_optional_name)
            maxLines = 1
            setSelectAllOnFocus(true)
            setHorizontallyScrolling(true)
            imeOptions = EditorInfo.IME_ACTION_DONE
            setText(name)
        }
        builder
            .setView(binding)
            .setPositiveButton(R.string.rename) { dialog, _ ->
                dialog.dismiss()
                // Shadows the parameter so the posted value is the current field text rather than
                // the prefilled name.
                val name = binding.text.toString()
                viewStates.value = MembershipDetailsState.RenameUpdate(name)
            }
            .setNegativeButton(R.string.global_cancel) { _, _ -> }
            .setOnDismissListener {
                val input = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                input.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

        val alert = builder.create()
        val window = alert.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alert.show()
    }

    /**
     * The dialog is shown before the listeners are attached, which works because clicks only
     * arrive after this method returns. Each radio posts MuteAction with its own view id so
     * receivers can tell the choices apart. Dismissing without a choice posts nothing.
     */
    private fun showMuteDialog() {
        val ctxt = ContextThemeWrapper(requireContext(), R.style.DialogTheme)
        val dialogBuilder = AlertDialog.Builder(ctxt)
        val binding = DataBindingUtil.inflate<MuteDialogBinding>(LayoutInflater.from(requireContext()), R.layout.mute_dialog_layout, null, false)
        dialogBuilder.setView(binding.root)
        val dialog = dialogBuilder.show()
        val oneHourRadioButton = binding.oneHourRadio
        val untilMorningRadioButton = binding.untilMorningRadio
        val untilICancelRadioButton = binding.untilICancelRadio
        oneHourRadioButton.setOnClickListener {
            actionEvents.value = MembershipAction.MuteAction(R.id.one_hour_radio)
            dialog.dismiss()
        }
        untilMorningRadioButton.setOnClickListener {
            actionEvents.value = MembershipAction.MuteAction(R.id.until_morning_radio)
            dialog.dismiss()
        }
        untilICancelRadioButton.setOnClickListener {
            actionEvents.value = MembershipAction.MuteAction(R.id.until_i_cancel_radio)
            dialog.dismiss()
        }
    }

    /**
     * Opens the add screen for this conversation, passing EntityType.CONVERSATION and the injected
     * conversationId.
     */
    private fun openAddToConversation() {
        (activity as? BaseCrewActivity)?.also {
            it.startActivityWithBundle(
                AddToGroupOrConversationActivity::class.java,
                AddToGroupOrConversationActivity.createArgs(EntityType.CONVERSATION, conversationId))
        }
    }
}
