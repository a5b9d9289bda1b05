/*
 * Models one row of a contact-and-group selection list, covering users, groups, phone-book
 * contacts, invitable numbers and fixed top options, and supplies the identity, content and
 * ordering rules a list differ and sorter rely on. Each secondary constructor fills a different
 * subset of fields and delegates to the full constructor. Updates go through with... methods that
 * return this when nothing would change and otherwise copy every field into a new instance with
 * one value replaced; only extraState is mutable. The section property classifies a row from its
 * contactId and from which of organizationMembership, user and group are set, and compareTo and
 * hasSameContents build on that.
 */
package com.garlelia.android.crew.ui.selsator

import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.annotation.StringRes
import app.calendar.CalendarItem
import app.calendar.endMillis
import app.calendar.startMillis
import app.entity.metadata.MembershipSettings
import app.group.Group
import app.membership.MembershipInfo
import app.membership.TeamMembership
import app.model.User
import app.model.areEquivalent
import app.model.fullNameOrEmpty
import app.util3.DateTimeHelper
import app.util3.TextUtil
import app.util3.formatPhoneNumber
import app.util3.parsePhoneNumber
import availability.Availability
import com.garlelia.android.crew.R
import com.garlelia.android.crew.objects.ConnectedUser
import com.google.common.collect.ImmutableSortedSet
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.Contact
import contacts.ContactPhoneNumber
import io.crew.android.models.entity.EntityType
import io.crew.android.models.membership.MembershipStatus
import java.util.SortedSet
import org.apache.commons.lang3.ObjectUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.addons.Identified

/**
 * Identity follows a fixed precedence: membership role name, then user ID, then group ID, then
 * contactId. hashCode and itemId share this precedence, and equals applies it separately to each
 * kind of row.
 */
class SelsaTorViewItem : Identified<SelsaTorViewItem, Any> {
    /**
     * The section where this item should be sorted.
     */
    enum class Section(@get:StringRes val headerTextRes: Int) {
        /**
         * Top options are shown at the top.
         */
        TOP_OPTIONS(0),

        /**
         * Right below top options, user can add themselves and feeds such as announcements.
         */
        YOU(R.string.empty_string),

        /**
         * Contacts at the user's org are sorted here.
         */
        CURRENT_ORG(R.string.organization),

        /**
         * Contacts using crew are shown here.
         */
        CONTACTS_USING_CREW(R.string.contacts_using_crew),

        /**
         * Existing contacts are sorted here.
         */
        YOUR_CONTACTS(R.string.your_contacts),

        /**
         * New contacts are appended to the end
         */
        NEW_CONTACTS(R.string.new_contacts)
    }

    /**
     * Whether the row is marked as added; withAdded and withNotAdded switch it, and
     * hasSameContents compares it.
     */
    enum class AddedState {
        ADDED, NOT_ADDED
    }

    /**
     * getKey() is compared against this value in isYou; placeholder and invitable rows store
     * NO_USER_TO_DISPLAY here.
     */
    val currentUserId: String
    /**
     * Returned by getId(). Fixed top-option rows hold one of the companion *_ID constants, user
     * and group rows hold NO_CONTACT_TO_DISPLAY, and equals compares it only for rows that have
     * neither a user nor a group.
     */
    val contactId: String
    /**
     * Optional override for the shown name: getDisplayName() prefers it when non-empty and
     * otherwise uses contactName. Every secondary constructor passes null here, so only the full
     * constructor can set it.
     */
    private val displayName: String?
    val contactName: String?
    val contactPhoneNumbers: SortedSet<ContactPhoneNumber>?
    val contactType: ContactType
    /**
     * Copied unchanged by every with... method except withAdded and withNotAdded.
     */
    val addedState: AddedState
    /**
     * When this or organizationMembership is set, hasUser is true and the row is treated as a user
     * row by equals, section and hasSameContents.
     */
    val user: User?
    val group: Group?
    val organizationMembership: MembershipInfo?
    val membershipDetails: MembershipSettings?
    val connectedUser: ConnectedUser?
    val currentUserIsInGroup: Boolean
    /**
     * Starts at 0 from the secondary constructors; hasSameContents compares it only for group
     * rows.
     */
    val groupMemberCount: Int
    /**
     * Reference time passed to ConnectedUser.isActive and DateTimeHelper.friendlyShortDate;
     * constructors that do not take it store 0.
     */
    val currentTime: Long
    /**
     * Used in hasSameContents to turn invitedTime into a DateTime before formatting it for
     * comparison.
     */
    val deviceDateTimeZone: DateTimeZone
    /**
     * createForAnnouncement and createForEveryone fill this on the shared top-option rows through
     * withConversationGroupId.
     */
    val conversationGroupId: String?
    val selectionOrder: Int
    /**
     * Rows without a week carry NO_WEEK_ID_TO_DISPLAY, so the value is never null.
     */
    val weekId: String
    /**
     * Optional calendar entry; hasSameContents compares only its type, startMillis and endMillis.
     */
    val extraCalendarItem: CalendarItem?
    val allUsers: Map<String, User>?
    var extraState: Availability? = null

    /**
     * Builds a FAKE_CONTACT placeholder whose only identity is the given ID, with no user, group
     * or membership. The companion uses it for the fixed rows, so section and compareTo classify
     * those purely by contactId.
     */
    constructor(
        fakeContactId: String,
        deviceDateTimeZone: DateTimeZone
    ) : this(
        NO_USER_TO_DISPLAY,
        fakeContactId,
        null,
        null,
        null,
        ContactType.FAKE_CONTACT,
        AddedState.NOT_ADDED,
        null,
        null,
        null,
        null,
        null,
        false,
        0,
        0,
        deviceDateTimeZone,
        null,
        0,
        NO_WEEK_ID_TO_DISPLAY,
        null,
        null
    )

