/*
 * Drives the assignee picker for a calendar item that already exists. On attach it starts the item
 * repository, waits for the first non-null copy of the item and seeds the selection with the user
 * ids of its current members. Week definitions arrive separately, and both paths call the
 * recurrence label update, which acts only once both are present. On save it either returns the
 * selection to the caller as a result intent or, for recurring edits, writes it itself through the
 * recurrence schedule repository or the single-item repository. All subscriptions go into the
 * shared disposables, and a delete of the same item closes the screen.
 */
package app.selsator

import android.app.Activity
import android.text.TextUtils
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity
import com.garlelia.android.crew.ui.schedule.multiassign.RecurrenceEditOption
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.rx.addTo
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemType
import java.util.EnumSet
import app.calendar.CalendarItem
import app.calendar.WorkPeriod
import app.calendar.findWeekIdAt
import app.calendar.getDateTimeEventType
import app.calendar.recurrenceScheduleIdString
import app.calendar.startMillis
import app.config2.AppConfig2
import app.adminstatus.AdminStatusMonitor
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import logging.LoggerProvider
import app.rx3.RxUtils
import app.events4.EventBus
import app.conversation2.mergeMembers
import app.analytics.ClientEventTracker
import permissions.PermissionRequester

/**
 * Requires a non-empty calendar item id. option decides whether a recurring save goes to the whole
 * schedule, and isRecurringEdit decides whether saving writes directly or hands the selection
 * back.
 */
