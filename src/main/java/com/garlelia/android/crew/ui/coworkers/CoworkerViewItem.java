/*
 * Immutable row model for a coworkers list. A row holds one of these: a membership, a user, a
 * contact, a group, an invite option or a section title. Each convenience constructor fills one of
 * these shapes and sets a fixed Section; all of them funnel into the one full constructor. Changes
 * go through with-methods, which copy every field into a new item and return the same instance
 * when nothing would change. areItemsTheSame matches identity hash codes taken from the first of
 * membership, group, invite type, title type, user or contact that is set. areContentsTheSame
 * compares what a row shows, including formatted dates, and compareTo orders invite rows by
 * ordinal and other rows by title, current user, pending state, section and name.
 */
package com.garlelia.android.crew.ui.coworkers;

import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.common.contacts.Contact;
import com.garlelia.android.crew.common.contacts.ContactPhoneNumber;
import com.garlelia.android.crew.common.items.CalendarItemUserUpdatable;
import com.garlelia.android.crew.objects.UserPresence;
import com.garlelia.android.crew.ui.leaderboard.LeaderboardAward;
import app.util3.DateTimeHelper;
import com.garlelia.android.crew.util.EmailValidator;
import com.google.common.collect.ImmutableSortedSet;

import io.crew.android.models.core.StatusEnum;
import io.crew.android.models.group.Group;
import io.crew.android.models.membership.Membership;
import io.crew.android.models.membership.MembershipStatus;
import io.crew.android.models.membershipmetadata.MembershipTimestamp;
import io.crew.android.models.user.User;
import io.crew.android.models.user.UserUtils;
import io.crew.android.models.user.WorkingStatus;

import java.util.Objects;
import java.util.SortedSet;

import media.image.url.ImageUrlBuilder;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * All fields are final and are only set in the full constructor, so every change produces a new
 * instance. The overrides typed on CoworkerViewItem come from CalendarItemUserUpdatable.
 */
public final class CoworkerViewItem implements CalendarItemUserUpdatable<CoworkerViewItem> {

    /**
     * Returned by getGroupId in place of null, so the isNewGroupItem and isShowAllGroups string
     * checks never see null for rows without a group.
     */
    private static final String NO_GROUP_TO_DISPLAY = "NO_GROUP_TO_DISPLAY";
    /**
     * Returned by getUserId in place of null. createShowAllGroupsItem passes the same literal as
     * the current user id, so the two must stay in step.
     */
    private static final String NO_USER_TO_DISPLAY = "NO_USER_TO_DISPLAY";
    /**
     * Group id that marks the "show all groups" row. createShowAllGroupsItem repeats this literal
     * when it builds its Group, so changing one without the other breaks isShowAllGroups for that
     * row.
     */
    private static final String SHOW_ALL_GROUPS_GROUP_ID = "ShowAllGroupsItemId";
    /**
     * Group id that marks the "new group" row. isNewGroupItem compares against it, which also
     * excludes such rows from isGroupJoined and isJoinableGroup.
     */
    private static final String NEW_GROUP_ITEM_ID = "NewGroupItemId";
    /**
     * Zero means "no header". Android never hands out 0 as a resource id, so hasHeaderTextRes can
     * test against it safely.
     */
    private static final int UNKNOWN_SECTION_RES= 0;

    /**
     * compareTo reads three of these values. NON_PENDING titles sort before other people rows,
     * PENDING titles come after sortable memberships, and GROUPS gets section order 0, the very
     * first.
     */
    public enum TitleItemType {
        PENDING,
        NON_PENDING,
        GROUPS,
        TEAM_RESOURCES
    }

    /**
     * Declaration order is sort order: compareTo ranks invite rows by ordinal, from
     * REMAINING_INVITES at 0 to INVITE_USERS at 9. Reordering, inserting or removing constants
     * therefore moves rows on screen and shifts the value 10 used for rows without an invite type.
     */
    public enum InviteRelatedItemType {
        REMAINING_INVITES,
        GOLD_STAR_LEADERBOARD,
        TEAM_RESOURCES,
        ALERTS,
        ADD_FROM_ADDRESS_BOOK,
        ADD_WITH_PHONE_NUMBER,
        BULK_ADD,
        SHARE_JOIN_LINK,
        QR_CODE_PAGE,
        INVITE_USERS;

        /**
         * Subsets grouped for callers through InviteTypeCompanion. They play no part in ordering
         * or comparison inside this class.
         */
        private static final InviteRelatedItemType[] contactInviteTypes = new InviteRelatedItemType[] {
                InviteRelatedItemType.ADD_WITH_PHONE_NUMBER, InviteRelatedItemType.ADD_FROM_ADDRESS_BOOK, InviteRelatedItemType.BULK_ADD
        };
        private static final InviteRelatedItemType[] shareInviteTypes = new InviteRelatedItemType[] {
                InviteRelatedItemType.QR_CODE_PAGE, InviteRelatedItemType.SHARE_JOIN_LINK
        };

        public static final InviteTypeCompanion Companion = new InviteTypeCompanion();

        /**
         * Both getters return the enum's own static arrays rather than copies. Callers must not
         * write into them, since a change would be seen by every later caller.
         */
        public static final class InviteTypeCompanion {
            private InviteTypeCompanion() {}
            public final InviteRelatedItemType[] getContactInviteTypes() {
                return InviteRelatedItemType.contactInviteTypes;
            }

            public final InviteRelatedItemType[] getShareInviteTypes() {
                return InviteRelatedItemType.shareInviteTypes;
            }
        }
    }

    /**
     * Decides which header a row falls under. withMembership forces CURRENT_ORG and
     * asContactsUsingCrew forces CONTACTS_USING_CREW, whatever the section was before.
     */
    public enum Section {
        TOP_OPTIONS(UNKNOWN_SECTION_RES),
        CURRENT_ORG(R.string.organization),
        CONTACTS_USING_CREW(R.string.contacts_using_crew),
        YOUR_CONTACTS(R.string.your_contacts);

        /** {@link StringRes} identifier for the header of that section */
        private final @StringRes
        int headerTextRes;

        Section( @StringRes int headerTextRes) {
            this.headerTextRes = headerTextRes;
        }

        public @StringRes
        int getHeaderTextRes() {
            return headerTextRes;
        }

        /**
         * Only TOP_OPTIONS carries UNKNOWN_SECTION_RES, so this returns false just for that
         * section.
         */
        public boolean hasHeaderTextRes() {
            return headerTextRes != UNKNOWN_SECTION_RES;
        }
    }

    public WorkingStatus getWorkingStatus() {
        return mWorkingStatus;
    }

    public static final Companion Companion = new Companion();

    /**
     * The id compared with getUserId in isCurrentUser. Every with-method carries it over
     * unchanged.
     */
    private final String currentUserId;

    /**
     * When set, it wins over user in getUserId and over group in getIdentityHashCode and hashCode.
     * For user or membership rows, equals compares only this field.
     */
    private final Membership membership;

    private final Group group;

    /**
     * Compared in areContentsTheSame for people rows and joinable groups. withConversationGroupId
     * is the only way to change it after construction.
     */
    private final String conversationGroupId;

    /**
     * Only changed by withCurrentUserInGroup and withoutCurrentUserInGroup. It only affects
     * content equality for joinable groups.
     */
    private final boolean currentUserInGroup;

    private final boolean active;
    private final User user;
    private final Contact contact;
    /**
     * Stored as passed and never read by any comparison, hash or toString here. Swapping in a new
     * set alone therefore does not make areContentsTheSame report a change.
     */
    private final SortedSet<ContactPhoneNumber> contactPhoneNumbers;
    private final int groupMemberCount;
    /**
     * Passed together with user to UserPresence, which works out the last-seen state and time.
     */
    private final UserPresence connectedUser;