    /**
     * Builds a phone-book row from a contact's ID, name and numbers; with no user, group or
     * membership, section places it in NEW_CONTACTS or YOUR_CONTACTS according to contactType.
     */
    constructor(
        currentUserId: String,
        contactId: String,
        contactName: String,
        contactPhoneNumbers: SortedSet<ContactPhoneNumber>,
        contactType: ContactType,
        addedState: AddedState,
        deviceDateTimeZone: DateTimeZone
    ) : this(
        currentUserId,
        contactId,
        null,
        contactName,
        contactPhoneNumbers,
        contactType,
        addedState,
        null,
        null,
        null,
        null,
        null,
        false,
        0,
        0,
        deviceDateTimeZone,
        null,
        0,
        NO_WEEK_ID_TO_DISPLAY,
        null,
        null
    )

    /**
     * Builds a group row whose contactName starts as the group's name. Because contactId is
     * NO_CONTACT_TO_DISPLAY, hashCode and equals key on the group ID instead.
     */
    constructor(
        currentUserId: String,
        group: Group,
        addedState: AddedState,
        deviceDateTimeZone: DateTimeZone,
        conversationGroupId: String?,
        selectionOrder: Int
    ) : this(
        currentUserId,
        NO_CONTACT_TO_DISPLAY,
        null,
        group.name,
        null,
        ContactType.CREW_CONTACT,
        addedState,
        null,
        group,
        null,
        null,
        null,
        false,
        0,
        0,
        deviceDateTimeZone,
        conversationGroupId,
        selectionOrder,
        NO_WEEK_ID_TO_DISPLAY,
        null,
        null
    )

    /**
     * Builds a user row. contactName is the user's full name when a user is given and null
     * otherwise, and a membership alone is enough to make hasUser true.
     */
    constructor(
        currentUserId: String,
        user: User?,
        organizationMembership: MembershipInfo?,
        membershipDetails: MembershipSettings?,
        connectedUser: ConnectedUser?,
        addedState: AddedState,
        currentTime: Long,
        deviceDateTimeZone: DateTimeZone,
        conversationGroupId: String?,
        selectionOrder: Int,
        weekId: String,
        allUsers: Map<String, User>?
    ) : this(
        currentUserId,
        NO_CONTACT_TO_DISPLAY,
        null,
        if (user != null) user.fullNameOrEmpty else null,
        null,
        ContactType.CREW_CONTACT,
        addedState,
        user,
        null,
        organizationMembership,
        membershipDetails,
        connectedUser,
        false,
        0,
        currentTime,
        deviceDateTimeZone,
        conversationGroupId,
        selectionOrder,
        weekId,
        null,
        allUsers
    )

    /**
     * Same as the previous constructor with allUsers left null; withAllUsers can supply the map
     * later.
     */
    constructor(
        currentUserId: String,
        user: User?,
        organizationMembership: MembershipInfo?,
        membershipDetails: MembershipSettings?,
        connectedUser: ConnectedUser?,
        addedState: AddedState,
        currentTime: Long,
        deviceDateTimeZone: DateTimeZone,
        conversationGroupId: String?,
        selectionOrder: Int,
        weekId: String
    ) :
            this(
                currentUserId,
                user,
                organizationMembership,
                membershipDetails,
                connectedUser,
                addedState,
                currentTime,
                deviceDateTimeZone,
                conversationGroupId,
                selectionOrder,
                weekId,
                null
            )

    /**
     * Builds an invitable row from an app.org.Contact. Its displayName becomes contactId and,
     * together with the formatted phone number, the single ContactPhoneNumber in an
     * ImmutableSortedSet. The !! operators throw NullPointerException when displayName is null.
     */
    constructor(
        currentUserId: String,
        newInvitableUser: app.org.Contact,
        deviceDateTimeZone: DateTimeZone,
        contactType: ContactType,
        addedState: AddedState,
        selectionOrder: Int
    ) :
            this(
                currentUserId,
                newInvitableUser.displayName!!,
                null,
                newInvitableUser.fullName,
                ImmutableSortedSet.of(
                    ContactPhoneNumber(
                        newInvitableUser.displayName!!,
                        newInvitableUser.formatPhoneNumber()
                    )
                ),
                contactType,
                addedState,
                null,
                null,
                null,
                null,
                null,
                false,
                0,
                0,
                deviceDateTimeZone,
                null,
                selectionOrder,
                NO_WEEK_ID_TO_DISPLAY,
                null,
                null
            )

    /**
     * The only constructor that assigns the fields. Every other constructor and every with... copy
     * passes all 21 values to it positionally, directly or through another constructor. Adjacent
     * nullable Strings such as displayName and contactName would compile silently if swapped, so
     * the order must be kept exactly when fields change.
     */
    constructor(
        currentUserId: String,
        contactId: String,
        displayName: String?,
        contactName: String?,
        contactPhoneNumbers: SortedSet<ContactPhoneNumber>?,
        contactType: ContactType,
        addedState: AddedState,
        user: User?,
        group: Group?,
        organizationMembership: MembershipInfo?,
        membershipDetails: MembershipSettings?,
        connectedUser: ConnectedUser?,
        currentUserInGroup: Boolean,
        groupMemberCount: Int,
        currentTime: Long,
        deviceDateTimeZone: DateTimeZone,
        conversationGroupId: String?,
        selectionOrder: Int,
        weekId: String,
        extraCalendarItem: CalendarItem?,
        allUsers: Map<String, User>?
    ) {
        this.currentUserId = currentUserId
        this.contactId = contactId
        this.displayName = displayName
        this.contactName = contactName
        this.contactPhoneNumbers = contactPhoneNumbers
        this.contactType = contactType
        this.addedState = addedState
        this.user = user
        this.group = group
        this.organizationMembership = organizationMembership
        this.membershipDetails = membershipDetails
        this.connectedUser = connectedUser
        currentUserIsInGroup = currentUserInGroup
        this.groupMemberCount = groupMemberCount
        this.currentTime = currentTime
        this.deviceDateTimeZone = deviceDateTimeZone
        this.conversationGroupId = conversationGroupId
        this.selectionOrder = selectionOrder
        this.weekId = weekId
        this.extraCalendarItem = extraCalendarItem
        this.allUsers = allUsers
    }

