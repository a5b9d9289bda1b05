/*
 * Backs a multi-assign picker in which the user chooses coworkers, groups and phone contacts for a
 * calendar item of type mType, and passes the results to MultiAssignView. The init block registers
 * the presenter with the admin status monitor. onAttach starts the monitor, the bus, the
 * repositories and two Rx subscriptions, and onDetach undoes all of that. Callbacks set nullable
 * Boolean flags through guarded setters, and each setter calls the abstract refreshUi only when
 * the value actually changes. Subclasses read those flags and the three selection sets, and they
 * implement refreshUi and onSaveClicked.
 */
package app.selsator

import android.text.TextUtils
import androidx.annotation.CallSuper
import app.adminstatus.AdminStatusMonitor
import app.calendar.WorkPeriod
import app.config2.AppConfig2
import app.data.CalendarItemRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.RecurrenceScheduleCache
import app.data.ShiftRepository
import app.data.WeekDefinitionLiveData
import app.di4.RepositoryContainer
import app.events4.EventBus
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.filterNonNull
import app.renvebex.permissionFor
import app.org.Contact
import app.rx.addTo
import app.rx3.RxUtils
import org.apache.commons.lang3.ObjectUtils
import app.util3.parsePhoneNumber
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.availability.AvailabilityDescriptionViewHolder
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.ContactPhoneNumber
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.android.models.organization.WeekendUpdate
import org.joda.time.DateTimeZone
import permissions.PermissionRequester
import selsator.SelsaTorListener
import app.coworkers2.CoworkerControlListener
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected, so only subclasses create instances, and each subclass fixes mType
 * and the view. mType must be MEETING or MULTI_ASSIGNEE_SHIFT, because onAttach throws for any
 * other type.
 */