    /**
     * The last check in the people branch of areContentsTheSame. A mismatch there falls through to
     * return false.
     */
    private final boolean expanded;
    /**
     * A caller-supplied snapshot, never read from a clock here. Relative last-seen text only moves
     * forward when withCurrentTime produces a new item; the convenience constructors for invite
     * and title rows leave it at 0.
     */
    private final long currentTime;
    /**
     * Zone used to build the DateTime objects when areContentsTheSame formats pending invitation
     * times.
     */
    private final DateTimeZone deviceDateTimeZone;

    public InviteRelatedItemType getInviteRelatedItemType() {
        return mInviteRelatedItemType;
    }

    public TitleItemType getTitleItemType() {
        return mTitleItemType;
    }

    public @Nullable
    String getButtonText() {
        return mButtonText;
    }

    public @Nullable
    String getNonPendingHeaderText() {
        return mNonPendingHeaderText;
    }

    public boolean getShouldShowDividerAbove() {
        return mShouldShowDividerAbove;
    }

    /**
     * The convenience constructors set at most one of these two, and only for invite or title
     * rows. A non-null invite type sends compareTo into ordinal ordering and makes equals decide
     * on the type alone.
     */
    private final InviteRelatedItemType mInviteRelatedItemType;
    private final TitleItemType mTitleItemType;

    /**
     * Only changed by withDividerAbove and withoutDividerAbove, which work for any row type. No
     * comparison reads it, so flipping it does not change content equality.
     */
    private final boolean mShouldShowDividerAbove;

    private final @Nullable
    String mNonPendingHeaderText;
    private final @Nullable
    String mButtonText;
    private final @Nullable
    String mPrivateJoinPageUrl;
    /**
     * Every convenience constructor passes 0. The field is compared only for joined groups in
     * areContentsTheSame.
     */
    private final int mDisplayOrder;
    /**
     * Always false from the convenience constructors. Like mDisplayOrder, it is compared only for
     * joined groups.
     */
    private final boolean isPinned;
    /**
     * Set by each convenience constructor and overwritten by withMembership and
     * asContactsUsingCrew.
     */
    private final Section mSection;
    /**
     * For GOLD_STAR_LEADERBOARD rows, areContentsTheSame compares only whether an award is present
     * and its rank.
     */
    private final LeaderboardAward mLeaderboardAward;

    /**
     * These flags are false from every convenience constructor. For people rows,
     * areContentsTheSame requires all of them to match at once.
     */
    private final boolean awardRevealed;
    private final boolean sticky;
    private final boolean collapsed;
    private final boolean highlighted;
    private final boolean enabled;
    private final boolean checked;
    private final boolean hidden;
    /**
     * Null from every convenience constructor. It is compared by reference in withWorkingStatus
     * and areContentsTheSame.
     */
    private final WorkingStatus mWorkingStatus;

    /**
     * Resolution order: the membership's user id, then the user's id, then the sentinel. For
     * example, a membership whose user id is null plus a user with id "u1" yields "u1", while a
     * bare contact row yields NO_USER_TO_DISPLAY.
     */
    @Override
    public String getUserId() {
        String userId = null;
        if (membership != null) {
            userId = membership.getUserId();
        }
        if (userId == null) {
            final User user = getUser();
            userId = user != null
                    ? user.getId()
                    : null;
        }
        return userId != null
                ? userId
                : NO_USER_TO_DISPLAY;
    }

    /**
     * Never null. Rows without a group, or whose group has a null id, get NO_GROUP_TO_DISPLAY, so
     * they never match the new-group or show-all ids.
     */
    public String getGroupId() {
        final String groupId = group != null
                ? group.getId()
                : null;
        return groupId != null
                ? groupId
                : NO_GROUP_TO_DISPLAY;
    }

    public SortedSet<ContactPhoneNumber> getContactPhoneNumbers() {
        return contactPhoneNumbers;
    }

    /**
     * Null unless isGroupJoined. For joined groups it dereferences the image and then its URL with
     * no null check, so a joined group must carry an image.
     */
    public String getGroupIconUrl() {
        return isGroupJoined()
                ? group.getImage()
                        .getUrl()
                : null;
    }

    /**
     * Built from fixed arguments only: a 120 by 120 sized URL with no item state. Every item
     * therefore produces the same string.
     */
    private String getLocationImageUrl() {
        return ImageUrlBuilder.Companion.buildSizedUrl(
                120,
                120,
                "Location_2x_j0141z"
        );
    }

    public @Nullable String getPrivateJoinPageUrl() {
        return mPrivateJoinPageUrl;
    }

    public boolean isMembershipAdmin() {
        return membership != null && membership.isAdmin();
    }

    /**
     * Rows without a membership, such as contacts or bare users, are never pending.
     */
    public boolean isPendingMembership() {
        return membership != null && membership.getStatus() == MembershipStatus.PENDING;
    }

    /**
     * Null when there is no membership or the membership has no role; otherwise the role's name.
     */
    public @Nullable String getMembershipRole() {
        return membership != null && membership.getRole() != null
                ? membership.getRole()
                        .getName()
                : null;
    }

    /**
     * Returns null, not 0, when the membership or its timestamp is missing. getInvitedTime falls
     * back to 0 instead.
     */
    public @Nullable Long getMembershipTimestamp() {
        if (membership == null) {
            return null;
        }
        final MembershipTimestamp membershipTimestamp = membership.getTimestamp();
        return membershipTimestamp != null
                ? membershipTimestamp.getTime()
                : null;
    }

    /**
     * False when there is no membership. areContentsTheSame requires this value to match for every
     * row type.
     */
    public boolean hasOrganizationAccess() {
        return membership != null && membership.hasOrganizationAccess();
    }

    public LeaderboardAward getLeaderboardAward() {
        return mLeaderboardAward;
    }

    public boolean isAwardRevealed() {
        return awardRevealed;
    }

    public boolean isActive() {
        return active;
    }

    public boolean hasMembership() {
        return membership != null;
    }

    @Override
    public @Nullable User getUser() {
        return user;
    }