    /**
     * Returns the membership's role name when one is present, else the user's ID, else
     * NO_USER_TO_DISPLAY. For example, a row holding both a membership and a user returns the role
     * name. equals compares this for user rows, and isYou compares it with currentUserId.
     */
    override fun getKey(): String {
        val roleName = organizationMembership?.roleName
        if (roleName != null) {
            return roleName
        }
        return if (user != null) user.id else NO_USER_TO_DISPLAY
    }

    /**
     * Exposes contactId, so every user and group row built by the user and group constructors
     * reports NO_CONTACT_TO_DISPLAY here.
     */
    override fun getId(): String {
        return contactId
    }

    /**
     * Dispatches on the runtime type of newData and returns a copy with the matching field
     * replaced, or this when nothing would change, so callers can detect a no-op by reference.
     * Branch order matters: TeamMembership is tested before MembershipInfo, so an object that
     * matches both takes the branch that also replaces membershipDetails.
     */
    override fun withNewData(newData: Any): SelsaTorViewItem {
        if (newData is String) {
            val newContactName = newData
            // A String is taken as the new contactName; an equal name keeps this instance.
            return if (TextUtils.equals(contactName, newContactName)) {
                this
            } else SelsaTorViewItem(
                currentUserId,
                contactId,
                displayName,
                newContactName,
                contactPhoneNumbers,
                contactType,
                addedState,
                user,
                group,
                organizationMembership,
                membershipDetails,
                connectedUser,
                currentUserIsInGroup,
                groupMemberCount,
                currentTime,
                deviceDateTimeZone,
                conversationGroupId,
                selectionOrder,
                weekId,
                extraCalendarItem, allUsers
            )
        } else if (newData is SortedSet<*>) {
            // Generic element types are erased at runtime, so the is-check only proves a SortedSet
            // and this cast to ContactPhoneNumber elements goes unchecked.
            @Suppress("UNCHECKED_CAST")
            val newContactPhoneNumbers = newData as SortedSet<ContactPhoneNumber>

            // ObjectUtils.equals is null-safe and uses the sets' own equals, so an equal set of
            // numbers held in a different instance still returns this.
            return if (ObjectUtils.equals(contactPhoneNumbers, newContactPhoneNumbers)) {
                this
            } else SelsaTorViewItem(
                currentUserId,
                contactId,
                displayName,
                contactName,
                newContactPhoneNumbers,
                contactType,
                addedState,
                user,
                group,
                organizationMembership,
                membershipDetails,
                connectedUser,
                currentUserIsInGroup,
                groupMemberCount,
                currentTime,
                deviceDateTimeZone,
                conversationGroupId,
                selectionOrder,
                weekId,
                extraCalendarItem, allUsers
            )
        } else if (newData is Group) {
            // withGroup also recomputes contactName from the group's name.
            return withGroup(newData)
        } else if (newData is TeamMembership) {
            // The same object is viewed both as MembershipInfo and as MembershipSettings, so one
            // update replaces organizationMembership and membershipDetails together.
            val newOrganizationMembership = newData as MembershipInfo
            val newMembershipDetails = newData as MembershipSettings
            // Stale-update guard: the incoming membership applies only when none is stored or its
            // updatedAt is strictly newer. For example, stored updatedAt 100 with incoming 100 or
            // 90 keeps this, and incoming 101 produces a copy.
            return if (organizationMembership != null &&
                organizationMembership.updatedAt >= newOrganizationMembership.updatedAt
            ) {
                this
            } else SelsaTorViewItem(
                currentUserId,
                contactId,
                displayName,
                contactName,
                contactPhoneNumbers,
                contactType,
                addedState,
                user,
                group,
                newOrganizationMembership,
                newMembershipDetails,
                connectedUser,
                currentUserIsInGroup,
                groupMemberCount,
                currentTime,
                deviceDateTimeZone,
                conversationGroupId,
                selectionOrder,
                weekId,
                extraCalendarItem, allUsers
            )
        } else if (newData is MembershipInfo) {
            // A plain MembershipInfo replaces only organizationMembership, leaves
            // membershipDetails untouched, and uses the same updatedAt guard.
            val newOrganizationMembership = newData
            return if (organizationMembership != null &&
                organizationMembership.updatedAt >= newOrganizationMembership.updatedAt
            ) {
                this
            } else SelsaTorViewItem(
                currentUserId,
                contactId,
                displayName,
                contactName,
                contactPhoneNumbers,
                contactType,
                addedState,
                user,
                group,
                newOrganizationMembership,
                membershipDetails,
                connectedUser,
                currentUserIsInGroup,
                groupMemberCount,
                currentTime,
                deviceDateTimeZone,
                conversationGroupId,
                selectionOrder,
                weekId,
                extraCalendarItem, allUsers
            )
        }
        // newData must be a String (contact name), a SortedSet (phone numbers), a Group, a
        // TeamMembership or a MembershipInfo. Any other type throws.
        throw IllegalArgumentException("Unknown newData: $newData")
    }

