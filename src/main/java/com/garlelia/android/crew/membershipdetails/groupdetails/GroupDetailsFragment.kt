/*
 * Shows a group's members and lets the user act on them, wiring two LiveData channels that are
 * handed to the membership details component in onAttach. actionLiveData carries user intents,
 * such as opening a profile or asking to rename, and actionObserver turns them into navigation or
 * dialogs. dialogLiveData carries state updates: updateObserver opens member bottom sheets, stores
 * the manage flags that decide the options menu, keeps the group name and can finish the activity.
 * The rename and delete dialogs post their results back into these same channels instead of acting
 * directly. Injection in onAttach must run before onCreateView, which hands the injected adapter
 * to the RecyclerView.
 */
package com.garlelia.android.crew.membershipdetails.groupdetails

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
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.databinding.GroupDetailFragmentBinding
import com.garlelia.android.crew.databinding.MembershipDetailsActionsBinding
import com.garlelia.android.crew.membershipdetails.common.BaseMembershipDetailsAdapterViewModel
import com.garlelia.android.crew.membershipdetails.common.MembershipAction
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsAdapter
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState
import com.garlelia.android.crew.membershipdetails.groupdetails.di.GroupDetailsComponent
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.ui.selsator.AddToGroupOrConversationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.crew.android.models.core.MaintenanceBehavior
import app.scope.CrewScope
import io.crew.android.models.entity.EntityType
import javax.inject.Inject

class GroupDetailsFragment : Fragment() {

    /**
     * Injected in onAttach and used as the target of the add-members, rename, delete and
     * confirm-delete actions.
     */
    @Inject
    lateinit var groupId: String
    /**
     * Stays null until a SetGroupNameUpdate arrives; the rename dialog then opens with an empty
     * field.
     */
    private var groupName: String? = null
    private lateinit var binding: GroupDetailFragmentBinding

    /**
     * Obtained from the membership details component in onAttach, then asked to inject this
     * fragment a second time.
     */
    lateinit var groupDetailsComponent: GroupDetailsComponent

    @Inject
    lateinit var membershipDetailsAdapter: MembershipDetailsAdapter

    @Inject
    lateinit var viewModel: BaseMembershipDetailsAdapterViewModel

    @Inject
    lateinit var crew: CrewScope

    /**
     * The signed-in user's id, compared with a sheet's member id to decide whether that member is
     * the user themself.
     */
    @Inject
    lateinit var userId: String

    /**
     * Read by actionObserver and written by the sheets, the options menu and the delete dialog; it
     * is also passed to the component in onAttach.
     */
    private val actionLiveData = MutableLiveData<MembershipAction>()

    /**
     * Read by updateObserver and written by the rename dialog; it is also passed to the component
     * in onAttach.
     */
    private val dialogLiveData = MutableLiveData<MembershipDetailsState>()

    /**
     * Only navigation and dialog requests are handled here. RemoveMemberAction and
     * ConfirmDeleteAction are not matched, so this observer ignores them. The `!!` throws if
     * an action arrives without a member id.
     */
    private val actionObserver = Observer<MembershipAction> { it ->
        when (it) {
            is MembershipAction.OpenMessageThreadAction -> openDirectMessage(it.memberId!!)
            is MembershipAction.OpenProfileAction -> openProfile(it.memberId!!)
            is MembershipAction.OpenGroupDetailsAction -> navigateToGroupDetails(it.groupId)
            is MembershipAction.RequestRenameAction -> showRenameDialogForCurrent()
            is MembershipAction.RequestDeleteAction -> showDeleteDialog()
            is MembershipAction.AddMembersAction -> openAddMembersScreen()
            else -> {}
        }
    }

    /**
     * Like the other navigation helpers, this does nothing unless the host activity is a
     * BaseCrewActivity.
     */
    private fun openAddMembersScreen() {
        (activity as? BaseCrewActivity)?.startActivityWithBundle(
            AddToGroupOrConversationActivity::class.java,
            AddToGroupOrConversationActivity.createArgs(EntityType.GROUP, groupId),
        )
    }

    /**
     * Holds the last rename or delete dialog so onDestroyView can dismiss it.
     */
    private var dialog: Dialog? = null
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Written only by SetCanManageUpdate; together with maintenanceBehaviors it decides whether
     * any menu is shown.
     */
    private var canManage = false
    private var maintenanceBehaviors = listOf<MaintenanceBehavior>()

    private fun showDeleteDialog() = showDeleteConfirmation()