    /**
     * Chooses the people branch in areContentsTheSame and equals, and gates isCurrentUser.
     */
    public boolean hasUserOrMembership() {
        return membership != null || user != null;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    /**
     * False for rows without a contact. Otherwise it defers to the contact's own check.
     */
    public boolean hasPrimaryPhoneNumber() {
        return contact != null && contact.hasPrimaryPhoneNumber();
    }

    /**
     * Reads the contact's mId field directly. Null when the row has no contact.
     */
    public @Nullable String getContactId() {
        return contact != null ? contact.mId : null;
    }

    public boolean isCurrentUserInGroup() {
        return currentUserInGroup;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public DateTimeZone getDeviceDateTimeZone() {
        return deviceDateTimeZone;
    }

    public Section getSection() {
        return mSection;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * getUserId never returns null. A null currentUserId therefore compares unequal to it and
     * yields false.
     */
    public boolean isCurrentUser() {
        if (!hasUserOrMembership()) {
            // Objects that aren't Crew users or organization members should never be the current user.
            return false;
        }
        final String userId = getUserId();
        return TextUtils.equals(
                currentUserId,
                userId
        );
    }

    public boolean hasContact() {
        return contact != null;
    }

    public boolean hasTitleItem() {
        return mTitleItemType != null;
    }

    public boolean hasInviteType() {
        return mInviteRelatedItemType != null;
    }

    /**
     * Works through getGroupId, so rows without a group get the sentinel and never match
     * NEW_GROUP_ITEM_ID.
     */
    public boolean isNewGroupItem() {
        return TextUtils.equals(
                getGroupId(),
                NEW_GROUP_ITEM_ID
        );
    }

    /**
     * Matches the row built by Companion.createShowAllGroupsItem, whose Group id is the same
     * literal.
     */
    public boolean isShowAllGroups() {
        return TextUtils.equals(
                getGroupId(),
                SHOW_ALL_GROUPS_GROUP_ID
        );
    }

    public String getConversationGroupId() {
        return conversationGroupId;
    }

    /**
     * Compares against the fixed id "everyone". Objects.equals keeps a null group id from
     * throwing.
     */
    public boolean isEveryoneGroup() {
        return group != null && Objects.equals("everyone", group.getId());
    }

    /**
     * @param deviceDateTimeZone The {@link DateTimeZone} for the current device timezone, used to
     *                           calculate display date times in the right timezone
     * @param inviteType the item type, indicating the type UI item to display
     */
    public CoworkerViewItem(final String currentUserId,
                            final DateTimeZone deviceDateTimeZone,
                            final InviteRelatedItemType inviteType) {
        // Invite row without a join URL or award. It chains through the five-argument constructor
        // and lands in Section.TOP_OPTIONS.
        this(currentUserId,
              deviceDateTimeZone,
              inviteType,
              null,
              null);
    }

    /**
     * @param deviceDateTimeZone The {@link DateTimeZone} for the current device timezone, used to
     *                           calculate display date times in the right timezone
     * @param inviteType the item type, indicating the type UI item to display
     */
    public CoworkerViewItem(final String currentUserId,
                            final DateTimeZone deviceDateTimeZone,
                            final InviteRelatedItemType inviteType,
                            final LeaderboardAward leaderboardAward) {
        // Same invite row as above, with an award but still no join page URL.
        this(currentUserId,
                deviceDateTimeZone,
                inviteType,
                null,
                leaderboardAward);
    }

    /**
     * @param deviceDateTimeZone The {@link DateTimeZone} for the current device timezone, used to
     *                           calculate display date times in the right timezone
     * @param inviteType the item type, indicating the type UI item to display
     * @param leaderboardAward the {@link LeaderboardAward} to render in the ui, if applicable
     */
    public CoworkerViewItem(final String currentUserId,
                            final DateTimeZone deviceDateTimeZone,
                            final InviteRelatedItemType inviteType,
                            final String privateJoinPageUrl,
                            final LeaderboardAward leaderboardAward) {
        // All entity fields are null, every flag is false, and counts and currentTime are 0. Only
        // the invite type, join URL, award and zone carry data, which is what makes hasInviteType
        // true and routes comparisons by type.
        this(
                currentUserId,
                (Membership) null,
                (Group) null,
                null,
                false,
                false,
                (User) null,
                (Contact) null,
                (SortedSet<ContactPhoneNumber>) null,
                0,
                null,
                false,
                0,
                deviceDateTimeZone,
                inviteType,
                null,
                false,
                null,
                null,
                privateJoinPageUrl,
                0,
                false,
                Section.TOP_OPTIONS,
                leaderboardAward,
                false,
                false,
                false,
                false,
                false, false, false, null
        );
    }

    /**
     * @param deviceDateTimeZone The {@link DateTimeZone} for the current device timezone, used to
     *                           calculate display date times in the right timezone
     */
    public CoworkerViewItem(final String currentUserId,
                            final DateTimeZone deviceDateTimeZone,
                            final TitleItemType titleItemType,
                            final boolean shouldShowDividerAbove,
                            final String nonPendingHeaderText,
                            final String buttonText,
                            final LeaderboardAward leaderboardAward) {
        // Title row in Section.CURRENT_ORG, with no invite type. The with-methods that check
        // hasTitleItem either leave this row unchanged or throw for it.
        this(
                currentUserId,
                (Membership) null,
                null,
                null,
                false,
                false,
                null,
                null,
                null,
                0,
                null,
                false,
                0,
                deviceDateTimeZone,
                null,
                titleItemType,
                shouldShowDividerAbove,
                nonPendingHeaderText,
                buttonText,
                null,
                0,
                false,
                Section.CURRENT_ORG,
                leaderboardAward,
                false,
                 false,
                false,
                false,
                false, false, false, null
        );
    }

    /**
     * @param currentUserId of the user for which these coworkers will be displayed.
     * @param deviceDateTimeZone The {@link DateTimeZone} for the current device timezone, used to
     *                           calculate display date times in the right timezone
     */
    public CoworkerViewItem(final User user,
                            final String currentUserId,
                            final long currentTime,
                            final DateTimeZone deviceDateTimeZone,
                            final LeaderboardAward leaderboardAward) {

        // A bare user with no membership, placed in Section.CONTACTS_USING_CREW. hashCode throws
        // for such a row because none of its checked fields is set.
        this(
                currentUserId,
                (Membership) null,
                (Group) null,
                null,
                false,
                false,
                user,
                null,
                null,
                0,
                null,
                false,
                currentTime,
                deviceDateTimeZone,
                null,
                null,
                false,
                null,
                null,
                null,
                0,
                false,
                Section.CONTACTS_USING_CREW,
                leaderboardAward,
                false,
                 false,
                false,
                false,
                false, false, false, null
        );
    }

    /**
     * @param deviceDateTimeZone The {@link DateTimeZone} for the current device timezone, used to
     *                           calculate display date times in the right timezone
     * @param leaderboardAward the {@link LeaderboardAward} to render in the ui, if applicable
     */
    public CoworkerViewItem(final Membership compositeOrganizationMembership,
                            final User user,
                            final String currentUserId,
                            final String conversationGroupId,
                            final UserPresence userPresence,
                            final long currentTime,
                            final DateTimeZone deviceDateTimeZone,
                            final LeaderboardAward leaderboardAward) {
        // A person inside the organisation: membership, user and presence together in
        // Section.CURRENT_ORG. The membership decides getUserId, identity hash and equality.
        this(
                currentUserId,
                compositeOrganizationMembership,
                null,
                conversationGroupId,
                false,
                false,
                user,
                null,
                null,
                0,
                userPresence,
                false,
                currentTime,
                deviceDateTimeZone,
                null,
                null,
                false,
                null,
                null,
                null,
                0,
                false,
                Section.CURRENT_ORG,
                leaderboardAward,
                false,
                 false,
                false,
                false,
                false, false, false, null
        );
    }

    /**
     * @param contact Contact associated with the coworker view item.
     * @param currentUserId of the user for which these coworkers will be displayed.
     * @param deviceDateTimeZone The {@link DateTimeZone} for the current device timezone, used to
     *                           calculate display date times in the right timezone
     * @param leaderboardAward the {@link LeaderboardAward} to render in the ui, if applicable
     */
    public CoworkerViewItem(final Contact contact,
                            final SortedSet<ContactPhoneNumber> contactPhoneNumbers,
                            final String currentUserId,
                            final long currentTime,
                            final DateTimeZone deviceDateTimeZone,
                            final LeaderboardAward leaderboardAward) {
        // Contact row in Section.YOUR_CONTACTS. Its identity comes from
        // contact.getIdentityHashCode, since no membership, group, type or user is set.
        this(
                currentUserId,
                null,
                null,
                null,
                false,
                false,
                null,
                contact,
                contactPhoneNumbers,
                0,
                null,
                false,
                currentTime,
                deviceDateTimeZone,
                null,
                null,
                false,
                null,
                null,
                null,
                 0,
                false,
                Section.YOUR_CONTACTS,
                leaderboardAward,
                false,
                 false,
                false,
                false,
                false, false, false, null
        );
    }

    /**
     * @param group Group object of the coworker view item. The group is also the entity itself.
     * @param currentUserId of the user for which these coworkers will be displayed.
     * @param deviceDateTimeZone The {@link DateTimeZone} for the current device timezone, used to
     *                           calculate display date times in the right timezone
     * @param leaderboardAward the {@link LeaderboardAward} to render in the ui, if applicable
     */
    public CoworkerViewItem(final Group group,
                            final String currentUserId,
                            final String conversationGroupId,
                            final long currentTime,
                            final DateTimeZone deviceDateTimeZone,
                            final LeaderboardAward leaderboardAward) {
        // Group row in Section.CURRENT_ORG. Member count stays 0 and currentUserInGroup stays
        // false until withGroupMemberCount or withCurrentUserInGroup produce new items.
        this(
                currentUserId,
                null,
                group,
                conversationGroupId,
                false,
                false,
                null,
                null,
                null,
                0,
                null,
                false,
                currentTime,
                deviceDateTimeZone,
                null,
                null,
                false,
                null,
                null,
                null,
                 0,
                false,
                Section.CURRENT_ORG,
                leaderboardAward,
                false,
                 false,
                false,
                false,
                false, false, false, null
        );
    }

    /**
     * @param currentUserId           of the user for which these coworkers will be displayed.
     * @param titleItemType           {@link TitleItemType} for the title item
     * @param nonPendingHeaderText    a {@link String} for the header when not a group item
     * @param inviteRelatedItemType   the item type, indicating the type UI item to display
     */
    public CoworkerViewItem(final String currentUserId,
                            final Membership membership,
                            final Group group,
                            final String conversationGroupId,
                            final boolean currentUserInGroup,
                            final boolean active,
                            final User user,
                            final Contact contact,
                            final SortedSet<ContactPhoneNumber> contactPhoneNumbers,
                            final int groupMemberCount,
                            final UserPresence connectedUser,
                            final boolean expanded,
                            final long currentTime,
                            final DateTimeZone deviceDateTimeZone,
                            final InviteRelatedItemType inviteRelatedItemType,
                            final TitleItemType titleItemType,
                            final boolean shouldShowDividerAbove,
                            final String nonPendingHeaderText,
                            final String buttonText,
                            final String privateJoinPageUrl,
                            final int displayOrder,
                            final boolean pinned,
                            final Section section,
                            final LeaderboardAward leaderboardAward,
                            final boolean awardRevealed,
                            final boolean sticky,
                            final boolean collapsed,
                            final boolean highlighted,
                            final boolean enabled,
                            final boolean checked,
                            final boolean hidden,
                            final WorkingStatus workingStatus) {
        // Stores each argument as given, with no validation and no copying. The phone number set
        // and other objects are kept by reference.
        this.currentUserId = currentUserId;
        this.membership = membership;
        this.group = group;
        this.conversationGroupId = conversationGroupId;
        this.currentUserInGroup = currentUserInGroup;
        this.active = active;
        this.user = user;
        this.contact = contact;
        this.contactPhoneNumbers = contactPhoneNumbers;
        this.groupMemberCount = groupMemberCount;
        this.connectedUser = connectedUser;
        this.expanded = expanded;
        this.currentTime = currentTime;
        this.deviceDateTimeZone = deviceDateTimeZone;
        this.mInviteRelatedItemType = inviteRelatedItemType;
        this.mTitleItemType = titleItemType;
        this.mShouldShowDividerAbove = shouldShowDividerAbove;
        this.mNonPendingHeaderText = nonPendingHeaderText;
        this.mButtonText = buttonText;
        this.mPrivateJoinPageUrl = privateJoinPageUrl;
        this.mDisplayOrder = displayOrder;
        this.isPinned = pinned;
        this.mSection = section;
        this.mLeaderboardAward = leaderboardAward;
        this.awardRevealed = awardRevealed;
        this.sticky = sticky;
        this.collapsed = collapsed;
        this.highlighted = highlighted;
        this.enabled = enabled;
        this.checked = checked;
        this.hidden = hidden;
        this.mWorkingStatus = workingStatus;
    }

    /**
     * Title and invite rows come back unchanged whatever the time, and so does a row whose time
     * already matches. Otherwise it returns a copy with only currentTime replaced.
     */
    @CheckResult
    public CoworkerViewItem withCurrentTime(final long currentTime) {
        if (hasTitleItem() || hasInviteType() || this.currentTime == currentTime) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                 isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                 sticky,
                collapsed,
                highlighted,
                enabled,
                 checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Objects.equals treats two null zones as equal. Title and invite rows are never rebuilt.
     */
    @CheckResult
    public CoworkerViewItem withDeviceDateTimeZone(final DateTimeZone deviceDateTimeZone) {
        if (hasTitleItem() || hasInviteType() || Objects.equals(this.deviceDateTimeZone, deviceDateTimeZone)) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Applies to every row type. It returns this when the presence is equal by Objects.equals, so
     * callers can compare by identity to detect a change.
     */
    @CheckResult
    public CoworkerViewItem withConnectedUser(final UserPresence connectedUser) {
        if (Objects.equals(this.connectedUser, connectedUser)) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Replaces the user only when none is held or the incoming version is strictly greater.
     * Holding version 3, an incoming version 3 returns this and version 4 returns a copy. The
     * argument's version is read whenever a user is held, so it must be non-null then.
     */
    @Override
    @CheckResult
    public CoworkerViewItem withUser(final User user) {
        final User currentUser = getUser();

        if (currentUser == null || currentUser.getVersion() < user.getVersion()) {
            return new CoworkerViewItem(
                    currentUserId,
                    membership,
                    group,
                    conversationGroupId,
                    currentUserInGroup,
                    active,
                    user,
                    contact,
                    contactPhoneNumbers,
                    groupMemberCount,
                    connectedUser,
                    expanded,
                    currentTime,
                    deviceDateTimeZone,
                    mInviteRelatedItemType,
                    mTitleItemType,
                    mShouldShowDividerAbove,
                    mNonPendingHeaderText,
                    mButtonText,
                    mPrivateJoinPageUrl,
                    mDisplayOrder,
                    isPinned,
                    mSection,
                    mLeaderboardAward,
                    awardRevealed,
                    sticky,
                    collapsed,
                    highlighted,
                    enabled,
                    checked,
                    hidden, mWorkingStatus
            );
        } /* else */

        return this;
    }

    /**
     * Throws for title and invite rows. It uses the same strictly-newer version rule as withUser
     * and always moves the copy to Section.CURRENT_ORG. The argument must be non-null when a
     * membership is already held.
     */
    @CheckResult
    public CoworkerViewItem withMembership(final Membership membership) {
        if (hasTitleItem() || hasInviteType()) {
            throw new IllegalStateException("not applicable for this item type");
        }

        final Membership currentMembership = this.membership;
        if (currentMembership == null || currentMembership.getVersion() < membership.getVersion()) {
            return new CoworkerViewItem(
                    currentUserId,
                    membership,
                    group,
                    conversationGroupId,
                    currentUserInGroup,
                    active,
                    getUser(),
                    contact,
                    contactPhoneNumbers,
                    groupMemberCount,
                    connectedUser,
                    expanded,
                    currentTime,
                    deviceDateTimeZone,
                    mInviteRelatedItemType,
                    mTitleItemType,
                    mShouldShowDividerAbove,
                    mNonPendingHeaderText,
                    mButtonText,
                    mPrivateJoinPageUrl,
                    mDisplayOrder,
                    isPinned,
                    Section.CURRENT_ORG,
                    mLeaderboardAward,
                    awardRevealed,
                    sticky,
                    collapsed,
                    highlighted,
                    enabled,
                    checked,
                    hidden, mWorkingStatus
            );
        } /* else */

        return this;
    }

    /**
     * Title and invite rows and equal counts return this. The count is only compared for joined
     * and joinable groups.
     */
    @CheckResult
    public CoworkerViewItem withGroupMemberCount(final int groupMemberCount) {
        if (hasTitleItem() || hasInviteType() || this.groupMemberCount == groupMemberCount) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Applies to any row type. Equality is by Objects.equals, so a contact that is equal but a
     * different object still returns this.
     */
    @CheckResult
    public CoworkerViewItem withContact(final Contact contact) {
        if (Objects.equals(this.contact, contact)) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                        currentUserId,
                        membership,
                        group,
                        conversationGroupId,
                        currentUserInGroup,
                        active,
                        getUser(),
                        contact,
                        contactPhoneNumbers,
                        groupMemberCount,
                        connectedUser,
                        expanded,
                        currentTime,
                        deviceDateTimeZone,
                        mInviteRelatedItemType,
                        mTitleItemType,
                        mShouldShowDividerAbove,
                        mNonPendingHeaderText,
                        mButtonText,
                        mPrivateJoinPageUrl,
                        mDisplayOrder,
                        isPinned,
                        mSection,
                        mLeaderboardAward,
                        awardRevealed,
                        sticky,
                        collapsed,
                        highlighted,
                        enabled,
                        checked,
                        hidden, mWorkingStatus
                );
    }

    /**
     * The set is compared with Objects.equals. SortedSet equality is element-wise, so a different
     * set with the same numbers returns this.
     */
    @CheckResult
    public CoworkerViewItem withContactPhoneNumbers(final SortedSet<ContactPhoneNumber> phoneNumbers) {
        if (Objects.equals(this.contactPhoneNumbers, phoneNumbers)) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                phoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Throws for title and invite rows. Calling it again on a row already marked in the group
     * returns the same instance.
     */
    @CheckResult
    public CoworkerViewItem withCurrentUserInGroup() {
        if (hasTitleItem() || hasInviteType()) {
            throw new IllegalStateException("not applicable for this item type");
        }

        if (currentUserInGroup) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                true,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * The reverse of withCurrentUserInGroup, with the same throwing rule for title and invite
     * rows.
     */
    @CheckResult
    public CoworkerViewItem withoutCurrentUserInGroup() {
        if (hasTitleItem() || hasInviteType()) {
            throw new IllegalStateException("not applicable for this item type");
        }

        if (!currentUserInGroup) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                false,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Applies to any row type. The flag is only compared in the people branch of
     * areContentsTheSame.
     */
    @CheckResult
    public CoworkerViewItem withActive(final boolean active) {
        if (this.active == active) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Title and invite rows never expand. For them, and for rows already expanded, this returns
     * this.
     */
    @CheckResult
    public CoworkerViewItem withExpanded() {
        if (expanded || hasTitleItem() || hasInviteType()) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                true,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Mirror of withExpanded. Title and invite rows, and rows already collapsed in this sense,
     * return this.
     */
    @CheckResult
    public CoworkerViewItem withoutExpanded() {
        if (!expanded || hasTitleItem() || hasInviteType()) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                false,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Compared by reference, which for enum constants is the same as equality. A null status is
     * accepted.
     */
    @CheckResult
    public CoworkerViewItem withWorkingStatus(final WorkingStatus workingStatus) {
        if (mWorkingStatus == workingStatus) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, workingStatus
        );
    }

    /**
     * This and the following flag setters copy every field and swap in one boolean. They apply to
     * any row type and return this when the value already matches.
     */
    @CheckResult
    public CoworkerViewItem withSticky(final boolean sticky) {
        if (this.sticky == sticky) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * awardRevealed is one of the flags that must all match in the people branch of
     * areContentsTheSame.
     */
    @CheckResult
    public CoworkerViewItem withAwardRevealed(final boolean awardRevealed) {
        if (this.awardRevealed == awardRevealed) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * enabled counts towards content equality only for rows with a user or membership.
     */
    @CheckResult
    public CoworkerViewItem withEnabled(final boolean enabled) {
        if (this.enabled == enabled) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * highlighted is likewise compared only in the people branch.
     */
    @CheckResult
    public CoworkerViewItem withHighlighted(final boolean highlighted) {
        if (this.highlighted == highlighted) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * checked is likewise compared only in the people branch.
     */
    @CheckResult
    public CoworkerViewItem withChecked(final boolean checked) {
        if (this.checked == checked) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * hidden is likewise compared only in the people branch. Nothing here filters rows by it.
     */
    @CheckResult
    public CoworkerViewItem withHidden(final boolean hidden) {
        if (this.hidden == hidden) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Throws for title and invite rows. TextUtils.equals treats null and null as equal, so
     * clearing an already null id returns this.
     */
    @CheckResult
    public CoworkerViewItem withConversationGroupId(final @Nullable String conversationGroupId) {
        if (hasTitleItem() || hasInviteType()) {
            throw new IllegalStateException("not applicable for this item type");
        }

        // TextUtils.equals returns true for two nulls and compares contents otherwise.
        if (TextUtils.equals(
                this.conversationGroupId,
                conversationGroupId
        )) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * No row-type check, so even title rows can drop their divider. It returns this when the
     * divider is already off.
     */
    @CheckResult
    public CoworkerViewItem withoutDividerAbove() {
        if (!mShouldShowDividerAbove) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                false,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Turns the divider on for any row type and returns this when it is already on.
     */
    @CheckResult
    public CoworkerViewItem withDividerAbove() {
        if (mShouldShowDividerAbove) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                true,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Applies to any row type. The collapsed flag is one of the people-branch flags compared in
     * areContentsTheSame.
     */
    @CheckResult
    public CoworkerViewItem withCollapsed(final boolean collapsed) {
        if (this.collapsed == collapsed) {
            return this;
        }

        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                mLeaderboardAward,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Throws for title and invite rows. It drops the membership and moves the row to
     * Section.CONTACTS_USING_CREW. After that, getUserId falls back to the user's id and hashCode
     * throws unless a group is set.
     */
    @CheckResult
    public CoworkerViewItem asContactsUsingCrew() {
        if (hasTitleItem() || hasInviteType()) {
            throw new IllegalStateException("not applicable for this item type");
        }

        // Already a membership-less row in this section, so there is nothing to change.
        if (membership == null && mSection == Section.CONTACTS_USING_CREW) {
            return this;
        } /* else */

        return new CoworkerViewItem(
                currentUserId,
                null,
                group,
                conversationGroupId,
                currentUserInGroup,
                active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                Section.CONTACTS_USING_CREW,
                mLeaderboardAward,
                awardRevealed,
                 sticky,
                collapsed,
                highlighted,
                enabled,
                 checked,
                 hidden, mWorkingStatus
        );
    }

    /**
     * Has no equality shortcut and always returns a new instance. Because the comparisons in this
     * class start with an identity check, the new row always goes through the full field
     * comparison.
     */
    @CheckResult
    public CoworkerViewItem withLeaderboardAward(final LeaderboardAward award) {
        return new CoworkerViewItem(
                currentUserId,
                membership,
                group,
                conversationGroupId,
                currentUserInGroup,
                 active,
                getUser(),
                contact,
                contactPhoneNumbers,
                groupMemberCount,
                connectedUser,
                expanded,
                currentTime,
                deviceDateTimeZone,
                mInviteRelatedItemType,
                mTitleItemType,
                mShouldShowDividerAbove,
                mNonPendingHeaderText,
                mButtonText,
                mPrivateJoinPageUrl,
                mDisplayOrder,
                isPinned,
                mSection,
                award,
                awardRevealed,
                sticky,
                collapsed,
                highlighted,
                enabled,
                checked,
                hidden, mWorkingStatus
        );
    }

    /**
     * Falls back to 0 when there is no membership or no invitation time. getInvitedAt is called
     * twice, once for the null check and once for the value.
     */
    public long getInvitedTime() {
        return membership != null && membership.getInvitedAt() != null
            ?  membership.getInvitedAt()
            :  0;
    }

    /**
     * Depends on the stored currentTime snapshot. The answer only moves when withCurrentTime
     * supplies a newer time.
     */
    public boolean isLastSeenRecent() {
        return UserPresence.isLastSeenRecent(currentTime, connectedUser, user);
    }

    /**
     * Combines the presence and the user through UserPresence. currentTime is not involved here.
     */
    public long getLastSeenTime() {
        return UserPresence.getLastSeenTime(connectedUser, user);
    }

    /**
     * Picks the first of membership, group, invite type, title type, user or contact that is
     * present, so a row with both a membership and a group is keyed by its membership. The
     * arithmetic is done in long: a membership hash of 5 gives 3599307 * 31 + 5 = 111578522, and
     * group keys start from 3057506657, which lies outside the int range.
     */
    public long getIdentityHashCode() {
        if (membership != null) {
            return 3599307L * 31 + membership.hashCode();
        } else if (group != null) {
            return 98629247L * 31 + group.hashCode();
        } else if (mInviteRelatedItemType != null) {
            // Enum hashCode is the object identity hash, which stays fixed for the life of the
            // process, so two rows of the same invite type match.
            return mInviteRelatedItemType.hashCode();
        } else if (mTitleItemType != null) {
            return mTitleItemType.hashCode();
        } else if (getUser() != null) {
            final User user = getUser();
            return user != null
                    ? user.hashCode()
                    : 0;
        } else if (contact != null) {
            return contact.getIdentityHashCode();
        }
        // Reached only by items built through the full constructor with none of these fields set.
        // areItemsTheSame passes the exception on.
        throw new IllegalStateException("unknown object type");
    }

    /**
     * Matches on the identity hash alone. A membership row and its updated copy therefore count as
     * the same item if the membership hashes alike.
     */
    @Override
    public boolean areItemsTheSame(final CoworkerViewItem another) {
        return this == another
                || getIdentityHashCode() == another.getIdentityHashCode();
    }

    /**
     * The new-group and show-all rows are excluded even when their Group reports joined. This
     * keeps them out of both group branches of areContentsTheSame and compareTo.
     */
    public boolean isGroupJoined() {
        return group != null
                && group.isJoined()
                && !isShowAllGroups()
                && !isNewGroupItem();
    }

    /**
     * A joinable group is any real group not joined. Exactly one of this and isGroupJoined holds
     * for such a group.
     */
    public boolean isJoinableGroup() {
        return group != null
                && !group.isJoined()
                && !isShowAllGroups()
                && !isNewGroupItem();
    }

    /**
     * Checks fields shared by all rows first: group kind, person kind, display name, both type
     * enums, header and button text, organisation access and join URL. It then branches. People
     * rows also need matching flags, user contents, last-seen and invitation text, role,
     * conversation, admin, active and expanded. Group rows also need matching counts, membership,
     * pin and order.
     */
    @Override
    public boolean areContentsTheSame(final CoworkerViewItem another) {
        if (this == another) {
            return true;
        }

        // Both group-kind results are cached here because later branches reuse them for this item.
        final boolean isThisJoinableGroup = isJoinableGroup();
        if (isThisJoinableGroup != another.isJoinableGroup()) {
            return false;
        }

        final boolean isThisGroupJoined = isGroupJoined();
        if (isThisGroupJoined != another.isGroupJoined()) {
            return false;
        }

        final boolean isThisHasUserOrMembership = hasUserOrMembership();
        if (isThisHasUserOrMembership != another.hasUserOrMembership()) {
            return false;
        }

        // getDisplayName resolves through group, user and contact, so a rename of any of these
        // changes content equality.
        if (!TextUtils.equals(
                getDisplayName(),
                another.getDisplayName()
        )) {
            return false;
        }

        if (!(mTitleItemType == another.mTitleItemType)) {
            return false;
        }

        if (!(mInviteRelatedItemType == another.mInviteRelatedItemType)) {
            return false;
        }

        // Two REMAINING_INVITES rows are never reported as having the same contents, even when all
        // their fields match.
        if (mInviteRelatedItemType == InviteRelatedItemType.REMAINING_INVITES) {
            return false;
        }

        // For leaderboard rows only the rank decides. Awards with ranks 1 and 2 differ, while two
        // rows both without an award carry on to the next checks.
        if (mInviteRelatedItemType == InviteRelatedItemType.GOLD_STAR_LEADERBOARD) {
            final boolean thisHasAward = mLeaderboardAward != null;
            final boolean anotherHasAward = another.mLeaderboardAward != null;
            if (thisHasAward && anotherHasAward) {
                if (mLeaderboardAward.getRank() != another.mLeaderboardAward.getRank()) {
                    return false;
                }
            } else if (thisHasAward || anotherHasAward) {
                // Different award status.
                return false;
            }
        }

        if (!TextUtils.equals(
                mNonPendingHeaderText,
                another.mNonPendingHeaderText
        )) {
            return false;
        }

        if (!TextUtils.equals(
                mButtonText,
                another.mButtonText
        )) {
            return false;
        }

        // Computed before the organisation access check but tested after it. Both must pass, so
        // the order does not change the result.
        final boolean urlsEqual = TextUtils.equals(mPrivateJoinPageUrl, another.mPrivateJoinPageUrl);

        if (!(hasOrganizationAccess() == another.hasOrganizationAccess())) {
            return false;
        }

        if (!urlsEqual) {
            return false;
        }

        // Every branch inside ends in return, so a people row never reaches the group checks
        // below. Any flag mismatch skips straight to the final return false.
        if (isThisHasUserOrMembership) {
            if (awardRevealed == another.awardRevealed
                    && sticky == another.sticky
                    && collapsed == another.collapsed
                    && enabled == another.enabled
                    && checked == another.checked
                    && highlighted == another.highlighted
                    && hidden == another.hidden
                    && mWorkingStatus == another.mWorkingStatus) {
                // UserUtils decides which user fields count towards content equality.
                if (!UserUtils.contentsEqual(
                        getUser(),
                        another.getUser()
                )) {
                    return false;
                }

                // Both rows must agree on whether last seen is recent. Only when it is not recent
                // is the displayed date text compared.
                final boolean isThisLastSeenRecent = isLastSeenRecent();
                if (!(isThisLastSeenRecent == another.isLastSeenRecent())) {
                    return false;
                }

                if (!isThisLastSeenRecent) {
                    final long thisLastSeenTime = getLastSeenTime();
                    final long anotherLastSeenTime = another.getLastSeenTime();

                    final long thisCurrentTime = currentTime;
                    final long anotherCurrentTime = another.currentTime;

                    // These locals reuse the field names but hold formatted last-seen strings; the
                    // fields themselves are not changed. Two different last-seen times that format
                    // to the same short text count as equal.
                    final String mNonPendingHeaderText = DateTimeHelper.friendlyShortDate(
                            thisLastSeenTime,
                            thisCurrentTime
                    );
                    final String mButtonText = DateTimeHelper.friendlyShortDate(
                            anotherLastSeenTime,
                            anotherCurrentTime
                    );
                    final boolean lastSeenTimeStringsAreEqual = TextUtils.equals(
                            mNonPendingHeaderText,
                            mButtonText
                    );

                    if (!lastSeenTimeStringsAreEqual) {
                        return false;
                    }
                }

                // Role names are compared as text, so a null role matches only another null role.
                if (!TextUtils.equals(
                        getMembershipRole(),
                        another.getMembershipRole()
                )) {
                    return false;
                }

                if (!TextUtils.equals(
                        conversationGroupId,
                        another.conversationGroupId
                )) {
                    return false;
                }

                if (!(isMembershipAdmin() == another.isMembershipAdmin())) {
                    return false;
                }

                if (!(active == another.active)) {
                    return false;
                }

                // Both rows must agree on pending state before their invitation times are
                // compared.
                final boolean isThisPendingMembership = isPendingMembership();
                if (!(isThisPendingMembership == another.isPendingMembership())) {
                    return false;
                }

                // Each time is formatted in its own item's zone. A pure zone change therefore
                // counts as a change whenever it alters the formatted text.
                if (isThisPendingMembership) {
                    final long invitedTime = getInvitedTime();
                    final long anotherInvitedTime = another.getInvitedTime();

                    final DateTime thisInvitedDateTime = new DateTime(
                            invitedTime,
                            deviceDateTimeZone
                    );
                    final DateTime anotherInvitedDateTime = new DateTime(
                            anotherInvitedTime,
                            another.deviceDateTimeZone
                    );

                    final String mNonPendingHeaderText = DateTimeHelper.formatMessageTime(thisInvitedDateTime);
                    final String mButtonText = DateTimeHelper.formatMessageTime(anotherInvitedDateTime);

                    final boolean invitedTimesEqual = TextUtils.equals(
                            mNonPendingHeaderText,
                            mButtonText
                    );

                    if (!invitedTimesEqual) {
                        return false;
                    }
                }

                // The final people check. Equal expansion returns true, and anything else drops to
                // the return false below.
                if (expanded == another.expanded) {
                    return true;
                }
            }
            return false;
        }

        // Rows that are neither people nor groups, such as titles, invite options, contacts and
        // the show-all or new-group rows, skip this block and return true once the shared checks
        // pass. For contacts, phone numbers are never compared.
        if (isThisGroupJoined || isThisJoinableGroup) {
            if (!(groupMemberCount == another.groupMemberCount)) {
                return false;
            }

            // Joinable groups also compare membership state and conversation id. Joined groups
            // instead compare pin state, display order and the image URL.
            if (isThisJoinableGroup) {
                if (!(currentUserInGroup == another.currentUserInGroup)) {
                    return false;
                }

                if (!TextUtils.equals(
                        conversationGroupId,
                        another.conversationGroupId
                )) {
                    return false;
                }
            } else {
                // Pin state and display order only come from the full constructor, so they matter
                // only for joined groups built that way.
                if (isPinned != another.isPinned) {
                    return false;
                }
                if (mDisplayOrder != another.mDisplayOrder) {
                    return false;
                }
                if (!TextUtils.equals(
                        getLocationImageUrl(),
                        another.getLocationImageUrl()
                )) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Rows without an invite type are ordered by title, current user, pending state, section and
     * name. As soon as either side has an invite type, both sides are ordered by invite ordinal.
     */
    @Override
    public int compareTo(final CoworkerViewItem other) {
        if (this == other) {
            return 0;
        }

        final TitleItemType mTitleItemType = this.mTitleItemType;
        final TitleItemType otherTitleItemType = other.mTitleItemType;

        final InviteRelatedItemType mInviteRelatedItemType = this.mInviteRelatedItemType;
        final InviteRelatedItemType otherInviteRelatedItemType = other.mInviteRelatedItemType;

        // Entered only when neither side has an invite type. A single invite row on either side
        // sends both to the ordinal branch at the end.
        if (mInviteRelatedItemType == null && otherInviteRelatedItemType == null) {
            final boolean isGroupType = mTitleItemType == TitleItemType.GROUPS;
            final boolean otherIsGroupType = otherTitleItemType == TitleItemType.GROUPS;
            final boolean isGroupLike = isJoinableGroup() || isGroupJoined();
            final boolean otherIsGroupLike = other.isJoinableGroup() || other.isGroupJoined();
            final boolean isNewGroupType = isNewGroupItem();
            final boolean otherIsNewGroupType = other.isNewGroupItem();
            final boolean isShowAll = isShowAllGroups();
            final boolean otherIsShowAll = other.isShowAllGroups();
            // A row counts as group-related if it is a real group, the new-group or show-all row,
            // or a GROUPS title. Any such row on either side switches to section ordering.
            final boolean isSortable = isGroupLike
                    || isNewGroupType
                    || isShowAll
                    || isGroupType;
            final boolean otherIsSortable = otherIsGroupLike
                    || otherIsNewGroupType
                    || otherIsShowAll
                    || otherIsGroupType;

            // Computed once up front because several of the branches below fall back to it. The
            // comparison itself is delegated to EmailValidator.compareNames.
            final int nameCompare = EmailValidator.compareNames(
                    getDisplayName(),
                    other.getDisplayName()
            );
            // Both rows are people, contacts or non-group titles.
            if (!isSortable && !otherIsSortable) {
                // A NON_PENDING title beats everything here, including the current user. Two such
                // titles compare as 0.
                final boolean isTitlePending = mTitleItemType == TitleItemType.NON_PENDING;
                final boolean otherIsTitlePending = otherTitleItemType == TitleItemType.NON_PENDING;

                if (isTitlePending) {
                    return !otherIsTitlePending
                            ? -1
                            : 0;
                } else if (otherIsTitlePending) {
                    return 1;
                }

                // After titles, the current user's own row comes first. Two rows for the current
                // user compare as 0.
                final boolean isCurrentUser = isCurrentUser();
                final boolean otherIsCurrentUser = other.isCurrentUser();

                if (isCurrentUser) {
                    return !otherIsCurrentUser
                            ? -1
                            : 0;
                } /* else */ else if (otherIsCurrentUser) {
                    return 1;
                }

                final boolean isPending = mTitleItemType == TitleItemType.PENDING;
                final boolean otherIsPending = otherTitleItemType == TitleItemType.PENDING;

                // A contact or bare user row has no membership, so it also counts as sortable. For
                // example, a pending membership against a contact row returns 1, which puts the
                // contact first.
                final boolean isSortableMembership = !isPendingMembership() && !isPending;
                final boolean otherIsSortableMembership = !other.isPendingMembership() && !otherIsPending;

                if (isSortableMembership) {
                    return !otherIsSortableMembership
                            ? -1 // only this membership is sortable, so this goes first
                            : nameCompare; // both memberships are sortable, so use the name
                } else if (otherIsSortableMembership) {
                    return 1; // other membership is sortable, so other goes first
                }

                // at this point neither item is sortable
                if (isPending) {
                    return !otherIsPending
                            ? -1 // this pending item goes first
                            : 0;
                }

                return !otherIsPending
                        ? nameCompare // neither are pending items, so use the name
                        : 1; // other pending item goes first
            }

            // if either item is a group-related item, sort based on section
            final int thisSectionOrder = Companion.sectionOrderOf(
                    Companion,
                    this
            );
            // Both rows get a section order from Companion. A people row gets 4, so it follows
            // every group-related row.
            final int otherSectionOrder = Companion.sectionOrderOf(
                    Companion,
                    other
            );

            // Two real groups both get 1 and are ordered by name. Otherwise the orders decide: a
            // joined group (1) against the show-all row (3) gives -1.
            if (thisSectionOrder == 1
                    && otherSectionOrder == 1) {
                return nameCompare;
            }

            return Integer.compare(
                    thisSectionOrder,
                    otherSectionOrder
            );
        } /* else */

        // for invitations, always put the smallest ordinal first
        final int ourOrder = Companion.inviteTypeOrderOf(
                Companion,
                mInviteRelatedItemType
        );
        // A row without an invite type maps to 10, past every ordinal. ALERTS (3) against
        // SHARE_JOIN_LINK (7) gives -1, and any invite row against a people row gives a negative
        // result.
        final int otherOrder = Companion.inviteTypeOrderOf(
                Companion,
                otherInviteRelatedItemType
        );
        return Integer.compare(
                ourOrder,
                otherOrder
        );
    }

    /**
     * Requires the exact class. An invite type, or failing that a title type, alone decides
     * equality when set; people rows compare only their membership and all other rows compare only
     * their group.
     */
    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || !Objects.equals(CoworkerViewItem.class, o.getClass())) {
            return false;
        } /* else */

        final CoworkerViewItem that = (CoworkerViewItem) o;

        final boolean thisHasUserOrMembership = hasUserOrMembership();
        if (thisHasUserOrMembership != that.hasUserOrMembership()) {
            return false;
        }

        // Two rows with the same non-null invite type are equal here, whatever their other fields
        // hold.
        if (!(mInviteRelatedItemType == that.mInviteRelatedItemType)) {
            return false;
        } /* else */ else if (mInviteRelatedItemType != null) {
            return true;
        }

        // The same applies to title rows: a matching non-null title type is enough for equality.
        if (!(mTitleItemType == that.mTitleItemType)) {
            return false;
        } /* else */ else if (mTitleItemType != null) {
            return true;
        }

        // Only the membership is compared, so two bare user rows, both with null membership, are
        // equal here.
        if (thisHasUserOrMembership) {
            return Objects.equals(
                    membership,
                    that.membership
            );
        } /* else */

        // Rows with no group on either side, such as two contact rows, are equal here.
        return Objects.equals(
                group,
                that.group
        );
    }

    /**
     * Uses the same priority as getIdentityHashCode but without the offsets, and it stops at the
     * title type. A row holding only a user or a contact throws here, so such rows cannot be used
     * as keys in hash-based collections.
     */
    @Override
    public int hashCode() {
        if (membership != null) {
            return membership.hashCode();
        } /* else */ else if (group != null) {
            return group.hashCode();
        } /* else */ else if (mInviteRelatedItemType != null) {
            return mInviteRelatedItemType.hashCode();
        } /* else */ else if (mTitleItemType != null) {
            return mTitleItemType.hashCode();
        } /* else */ else {
            throw new IllegalStateException("unknown object type");
        }
    }

    /**
     * Leaves out contact, phone numbers, award, section, display order and the flags after
     * mShouldShowDividerAbove. Rows that differ only in those print the same.
     */
    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        return "CoworkerViewItem{" +
                "mButtonText='" + mButtonText + '\'' +
                ", group=" + group +
                ", currentUserId='" + currentUserId + '\'' +
                ", mConversationGroupId='" + conversationGroupId + '\'' +
                ", compositeOrganizationMembership=" + membership +
                ", mCurrentUserIsInGroup=" + currentUserInGroup +
                ", mUser=" + getUser() +
                ", mGroupMemberCount=" + groupMemberCount +
                ", mConnectedUser=" + connectedUser +
                ", mIsExpanded=" + expanded +
                ", mShouldShowDividerAbove=" + mShouldShowDividerAbove +
                ", mCurrentTime=" + currentTime +
                ", mDeviceDateTimeZone=" + deviceDateTimeZone +
                ", mInviteRelatedItemType=" + mInviteRelatedItemType +
                ", mTitleItemType=" + mTitleItemType +
                ", mPrivateJoinPageUrl='" + mPrivateJoinPageUrl + '\'' +
                ", mNonPendingHeaderText='" + mNonPendingHeaderText + '\'' +
                '}';
    }

    /**
     * Holds the helpers behind compareTo and the factories for special rows. The static helpers
     * take the companion instance explicitly and forward to its private methods.
     */
    public static final class Companion {

        private Companion() {
        }

        public static final int sectionOrderOf(
                final Companion companion,
                final CoworkerViewItem item
        ) {
            return companion.computeSectionOrder(item);
        }

        public static final int inviteTypeOrderOf(
                final Companion companion,
                final InviteRelatedItemType inviteType
        ) {
            return companion.inviteTypeOrdinal(inviteType);
        }

        /**
         * Order values: 0 for a GROUPS title, 1 for a real group, 2 for the new-group row, 3 for
         * show-all and 4 for everything else. A smaller value sorts earlier.
         */
        private int computeSectionOrder(final CoworkerViewItem item) {
            if (item.getTitleItemType() == TitleItemType.GROUPS) {
                return 0;
            } /* else */ else if ((item.isJoinableGroup() || item.isGroupJoined())) {
                return 1;
            } /* else */ else if (item.isNewGroupItem()) {
                return 2;
            }

            return item.isShowAllGroups()
                    ? 3
                    : 4;
        }

        /**
         * Orders invite items by their ordinal; items without an invite type sort after all of them.
         *
         * @param inviteType the inviteType, which can influence rendering order
         * @return an {@code int} representing the inviteTypeOrdinal
         */
        private int inviteTypeOrdinal(final InviteRelatedItemType inviteType) {
            // With the ten current constants, a null invite type yields 10.
            return (inviteType != null)
                    ? inviteType.ordinal()
                    : InviteRelatedItemType.values().length;
        }

        /**
         * Builds a contact row from the search term with an empty immutable phone set. The row
         * lands in Section.YOUR_CONTACTS with no award.
         */
        public final CoworkerViewItem createSearchContactItem(
                final String searchTerm,
                final DateTimeZone deviceDateTimeZone,
                final String currentUserId,
                final long currentTime
        ) {
            final Contact contact = Contact.createNewContact(searchTerm);
            final ImmutableSortedSet<ContactPhoneNumber> contactPhoneNumbers = ImmutableSortedSet.of();
            return new CoworkerViewItem(
                    contact,
                    contactPhoneNumbers,
                    currentUserId,
                    currentTime,
                    deviceDateTimeZone,
                    null
            );
        }

        /**
         * Builds the show-all row from a Group whose id equals SHOW_ALL_GROUPS_GROUP_ID, using the
         * device default zone and a current time of 0. isShowAllGroups is true for it, so it gets
         * section order 3 and its display name falls through to "", because it has no user or
         * contact.
         */
        public final CoworkerViewItem createShowAllGroupsItem() {
            final DateTimeZone deviceDateTimeZone = DateTimeZone.getDefault();
            final StatusEnum status = StatusEnum.UNKNOWN;
            // The id literal here must match SHOW_ALL_GROUPS_GROUP_ID for isShowAllGroups to
            // recognise this row.
            final Group showAllGroupsItem = new Group(
                    "ShowAllGroupsItemId",
                    0L,
                    0L,
                    status,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            // Passes the NO_USER_TO_DISPLAY literal as the current user id and a null conversation
            // id. Through the group constructor, the row lands in Section.CURRENT_ORG.
            return new CoworkerViewItem(
                    showAllGroupsItem,
                    "NO_USER_TO_DISPLAY",
                    null,
                    0,
                    deviceDateTimeZone,
                    null
            );
        }
    }

    /**
     * Tries a joined group's name, then a joinable group's name, then the user's display name,
     * then the contact's name, and returns "" when none of them yields a value. The result feeds
     * both areContentsTheSame and name ordering in compareTo.
     */
    public final String getDisplayName() {
        // A joined group with a null or empty name falls through to the user and contact lookups
        // below.
        if (isGroupJoined()) {
            if (!(group != null)) {
                throw new IllegalStateException("group type must have group");
            }
            final boolean isEmpty = TextUtils.isEmpty(group.getName());
            final String name = group.getName();
            if (name != null) {
                if (!isEmpty) {
                    return name;
                }
            }
        }

        // Unlike the joined case, a joinable group's empty name is returned as is. Only a null
        // name falls through.
        if (isJoinableGroup()) {
            if (!(group != null)) {
                throw new IllegalStateException("group type must have group");
            }
            final String name = group.getName();
            if (name != null) {
                return name;
            }
        }

        String displayName;
        if (user != null) {
            displayName = UserUtils.getDisplayName(user);
            if (displayName != null) {
                return displayName;
            }
        }

        // Contact rows without a name, and group-only rows such as show-all, end up with the empty
        // string.
        displayName = "";
        if (contact != null && contact.mName != null) {
            displayName = contact.mName;
        }

        return displayName;
    }
}