    /**
     * Returns this only when the stored user is equal to the given one and is at least as new.
     * Otherwise it copies with the new user and resets contactName to that user's full name. A
     * user that is not equal replaces the stored one whatever its updatedAt, because the timestamp
     * is checked only after equals matches.
     */
    override fun withValue(user: User): SelsaTorViewItem {
        return if (ObjectUtils.equals(this.user, user) && this.user != null && this.user.updatedAt >= user.updatedAt) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            user.fullNameOrEmpty,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Null for rows built without a user, such as group, phone-book, invitable and top-option
     * rows.
     */
    override fun getValue(): User? {
        return user
    }

    /**
     * Always builds a new instance with no equality check, so the result is never the receiver.
     */
    fun withAllUsers(allUsers: Map<String, User>): SelsaTorViewItem {
        return SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * False for any row without organizationMembership; hasSameContents compares it for user rows.
     */
    val isAdmin: Boolean
        get() =
            if (organizationMembership != null) organizationMembership.isAdmin else false

    /**
     * Keeps this only when both groups are non-null, equal and the stored one is at least as new.
     * Passing null always produces a copy whose group and contactName are null.
     */
    fun withGroup(group: Group?): SelsaTorViewItem {
        if (ObjectUtils.equals(this.group, group) && this.group != null && group != null && this.group.updatedAt >= group.updatedAt) {
            return this
        }
        // contactName follows the group's name, so a renamed group shows its new name in the row.
        var name = group?.name
        if (group != null && TextUtils.isEmpty(name) && group.hasLocation) {
            name = group.name
        }
        return SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            name,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Never null: rows without a group report NO_GROUP_TO_DISPLAY.
     */
    val groupId: String
        get() = group?.id ?: NO_GROUP_TO_DISPLAY
    /**
     * Combines the connection record and the user through ConnectedUser.maxLastSeen;
     * withCurrentTime and hasSameContents format this value against currentTime.
     */
    val lastSeenTime: Long
        get() = ConnectedUser.maxLastSeen(connectedUser, user)
    /**
     * 0 when there is no membership or its invitedAt is null; hasSameContents formats it only for
     * pending invitations.
     */
    val invitedTime: Long
        get() = organizationMembership?.invitedAt ?: 0L
    /**
     * Computed by ConnectedUser.isActive from currentTime, the connection record and the user;
     * hasSameContents compares it for user rows.
     */
    val isRecentlySeen: Boolean
        get() = ConnectedUser.isActive(currentTime, connectedUser, user)
    /**
     * True only for a membership whose status is MembershipStatus.PENDING.
     */
    val isInvitationPending: Boolean
        get() = organizationMembership != null && organizationMembership.status == MembershipStatus.PENDING
    val isAdded: Boolean
        get() = addedState == AddedState.ADDED

    /**
     * Whether the group belongs to an enterprise account.
     */
    val isEnterpriseGroup: Boolean
        get() {
            // Only a parent whose entity type is ENTERPRISE_ACCOUNT counts; a group with no
            // parent, a parent of another type, or no group at all gives false.
            if (group != null && group.parentId != null) {
                val parentEntity = group.parentId!!
                if (parentEntity.entityType == EntityType.ENTERPRISE_ACCOUNT) {
                    return true
                }
            }
            return false
        }

    /**
     * Ascending by selectionOrder. Int.compareTo avoids the overflow that subtracting extreme
     * values could cause.
     */
    fun compareSelectionOrder(another: SelsaTorViewItem): Int {
        return selectionOrder.compareTo(another.selectionOrder)
    }

    @CheckResult
    fun withAdded(): SelsaTorViewItem {
        return if (addedState == AddedState.ADDED) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            AddedState.ADDED,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Mirror of withAdded for NOT_ADDED.
     */
    @CheckResult
    fun withNotAdded(): SelsaTorViewItem {
        return if (addedState == AddedState.NOT_ADDED) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            AddedState.NOT_ADDED,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * ObjectUtils.equals treats two nulls as equal, so clearing an already-null connection returns
     * this.
     */
    @CheckResult
    fun withConnectedUser(connectedUser: ConnectedUser?): SelsaTorViewItem {
        return if (ObjectUtils.equals(this.connectedUser, connectedUser)) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Same equality rule as the SortedSet branch of withNewData, but with a statically typed
     * parameter.
     */
    @CheckResult
    fun withContactPhoneNumbers(numbers: SortedSet<ContactPhoneNumber>): SelsaTorViewItem {
        return if (ObjectUtils.equals(contactPhoneNumbers, numbers)) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            numbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * TextUtils.equals compares content and treats two nulls as equal. The shared top-option rows
     * start with a null ID, so giving them any ID produces a copy and leaves the shared instance
     * unchanged.
     */
    @CheckResult
    fun withConversationGroupId(conversationGroupId: String?): SelsaTorViewItem {
        return if (TextUtils.equals(this.conversationGroupId, conversationGroupId)) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Produces a new instance only when the friendly last-seen text would change, so frequent
     * clock ticks do not cause list updates. For example, if lastSeen renders the same short date
     * against both the old and the new time, this is returned and keeps its old currentTime.
     */
    @CheckResult
    fun withCurrentTime(currentTime: Long): SelsaTorViewItem {
        if (this.currentTime == currentTime) {
            return this
        }

        val lastSeen = this.lastSeenTime
        // Both texts use the same lastSeen, so any difference can come only from the clock moving
        // from this.currentTime to the new value.
        val currentElapsedText = DateTimeHelper.friendlyShortDate(lastSeen, this.currentTime)
        val newElapsedText = DateTimeHelper.friendlyShortDate(lastSeen, currentTime)
        return if (TextUtils.equals(currentElapsedText, newElapsedText)) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * hasSameContents compares this flag only for groups without a location (isUnownedGroup).
     */
    @CheckResult
    fun withCurrentUserInGroup(): SelsaTorViewItem {
        return if (currentUserIsInGroup) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            true,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Counterpart of withCurrentUserInGroup that clears the flag; a row already without it returns
     * this.
     */
    @CheckResult
    fun withoutCurrentUserInGroup(): SelsaTorViewItem {
        return if (!currentUserIsInGroup) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            false,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * ObjectUtils.equals boxes the two Ints and compares their values, so an equal count keeps
     * this.
     */
    @CheckResult
    fun withGroupMemberCount(groupMemberCount: Int): SelsaTorViewItem {
        return if (ObjectUtils.equals(this.groupMemberCount, groupMemberCount)) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * The zone matters only when hasSameContents formats invitedTime for a pending invitation.
     */
    @CheckResult
    fun withDeviceDateTimeZone(deviceDateTimeZone: DateTimeZone): SelsaTorViewItem {
        return if (ObjectUtils.equals(
                this.deviceDateTimeZone,
                deviceDateTimeZone
            )
        ) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * TextUtils.equals compares content, so an equal week ID in another String instance keeps
     * this.
     */
    @CheckResult
    fun withWeekId(weekId: String): SelsaTorViewItem {
        return if (TextUtils.equals(this.weekId, weekId)) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Unlike most with... methods this always copies, even when the same calendar item is passed,
     * so the result is never the receiver.
     */
    @CheckResult
    fun withExtraCalendarItem(calendarItem: CalendarItem?): SelsaTorViewItem {
        return SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            calendarItem,
            allUsers
        )
    }

    /**
     * Dropping the membership changes getKey, hashCode and itemId, which then fall back to the
     * user ID, group ID or contactId. It can also move the row out of Section.CURRENT_ORG.
     * membershipDetails is kept.
     */
    @CheckResult
    fun withoutOrganizationMembership(): SelsaTorViewItem {
        return if (organizationMembership == null) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            null,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    @CheckResult
    fun withSelectionOrder(selectionOrder: Int): SelsaTorViewItem {
        return if (this.selectionOrder == selectionOrder) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Takes only the contact's displayName and stores it as contactName; a null contact or an
     * unchanged name returns this.
     */
    @CheckResult
    fun withContact(contact: Contact?): SelsaTorViewItem {
        if (contact == null) {
            return this
        }
        val contactName = contact.displayName
        return if (TextUtils.equals(this.contactName, contactName)) {
            this
        } else SelsaTorViewItem(
            currentUserId,
            contactId,
            displayName,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            user,
            group,
            organizationMembership,
            membershipDetails,
            connectedUser,
            currentUserIsInGroup,
            groupMemberCount,
            currentTime,
            deviceDateTimeZone,
            conversationGroupId,
            selectionOrder,
            weekId,
            extraCalendarItem, allUsers
        )
    }

    /**
     * Falls back to contactName when displayName is null or empty. For example, displayName ""
     * with contactName "Team A" yields "Team A". compareTo sorts on this value.
     */
    fun getDisplayName(): String? {
        return if (TextUtils.isEmpty(displayName)) contactName else displayName
    }

    /**
     * Reads profile.companyTitle from membershipDetails and returns null when membershipDetails or
     * its profile is missing.
     */
    val membershipId: String?
        get() {
            val details = membershipDetails ?: return null
            val profile = details.profile ?: return null
            return profile.companyTitle
        }
    /**
     * The hasUser check comes first because placeholder rows store NO_USER_TO_DISPLAY as
     * currentUserId and also return it from getKey(), so without the check they would count as the
     * current user. With a membership present, the compared key is the role name.
     */
    val isYou: Boolean
        get() {
            if (!hasUser) {
                return false
            }
            val id = getKey()
            return TextUtils.equals(id, currentUserId)
        }
    /**
     * Each of these top-option checks compares contactId with a companion constant, so only rows
     * built from those IDs match.
     */
    val isOpenAddressBook: Boolean
        get() = TextUtils.equals(contactId, OPEN_ADDRESS_BOOK_ID)
    val isEveryoneConversation: Boolean
        get() = TextUtils.equals(contactId, EVERYONE_CONVERSATION_ID)
    val isNewAnnouncement: Boolean
        get() = TextUtils.equals(contactId, NEW_ANNOUNCEMENT_ID)
    val isNewScheduleItem: Boolean
        get() = TextUtils.equals(contactId, NEW_SCHEDULE_ITEM_ID)
    /**
     * Classified by contactType rather than by contactId.
     */
    val isNewContact: Boolean
        get() = contactType == ContactType.NEW_CONTACT
    val isExistingContact: Boolean
        get() = contactType == ContactType.EXISTING_CONTACT
    val isNewOrExistingContact: Boolean
        get() = isNewContact || isExistingContact
    val isNewGroup: Boolean
        get() = TextUtils.equals(contactId, NEW_GROUP_ID)
    val isInviteCoworkers: Boolean
        get() = contactId == INVITE_COWORKERS_ID

    /**
     * Returns the section priority where this item should be sorted.
     *
     * @return The priority.
     */
    val section: Section
        get() {
            // Checks run in priority order: fixed top-option IDs, then the current user,
            // membership, user, group, and finally contactType. For example, a row with both a
            // user and a group lands in CONTACTS_USING_CREW because the user check comes first,
            // while a group-only row lands in CURRENT_ORG. Other rows that are not NEW_CONTACT,
            // FAKE_CONTACT placeholders such as OPEN_ADDRESS_BOOK included, end in YOUR_CONTACTS.
            if (!isNewAnnouncement && !isNewScheduleItem && !isEveryoneConversation && !isInviteCoworkers) {
                if (isYou) {
                    return Section.YOU
                }
                if (organizationMembership != null) {
                    return Section.CURRENT_ORG
                }
                if (user != null) {
                    return Section.CONTACTS_USING_CREW
                }
                if (group != null) {
                    return Section.CURRENT_ORG
                }
                return if (contactType == ContactType.NEW_CONTACT) Section.NEW_CONTACTS else Section.YOUR_CONTACTS
            }
            return Section.TOP_OPTIONS
        }

    /**
     * Predefined ordering for known items in TOP_OPTIONS. Whenever a new ID is added to TOP_OPTIONS, it
     * should be added here as well. If no ordinal can be found the element will be placed at the first ordinal.
     */
    enum class TOP_OPTIONS_ORDERING(val id: String) {
        /**
         * Declaration order is the rank compareTo uses inside TOP_OPTIONS: EVERYONE 0,
         * NEW_ANNOUNCEMENT 1, NEW_GROUP 2, INVITE_COWORKER 3. NEW_SCHEDULE_ITEM_ID has no entry,
         * so it sorts at ordinal 0 beside EVERYONE.
         */
        EVERYONE(EVERYONE_CONVERSATION_ID), NEW_ANNOUNCEMENT(NEW_ANNOUNCEMENT_ID), NEW_GROUP(
            NEW_GROUP_ID
        ),
        INVITE_COWORKER(INVITE_COWORKERS_ID);

        companion object {
            /**
             * Linear scan over the entries that returns null for any ID not listed.
             */
            fun findById(id: String): TOP_OPTIONS_ORDERING? {
                for (ordering in TOP_OPTIONS_ORDERING.values()) {
                    if (ordering.id == id) {
                        return ordering
                    }
                }
                return null
            }
        }
    }

    /**
     * Uses the same precedence as hashCode. isSameItem compares only this value.
     */
    val itemId: Long
        get() = if (organizationMembership != null) organizationMembership.roleName.hashCode()
            .toLong() else if (user != null) user.id.hashCode()
            .toLong() else (if (group != null) group.id.hashCode() else contactId.hashCode()).toLong()
    /**
     * A group without a location is unowned and one with a location is owned, so exactly one of
     * the two flags is true whenever group is non-null.
     */
    val isUnownedGroup: Boolean
        get() = group != null && !group.hasLocation
    /**
     * A membership alone is enough for a row to be treated as a user row.
     */
    val hasUser: Boolean
        get() = organizationMembership != null || user != null
    val hasGroup: Boolean
        get() = group != null
    val isOwnedGroup: Boolean
        get() = group != null && group.hasLocation

    /**
     * Same precedence as getKey and itemId, with no NO_USER_TO_DISPLAY step: role name, then user
     * ID, then group ID, then contactId.
     */
    override fun hashCode(): Int {
        return if (organizationMembership != null) {
            organizationMembership.roleName.hashCode()
        } else {
            user?.id?.hashCode() ?: group?.id?.hashCode() ?: contactId.hashCode()
        }
    }

    /**
     * Splits rows into user rows, group rows and all others, and rows of different kinds are never
     * equal. User rows compare getKey(), group rows compare groupId, and others compare contactId.
     * For example, two invitable rows built from contacts with the same displayName are equal
     * whatever their phone numbers.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        // Comparing javaClass rejects subclasses as well as unrelated types.
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val that = obj as SelsaTorViewItem
        val selfHasUser = hasUser
        return if (selfHasUser != that.hasUser) {
            false
        } else if (selfHasUser) {
            TextUtils.equals(getKey(), that.getKey())
        } else {
            // isUnownedGroup || isOwnedGroup is true exactly when group is non-null.
            val selfIsGroup = isUnownedGroup || isOwnedGroup
            val thatIsGroup = that.isUnownedGroup || that.isOwnedGroup
            if (selfIsGroup != thatIsGroup) {
                false
            } else if (selfIsGroup) {
                TextUtils.equals(groupId, that.groupId)
            } else TextUtils.equals(contactId, that.contactId)
        }
    }

    /**
     * Compares only itemId, the hashed identity key. Row identity for list diffing therefore
     * follows membership, user, group, then contactId, and contents are checked separately by
     * hasSameContents.
     */
    override fun isSameItem(another: SelsaTorViewItem): Boolean {
        return itemId == another.itemId
    }

    /**
     * Compares what the row shows rather than raw fields: flags and section first, then names,
     * phone numbers and the calendar item's type and bounds, then details specific to user or
     * group rows. Times are compared through their formatted text, so rows whose times render the
     * same count as the same content.
     */
    override fun hasSameContents(another: SelsaTorViewItem): Boolean {
        if (this === another) {
            return true
        }
        if (isAdded != another.isAdded) {
            return false
        }
        if (section != another.section) {
            return false
        }
        if (isNewAnnouncement != another.isNewAnnouncement) {
            return false
        }
        if (isNewGroup != another.isNewGroup) {
            return false
        }
        if (isInviteCoworkers != another.isInviteCoworkers) {
            return false
        }

        // Shared checks for all contact types
        if (!TextUtils.equals(displayName, another.displayName)) {
            return false
        }
        if (!TextUtils.equals(contactName, another.contactName)) {
            return false
        }
        if (addedState != another.addedState) {
            return false
        }
        if (!ObjectUtils.equals(
                contactPhoneNumbers,
                another.contactPhoneNumbers
            )
        ) {
            return false
        }
        // areEquivalent is an extension on the nullable User, so it is called even when user is
        // null.
        if (!user.areEquivalent(another.user)
        ) {
            return false
        }
        if (isUnownedGroup != another.isUnownedGroup) {
            return false
        }
        if (isOwnedGroup != another.isOwnedGroup) {
            return false
        }
        if (hasUser != another.hasUser) {
            return false
        }
        if (!ObjectUtils.equals(
                getDisplayName(),
                another.getDisplayName()
            )
        ) {
            return false
        }
        val calendarItem = extraCalendarItem
        val otherCalendarItem = another.extraCalendarItem
        // xor is true when exactly one side has a calendar item, which counts as a content change.
        if ((calendarItem != null) xor (otherCalendarItem != null)) {
            return false
        }
        if (calendarItem != null && otherCalendarItem != null) {
            if (calendarItem.type != otherCalendarItem.type) {
                return false
            }
            if (calendarItem.startMillis != otherCalendarItem.startMillis) {
                return false
            }
            if (calendarItem.endMillis != otherCalendarItem.endMillis) {
                return false
            }
        }
        // User rows also compare activity, the relative last-seen text, the profile company title,
        // the admin flag and the pending-invite display.
        if (hasUser) {
            if (!user.areEquivalent(another.user)
            ) {
                return false
            }
            if (isRecentlySeen != another.isRecentlySeen) {
                return false
            }
            // The last-seen text matters only when the user is not recently seen. For example, two
            // inactive rows whose lastSeenTime and currentTime differ but both format to the same
            // short date still match here.
            if (!isRecentlySeen && !TextUtils.equals(
                    DateTimeHelper.friendlyShortDate(
                        lastSeenTime,
                        currentTime
                    ),
                    DateTimeHelper.friendlyShortDate(another.lastSeenTime, another.currentTime)
                )
            ) {
                return false
            }
            if (!TextUtils.equals(membershipId, another.membershipId)) {
                return false
            }
            if (isAdmin != another.isAdmin) {
                return false
            }
            return if (isInvitationPending != another.isInvitationPending) {
                false
            } else if (isInvitationPending) {
                // Each side's invitedTime is placed in its own deviceDateTimeZone and then
                // formatted, so only differences visible in the formatted message time count.
                val myInvitedTime = DateTime(invitedTime, deviceDateTimeZone)
                val theirInvitedTime = DateTime(another.invitedTime, another.deviceDateTimeZone)
                TextUtils.equals(
                    DateTimeHelper.formatMessageTime(myInvitedTime),
                    DateTimeHelper.formatMessageTime(theirInvitedTime)
                )
            } else true
        } else if (isUnownedGroup || isOwnedGroup) {
            // Group rows compare member count, and compare the in-group flag only for groups
            // without a location.
            if (groupMemberCount != another.groupMemberCount) {
                return false
            }
            if (isUnownedGroup && currentUserIsInGroup != another.currentUserIsInGroup) {
                return false
            }
        }
        return true
    }

    /**
     * Orders by section rank TOP_OPTIONS, YOU, CURRENT_ORG, CONTACTS_USING_CREW, NEW_CONTACTS,
     * YOUR_CONTACTS, which differs from Section's declaration order in the last two places, so
     * Section.ordinal is not the rank. Within a section it sorts by display name ignoring case,
     * except TOP_OPTIONS, which uses TOP_OPTIONS_ORDERING.
     */
    override fun compareTo(other: SelsaTorViewItem): Int {
        val lhsSection = section
        val rhsSection = other.section
        val lhsText = getDisplayName()
        val rhsText = other.getDisplayName()
        if (lhsSection == rhsSection) {
            // If all the sections are top options sort them in the enum order first.
            if (lhsSection === Section.TOP_OPTIONS) {
                val lhsOrdinal: Int
                val lhsOrdering =
                    TOP_OPTIONS_ORDERING.findById(
                        contactId
                    )
                lhsOrdinal = if (lhsOrdering != null) {
                    lhsOrdering.ordinal
                } else {
                    // Place likely invalid top options at the beginning of the list.
                    0
                }
                val rhsOrdinal: Int
                val rhsOrdering =
                    TOP_OPTIONS_ORDERING.findById(
                        other.contactId
                    )
                rhsOrdinal = if (rhsOrdering != null) {
                    rhsOrdering.ordinal
                } else {
                    0
                }
                // For example, EVERYONE at ordinal 0 sorts before NEW_GROUP at ordinal 2.
                return Integer.compare(lhsOrdinal, rhsOrdinal)
            }

            // But don't compare specifically for YOU items
            if (lhsSection === Section.YOU) {
                return 0
            }

            // Contacts are special
            if (lhsSection === Section.YOUR_CONTACTS) {
                if (contactType == ContactType.NEW_CONTACT) {
                    return if (other.contactType == ContactType.NEW_CONTACT) {
                        TextUtil.compareStringsIgnoreCase(lhsText, rhsText)
                    } else {
                        -1
                    }
                } else if (other.contactType == ContactType.NEW_CONTACT) {
                    return 1
                }
            }
            // TextUtil.compareStringsIgnoreCase on getDisplayName() orders rows within the same
            // section.
            return TextUtil.compareStringsIgnoreCase(lhsText, rhsText)
        }
        // From here the sections differ, and each check returns -1 when the left section outranks
        // the right one. For example, CURRENT_ORG on the left returns -1 against
        // CONTACTS_USING_CREW, but against YOU it passes every check and returns 1.
        if (lhsSection === Section.TOP_OPTIONS) {
            return -1
        }
        if (lhsSection === Section.YOU) {
            if (rhsSection !== Section.TOP_OPTIONS) {
                return -1
            }
        }
        if (lhsSection === Section.CURRENT_ORG) {
            if ((rhsSection !== Section.TOP_OPTIONS
                        ) && (rhsSection !== Section.YOU)
            ) {
                return -1
            }
        }
        if (lhsSection === Section.CONTACTS_USING_CREW) {
            if ((rhsSection !== Section.TOP_OPTIONS
                        ) && (rhsSection !== Section.CURRENT_ORG) && (rhsSection !== Section.YOU)
            ) {
                return -1
            }
        }
        // YOUR_CONTACTS on the left always reaches the final 1, because it ranks last.
        return if (lhsSection === Section.NEW_CONTACTS) {
            if ((rhsSection !== Section.TOP_OPTIONS
                        ) && (rhsSection !== Section.CURRENT_ORG) && (rhsSection !== Section.CONTACTS_USING_CREW) && (rhsSection !== Section.YOU)
            ) {
                -1
            } else 1
        } else 1
    }

    /**
     * Debug text with m-prefixed labels. currentUserId, displayName, membershipDetails, weekId,
     * allUsers and extraState are not included.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SelsaTorViewItem{")
        sb.append("mConnectedUser=")
        sb.append(connectedUser)
        sb.append(", mContactId='")
        sb.append(contactId)
        sb.append('\'')
        sb.append(", mContactName='")
        sb.append(contactName)
        sb.append('\'')
        sb.append(", mContactPhoneNumbers=")
        sb.append(contactPhoneNumbers)
        sb.append(", mUser=")
        sb.append(user)
        sb.append(", mOrganizationMembership=")
        sb.append(organizationMembership)
        sb.append(", mGroup=")
        sb.append(group)
        sb.append(", mContactType=")
        sb.append(contactType)
        sb.append(", mDeviceDateTimeZone=")
        sb.append(deviceDateTimeZone)
        sb.append(", mCurrentUserIsInGroup=")
        sb.append(currentUserIsInGroup)
        sb.append(", mGroupMemberCount=")
        sb.append(groupMemberCount)
        sb.append(", mAddedState=")
        sb.append(addedState)
        sb.append(", mCurrentTime=")
        sb.append(currentTime)
        sb.append(", mConversationGroupId='")
        sb.append(conversationGroupId)
        sb.append('\'')
        sb.append(", mSelectionOrder=")
        sb.append(selectionOrder)
        sb.append(", mExtraCalendarItem=")
        sb.append(extraCalendarItem)
        sb.append('}')
        return sb.toString()
    }

    /**
     * The type of contact.
     */
    enum class ContactType {
        /**
         * NEW_CONTACT sends a row to Section.NEW_CONTACTS, FAKE_CONTACT marks placeholder rows,
         * and the user and group constructors set CREW_CONTACT.
         */
        FAKE_CONTACT, NEW_CONTACT, EXISTING_CONTACT, CREW_CONTACT
    }

    companion object {
        /**
         * IDs stored in contactId for fixed rows; the is... properties and TOP_OPTIONS_ORDERING
         * match against these values.
         */
        const val NEW_SCHEDULE_ITEM_ID = "NEW_SCHEDULE_ITEM"
        const val NEW_ANNOUNCEMENT_ID = "NEW_ANNOUNCEMENT"
        const val OPEN_ADDRESS_BOOK_ID = "OPEN_ADDRESS_BOOK"
        const val EVERYONE_CONVERSATION_ID = "EVERYONE_CONVERSATION"
        const val NEW_GROUP_ID = "NEW_GROUP"
        const val INVITE_COWORKERS_ID = "INVITE_COWORKERS"
        /**
         * Markers for absent values, so contactId, getKey(), weekId and groupId stay non-null.
         */
        const val NO_CONTACT_TO_DISPLAY = "NO_CONTACT_TO_DISPLAY"
        const val NO_USER_TO_DISPLAY = "NO_USER_TO_DISPLAY"
        const val NO_WEEK_ID_TO_DISPLAY = "NO_WEEK_ID_TO_DISPLAY"
        const val NO_GROUP_TO_DISPLAY = "NO_GROUP_TO_DISPLAY"
        /**
         * Shared placeholder rows created once when the companion initializes.
         * DateTimeZone.getDefault() is read at that moment, so a later change of the device zone
         * reaches these rows only through withDeviceDateTimeZone.
         */
        private val NEW_SCHEDULE_ITEM = SelsaTorViewItem(NEW_SCHEDULE_ITEM_ID, DateTimeZone.getDefault())
        private val NEW_ANNOUNCEMENT = SelsaTorViewItem(NEW_ANNOUNCEMENT_ID, DateTimeZone.getDefault())
        private val OPEN_ADDRESS_BOOK = SelsaTorViewItem(OPEN_ADDRESS_BOOK_ID, DateTimeZone.getDefault())
        private val EVERYONE_CONVERSATION =
            SelsaTorViewItem(EVERYONE_CONVERSATION_ID, DateTimeZone.getDefault())
        private val INVITE_COWORKERS =
            SelsaTorViewItem(INVITE_COWORKERS_ID, DateTimeZone.getDefault())

        /**
         * Parses the raw search term with parsePhoneNumber and wraps the resulting contact in an
         * invitable row through createInvitable.
         */
        fun createFromSearchTerm(
            searchTerm: String,
            phoneNumberUtil: PhoneNumberUtil,
            deviceDateTimeZone: DateTimeZone,
            selectionOrder: Int
        ): SelsaTorViewItem {
            val contact = parsePhoneNumber(searchTerm, null, searchTerm, phoneNumberUtil)
            return createInvitable(
                deviceDateTimeZone,
                selectionOrder,
                contact
            )
        }

        @JvmStatic
        fun createInvitable(
            deviceDateTimeZone: DateTimeZone,
            selectionOrder: Int,
            newInvitableUser: app.org.Contact
        ): SelsaTorViewItem {
            return SelsaTorViewItem(
                NO_USER_TO_DISPLAY,
                newInvitableUser,
                deviceDateTimeZone,
                ContactType.NEW_CONTACT,
                AddedState.NOT_ADDED,
                selectionOrder
            )
        }

        /**
         * Returns a copy of the shared announcement row carrying the given conversation ID; the
         * shared instance itself is not changed.
         */
        fun createForAnnouncement(announcementConversationId: String): SelsaTorViewItem {
            return newAnnouncement.withConversationGroupId(announcementConversationId)
        }

        fun createForEveryone(everyoneConversationId: String): SelsaTorViewItem {
            return EVERYONE_CONVERSATION.withConversationGroupId(everyoneConversationId)
        }

        /**
         * These getters return the shared instances themselves, not copies, so every caller
         * receives the same object.
         */
        val inviteCoworkers: SelsaTorViewItem
            get() = INVITE_COWORKERS
        val newAnnouncement: SelsaTorViewItem
            get() = NEW_ANNOUNCEMENT
        val newScheduleItem: SelsaTorViewItem
            get() = NEW_SCHEDULE_ITEM
    }
}
