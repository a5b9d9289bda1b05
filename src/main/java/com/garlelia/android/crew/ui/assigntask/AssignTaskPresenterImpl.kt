/*
 * Drives the assign-task screen by keeping three selections: user ids, group ids and new phone
 * contacts. After each change, updateSelection pushes them to the view and shows or hides the
 * bottom button. Row taps arrive in onCoworkerSelected. A group waits in pendingGroup until its
 * dialog is confirmed. A contact passes through the phone-number and add-contact dialogs before it
 * joins newContacts. onBottomButtonClicked invites the new contacts and creates the task, with the
 * sending flag blocking repeats. unregister undoes register's bus and monitor setup and drops
 * pending results.
 */
package com.garlelia.android.crew.ui.assigntask

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.adminstatus.AdminStatusMonitor
import app.conversation2.toParticipantMembers
import app.crew.model.EntityReference
import app.data.OrganizationMembershipRepository
import app.data.TaskRepository
import app.events4.EventBus
import app.group.Group
import app.org.Contact
import app.rx3.subscribeSingle
import app.util3.parsePhoneNumber
import com.garlelia.android.crew.R
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.ContactPhoneNumber
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.joda.time.DateTimeZone
import permissions.PermissionRequester

/**
 * Picks who a new task goes to: coworkers and groups of the organization, and phone contacts.
 * A group is only picked after the user confirms it, a contact after the user confirms its name.
 * The bottom button creates the task with the picked coworkers and groups as its targets; picked
 * contacts are invited to the organization at the same time. The screen closes with RESULT_OK and
 * the new task's id ("taskId") once the task exists.
 */