abstract class SelsaTorPresenter protected constructor(protected val mMultiAssignView: MultiAssignView,
        protected val mCurrentUserId: String,
        private val organizationId: String,
        private val mAdminStatusMonitor: AdminStatusMonitor,
        private val mConfig: AppConfig2,
        private val mBus: EventBus,
        private val mPhoneNumberUtil: PhoneNumberUtil,
        private val mPermissionsPrompter: PermissionRequester,
        protected val mType: CalendarItemType
) : SelsaTorModel.SelsaTorListener, AdminStatusMonitor.ScheduleFeatureListener,
        AdminStatusMonitor.OrgMembershipListener, AdminStatusMonitor.TimeZoneListener,
        SelsaTorListener, CoworkerControlListener, AdminStatusMonitor.FeatureListener,
        AvailabilityDescriptionViewHolder.ViewModeListener, CoworkerAvailabilityAdapter.ExpandedProvider {

    /**
     * These lateinit repositories are expected to be assigned by the inject call in init. onAttach
     * reads them, and reading one that was never assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var organizationMembershipsRepository: OrganizationMembershipRepository
    lateinit var weekDefinitionRepository: WeekDefinitionLiveData
    lateinit var calendarItemRepository: CalendarItemRepository
    lateinit var weekDefinitionSummaryRepository: ShiftRepository
    lateinit var recurrenceScheduleRepository: RecurrenceScheduleCache
    lateinit var organizationRepository: OrganizationRepository
    lateinit var permissionFactory: RepositoryContainer

    /**
     * refreshViews shows this link whenever it is non-null, and setPendingLink is the only way to
     * change it.
     */
    private var pendingLink: String? = null

    /**
     * Each of these Boolean? flags starts as null, meaning not yet known, so the first show or
     * hide call always applies and triggers refreshUi.
     */
    protected var noticeFlag: Boolean? = null
        private set
    /**
     * showShiftManagerFeatures sets this to true and showNonShiftManagerFeatures sets it to false.
     */
    protected var previewFlag: Boolean? = null
        private set
    /**
     * The permission stream in onAttach sets this through enableWeekFlag and disableWeekFlag.
     */
    private var weekFlag: Boolean? = null
    /**
     * The permission stream sets this through updateAllSelected and clearAllSelected.
     */
    protected var allSelected: Boolean? = null
        private set
    /**
     * showPhotoSchedules sets this to true and hidePhotoSchedules sets it to false.
     */
    private var notifyFlag: Boolean? = null
    private var availabilityFlag: Boolean? = null
    /**
     * getOrgOrDeviceTimeZone falls back to this zone while orgTimeZone is null.
     */
    private var mDeviceDateTimeZone: DateTimeZone = DateTimeZone.getDefault()
    private var orgTimeZone: DateTimeZone? = null
    /**
     * Holds the user keys whose availability rows are expanded, as read by isExpanded. This class
     * only ever adds to the set.
     */
    private var selectedUserIds: MutableSet<String> = HashSet()
    /**
     * These three sets are the current selection, and every change to them is pushed to the view
     * through updateSelection.
     */
    protected val addedUserIds: MutableSet<String> = HashSet()
    protected val addressableGroupIds: MutableSet<String> = HashSet()
    protected val newInvitableUsers: MutableSet<Contact> = HashSet()
    /**
     * Holds the selection in a form Gson can read or write, using the SerializedName keys. All
     * three fields are nullable.
     */
    class InvitePayload {
        @SerializedName("userIds") private var userIds: Set<String>? = null
        @SerializedName("addressableGroupIds") private var addressableGroupIds: Set<String>? = null
        @SerializedName("newInvitableUsers") private var newInvitableUsers: Set<Contact>? = null

        fun getAddressableGroupIds(): Set<String>? {
            return addressableGroupIds
        }

        fun getNewInvitableUsers(): Set<Contact>? {
            return newInvitableUsers
        }

        fun getUserIds(): Set<String>? {
            return userIds
        }

        fun setAddressableGroupIds(addressableGroupIds: Set<String>?) {
            this.addressableGroupIds = addressableGroupIds
        }

        fun setNewInvitableUsers(newInvitableUsers: Set<Contact>?) {
            this.newInvitableUsers = newInvitableUsers
        }

        fun setUserIds(userIds: Set<String>?) {
            this.userIds = userIds
        }

        companion object {
            /**
             * A single shared instance whose three sets are empty rather than null.
             */
            val empty = InvitePayload().apply {
                userIds = emptySet()
                addressableGroupIds = emptySet()
                newInvitableUsers = emptySet()
            }
        }
    }

    /**
     * Becomes true on the first selection edit, and nothing in this class sets it back to false.
     */
    protected var hasChanges: Boolean = false
        private set
    /**
     * applyWeekDefinitions checks incoming week definitions against this value.
     */
    private var startOfWorkWeek: StartOfWorkWeek = StartOfWorkWeek.default

    /**
     * onDetach clears this container, which disposes every subscription in it but keeps the
     * container usable for a later onAttach.
     */
    protected val disposables = CompositeDisposable()

    /**
     * inject runs first so that the lateinit repositories are set. The presenter then registers
     * itself with the monitor as four different listeners.
     */
    init {
        Application.getInstance().getComponent().inject(this)
        mAdminStatusMonitor.setPayrollListener(this)
        mAdminStatusMonitor.setMembershipListener(this)
        mAdminStatusMonitor.setTimeZoneListener(this)
        mAdminStatusMonitor.setFeatureListener(this)
    }

    /**
     * Finds the contact by display name and removes only the first match. TextUtils.equals treats
     * two nulls as equal, so a null name matches a contact whose displayName is null.
     */
    private fun removeInvitableUser(name: String?) {
        val iter = newInvitableUsers.iterator()
        while (iter.hasNext()) {
            val contact = iter.next()
            if (TextUtils.equals(contact.displayName, name)) {
                iter.remove()
                break
            }
        }
    }

    /**
     * A success result shows an info notice, and any error details go to the view. The
     * subscription joins disposables, so onDetach cancels a request that is still in flight.
     */
    private fun sendAvailabilityRequest(targetUserId: String, organizationId: String) {
        val disposable = RxUtils.subscribeSingle(
                organizationMembershipsRepository.fetchUserMembership(targetUserId, organizationId)
        ) { apiResult ->
            val error = apiResult.getErrorDetails()
            if (error == null) {
                mMultiAssignView.showNotification(R.string.notice_request_success, NotificationIconType.INFO)
            } else {
                mMultiAssignView.onResult(error)
            }
        }
        disposable.addTo(disposables)
    }

    /**
     * Does nothing when the flag is already true. When the flag is null or false it sets it and
     * refreshes.
     */
    private fun markAllSelected() {
        val prevState = allSelected
        if (prevState == true) {
            return
        }
        allSelected = true
        refreshUi()
    }

    /**
     * Only (onlyAdmins=true, isAdmin=false) clears the flag. For example, (true, true), (false,
     * true) and (false, false) all mark it as selected.
     */
    private fun updateAllSelected(onlyAdminsFlag: Boolean, isAdminFlag: Boolean) {
        if (onlyAdminsFlag && isAdminFlag) markAllSelected() else if (onlyAdminsFlag && !isAdminFlag) clearAllSelected() else if (!onlyAdminsFlag) markAllSelected() else clearAllSelected()
    }

    private fun clearAllSelected() {
        val prevState = allSelected
        if (prevState == false) {
            return
        }
        allSelected = false
        refreshUi()
    }

    /**
     * Gives the organization's zone id when one is known, and otherwise the device's zone id.
     */
    private fun getTimeZoneId(): String {
        val timeZone = getOrgOrDeviceTimeZone()
        return timeZone.id
    }

    /**
     * Forwards a definition only when both its start day and its time zone name match the current
     * values. A definition that fails either check is dropped. A later change to startOfWorkWeek
     * or the time zone does not replay it, because only the next emission gets checked.
     */
    private fun applyWeekDefinitions(weekDefinitions: WorkPeriod) {
        if (ObjectUtils.notEqual(startOfWorkWeek, weekDefinitions.startDayOfWeek)) return

        val sameTimeZoneId = TextUtils.equals(getTimeZoneId(), weekDefinitions.timeZoneName)
        if (!sameTimeZoneId) return

        onWeekDefinitionsUpdated(weekDefinitions)
    }

    /**
     * Has the same guard pattern as markAllSelected: refreshUi runs only when weekFlag actually
     * changes.
     */
    private fun disableWeekFlag() {
        val prevState = weekFlag
        if (prevState == false) {
            return
        }
        weekFlag = false
        refreshUi()
    }

    private fun enableWeekFlag() {
        val prevState = weekFlag
        if (prevState == true) {
            return
        }
        weekFlag = true
        refreshUi()
    }

    /**
     * Clears notifyFlag, which is the opposite of showPhotoSchedules.
     */
    override fun hidePhotoSchedules() {
        val prevState = notifyFlag
        if (prevState == false) {
            return
        }
        notifyFlag = false
        refreshUi()
    }

    /**
     * Subclasses override this hook to react to a week definition that matches the current
     * settings.
     */
    open fun onWeekDefinitionsUpdated(weekDefinitions: WorkPeriod) {}

    override fun hideShifts() = hideScheduleFeatures()

    /**
     * No join link is shown on this screen, so losing it changes nothing.
     */
    override fun clearRootFolderId() {
    }

    /**
     * Closes the screen for MULTI_ASSIGNEE_SHIFT and TIME_OFF items. For any other type the screen
     * stays open.
     */
    override fun hideScheduleFeatures() {
        when (mType) {
            CalendarItemType.MULTI_ASSIGNEE_SHIFT, CalendarItemType.TIME_OFF -> mMultiAssignView.close()
            else -> {
            }
        }

    }

    override fun onCoworkerSelected(item: SelsaTorViewItem) {
        // isAdded is the state before this tap, so this is the toggled state.
        val selected = !item.isAdded
        if (item.hasUser) {
            val userId = item.getKey()
            if (selected) addedUserIds.add(userId) else addedUserIds.remove(userId)
        } else if (item.hasGroup) {
            val groupId = item.groupId
            if (selected) addressableGroupIds.add(groupId) else addressableGroupIds.remove(groupId)
        } else if (item.isNewOrExistingContact) {
            if (selected) {
                val name = item.getDisplayName()
                val numbers = item.contactPhoneNumbers
                // Without any phone number the contact cannot be invited, so the method shows an
                // error and makes no change.
                if (numbers == null || numbers.isEmpty()) {
                    mMultiAssignView.showNotification(R.string.can_not_invite_user, NotificationIconType.ERROR)
                    return
                }
                mMultiAssignView.choosePhoneNumber(name, numbers)
                return
            } else {
                val name = item.getDisplayName()
                removeInvitableUser(name)
            }
        } else {
            // An item that is neither a user, a group nor a contact is rejected.
            throw IllegalArgumentException("unknown item: " + item)
        }

        if (!hasChanges) hasChanges = true
        mMultiAssignView.updateSelection(addedUserIds, addressableGroupIds, newInvitableUsers)
    }

    /**
     * Stores the new start day and refreshes the views. Nothing is re-evaluated against earlier
     * week definitions.
     */
    override fun setStartOfWorkWeek(startOfWorkWeek: StartOfWorkWeek) {
        if (ObjectUtils.equals(this.startOfWorkWeek, startOfWorkWeek)) return

        this.startOfWorkWeek = startOfWorkWeek
        refreshViews()
    }

    /**
     * The pending link is shown before the general refresh.
     */
    protected fun refreshViews() {
        if (pendingLink != null) mMultiAssignView.showLink(pendingLink!!)
        mMultiAssignView.refresh()
    }

    /**
     * Sets previewFlag to true, and refreshes only if it was null or false.
     */
    override fun showShiftManagerFeatures() {
        val prevState = previewFlag
        if (prevState == true) return

        previewFlag = true
        refreshUi()
    }

    override fun showPhotoSchedules() {
        val prevState = notifyFlag
        if (prevState == true) return

        notifyFlag = true
        refreshUi()
    }

    /**
     * Sets availabilityFlag to true. hidePhotoSchedulesSection is its opposite.
     */
    override fun showPhotoSchedulesSection() {
        val prevState = availabilityFlag
        if (prevState == true) return

        availabilityFlag = true
        refreshUi()
    }

    /**
     * A null zone is allowed and makes getOrgOrDeviceTimeZone fall back to the device zone.
     */
    override fun setTimeZone(dateTimeZone: DateTimeZone?) {
        if (ObjectUtils.equals(orgTimeZone, dateTimeZone)) return

        orgTimeZone = dateTimeZone
        refreshViews()
    }

    /**
     * Replaces the stored device zone and refreshes the views only when the new zone differs.
     */
    override fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        if (ObjectUtils.equals(mDeviceDateTimeZone, deviceDateTimeZone)) return

        mDeviceDateTimeZone = deviceDateTimeZone
        refreshViews()
    }

    override fun hidePhotoSchedulesSection() {
        val prevState = availabilityFlag
        if (prevState == false) return

        availabilityFlag = false
        refreshUi()
    }

    /**
     * Subclasses that override this must call super, because this method starts every listener and
     * subscription that onDetach later stops.
     */
    @CallSuper override fun onAttach() {
        refreshViews()
        mAdminStatusMonitor.start()
        mBus.register(this)
        // Only MEETING and MULTI_ASSIGNEE_SHIFT get a title. Every other type, TIME_OFF included,
        // makes error() throw IllegalStateException.
        val resId = when(mType) {
            CalendarItemType.MEETING -> R.string.attendees
            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> R.string.assignees
            CalendarItemType.TIME_OFF -> error("unknown type: $mType")
            CalendarItemType.UNKNOWN -> error("unknown type: $mType")
            else -> error("unknown type: $mType")
        }
        mMultiAssignView.setTitle(resId)
        mMultiAssignView.setActionText(R.string.save)

        // Each startListening here is paired with a stopListening in onDetach.
        weekDefinitionRepository.startListening()
        weekDefinitionSummaryRepository.startListening()
        recurrenceScheduleRepository.startListening()
        calendarItemRepository.startListening()
        organizationMembershipsRepository.startListening()

        // Null emissions are filtered out before each definition passes through the checks in
        // applyWeekDefinitions.
        val weekDefinitionsDisposable = RxUtils.subscribeFlowable(
                weekDefinitionRepository.getLiveDefinitionForOrganization(organizationId).filterNonNull().toObservable()
        ) {
            applyWeekDefinitions(it)
        }
        weekDefinitionsDisposable.addTo(disposables)

        // When the organization has meetings, weekFlag is enabled and allSelected follows
        // updateAllSelected. Otherwise both flags are turned off.
        val permissionsDisposable = RxUtils.subscribeFlowable(
            permissionFactory.permissionFor(organizationId, mCurrentUserId)
        ) { organizationHasMeetings ->
            if (organizationHasMeetings.organizationHasMeetings) {
                enableWeekFlag()
                updateAllSelected(organizationHasMeetings.onlyAdminsCanCreateMeetings, organizationHasMeetings.isAdmin)
            } else {
                disableWeekFlag()
                clearAllSelected()
            }
        }
        permissionsDisposable.addTo(disposables)
    }

    /**
     * Both null and empty text clear the filter.
     */
    fun onSearchTextChanged(text: String?) {
        if (TextUtils.isEmpty(text)) {
            mMultiAssignView.clearFilter()
        } else {
            mMultiAssignView.filter(text)
        }
    }

    /**
     * Undoes onAttach, unregistering from the bus before stopping the repositories and the
     * monitor. Subclasses that override this must call super.
     */
    @CallSuper override fun onDetach() {
        mBus.unregister(this)
        weekDefinitionRepository.stopListening()
        weekDefinitionSummaryRepository.stopListening()
        recurrenceScheduleRepository.stopListening()
        calendarItemRepository.stopListening()
        organizationMembershipsRepository.stopListening()
        mAdminStatusMonitor.stop()
        mMultiAssignView.release()
        disposables.clear()
    }

    /**
     * A known organization zone always takes precedence over the device zone.
     */
    protected fun getOrgOrDeviceTimeZone(): DateTimeZone {
        return when {
            orgTimeZone != null -> orgTimeZone!!
            else -> mDeviceDateTimeZone
        }
    }

    /**
     * Runs after any flag changes value. Subclasses rebuild their state-dependent UI here.
     */
    protected abstract fun refreshUi()

    abstract fun onSaveClicked()

    /**
     * Sets previewFlag to false, and refreshes only if it was null or true.
     */
    override fun showNonShiftManagerFeatures() {
        val prevState = previewFlag
        if (prevState == false) return

        previewFlag = false
        refreshUi()
    }

    /**
     * Like the other empty overrides below, this callback is required by a listener interface and
     * changes nothing on this screen.
     */
    override fun showShiftCovers() {
    }

    override fun showShifts() {
    }

    /**
     * A reset membership closes the picker, and so does a deleted organization below.
     */
    override fun onMembershipReset() {
        mMultiAssignView.close()
    }

    override fun onThresholdChanged(threshold: Long) {
    }

    override fun onAdminMembership() {
    }

    override fun setRootFolderId(privateJoinPageLink: String) {
    }

    override fun hideShiftCovers() {
    }

    override fun onOrganizationDeleted() {
        mMultiAssignView.close()
    }

    override fun showTimeOffs() {
    }

    override fun setWeekendUpdate(weekendUpdate: WeekendUpdate) {
    }

    override fun showAdminOnlyShifts() {
    }

    override fun hideAdminOnlyShifts() {
    }

    override fun hideTimeOffs() {
    }

    override fun onMembershipLoaded() {
    }

    override fun hideOwnerAccess() {
    }

    override fun onNonAdminMembership() {
    }

    /**
     * Without the contacts permission, the view hides its contacts.
     */
    override fun onContactsPermissionDenied() {
        mMultiAssignView.hideContacts()
    }

    override fun onSearchCleared() {
        mMultiAssignView.clearFilter()
    }

    /**
     * parsePhoneNumber throws IllegalArgumentException for a number it cannot use. In that case
     * the user sees the name and number in an error, and nothing is added.
     */
    fun addPhoneContact(confirmedName: String, contactPhoneNumber: ContactPhoneNumber) {
        val phone = contactPhoneNumber.phoneNumber
        val contactId = contactPhoneNumber.contactId

        val contact: Contact
        try {
            contact = parsePhoneNumber(phone, confirmedName, contactId, mPhoneNumberUtil)
        } catch (e: IllegalArgumentException) {
            mMultiAssignView.showNotificationWithArguments(
                R.string.can_not_invite_number, NotificationIconType.ERROR,
                confirmedName, phone
            )
            return
        }
        // After a successful add, the selection is pushed to the view and the search is reset, so
        // the full list shows again.
        newInvitableUsers.add(contact)
        if (!hasChanges) hasChanges = true
        mMultiAssignView.updateSelection(addedUserIds, addressableGroupIds, newInvitableUsers)
        mMultiAssignView.clearSearchInput()
        mMultiAssignView.clearFilter()
    }

    /**
     * Clears the search input and its filter without touching the selection.
     */
    fun resetView() {
        mMultiAssignView.clearSearchInput()
        mMultiAssignView.clearFilter()
    }

    /**
     * In either one-line preview mode, tapping the action expands the row by adding its key, and
     * the list is redrawn. In HAS_NO_AVAILABILITY_ADMIN mode it sends an availability request
     * instead. Any other mode does nothing.
     */
    override fun onAvailabilityAction(item: SelsaTorViewItem, currentViewMode: AvailabilityDescriptionViewHolder.ViewMode) {
        if (currentViewMode === AvailabilityDescriptionViewHolder.ViewMode.ONE_LINE_PREVIEW) {
            selectedUserIds.add(item.getKey())
            mMultiAssignView.notifyDataSetChanged()
        }
        if (currentViewMode === AvailabilityDescriptionViewHolder.ViewMode.ONE_LINE_PREVIEW_STRUCTURED) {
            selectedUserIds.add(item.getKey())
            mMultiAssignView.notifyDataSetChanged()
        }

        if (currentViewMode === AvailabilityDescriptionViewHolder.ViewMode.HAS_NO_AVAILABILITY_ADMIN) {
            sendAvailabilityRequest(item.getKey(), organizationId)
        }

    }

    /**
     * Passes the name and number to the view, which shows a name confirmation.
     */
    fun requestNameConfirmation(name: String?, number: ContactPhoneNumber) {
        mMultiAssignView.showNameConfirmation(name, number)
    }

    /**
     * Only stores the link, and the link appears on the next refreshViews call.
     */
    protected fun setPendingLink(value: String?) {
        this.pendingLink = value
    }

    /**
     * Once the contacts permission is granted, the view loads the contacts.
     */
    override fun onContactsPermissionGranted() {
        mMultiAssignView.loadContacts()
    }

    /**
     * Redraws the list when the underlying data changes.
     */
    override fun onDataChanged() {
        mMultiAssignView.notifyDataSetChanged()
    }

    /**
     * A row counts as expanded after onAvailabilityAction has added its user key.
     */
    override fun isExpanded(userId: String): Boolean {
        return selectedUserIds.contains(userId)
    }

    override fun showOwnerAccess() {
    }

}