class ExistingItemMultiAssignPresenter(multiAssignView: MultiAssignView,
                                       currentUserId: String,
                                       private val mCurrentOrgId: String,
                                       private val option: RecurrenceEditOption?,
                                       adminStatusMonitor: AdminStatusMonitor,
                                       private val mCalendarItemId: String,
                                       config: AppConfig2,
                                       bus: EventBus,
                                       phoneNumberUtil: PhoneNumberUtil,
                                       permissionsPrompter: PermissionRequester,
                                       type: CalendarItemType,
                                       private val isRecurringEdit: Boolean)
    : SelsaTorPresenter(multiAssignView,
                           currentUserId,
                           mCurrentOrgId,
                           adminStatusMonitor,
                           config,
                           bus,
                           phoneNumberUtil,
                           permissionsPrompter,
                           type) {
    companion object {
        private val TAG = "MltAssgnExstItmCntrlr"
        private val logger = LoggerProvider.LOGGER.get()
    }

    /**
     * Set from the first repository emission and null until then, which keeps the recurrence label
     * and the schedule update from running.
     */
    private var calendarItem: CalendarItem? = null
    /**
     * Latest definitions passed in from the base class; together with calendarItem it gates
     * updateRecurrenceLabel.
     */
    private var weekDefinitions: WorkPeriod? = null

    init {
        // TextUtils.isEmpty is true for both null and an empty string, so a blank id fails at
        // construction rather than at the repository lookup.
        if (TextUtils.isEmpty(mCalendarItemId)) {
            throw IllegalStateException("Must provide cal item id")
        }
    }

    private fun startMultiAssignActivity() {
        // Hands the current three selection sets back to the launching screen; nothing is
        // persisted here.
        mMultiAssignView.finishWithResult(Activity.RESULT_OK, MultiAssignActivity.buildMembersIntent(addedUserIds, addressableGroupIds, newInvitableUsers))
    }

    private fun onCalendarItemLoaded(loadedCalendarItem: CalendarItem) {
        ClientEventTracker.Holder.getInstance().trackEventWithParams(mCurrentUserId, mCurrentOrgId, ClientEventCategory.SCHEDULE, ClientEventName.VIEW_EDIT_CALENDAR_ITEM_ASSIGNEES, mutableMapOf<Any, Any>("calendar_item_id" to loadedCalendarItem.id))
        calendarItem = loadedCalendarItem
        // Memberships that are only requested don't count as assigned.
        val rejectedStatuses = EnumSet.of(CalendarItemMembershipStatus.ADDITION_REQUESTED)
        // If there are no memberships, we will have an empty set.
        val existingMembers = loadedCalendarItem.memberships
                ?.filter { !rejectedStatuses.contains(it.status) }
                ?.mapNotNull { it.user?.id }
                ?.toMutableSet()
                .orEmpty()
        // The loaded members replace whatever was selected before rather than merging with it. For
        // memberships A (accepted), B (ADDITION_REQUESTED) and one with no user, the selection
        // becomes {A}.
        addedUserIds.clear()
        addedUserIds.addAll(existingMembers)
        mMultiAssignView.updateSelection(addedUserIds, addressableGroupIds, newInvitableUsers)
        // Called here as well as in onWeekDefinitionsUpdated, so the label is set whichever of the
        // two arrives last.
        updateRecurrenceLabel()

        refreshViews()
    }

    private fun submitExistingItem() {
        val membersObservable = mergeMembers(addedUserIds, addressableGroupIds, newInvitableUsers)

        // Only an ALWAYS edit of an item that has a recurrence schedule takes this branch. Every
        // other case, including a null option or an item not loaded yet, falls through to setting
        // the members of this single item.
        if (option == RecurrenceEditOption.ALWAYS) {
            val currentItem = calendarItem
            if (currentItem != null && currentItem.recurrenceScheduleId != null) {
                val scheduleId = calendarItem?.recurrenceScheduleIdString
                // The start time falls back to 0 when the item has no start.
                val startMillis = calendarItem?.startMillis ?: 0L
                calendarItem?.let { item ->
                    RxUtils.subscribeSingle(recurrenceScheduleRepository.updateMembersAndDate(
                            scheduleId!!,
                            membersObservable,
                            startMillis,
                            item.getDateTimeEventType()
                    )) { result ->

                        if (result.getErrorDetails() == null) {
                            mMultiAssignView.close()
                        } else {
                            // Errors on the schedule path show a generic message, while the
                            // single-item path below passes the failure details to the view.
                            mMultiAssignView.showNotification(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
                        }

                    }.addTo(disposables)
                }
                // Returning keeps the single-item write below from also running.
                return
            }
        }

        RxUtils.subscribeSingle(calendarItemRepository
                .setMembers(mCalendarItemId, membersObservable)
        ) { result ->
            val failure = result.getErrorDetails()
            if (failure != null) {
                mMultiAssignView.onResult(failure)
            } else {
                mMultiAssignView.close()
            }
        }.addTo(disposables)
    }

    private fun updateRecurrenceLabel() {
        // Each of the three values must be present; if any is missing, the pending link stays as
        // it was.
        val defs = weekDefinitions ?: return
        val remoteCalendarItem = calendarItem ?: return
        val start = remoteCalendarItem.start ?: return
        // The link is the id of the week, under the current definitions, that contains the item's
        // start.
        setPendingLink(defs.findWeekIdAt(start))
    }

    override fun onWeekDefinitionsUpdated(definitions: WorkPeriod) {
        super.onWeekDefinitionsUpdated(definitions)
        weekDefinitions = definitions
        updateRecurrenceLabel()

        refreshViews()
    }

    override fun refreshUi() {
        // Closes the screen only when both base-class flags are false.
        if (previewFlag == false && allSelected == false) {
            mMultiAssignView.close()
        }
    }

    fun onSave() {
        // Only relabels the action; it does not save anything.
        mMultiAssignView.setActionText(R.string.save)
    }

    override fun onAttach() {
        super.onAttach()

        // Listening starts before the lookup is subscribed, and onDetach stops it.
        calendarItemRepository.startListening()
        // firstElement takes the first non-null item and then completes, so later changes to the
        // item do not reload the selection over the user's edits.
        RxUtils.subscribeMaybe(
                calendarItemRepository.getItem(mCalendarItemId).filterNonNull().toObservable().firstElement()) { calendarItem: CalendarItem -> onCalendarItemLoaded(calendarItem) }
                .addTo(disposables)

        // A deleted calendar item closes the screen.
        RxUtils.subscribeFlowable(calendarItemRepository.deleteSubject.filter { it.id == mCalendarItemId }, { error: CalendarItem -> showError(error) }).addTo(disposables)
        refreshViews()
    }

    override fun onDetach() {
        // The repository is stopped before the base class is torn down, which mirrors the start
        // order in onAttach.
        calendarItemRepository.stopListening()
        super.onDetach()
    }

    fun onNewMembersAdded(members: Set<SelsaTorViewItem>) {
        if (members.isEmpty()) return
        for (item in members) {
            if (item.hasUser) {
                // Users are keyed by their item key. Ids added before a non-user item stay in the
                // set when that item throws.
                addedUserIds.add(item.getKey())
            } else {
                throw IllegalArgumentException("members should only be users")
            }
        }
    }

    fun onGroupsRemoved(members: Set<SelsaTorViewItem>) {

    }

    fun onGroupsChanged(members: Set<SelsaTorViewItem>) {

    }

    override fun onSaveClicked() {
        // With no changes, the screen closes without returning a result or writing anything.
        if (!hasChanges) {
            mMultiAssignView.close()
            return
        }
        if (isRecurringEdit) {
            // the change is saved here instead of being returned to the caller
            submitExistingItem()
        } else {
            startMultiAssignActivity()
        }
    }

    /**
     * Closes the screen once the item being edited has been deleted.
     */
    private fun showError(calendarItem: CalendarItem) {
        mMultiAssignView.close()
    }

    fun onUnknownError() {
        mMultiAssignView.close()
    }

}