    /**
     * Opens a new GroupDetailsActivity for the given id, so group entries in the member list stack
     * one screen on top of another.
     */
    private fun navigateToGroupDetails(groupId: String) {
        (activity as? BaseCrewActivity)?.startActivityWithBundle(
            GroupDetailsActivity::class.java,
            GroupDetailsActivity.createArgs(groupId)
        )
    }

    /**
     * Builds a new-thread bundle holding only this user's id and starts the message list for a
     * result.
     */
    private fun openDirectMessage(userId: String) {
        (activity as? BaseCrewActivity)?.let {
            val bundle = MessageListActivity.newThreadIntentBuilder.makeBundle(null)
            MessageListActivity.newThreadIntentBuilder.addUserIds(setOf(userId), bundle)
            it.startActivityWithBundleForResult(
                MessageListActivity::class.java,
                bundle,
                24339
            )
        }
    }

    private fun openGroupMessage(userId: String) {
        (activity as? BaseCrewActivity)?.let {
            val bundle = MessageListActivity.newThreadIntentBuilder.makeBundle(null)
            MessageListActivity.newThreadIntentBuilder.addGroupIds(setOf(userId), bundle)
            it.startActivityWithBundleForResult(
                MessageListActivity::class.java,
                bundle,
                24339
            )
        }
    }

    /**
     * Passes the last name received from SetGroupNameUpdate, or null if none has arrived yet.
     */
    private fun showRenameDialogForCurrent() = showRenameDialog(groupName)

    private fun openProfile(userId: String) {
        (activity as? BaseCrewActivity)?.startActivityWithBundle(
            ProfileActivity::class.java,
            ProfileActivity.createArgs(null, userId, null)
        )
    }

    /**
     * Each menu-affecting update calls invalidateOptionsMenu, so onCreateOptionsMenu runs again
     * with the new canManage or maintenanceBehaviors values.
     */
    private val updateObserver = Observer<MembershipDetailsState> { it ->
        when (it) {
            is MembershipDetailsState.ShowMemberSheetUpdate -> {
                // A ShowMemberSheetUpdate opens the sheet with profile, message and leave or
                // remove options, passing canManageMember and canManageOwner as suspended and
                // kicked.
                showSelfMemberActionsSheet(
                    it.itemId,
                    it.name,
                    it.canManageMember,
                    it.canManageOwner,
                    it.maintenanceBehaviors,
                    it.canContact,
                )
            }
            is MembershipDetailsState.ShowSelfMemberSheetUpdate -> {
                // A ShowSelfMemberSheetUpdate opens the group-style sheet, which only offers group
                // details and removal.
                showMemberActionsSheet(
                    it.itemId,
                    it.name,
                    it.canManageMember,
                    it.canManageOwner,
                    it.maintenanceBehaviors,
                )
            }
            is MembershipDetailsState.SetCanManageUpdate -> {
                canManage = it.canManage
                activity?.invalidateOptionsMenu()
            }
            is MembershipDetailsState.SetMaintenanceBehaviorsUpdate -> {
                maintenanceBehaviors = it.behaviors
                activity?.invalidateOptionsMenu()
            }
            is MembershipDetailsState.SetGroupNameUpdate -> groupName = it.name
            is MembershipDetailsState.FinishUpdate -> {
                activity?.finish()
            }
            else -> {}
        }
    }

    /**
     * Fills the shared actions layout for a group entry: the profile row is relabelled as view
     * group details, and the message and call rows are always hidden.
     */
    private fun showMemberActionsSheet(
        userId: String?,
        nameDisplay: String?,
        suspended: Boolean,
        kicked: Boolean,
        allowed: List<MaintenanceBehavior>?
    ) {
        // Only one sheet exists at a time; any open one is closed before a new one replaces it in
        // bottomSheet.
        bottomSheet?.dismiss()

        val bottomSheetLayout = DataBindingUtil.inflate<MembershipDetailsActionsBinding>(
            LayoutInflater.from(context),
            R.layout.membership_details_actions,
            null,
            false,
        )

        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetTheme).apply {
            setContentView(bottomSheetLayout.root)
        }.also { bottomSheet = it }

