/*
 * Decides which single schedule action a calendar item offers the current user, and carries the
 * label for that action's button. The nested Companion's getActionFor reads the item's memberships
 * through private counting and lookup helpers. It walks a fixed priority chain of conditions and
 * returns the first match, each built with a localized message, or null when nothing applies.
 * getButtonText shows that stored message and falls back to a per-type string only when no message
 * was set. Equality, hashing and ordering look at the action type alone, so actions that differ
 * only in message or other user id collide in sets and sort together.
 */
package com.garlelia.android.crew.ui.schedule;

import android.content.res.Resources;
import android.text.TextUtils;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;

import app.calendar.CalendarItem;
import app.calendar.CalendarItemMembership;
import app.calendar.CalendarItemMembershipKtKt;
import app.calendar.CalendarItemUtilsKtKt;
import io.crew.android.models.calendaritems.CalendarItemMembershipUtils;
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus;
import io.crew.android.models.calendaritems.CalendarItemStatus;
import io.crew.android.models.calendaritems.CalendarItemType;
import io.crew.android.models.calendaritems.CalendarItemUtils;
import app.model.User;
import app.model.UserHelpersKt;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarItemAction implements Comparable<CalendarItemAction>, Serializable {

    /**
     * Holds the factory and helper methods; its constructor is private, so this is the one shared
     * instance.
     */
    public static final Companion companion = new Companion();
    /**
     * Drives equals, hashCode and compareTo; never null, because every constructor checks it.
     */
    private CalendarItemActionType actionType;
    /**
     * Null only when the one-argument constructor is used; when set, getButtonText returns it as
     * is instead of the type's default string.
     */
    private String message;
    /**
     * Set only by the three-argument constructor; getActionFor fills it with the cover requester's
     * id in the single-cover cases.
     */
    private String otherUserId;

    /**
     * Declaration order matters because compareTo sorts by it: REQUEST_SHIFT sorts before every
     * other type and REQUEST_TO_ADD_TO_THIS_SHIFT after all of them, so reordering constants
     * changes sorting.
     */
    public enum CalendarItemActionType {
        REQUEST_SHIFT,
        REQUEST_SHIFT_COVER,
        GET_COVERAGE,
        REQUEST_ADDITION,
        EDIT_ASSIGNEES,
        RESPOND_TO_MEETING,
        UPDATE_ATTENDANCE,
        CLOSE_SHIFT,
        BROADCAST_AS_OPEN,
        AWAITING_APPROVAL_SOMEBODY_WANTS_TO_COVER_ME,
        AWAITING_COVER_I_REQUESTED_COVER,
        GET_COVER_FOR_MY_SHIFT,
        I_HAVE_REQUESTED_ADD,
        REQUESTED_COVER,
        MULTIPLE_COVER_REQUESTS_PENDING,
        I_WANT_TO_COVER_THIS_PERSON,
        APPROVAL_REQUIRED_SINGLE_COVER_REQUEST,
        APPROVALS_REQUIRED_MULTIPLE_COVER_REQUESTS,
        APPROVALS_REQUIRED_SINGLE_ADD_REQUEST,
        APPROVALS_REQUIRED_ADD_REQUESTS,
        APPROVALS_REQUIRED_COVERS_AND_ADDS_REQUESTS,
        REQUEST_MORE_WORKERS,
        REQUESTED_MORE_WORKERS,
        REQUEST_TO_ADD_TO_THIS_SHIFT
    }

    /**
     * Leaves message and other user id null, so getButtonText falls back to the type's default
     * label.
     */
    public CalendarItemAction(CalendarItemActionType mType) {
        Intrinsics.checkNotNullParameter(mType, "mType");
        this.actionType = mType;
    }

    public CalendarItemAction(CalendarItemActionType type, String msg) {
        this(type);
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.message = msg;
    }

    /**
     * Chains through the shorter constructors, so all three arguments are null-checked and both
     * message and other user id are set.
     */
    public CalendarItemAction(CalendarItemActionType type, String msg, String otherUserId) {
        this(type, msg);
        Intrinsics.checkNotNullParameter(otherUserId, "otherUserId");
        this.otherUserId = otherUserId;
    }

    @Override
    public int compareTo(CalendarItemAction other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Compares by enum declaration position; for example REQUEST_SHIFT (first) against
        // CLOSE_SHIFT (eighth) gives a negative result. Message and other user id play no part,
        // which matches equals.
        return this.actionType.compareTo(other.actionType);
    }

    public final String getButtonText(CalendarItemType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Every path through the switch, including default, reassigns this, so the starting value
        // is never what gets looked up.
        int buttonTextId = R.string.request_shift;
        String message = this.message;
        // A stored message wins for any type, so actions built by getActionFor, which always pass
        // a message, never reach the switch.
        if (message != null) {
            return message;
        }
        switch (this.actionType) {
            // Types without their own case, such as all the approval and awaiting types, fall into
            // default and get the request-shift label.
            case REQUEST_SHIFT:
            default:
                buttonTextId = R.string.request_shift;
                break;
            case REQUEST_SHIFT_COVER:
            case GET_COVERAGE:
                buttonTextId = R.string.get_shift_cover;
                break;
            case REQUEST_ADDITION:
                buttonTextId = R.string.request_addition;
                break;
            case EDIT_ASSIGNEES:
                // The same action type is labelled as editing invitees for meetings and as editing
                // assignees for every other item type.
                if (CalendarItemType.MEETING == type) {
                    buttonTextId = R.string.edit_invitees;
                    break;
                } else {
                    buttonTextId = R.string.edit_assignees;
                    break;
                }
            case RESPOND_TO_MEETING:
                buttonTextId = R.string.respond_to_invite;
                break;
            case UPDATE_ATTENDANCE:
                buttonTextId = R.string.update_attendance;
                break;
            case CLOSE_SHIFT:
                buttonTextId = R.string.close_shift;
                break;
            case BROADCAST_AS_OPEN:
                buttonTextId = R.string.get_shift_coverage;
                break;
        }
        // The string is read from the application's resources each time this is called, not stored
        // at construction.
        String string = Application.getInstance().getString(buttonTextId);
        Intrinsics.checkNotNullExpressionValue(string, "Application.getInstance().getString(buttonTextId)");
        return string;
    }

    public final String getOtherUserId() {
        return this.otherUserId;
    }

    public final CalendarItemActionType getActionType() {
        return this.actionType;
    }

    @Override
    public boolean equals(Object o1) {
        if (o1 == null) {
            return false;
        }
        if (!(o1 instanceof CalendarItemAction)) {
            return false;
        }
        if (o1 == this) {
            return true;
        }
        return this.actionType == ((CalendarItemAction) o1).actionType;
    }

    @Override
    public int hashCode() {
        // Hashes only the type so it stays consistent with equals.
        return this.actionType.hashCode();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * True when any membership both has an addition request and belongs to currentUserId;
         * unlike countPendingAddRequests it does not skip assigned memberships. A null item, a
         * null membership list or a null user id all give false.
         */
        private final boolean hasAddRequestFrom(CalendarItem calendarItem, String currentUserId) {
            if ((calendarItem != null ? calendarItem.getMemberships() : null) != null && currentUserId != null) {
                List<CalendarItemMembership> list = calendarItem.getMemberships();
                for (CalendarItemMembership detail : list) {
                    if (CalendarItemMembershipKtKt.isAdditionRequested(detail) && Objects.equals(currentUserId, CalendarItemMembershipKtKt.getMemberId(detail))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Needs a non-null item and membership, a membership status of ASSIGNED, an item type of
         * MULTI_ASSIGNEE_SHIFT and the caller's flag, all at once. For example, an assigned member
         * of an item of any other type gets false even with the flag set.
         */
        private final boolean canRequestCover(CalendarItem calendarItem, CalendarItemMembership membership, boolean canRequestCover) {
            boolean hasMembership = true;
            if (calendarItem == null) {
                return false;
            }
            if (membership == null) {
                return false;
            }
            if (membership.getStatus() != CalendarItemMembershipStatus.ASSIGNED) {
                hasMembership = false;
            }
            boolean isMultiAssignee = calendarItem.getType() == CalendarItemType.MULTI_ASSIGNEE_SHIFT;
            if (hasMembership && isMultiAssignee && canRequestCover) {
                return true;
            }
            return false;
        }

        private final boolean isOpen(CalendarItem calendarItem) {
            return calendarItem != null && calendarItem.getStatus() == CalendarItemStatus.OPEN;
        }

        /**
         * Expects currentUserId and userMap to be non-null; a null calendar item returns null at
         * once. The branches below run in a fixed priority order and the first match wins, so
         * moving a branch changes which action a user sees when several conditions hold.
         */
        public final CalendarItemAction getActionFor(CalendarItem calendarItem, String currentUserId, boolean isRequestable, boolean canRequestCover, Map<String, User> userMap) {
            String requesterId;
            Intrinsics.checkNotNullParameter(currentUserId, "currentUserId");
            Intrinsics.checkNotNullParameter(userMap, "userMap");
            if (calendarItem == null) {
                return null;
            }
            // true only when requests may be handled and the item is not in the past
            boolean membership = true;
            if (!isRequestable || CalendarItemUtils.isPast(calendarItem)) {
                membership = false;
            }
            Resources resources = Application.getInstance().getResources();
            // The current user's own membership on the item, or null when they have none; the
            // cover and add checks further down use it.
            CalendarItemMembership membership2 = CalendarItemMembershipUtils.findMembership(calendarItem.getMemberships(), currentUserId);
            // Both counts are taken once up front and reused by several branches.
            int countCoverRequests = countCoverRequests(calendarItem);
            int countPendingAddRequests = countPendingAddRequests(calendarItem);
            boolean isOpen = isOpen(calendarItem);
            boolean isUserAssigned = CalendarItemUtilsKtKt.isAssignedTo(calendarItem, currentUserId);
            // Pending covers and adds together produce one combined count; for example, 2 cover
            // requests and 1 add request format the plural string with 3.
            if (membership && countCoverRequests > 0 && countPendingAddRequests > 0) {
                int totalCount = countCoverRequests + countPendingAddRequests;
                String string = resources.getQuantityString(R.plurals.x_approvals_required, totalCount, Integer.valueOf(totalCount));
                Intrinsics.checkNotNullExpressionValue(string, "resources.getQuantityStr…provals\n                )");
                return new CalendarItemAction(CalendarItemActionType.APPROVALS_REQUIRED_COVERS_AND_ADDS_REQUESTS, string);
            } else if (membership && countCoverRequests == 1) {
                User firstCoverRequester = getFirstCoverRequester(calendarItem);
                // One cover request means a flagged membership exists, but its user may still be
                // null, and then this check throws.
                Intrinsics.checkNotNull(firstCoverRequester);
                // The requester's id is counted against the member ids on the item. At least one
                // match gives an approve action, otherwise a plain requested-cover action. Both
                // store the requester's id as the other user id.
                if (countMatchingUserId(calendarItem, firstCoverRequester.getId()) > 0) {
                    String string2 = resources.getString(R.string.approve_cover_for_x, UserHelpersKt.getFullNameOrEmpty(firstCoverRequester));
                    Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(\n   …e()\n                    )");
                    return new CalendarItemAction(CalendarItemActionType.APPROVAL_REQUIRED_SINGLE_COVER_REQUEST, string2, firstCoverRequester.getId());
                }
                String string3 = resources.getString(R.string.x_requested_cover, UserHelpersKt.getFullNameOrEmpty(firstCoverRequester));
                Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(\n   …e()\n                    )");
                return new CalendarItemAction(CalendarItemActionType.REQUESTED_COVER, string3, firstCoverRequester.getId());
            } else if (membership && countCoverRequests > 1) {
                // Two or more cover requests show only the count, for example 3, and no requester
                // id is stored.
                String string4 = resources.getString(R.string.x_people_requested_cover, Integer.valueOf(countCoverRequests));
                Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(\n   …ngCover\n                )");
                return new CalendarItemAction(CalendarItemActionType.APPROVALS_REQUIRED_MULTIPLE_COVER_REQUESTS, string4);
            } else if (membership && countPendingAddRequests == 1) {
                User firstAddRequester = getFirstAddRequester(calendarItem);
                Intrinsics.checkNotNull(firstAddRequester);
                String string5 = resources.getString(R.string.x_requested_add, UserHelpersKt.getFullNameOrEmpty(firstAddRequester));
                Intrinsics.checkNotNullExpressionValue(string5, "resources.getString(\n   …tName()\n                )");
                return new CalendarItemAction(CalendarItemActionType.APPROVALS_REQUIRED_SINGLE_ADD_REQUEST, string5);
            } else if (membership && countPendingAddRequests > 1) {
                String string6 = resources.getQuantityString(R.plurals.x_approvals_required, countPendingAddRequests, Integer.valueOf(countPendingAddRequests));
                Intrinsics.checkNotNullExpressionValue(string6, "resources.getQuantityStr…tingAdd\n                )");
                return new CalendarItemAction(CalendarItemActionType.APPROVALS_REQUIRED_ADD_REQUESTS, string6);
            } else if (membership && !isOpen) {
                String string7 = resources.getString(R.string.request_more_people);
                Intrinsics.checkNotNullExpressionValue(string7, "resources.getString(R.string.request_more_people)");
                return new CalendarItemAction(CalendarItemActionType.REQUEST_MORE_WORKERS, string7);
            } else if (membership && isOpen) {
                // Prefers the item's requester id, then its fallback id; both may be null.
                if (CalendarItemUtils.getRequesterId(calendarItem) != null) {
                    requesterId = CalendarItemUtils.getRequesterId(calendarItem);
                } else {
                    requesterId = CalendarItemUtils.getFallbackRequesterId(calendarItem) != null ? CalendarItemUtils.getFallbackRequesterId(calendarItem) : null;
                }
                String string8;
                // currentUserId is non-null, so a null requester id never matches here; it goes on
                // to the checkNotNull below, which throws.
                if (Objects.equals(currentUserId, requesterId)) {
                    string8 = resources.getString(R.string.requested_people);
                } else {
                    Intrinsics.checkNotNull(requesterId);
                    User requester = userMap.get(requesterId);
                    String username;
                    // A requester missing from userMap, or one with an empty full name, is shown
                    // with the admin string instead.
                    if (requester == null || (username = UserHelpersKt.getFullNameOrEmpty(requester)).isEmpty()) {
                        username = resources.getString(R.string.admin);
                    }
                    string8 = resources.getString(R.string.x_is_seeking_people_to_work, username);
                }
                Intrinsics.checkNotNullExpressionValue(string8, "resources.getString(R.st…people_to_work, username)");
                return new CalendarItemAction(CalendarItemActionType.REQUESTED_MORE_WORKERS, string8);
            } else if (hasAddRequestFrom(calendarItem, currentUserId)) {
                String string9 = resources.getString(R.string.requested_awaiting_approval);
                Intrinsics.checkNotNullExpressionValue(string9, "resources.getString(R.st…uested_awaiting_approval)");
                return new CalendarItemAction(CalendarItemActionType.AWAITING_APPROVAL_SOMEBODY_WANTS_TO_COVER_ME, string9);
            } else if (isCoverRequest(membership2)) {
                String string10 = resources.getString(R.string.you_requested_cover);
                Intrinsics.checkNotNullExpressionValue(string10, "resources.getString(R.string.you_requested_cover)");
                return new CalendarItemAction(CalendarItemActionType.AWAITING_COVER_I_REQUESTED_COVER, string10);
            } else if (canRequestCover(calendarItem, membership2, canRequestCover)) {
                String string11 = resources.getString(R.string.request_cover);
                Intrinsics.checkNotNullExpressionValue(string11, "resources.getString(R.string.request_cover)");
                return new CalendarItemAction(CalendarItemActionType.GET_COVER_FOR_MY_SHIFT, string11);
            } else if (isAddRequest(membership2)) {
                String string12 = resources.getString(R.string.requested_awaiting_approval);
                Intrinsics.checkNotNullExpressionValue(string12, "resources.getString(R.st…uested_awaiting_approval)");
                return new CalendarItemAction(CalendarItemActionType.I_HAVE_REQUESTED_ADD, string12);
            } else if (countCoverRequests > 1) {
                String string13 = resources.getString(R.string.request_shift);
                Intrinsics.checkNotNullExpressionValue(string13, "resources.getString(R.string.request_shift)");
                return new CalendarItemAction(CalendarItemActionType.MULTIPLE_COVER_REQUESTS_PENDING, string13);
            } else if (countCoverRequests == 1) {
                User firstCoverRequester2 = getFirstCoverRequester(calendarItem);
                Intrinsics.checkNotNull(firstCoverRequester2);
                String string14 = resources.getString(R.string.request_to_cover_x, UserHelpersKt.getFullNameOrEmpty(firstCoverRequester2));
                Intrinsics.checkNotNullExpressionValue(string14, "resources.getString(\n   …tName()\n                )");
                return new CalendarItemAction(CalendarItemActionType.I_WANT_TO_COVER_THIS_PERSON, string14, firstCoverRequester2.getId());
            } else if (!isOpen || isUserAssigned) {
                return null;
            } else {
                String string15 = resources.getString(R.string.request_shift);
                Intrinsics.checkNotNullExpressionValue(string15, "resources.getString(R.string.request_shift)");
                return new CalendarItemAction(CalendarItemActionType.REQUEST_TO_ADD_TO_THIS_SHIFT, string15);
            }
        }

        /**
         * Scans by type only; a null collection yields false, while a null element inside it would
         * throw when getActionType is called on it.
         */
        public final boolean containsActionType(Collection<CalendarItemAction> actions, CalendarItemActionType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            if (actions == null) {
                return false;
            }
            for (CalendarItemAction action : actions) {
                if (action.getActionType() == type) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A user with no membership counts as having no cover request.
         */
        private final boolean isCoverRequest(CalendarItemMembership detail) {
            return detail != null ? CalendarItemMembershipKtKt.isReplacementRequested(detail) : false;
        }

        /**
         * Counts memberships flagged for replacement; a null item or membership list gives 0.
         */
        private final int countCoverRequests(CalendarItem calendarItem) {
            if ((calendarItem != null ? calendarItem.getMemberships() : null) == null) {
                return 0;
            }
            int i = 0;
            List<CalendarItemMembership> list = calendarItem.getMemberships();
            for (CalendarItemMembership detail : list) {
                if (CalendarItemMembershipKtKt.isReplacementRequested(detail)) {
                    i++;
                }
            }
            return i;
        }

        /**
         * Counts add requests not yet assigned, so an approved addition no longer counts; for
         * example, two addition-requested memberships, one already assigned, give 1.
         */
        private final int countPendingAddRequests(CalendarItem calendarItem) {
            if ((calendarItem != null ? calendarItem.getMemberships() : null) == null) {
                return 0;
            }
            int i = 0;
            List<CalendarItemMembership> list = calendarItem.getMemberships();
            for (CalendarItemMembership tmpDetail : list) {
                boolean isApproved = CalendarItemMembershipKtKt.isAssigned(tmpDetail);
                if (CalendarItemMembershipKtKt.isAdditionRequested(tmpDetail) && !isApproved) {
                    i++;
                }
            }
            return i;
        }

        /**
         * Counts memberships whose member id is non-empty and equals the given id; memberships
         * with a null or empty id never count, so a null id yields 0.
         */
        private final int countMatchingUserId(CalendarItem calendarItem, String currentUserId) {
            if ((calendarItem != null ? calendarItem.getMemberships() : null) == null) {
                return 0;
            }
            int i = 0;
            List<CalendarItemMembership> list = calendarItem.getMemberships();
            for (CalendarItemMembership detail : list) {
                if ((CalendarItemMembershipKtKt.getMemberId(detail) == null || TextUtils.isEmpty(CalendarItemMembershipKtKt.getMemberId(detail))) ? false : true) {
                    if (Objects.equals(currentUserId, CalendarItemMembershipKtKt.getMemberId(detail))) {
                        i++;
                    }
                }
            }
            return i;
        }

        private final boolean isAddRequest(CalendarItemMembership detail) {
            return detail != null ? CalendarItemMembershipKtKt.isAdditionRequested(detail) : false;
        }

        /**
         * Returns the user of the first unapproved add request in list order, or null when none
         * exists.
         */
        private final User getFirstAddRequester(CalendarItem calendarItem) {
            if ((calendarItem != null ? calendarItem.getMemberships() : null) == null) {
                return null;
            }
            List<CalendarItemMembership> list = calendarItem.getMemberships();
            for (CalendarItemMembership tmpDetail : list) {
                if (CalendarItemMembershipKtKt.isAdditionRequested(tmpDetail) && !CalendarItemMembershipKtKt.isAssigned(tmpDetail)) {
                    return tmpDetail.getUser();
                }
            }
            return null;
        }

        /**
         * Returns the user of the first membership flagged for replacement, in list order, or null
         * when none is flagged or the list is missing.
         */
        private final User getFirstCoverRequester(CalendarItem calendarItem) {
            if ((calendarItem != null ? calendarItem.getMemberships() : null) == null) {
                return null;
            }
            List<CalendarItemMembership> list = calendarItem.getMemberships();
            for (CalendarItemMembership tmpDetail : list) {
                if (CalendarItemMembershipKtKt.isReplacementRequested(tmpDetail)) {
                    return tmpDetail.getUser();
                }
            }
            return null;
        }
    }
}
