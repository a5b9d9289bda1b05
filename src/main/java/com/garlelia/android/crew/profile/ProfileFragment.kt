/*
 * Shows a user's profile as a list and turns user taps, view-model events and action results into
 * navigation, dialogs, menu changes and notifications. onAttach builds the Dagger component, hands
 * it the fragment's own LiveData streams and then injects the fields. onCreate registers an
 * observer on each stream, and each observer routes its values to one handler. The options menu
 * depends on whether the profile is the user's own and on the edit state, so every change to
 * editState rebuilds it. Nudge, thank and connect results come back on the events stream and end
 * up as notifications or a profile reload.
 */
package com.garlelia.android.crew.profile

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import javax.inject.Inject

import app.profile.state.ActivityResult
import app.profile.state.UserAction
import app.analytics.ClientEventTracker
import app.databinding.ProfileFragmentBinding
import app.crew.model.organizationOf
import app.listdiff.ObservableStore
import app.model.User
import app.model.fullNameOrEmpty
import app.notification.NotificationQueue
import app.notifications2.RestHttpResultEvent
import app.org.Organization
import app.profile.adapter.ProfileAdapter
import app.profile.adapter.ProfileSelection
import app.profile.di.ProfileComponent
import app.scope.CrewScope
import app.util3.KeyboardUtils
import api.CrewError
import app.resources4.dismissSafely
import profileedit.OrganizationState
import profileedit.toExperienceData

import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.profile.jobexperience.JobExperienceActivity
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.google.android.material.snackbar.Snackbar

import io.crew.android.goldstar.ConversationOpener
import io.crew.android.models.user.UserType
import io.crew.android.networking.error.ErrorCode
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Must be hosted by a BaseCrewActivity for navigation and notifications; when the host is another
 * type, those paths return without doing anything.
 */
class ProfileFragment : Fragment() {