        bottomSheetLayout.apply {
            memberName.text = nameDisplay ?: ""
            actionViewProfile.text =
                this@GroupDetailsFragment.context?.resources?.getString(R.string.view_group_details)
            actionViewProfile.setOnClickListener {
                // The `!!` throws when the tap happens if the update carried no id.
                navigateToGroupDetails(userId!!)
                bottomSheet?.dismiss()
            }
            actionMessage.visibility = View.GONE
            actionCall.visibility = View.GONE
            // Removal needs at least one flag set and REMOVE allowed. For example, suspended=false
            // and kicked=true with allowed=[REMOVE] shows remove from group, while allowed=null
            // hides it.
            if (!suspended && !kicked) {
                actionRemoveFromConversation.visibility = View.GONE
            } else {
                actionRemoveFromConversation.apply {
                    if (allowed?.contains(MaintenanceBehavior.REMOVE) == true) {
                        visibility = View.VISIBLE
                        text = this@GroupDetailsFragment.context?.resources?.getString(R.string.remove_from_group)
                        setOnClickListener {
                            actionLiveData.value = MembershipAction.RemoveMemberAction(userId!!, nameDisplay)
                            bottomSheet?.dismiss()
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
        dialog?.show()
    }

    /**
     * Fills the actions sheet for a person. When the id is the user's own, it hides messaging and
     * can offer leaving instead of removal.
     */
    private fun showSelfMemberActionsSheet(
        userId: String,
        nameDisplay: String?,
        suspended: Boolean,
        kicked: Boolean,
        allowed: List<MaintenanceBehavior>?,
        canDm: Boolean
    ) {
        // Compares the injected signed-in id with this sheet's member id.
        val self = this.userId == userId

        bottomSheet?.dismiss()

        val bottomSheetLayout = DataBindingUtil.inflate<MembershipDetailsActionsBinding>(
            LayoutInflater.from(context),
            R.layout.membership_details_actions,
            null,
            false,
        )

        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetTheme).apply {
            setContentView(bottomSheetLayout.root)
        }.also { bottomSheet = it }

        bottomSheetLayout.apply {
            memberName.text = nameDisplay ?: ""
            actionViewProfile.setOnClickListener {
                openProfile(userId)
                bottomSheet?.dismiss()
            }
            // Messaging rows only appear for another member when canDm is true; the call row's
            // click only closes the sheet.
            if (self || !canDm) {
                actionMessage.visibility = View.GONE
                actionCall.visibility = View.GONE
            } else {
                actionMessage.setOnClickListener {
                    openDirectMessage(userId)
                    bottomSheet?.dismiss()
                }
                actionCall.setOnClickListener {
                    bottomSheet?.dismiss()
                }
            }
            // Leaving requires self, at least one flag and LEAVE allowed. If self has kicked=true
            // and allowed=[REMOVE] only, this branch fails and the else branch below shows remove
            // from group for the user's own id.
            if ((suspended || kicked) && (allowed?.contains(MaintenanceBehavior.LEAVE) == true) && self) {
                actionRemoveFromConversation.visibility = View.VISIBLE
                actionRemoveFromConversation.text =
                    this@GroupDetailsFragment.context?.resources?.getString(R.string.leave_group)
                actionRemoveFromConversation.setOnClickListener {
                    actionLiveData.value = MembershipAction.RemoveMemberAction(userId, nameDisplay)
                    bottomSheet?.dismiss()
                }
            } else if (!suspended && !kicked) {
                // With both flags false, no leave or remove row is shown, whatever allowed
                // contains.
                actionRemoveFromConversation.visibility = View.GONE
            } else {
                // Both leave and remove post the same RemoveMemberAction, which actionObserver
                // does not match, so the fragment itself takes no further step on it.
                actionRemoveFromConversation.apply {
                    if (allowed?.contains(MaintenanceBehavior.REMOVE) == true) {
                        visibility = View.VISIBLE
                        text = this@GroupDetailsFragment.context?.resources?.getString(R.string.remove_from_group)
                        setOnClickListener {
                            actionLiveData.value = MembershipAction.RemoveMemberAction(userId, nameDisplay)
                            bottomSheet?.dismiss()
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
        dialog?.show()
    }

    /**
     * The cast to BaseCrewActivity is unchecked and throws ClassCastException under any other
     * host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = Application.getInstance()
        app.component.membershipDetailsComponent().apply {
            inject(this@GroupDetailsFragment)
            actionLiveData(actionLiveData)
            adapterLiveData(dialogLiveData)
            // Inject runs on the builder before the LiveData and activity are supplied, and the
            // subcomponent is taken only after all of them are set.
            activity(this@GroupDetailsFragment.activity as BaseCrewActivity)
        }.also {
            groupDetailsComponent = it.groupDetailDetailsComponent()
        }
        groupDetailsComponent.groupDetailsComponent(this)
    }

    /**
     * Observers are bound to the fragment's own lifecycle rather than the view's, so they stay
     * registered across view recreation and only receive values while the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        actionLiveData.observe(this, actionObserver)
        dialogLiveData.observe(this, updateObserver)
    }

    /**
     * For example, canManage=true with [RENAME] inflates the menu showing only rename, and
     * canManage=true with an empty list shows no menu at all.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (canManage) {
            if (maintenanceBehaviors.isNotEmpty()) {
                inflater.inflate(R.menu.group_details_menu, menu)
                menu.findItem(R.id.group_details_menu_rename)
                    ?.isVisible = maintenanceBehaviors.contains(MaintenanceBehavior.RENAME)
                menu.findItem(R.id.group_details_menu_delete)
                    ?.isVisible = maintenanceBehaviors.contains(MaintenanceBehavior.DELETE)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The injected adapter must already be set, so this relies on onAttach having injected
        // first.
        binding = (DataBindingUtil.inflate(
            inflater,
            R.layout.group_detail_fragment,
            container,
            false
        ) as GroupDetailFragmentBinding).apply {
            groupDetailRecyclerview.adapter = membershipDetailsAdapter
            groupDetailRecyclerview.animate()
        }
        return binding.root
    }

    /**
     * The dialog fields are cleared so that no dialog stays attached after the view is gone.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        bottomSheet?.dismiss()
        bottomSheet = null
        super.onDestroyView()
    }

    /**
     * Menu taps are not handled here directly. They post a request into actionLiveData, and since
     * this runs on the main thread, actionObserver receives it at once and opens the matching
     * dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.group_details_menu_rename -> {
                actionLiveData.value = MembershipAction.RequestRenameAction(groupId)
                return true
            }
            R.id.group_details_menu_delete -> {
                actionLiveData.value = MembershipAction.RequestDeleteAction(groupId)
                return true
            }
            else -> false
        }
    }

    /**
     * Closes any sheet still open, for example after returning from a profile or message screen
     * that a sheet launched.
     */
    override fun onResume() {
        super.onResume()
        bottomSheet?.dismiss()
    }

    /**
     * Builds a single-line, word-capitalised text field, filled with the current name and fully
     * selected on focus.
     */
    fun showRenameDialog(name: String?) {
        val renameDialogContextThemeWrapper =
            ContextThemeWrapper(activity, R.style.DialogTheme)
        val renameDialogAlertDialogBuilder = AlertDialog.Builder(renameDialogContextThemeWrapper)

        renameDialogAlertDialogBuilder.apply {
            setTitle(R.string.rename_group)
            val editText = EditText(renameDialogContextThemeWrapper)
            editText.apply {
                inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                contentDescription = getString(R.string.group_member_list_optional_name)
                maxLines = 1
                setSelectAllOnFocus(true)
                setHorizontallyScrolling(true)
                imeOptions = EditorInfo.IME_ACTION_DONE
                setText(name)
            }
            this.setView(editText)
            // The entered text is posted unchecked, so an empty or unchanged name is still sent.
            setPositiveButton(R.string.rename) { dialog, _ ->
                dialog.dismiss()
                val newName = editText.text.toString()
                // updateObserver has no case for RenameGroupUpdate, so what happens next rests on
                // whatever else receives dialogLiveData through the component.
                dialogLiveData.value = MembershipDetailsState.RenameGroupUpdate(newName)
            }
            setNegativeButton(R.string.global_cancel) { _, _ -> }
            // Any dismissal, whether by button or outside tap, hides the keyboard opened by
            // SOFT_INPUT_STATE_VISIBLE below.
            setOnDismissListener {
                val imm =
                    this@GroupDetailsFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val decorView = this@GroupDetailsFragment.activity?.window?.decorView
                imm.hideSoftInputFromWindow(decorView?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        val dialog = renameDialogAlertDialogBuilder.create()
        // Asks for the keyboard to appear as soon as the dialog opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        this.dialog = dialog
    }

    /**
     * Cancel just closes the dialog; only the delete button posts anything.
     */
    private fun showDeleteConfirmation() {
        val renameDialogContextThemeWrapper =
            ContextThemeWrapper(activity, R.style.DialogTheme)
        val renameDialogAlertDialogBuilder = AlertDialog.Builder(renameDialogContextThemeWrapper)

        renameDialogAlertDialogBuilder.apply {
            setTitle(R.string.are_you_sure)
            setMessage(R.string.are_you_sure_you_want_to_delete_this_group)
            setPositiveButton(R.string.global_delete) { dialog, _ ->
                dialog.dismiss()
                // ConfirmDeleteAction falls into actionObserver's else branch, so acting on it is
                // left to other receivers of actionLiveData.
                actionLiveData.value = MembershipAction.ConfirmDeleteAction(groupId)
            }
            setNegativeButton(R.string.global_cancel, null)
            setOnDismissListener { }
        }
        dialog = renameDialogAlertDialogBuilder.show()
    }
}
