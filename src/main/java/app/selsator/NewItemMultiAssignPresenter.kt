/*
 * Drives the assignee picker for a calendar item that has not been saved yet. The constructor
 * seeds the three base-class selection sets from the caller's current choices, and onAttach pushes
 * them to the view. Saving returns them as a result intent without writing to any repository.
 * Member and group change callbacks always throw.
 */
package app.selsator

import android.app.Activity
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.org.Contact
import io.crew.android.models.calendaritems.CalendarItemType
import app.config2.AppConfig2
import app.adminstatus.AdminStatusMonitor
import logging.LoggerProvider
import app.events4.EventBus
import permissions.PermissionRequester

class NewItemMultiAssignPresenter(multiAssignView: MultiAssignView,
                                  currentUserId: String,
                                  orgId: String,
                                  adminStatusMonitor: AdminStatusMonitor,
                                  private val calendarItemId: Long,
                                  config: AppConfig2,
                                  bus: EventBus,
                                  phoneNumberUtil: PhoneNumberUtil,
                                  permissionsPrompter: PermissionRequester,
                                  type: CalendarItemType,
                                  originalUserIds: Set<String>, originalAddressableGroupIds: Set<String>, originalNewInvitableUsers: Set<Contact>)
    : SelsaTorPresenter(multiAssignView,
                           currentUserId,
                           orgId,
                           adminStatusMonitor,
                           config,
                           bus,
                           phoneNumberUtil,
                           permissionsPrompter,
                           type) {
    companion object {
        private val TAG = "MltAssgnNwItmCntrl"
        private val logger = LoggerProvider.LOGGER.get()
    }

    init {
        // Seeds all three selection sets before onAttach shows them in the view.
        addedUserIds.addAll(originalUserIds)
        addressableGroupIds.addAll(originalAddressableGroupIds)
        newInvitableUsers.addAll(originalNewInvitableUsers)
    }

    override fun refreshUi() {
        // Shifts never close here, and meetings close when allSelected is false. Any other type
        // throws, so only these two types are accepted.
        when (mType) {
            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
            }
            CalendarItemType.MEETING              -> {
                if (allSelected == false) {
                    mMultiAssignView.close()
                }
            }
            else                                  -> {
                throw IllegalStateException("unknown type: $mType")
            }
        }
    }

    fun onNewMembersAdded(members: Set<SelsaTorViewItem>) {
        // Any call throws; this presenter gets its selection only from the constructor.
        throw IllegalStateException("shouldn't ever have members for new item")
    }

    fun onGroupsRemoved(members: Set<SelsaTorViewItem>) {
        throw IllegalStateException("shouldn't ever have members for new item")
    }

    fun onGroupsChanged(members: Set<SelsaTorViewItem>) {
        throw IllegalStateException("shouldn't ever have members for new item")
    }

    override fun onAttach() {
        super.onAttach()
        mMultiAssignView.updateSelection(addedUserIds, addressableGroupIds, newInvitableUsers)
    }

    override fun onSaveClicked() {
        // An unchanged selection closes the screen without a result.
        if (!hasChanges) {
            mMultiAssignView.close()
            return
        }

        // A changed selection goes back through the same intent builder that the existing-item
        // presenter uses for non-recurring edits.
        mMultiAssignView.finishWithResult(Activity.RESULT_OK, MultiAssignActivity.buildMembersIntent(addedUserIds, addressableGroupIds, newInvitableUsers))
    }

    override fun onDetach() {
    }
}