    /**
     * Only reached from handleBackPressed while editing. OK sets editState to non-editing, and
     * editStateObserver then rebuilds the menu. Cancel has a null listener, so it only dismisses.
     * The dialog is kept in the field so onDestroyView can dismiss it.
     */
    private fun showExitDialog() {
        dialog = AlertDialog
                .Builder(requireContext())
                .setTitle(R.string.profile_edit_exit_title)
                .setMessage(getString(R.string.profile_edit_exit_message))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ ->
                    editState.value = ProfileEditMode(false)
                }
                .create()
        dialog?.show()
    }

    private fun openJobExperience(userId: String) {
        // as? yields null for a host that is not a BaseCrewActivity, and the method then returns.
        val baseActivity = requireActivity() as? BaseCrewActivity ?: return
        // Request code 1779 selects the branch in onActivityResult that posts ProfileAction.Empty
        // instead of forwarding the result.
        baseActivity.startActivityWithBundleForResult(JobExperienceActivity::class.java, JobExperienceActivity.createArguments(userId), 1779)
    }

    private fun openUserProfile(event: ProfileEvent.OnUserAvatarClicked) {
        val baseActivity = requireActivity() as? BaseCrewActivity ?: return
        // At least one of the two ids is required. The other may be null and is passed to
        // createArgs unchanged.
        if (event.userId == null && event.profileId == null) return
        baseActivity.startActivityWithBundle(ProfileActivity::class.java, ProfileActivity.createArgs(event.profileId, event.userId, null))
    }

    private fun showBlockDialog(isCurrentlyBlocked: Boolean) {
        // Unblocking runs at once with no confirmation; only blocking asks first.
        if (isCurrentlyBlocked) {
            viewModel.unblock()
        } else {
            val context = requireContext()
            // Wrapping the context applies RedDialogTheme to this dialog only.
            val wrapper = ContextThemeWrapper(context, R.style.RedDialogTheme)
            // Falls back to a generic label when the profile state or its name is not loaded yet.
            val userName = viewModel.state?.name ?: context.getString(R.string.an_unknown_user)
            val builder = android.app.AlertDialog.Builder(wrapper)
                    .setTitle(context.getString(R.string.block_x, userName))
                    .setMessage(context.getString(R.string.block_x_msg, userName))
                    .setPositiveButton(R.string.global_OK) { _, _ ->
                        viewModel.block()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
            builder.create()
            builder.show()
        }
    }

    private fun openJobExperienceEdit(profileId: String, experience: CompositeJobExperience) {
        val baseActivity = requireActivity() as? BaseCrewActivity ?: return
        // Both permission checks read experience.details. Their results, together with
        // isOwnProfile, are packed into the data the edit screen receives.
        val isAdmin = viewModel.hasAdminPermission(experience.details)
        val isCurrentAndNotAdmin = viewModel.isAdminFor(experience.details)
        val args = JobExperienceActivity.createArguments(profileId, experience.toExperienceData(isOwnProfile, isAdmin, isCurrentAndNotAdmin))
        baseActivity.startActivityWithBundleForResult(JobExperienceActivity::class.java, args, 1779)
    }

    private fun showGoldStarSnackbar() {
        // Anchored to binding.root, so the view must exist. It is passed to ConversationOpener as
        // a callback after an award.
        val snack = Snackbar.make(binding.root, getString(R.string.gold_star_awarded), Snackbar.LENGTH_LONG)
        snack.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.crew_red))
        snack.show()
    }

    private fun showError(error: CrewError?) {
        val baseActivity = requireActivity() as? BaseCrewActivity ?: return
        baseActivity.showNotification(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
    }

    /**
     * Picks the organization an action applies to. With no shared organizations, THANK is dropped
     * and other actions run with a null organization. With exactly one, that organization is used.
     * With two or more, for example three, a dialog lists all three names.
     */
    private fun performOtherMenuAction(action: Action) {
        val memberships = viewModel.commonMemberships
        if (memberships.isNullOrEmpty()) {
            when (action) {
                Action.THANK -> { return }
                else -> { performActionOnUser(action, null) }
            }
        } else if (viewModel.commonMemberships?.size == 1) {
            // Re-reads commonMemberships; singleOrNull gives null if the list changed size since
            // the check.
            viewModel.commonMemberships?.singleOrNull()?.let {
                performActionOnUser(action, it) }
        } else {
            // The dialog title needs the user's name, so nothing happens while the state or its
            // user is null.
            viewModel.state?.user?.let { user ->
                showActionDialog(action, memberships, user)
            }
        }
    }

    /**
     * Runs one action against an optional organization. Only MESSAGE, NUDGE, THANK and AWARD do
     * anything here.
     */
    private fun performActionOnUser(action: Action, organization: Organization?) {
        when (action) {
            Action.MESSAGE -> {
                // A null organization gives a null target, so the new message is not tied to an
                // organization.
                val target = organization?.id?.let { orgId ->
                    organizationOf(orgId)
                }
                val args = MessageListActivity.createNewMessageArgs(target)
                // Returns after building the args but before starting the screen or tracking
                // anything.
                val profileId = viewModel.profileId ?: return
                MessageListActivity.putUserIds(setOf(profileId), args)

                val baseActivity = requireActivity() as? BaseCrewActivity
                baseActivity?.startActivityWithBundle(MessageListActivity::class.java, args)

                // Tracked after the message screen starts. The status field comes from the
                // relationship in the current view-model state and may be null.
                analytics.trackEventWithParams(
                        profileId,
                        crewScope.scopeId,
                        ClientEventCategory.PROFILE,
                        ClientEventName.TAP_CONNECTION_BUTTON,
                        mapOf<Any, Any?>("userId" to viewModel.profileId,
                                "page" to ClientEventName.VIEW_PROFILE,
                                "status" to viewModel.state?.toOtherUserRelationship?.toClientEventName()
                        ))
            }
            // The organization id is null when there are no shared organizations.
            Action.NUDGE -> viewModel.nudge(organization?.id)
            Action.THANK -> viewModel.thank(organization?.id)
            // AWARD needs an organization; with a null organization the let block is skipped. The
            // injected userId is passed to ConversationOpener.
            Action.AWARD -> organization?.id?.let { id ->
                val conversationOpener = ConversationOpener(
                        requireActivity(),
                        userId)
                conversationOpener.openConversation(
                        recipientId = null,
                        organizationId = id,
                        entityRecipientId = viewModel.profileId,
                        manager = childFragmentManager,
                        showGoldStarSnackbar = { this.showGoldStarSnackbar() }
                )
            }
            else -> {}
        }
    }

    /**
     * These streams are passed to the component builder in onAttach, so injected objects can post
     * into them as well as the fragment.
     */
    private val userActions = MutableLiveData<ProfileEvent>()
    /**
     * Given to the component as pushStatus; this class never observes it.
     */
    private val profileData = MutableLiveData<UserAction>()
    /**
     * Given to the component as avatarState. The fragment observes it for action results, and
     * onActivityResult writes to it.
     */
    private val events = MutableLiveData<ProfileAction>()
    private val booleanStates = MutableLiveData<Map<String, Boolean>>()
    private val statusMap = MutableLiveData<Map<String, OrganizationState>>()
    /**
     * Starts out non-editing, so isEditing is false before any menu tap.
     */
    private val editState = MutableLiveData<ProfileEditMode>().apply {
        value = ProfileEditMode(false)
    }

    /**
     * Passed to ConversationOpener when opening an award conversation.
     */
    @Inject
    lateinit var userId: String

    @Inject
    lateinit var profileAdapter: ProfileAdapter

    @Inject
    lateinit var adapterViewModelEvents: MutableLiveData<ProfileSelection>

    @Inject
    lateinit var viewModelEvents: MutableLiveData<ProfileAction>

    /**
     * Receives each activity result except those with the job-experience request codes.
     */
    @Inject
    lateinit var activityResultContainerLiveData: MutableLiveData<ActivityResult>

    @Inject
    lateinit var viewModel: ProfileViewModel

    @Inject
    lateinit var profileEditViewModel: ProfileEditViewModel

    @Inject
    lateinit var crewScope: CrewScope

    @Inject
    lateinit var userProvider: ObservableStore<User>

    @Inject
    lateinit var organizationProvider: ObservableStore<Organization>

    private val analytics = ClientEventTracker.Holder.getInstance()
    /**
     * Cleared in onDestroy.
     */
    private val disposable = CompositeDisposable()

    /**
     * Assigned in onAttach before injection. DaggerContextWrapper reads it on each lookup instead
     * of holding its own copy.
     */
    lateinit var profileComponent: ProfileComponent

    /**
     * The observers are kept in fields, so each stream is registered with one fixed instance in
     * onCreate.
     */
    private val userActionObserver = Observer<ProfileEvent> { event ->
        handleUserAction(event)
    }

    private val adapterEventObserver = Observer<ProfileSelection> {
        scrollToTop(it)
    }

    private val viewModelEventObserver = Observer<ProfileAction> {
        handleViewEvent(it)
    }

    private val editStateObserver = Observer<ProfileEditMode> {
        onEditStateChanged(it)
    }

    private val eventObserver = Observer<ProfileAction> {
        onUserEvent(it)
    }

    /**
     * False while the state or its user is not loaded yet.
     */
    private val isBot: Boolean
        get() = viewModel.state?.user?.type == UserType.BOT

    private var dialog: Dialog? = null

    private val isOwnProfile: Boolean
        get() = viewModel.isEditable()

    /**
     * A null edit value counts as not editing.
     */
    private val isEditing: Boolean
        get() = editState.value?.editMode ?: false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // job experience screens
            1779, 1777 -> {
                // onUserEvent ignores Empty; the value reaches the other holders of this stream
                // supplied through the component.
                events.value = ProfileAction.Empty
            } else -> {
                // Other results are published for injected listeners before the default handling
                // runs.
                activityResultContainerLiveData.value = ActivityResult(requestCode, resultCode, data)
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The wrapper resolves profileComponent lazily, so it can be built before the component
        // exists and handed to the builder.
        val wrapper = DaggerContextWrapper(context, this)
        profileComponent = Application.getInstance().getCrewScope()
                .profileBuilder()
                .fragment(this)
                .navigation(editState)
                .profileState(userActions)
                .pushStatus(profileData)
                .avatarState(events)
                .permissions(booleanStates)
                .imageUrls(statusMap)
                .lifecycleOwner(this)
                .context(wrapper)
                .build()
        // Every @Inject lateinit field is unset until this runs, and later callbacks depend on
        // them.
        profileComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Observers use the fragment itself as owner, not the view lifecycle, so events keep
        // arriving while the view is destroyed until the fragment is destroyed.
        userActions.observe(this, userActionObserver)
        adapterViewModelEvents.observe(this, adapterEventObserver)
        viewModelEvents.observe(this, viewModelEventObserver)
        editState.observe(this, editStateObserver)
        events.observe(this, eventObserver)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Bots get no menu at all.
        if (isBot) return
        // Own profile: the normal menu when not editing, the edit menu while editing. Any other
        // profile gets the other-user menu.
        if (isOwnProfile && !isEditing) {
            inflater.inflate(R.menu.crew_profile_menu, menu)
        } else if (isOwnProfile && isEditing) {
            inflater.inflate(R.menu.crew_edit_profile_menu, menu)
        } else if (!isOwnProfile) {
            inflater.inflate(R.menu.crew_profile_other_menu, menu)
        }
    }

    private lateinit var binding: ProfileFragmentBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit, so scrollToTop or the snackbar before this point would throw.
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false)
        binding.itemList.adapter = profileAdapter
        binding.itemList.animate()
        return binding.root
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The adapter is injected and outlives the view. Detaching it lets the old RecyclerView be
        // released.
        binding.itemList.adapter = null
        // Dismisses any open dialog so it does not outlive the view's window.
        dialog?.dismissSafely()
        dialog = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {
            // The observer on editState rebuilds the menu, which swaps in the edit menu.
            R.id.profile_edit -> {
                editState.value = ProfileEditMode(true)
            }
            R.id.profile_submit -> {
                KeyboardUtils.hideKeyboard(requireActivity())
                // Edit mode is not reset here; editState changes only via the menu or the exit
                // dialog.
                viewModel.onDoneEditing()
            }
            R.id.profile_other_menu_award -> {
                performOtherMenuAction(Action.AWARD)
            }
            R.id.profile_other_menu_nudge -> {
                performOtherMenuAction(Action.NUDGE)
            }
            R.id.profile_other_menu_thank -> {
                performOtherMenuAction(Action.THANK)
            }
            else -> {
                // Returning false lets the activity or other fragments handle the item.
                handled = false
            }
        }
        return handled
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Each item is looked up with ?. because only the other-user menu has these items. Nudge
        // and thank are hidden while the state is unloaded, and award stays visible.
        menu.findItem(R.id.profile_other_menu_nudge)?.let {
            it.isVisible = viewModel.stateLiveData.value?.hasCommonOrgs ?: false
        }
        menu.findItem(R.id.profile_other_menu_thank)?.let {
            it.isVisible = viewModel.stateLiveData.value?.hasCommonOrgs ?: false
        }
    }

    private fun handleAction(event: ProfileAction.OnActionResult) {
        // CONNECT, ACCEPT and DECLINE share one handler. Other actions have no result handling.
        when (event.action) {
            Action.NUDGE -> onNudgeResult(event.response)
            Action.THANK -> onThankResult(event.response)
            Action.CONNECT, Action.ACCEPT, Action.DECLINE -> onConnectResult(event.response)
            else -> {}
        }
    }

    private fun onConnectResult(event: RestHttpResultEvent) {
        // Uses the nullable activity, so a result arriving while the fragment is detached is
        // dropped.
        val baseActivity = activity as? BaseCrewActivity ?: return
        if (event.error != null) {
            // Access-denied errors show a fixed message; any other error goes to the activity's
            // handler. Success reloads the profile. This handler has no cancel branch.
            if (event.error.getCode() == ErrorCode.ACCESS_DENIED) {
                NotificationQueue.getInstance().showCannotPostMessage()
            } else {
                baseActivity.onResult(event.error)
            }
        } else {
            viewModel.reloadProfile()
        }
    }

    private fun onNudgeResult(event: RestHttpResultEvent) {
        val baseActivity = activity as? BaseCrewActivity ?: return
        // An error takes precedence over cancellation. A null canceled flag counts as not
        // canceled.
        if (event.error != null) {
            if (event.error.getCode() == ErrorCode.ACCESS_DENIED) {
                NotificationQueue.getInstance().showCannotPostMessage()
            } else {
                baseActivity.onResult(event.error)
            }
        } else if (event.canceled == true) {
            return
        } else {
            // The success notification is skipped if the name is not loaded.
            val name = viewModel.state?.name ?: return
            baseActivity.showNotificationWithArgument(R.string.you_nudged_format, NotificationIconType.NUDGE, name)
        }
    }

    private fun onThankResult(event: RestHttpResultEvent) {
        // Same flow as onNudgeResult, with the thank text and icon.
        val baseActivity = activity as? BaseCrewActivity ?: return
        if (event.error != null) {
            if (event.error.getCode() == ErrorCode.ACCESS_DENIED) {
                NotificationQueue.getInstance().showCannotPostMessage()
            } else {
                baseActivity.onResult(event.error)
            }
        } else if (event.canceled == true) {
            return
        } else {
            val name = viewModel.state?.name ?: return
            baseActivity.showNotificationWithArgument(R.string.you_thanked_format, NotificationIconType.THANKS, name)
        }
    }

    private fun showActionDialog(action: Action, memberships: List<Organization>, user: User) {
        val userDisplayName = user.fullNameOrEmpty
        // Falls back to -1 when the action has no string resource.
        val resId = action.stringRes ?: -1
        val title = getString(resId, userDisplayName)
        // Names are added in membership order, so the index the dialog reports maps straight into
        // memberships. For memberships [A, B], tapping the second row gives which = 1, which
        // selects B.
        val choices = ArrayList<String>(memberships.size)
        for (org in memberships) {
            choices.add(org.name)
        }
        val choiceList: Array<CharSequence> = choices.toTypedArray()

        val wrapper: Context = ContextThemeWrapper(requireContext(), R.style.DialogTheme)
        dialog = AlertDialog.Builder(wrapper)
                .setTitle(title)
                .setItems(choiceList) { _, which ->
                    if (which != DialogInterface.BUTTON_NEGATIVE) {
                        performActionOnUser(action, memberships[which])
                    }
                }
                .setOnDismissListener {
                    // Clears the field so onDestroyView does not dismiss a dialog that is already
                    // gone.
                    dialog = null
                }
                .setPositiveButton(android.R.string.cancel, null)
                .create()
        dialog?.show()
    }

    /**
     * Called by the host on back press. True means it was consumed: while editing, the exit dialog
     * opens instead of leaving.
     */
    fun handleBackPressed(): Boolean = if (isEditing) {
        showExitDialog()
        true
    } else {
        false
    }

    /**
     * A context that returns profileComponent when asked for the "DAGGER_SERVICE" service and
     * delegates every other name, so code given this context can fetch the component.
     */
    class DaggerContextWrapper(context: Context, private val fragment: ProfileFragment) : ContextWrapper(context) {
        override fun getSystemService(name: String): Any? = if ("DAGGER_SERVICE" == name) {
            fragment.profileComponent
        } else {
            super.getSystemService(name)
        }
    }

    private fun navigateToMessage() {
        // Goes through organization selection before any message screen opens.
        performOtherMenuAction(Action.MESSAGE)
    }

    private fun updateUser(profileId: String) {
        viewModel.remind(profileId)
    }

    private fun scrollToTop(it: ProfileSelection) {
        // Only ProfileSelection.Unset scrolls the list back to the first row.
        if (it is ProfileSelection.Unset) {
            binding.itemList.smoothScrollToPosition(0)
        }
    }

    private fun onEditStateChanged(it: ProfileEditMode) {
        // The new mode is not read; the menu is rebuilt and onCreateOptionsMenu reads isEditing.
        activity?.invalidateOptionsMenu()
    }

    private fun onUserEvent(it: ProfileAction) {
        // Only action results are handled; every other ProfileAction is ignored here.
        when (it) {
            is ProfileAction.OnActionResult -> handleAction(it)
            else -> {}
        }
    }

    private fun handleViewEvent(it: ProfileAction) {
        when (it) {
            is ProfileAction.OnProfileUserIdInitialized -> {
                // isOwnProfile and isBot depend on loaded profile state, so the menu is rebuilt
                // once the user id is known.
                activity?.invalidateOptionsMenu()
            }
            is ProfileAction.OnProfileGetFailed -> {
                showError(it.crewError)
            }
            else -> {
            }
        }
    }

    private fun handleUserAction(it: ProfileEvent) {
        when (it) {
            is ProfileEvent.ConnectClicked -> {
                ProfileFragmentNavigator.navigateToGoldStarPicker(this)
            }
            is ProfileEvent.OnEditJobExperienceClicked -> {
                openJobExperienceEdit(it.profileId, it.jobExperience)
            }
            is ProfileEvent.MessageClicked -> {
                ProfileFragmentNavigator.navigateToEditBirthday(this)
            }
            is ProfileEvent.ThankClicked -> {
                ProfileFragmentNavigator.navigateToLocationPicker(this)
            }
            is ProfileEvent.NudgeClicked -> {
                navigateToMessage()
            }
            is ProfileEvent.AwardClicked -> {
             // Shows a toast only; no navigation happens.
             Toast.makeText(requireContext(),R.string.upgrading_to_crew_pro_is_no_longer_supported,Toast.LENGTH_SHORT).show()
            }
            is ProfileEvent.OnBlockClicked -> {
                // Passes the current block state, so the same tap either unblocks at once or asks
                // before blocking.
                showBlockDialog(it.isCurrentlyBlocked)
            }
            is ProfileEvent.OnUserAvatarClicked -> {
                openUserProfile(it)
            }
            is ProfileEvent.OnAddJobExperienceClicked -> {
                openJobExperience(it.profileId)
            }
            is ProfileEvent.OnRemindClicked -> {
                updateUser(it.profileId)
            }
            else -> {}
        }
    }

    companion object
}