class AssignTaskPresenterImpl(
    private val view: AssignTaskView,
    private val organizationId: String,
    private val currentUserId: String,
    private val adminStatusMonitor: AdminStatusMonitor,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val bus: EventBus,
    private val taskText: String,
    private val permissionRequester: PermissionRequester,
    private val taskRepository: TaskRepository,
    private val membershipRepository: OrganizationMembershipRepository
) : AssignTaskPresenter, AdminStatusMonitor.OrgMembershipListener {

    /**
     * These are sets, so picking the same row twice keeps one entry. removeAll on newContacts
     * relies on Contact equality.
     */
    private val selectedUserIds = HashSet<String>()
    private val selectedGroupIds = HashSet<String>()
    private val newContacts = HashSet<Contact>()
    /**
     * Holds the invite and task subscriptions. unregister clears it, so their results no longer
     * reach the view.
     */
    private val disposables = CompositeDisposable()

    private var searching = false
    private var sending = false
    /** The group row waiting for the user's confirmation in the group dialog. */
    private var pendingGroup: SelsaTorViewItem? = null

    override fun register() {
        adminStatusMonitor.setMembershipListener(this)
        adminStatusMonitor.start()
        bus.register(this)
        // A task made from text alone has no card to preview.
        view.hideCardPreviewFrame()
        view.hideSearchHeader()
        view.showCoworkerList()
        view.updateDeviceDateTimeZone(DateTimeZone.getDefault())
        view.showList()
        // Calling updateSelection once here starts the bottom button hidden while nothing is
        // picked.
        updateSelection()
    }

    override fun unregister() {
        adminStatusMonitor.stop()
        bus.unregister(this)
        disposables.clear()
        view.dismissDialogs()
        view.hideKeyboard()
        view.clearAndHideCoworkers()
    }

    override fun onSearchTextChanged(text: String?) {
        if (!searching) {
            return
        }
        // Empty text is passed as null, which clears the filter the same way onCloseSearchClicked
        // does.
        view.filterSearchResults(if (TextUtils.isEmpty(text)) null else text)
    }

    override fun onSearchClicked() {
        if (searching) {
            return
        }
        // The searching flag gates onSearchTextChanged and makes a second tap on search do
        // nothing.
        searching = true
        view.showSearchHeader()
        view.showCoworkerSearch()
        view.showSearchKeyboard()
        // Address-book contacts join the search only with the contacts permission.
        permissionRequester.requestPermissions(PermissionType.CONTACTS, object : PermissionRequester.RequestCallback() {
            override fun onAllGranted() {
                view.refreshSearchList()
            }

            // Nothing to ask (granted already, or no runtime permissions): as granted.
            override fun onUnavailable() {
                view.refreshSearchList()
            }
        })
    }

    override fun onCloseSearchClicked() {
        if (!searching) {
            return
        }
        searching = false
        view.hideKeyboard()
        // Clearing the field reaches onSearchTextChanged while searching is already off.
        view.hideSearchHeader()
        view.filterSearchResults(null)
        view.showCoworkerList()
    }

    override fun onBottomButtonClicked() {
        // sending blocks repeat taps between the tap and the result, and with nothing picked there
        // is no one to send to.
        if (sending || (selectedUserIds.isEmpty() && selectedGroupIds.isEmpty() && newContacts.isEmpty())) {
            return
        }
        sending = true
        view.hideBottomButton()
        view.showLoading()

        // This is fixed at tap time, so the invite callback and the task path agree even if the
        // selections change before the results arrive.
        val onlyContacts = selectedUserIds.isEmpty() && selectedGroupIds.isEmpty()
        if (newContacts.isNotEmpty()) {
            // Keeps a copy of the contacts sent now, so success removes only those and keeps any
            // contact added while the invite is in flight.
            val invited = newContacts.toList()
            disposables.add(membershipRepository.inviteUsers(organizationId, newContacts.toParticipantMembers()).subscribeSingle { result ->
                if (!result.isSuccess()) {
                    view.showNotification(R.string.can_not_invite_user, NotificationIconType.ERROR)
                } else {
                    newContacts.removeAll(invited)
                    // When a task is also being created, the selection is refreshed here only if
                    // the task call has already finished. Otherwise the task callback refreshes
                    // it.
                    if (!onlyContacts && !sending) updateSelection()
                }
                if (onlyContacts) {
                    // Only contacts were picked: they are invited, and there is no one to give
                    // the task to until they join. The screen stays open if the invite failed.
                    sending = false
                    view.hideLoading()
                    if (result.isSuccess()) view.finishActivity() else updateSelection()
                }
            })
        }
        if (onlyContacts) {
            return
        }

        // The targets hold users ahead of groups, without duplicates. For example, users u1 and u2
        // with group g1 give user u1, user u2 and group g1, under the organization as parent.
        val targets = LinkedHashSet<EntityReference>()
        selectedUserIds.mapTo(targets) { EntityReference.ofUser(it) }
        selectedGroupIds.mapTo(targets) { EntityReference.ofGroup(it) }
        val values: Map<String, Any> = mapOf(
            "title" to taskText,
            "parentId" to EntityReference.ofOrganization(organizationId),
            "targets" to targets
        )
        disposables.add(taskRepository.createTask(values).subscribeSingle { result ->
            sending = false
            view.hideLoading()
            val task = result.getData()
            if (result.isSuccess() && task != null) {
                // Success needs both a success flag and data. The result extra carries the new
                // task's id.
                view.finishWithResult(Activity.RESULT_OK, Intent().putExtra("taskId", task.id))
                return@subscribeSingle
            }
            // An error object goes to the view's onResult. A failure without one shows the generic
            // message.
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
            } else {
                view.showNotification(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
            }
            // This refresh brings back the bottom button that was hidden when the send began.
            updateSelection()
        })
    }

    override fun onBackPressed() {
        // Back first leaves search, and only a second back closes the screen.
        if (searching) {
            onCloseSearchClicked()
            return
        }
        view.closeActivity()
    }

    override fun onCoworkerSelected(coworkerViewItem: SelsaTorViewItem) {
        // isAdded is the state before this tap, so picking an added row takes it back.
        val picked = !coworkerViewItem.isAdded
        when {
            coworkerViewItem.hasUser -> {
                val userId = coworkerViewItem.getKey()
                if (picked) selectedUserIds.add(userId) else selectedUserIds.remove(userId)
                updateSelection()
            }
            coworkerViewItem.hasGroup -> {
                // Picking a group only records it as pending. selectedGroupIds changes only in
                // onAssignToGroupConfirmed.
                if (picked) {
                    // The whole group gets the task, so the user confirms first.
                    pendingGroup = coworkerViewItem
                    view.showGroupAssignDialog(R.string.task_assign_to_everyone_in_x, coworkerViewItem.getDisplayName().orEmpty())
                } else {
                    selectedGroupIds.remove(coworkerViewItem.groupId)
                    updateSelection()
                }
            }
            coworkerViewItem.isNewOrExistingContact -> {
                val name = coworkerViewItem.getDisplayName()
                if (picked) {
                    val numbers = coworkerViewItem.contactPhoneNumbers
                    // A contact without any number cannot be invited, so it is refused before any
                    // dialog opens.
                    if (numbers == null || numbers.isEmpty()) {
                        view.showNotification(R.string.can_not_invite_user, NotificationIconType.ERROR)
                        return
                    }
                    // The contact is not added yet. The chosen number comes back through
                    // onPhoneNumberSelected, then the add-contact dialog, then
                    // onAddContactConfirmed.
                    view.selectPhoneNumber(name, numbers)
                } else {
                    // Contacts are matched by full name, so when two picked contacts share a name,
                    // only the first one found is removed.
                    newContacts.firstOrNull { it.fullName == name }?.let { newContacts.remove(it) }
                    updateSelection()
                }
            }
        }
    }

    override fun onAssignToGroupConfirmed() {
        // A confirmation with nothing pending, such as a repeated callback, does nothing.
        val group = pendingGroup ?: return
        pendingGroup = null
        selectedGroupIds.add(group.groupId)
        view.dismissGroupDialog()
        updateSelection()
    }

    override fun onAssignToGroupCancelled() {
        pendingGroup = null
    }

    override fun onPhoneNumberSelected(name: String?, number: ContactPhoneNumber) {
        view.showAddContactDialog(name, number)
    }

    override fun onAddContactConfirmed(name: String, number: ContactPhoneNumber) {
        val contact = try {
            // If parsing throws IllegalArgumentException, the selection stays unchanged and the
            // error message shows the name and the raw number.
            parsePhoneNumber(number.phoneNumber, name, number.contactId, phoneNumberUtil)
        } catch (e: IllegalArgumentException) {
            view.showNotificationWithArguments(
                R.string.can_not_invite_number, NotificationIconType.ERROR,
                name, number.phoneNumber
            )
            return
        }
        // A contact added twice is held once, by set equality.
        newContacts.add(contact)
        updateSelection()
    }

    override fun onTimeSet(time: Long) {
        // The user rows are redrawn after the device clock changes.
        view.refreshUserList()
    }

    override fun onDeviceDateTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        view.updateDeviceDateTimeZone(deviceDateTimeZone)
    }

    override fun onLoadStarted() {
        view.showLoading()
    }

    override fun onLoadFinished() {
        view.hideLoading()
        view.refreshUserList()
        view.refreshDecorations()
    }

    override fun onContactsReady() {
        view.refreshDecorations()
    }

    override fun onConversationsReady() {
        view.refreshDecorations()
    }

    override fun onReady() {
        // Once the rows are ready, the selection is pushed again so the picked rows show as
        // picked.
        updateSelection()
    }

    override fun onItemsRemoved(items: Set<SelsaTorViewItem>) {
        for (item in items) {
            when {
                // Removed user and group rows drop out of the selection. Contact rows are not
                // matched here, so picked contacts stay.
                item.hasUser -> selectedUserIds.remove(item.getKey())
                item.hasGroup -> selectedGroupIds.remove(item.groupId)
            }
        }
        updateSelection()
    }

    override fun onItemsDeleted(deleted: Collection<Group>) {
        val deletedIds = deleted.map { it.id }
        // removeAll returns true only when a picked group was deleted, so the selection is pushed
        // only then. The coworker list is updated either way.
        if (selectedGroupIds.removeAll(deletedIds.toSet())) {
            updateSelection()
        }
        view.updateCoworkerList()
    }

    /** The user left the organization, or it went away: no task can be given there. */
    override fun onMembershipReset() {
        view.closeActivity()
    }

    /**
     * The other membership events need no action on this screen.
     */
    override fun onMembershipLoaded() {
    }

    override fun onAdminMembership() {
    }

    override fun onNonAdminMembership() {
    }

    private fun updateSelection() {
        view.assignToUsersAndGroups(selectedUserIds, selectedGroupIds, newContacts)
        // The button shows when any of the three sets has entries. A pick of only contacts still
        // offers it, and sending then only invites them.
        if (selectedUserIds.isEmpty() && selectedGroupIds.isEmpty() && newContacts.isEmpty()) {
            view.hideBottomButton()
        } else {
            view.showBottomButton(R.string.assign_task)
        }
    }
}
