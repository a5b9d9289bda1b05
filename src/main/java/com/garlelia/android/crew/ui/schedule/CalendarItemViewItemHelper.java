/*
 * Holds a stateless singleton that picks which shift-request call to action a calendar item shows,
 * and collects the users behind a list of memberships. getShiftRequestCallToAction first splits
 * open shifts from cover requests. It then splits admins from everyone else, and for non-admins
 * checks whether the current user already has a matching request. The two enums hold the possible
 * results.
 */
package com.garlelia.android.crew.ui.schedule;

import android.text.TextUtils;

import app.calendar.CalendarItemMembership;
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus;
import io.crew.android.models.calendaritems.CalendarItemMembershipUtils;
import io.crew.android.models.calendaritems.CalendarItemPermissionUtils;
import app.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class CalendarItemViewItemHelper {
	public static final CalendarItemViewItemHelper INSTANCE = new CalendarItemViewItemHelper();

	private CalendarItemViewItemHelper() {
	}

	public final ShiftRequestCallToAction getShiftRequestCallToAction(CalendarItem calendarItem){
		boolean isRestricted = CalendarItemPermissionUtils.isRestricted(calendarItem.getPermissions());
		boolean hasAdminRights = calendarItem.isAdmin();
		// Admin rights count only when the item is not restricted, so a restricted admin takes the
		// non-admin paths below.
		boolean isAdmin = hasAdminRights && !isRestricted;

		boolean isCover = CalendarItemUtils.isCoverRequest(calendarItem);
		// v5 is shared by both branches and is set once the current user is matched to a request.
		boolean v5 = false;
		if (!isCover) {
			List<CalendarItemMembership> memberships = CalendarItemUtils.getOpenShiftRequests(calendarItem);
			if (isAdmin) {
				// A null request list is treated the same as an empty one.
				return memberships != null && !memberships.isEmpty()
						? ShiftRequestCallToAction.OPEN_SHIFT_ADMIN
						: ShiftRequestCallToAction.OPEN_SHIFT_ADMIN_EMPTY;
			}
			String currentUserId = calendarItem.getCurrentUserId();
			if (memberships != null) {
				Iterator<CalendarItemMembership> iterator = memberships.iterator();
				while (iterator.hasNext()) {
					CalendarItemMembership membership = iterator.next();
					// The user is pending if any open request belongs to them. For example, with
					// current user "u1" and requests from "u2" and "u1", the loop stops at the
					// second and the result is OPEN_SHIFT_NON_ADMIN_PENDING.
					if (Objects.equals(currentUserId, CalendarItemMembershipUtils.getUserId(membership))) {
						v5 = true;
						break;
					}
				}
			}
			if (v5) {
				return ShiftRequestCallToAction.OPEN_SHIFT_NON_ADMIN_PENDING;
			}
			return ShiftRequestCallToAction.OPEN_SHIFT_NON_ADMIN;
		}
		// The assignee's user id, or an empty string when unknown
		CalendarItemMembership assigneeMembership = calendarItem.getAssigneeMembership();
		String assigneeId = null;
		if (assigneeMembership != null) {
			assigneeId = CalendarItemMembershipUtils.getUserId(assigneeMembership);
		}
		if (assigneeId == null) {
			assigneeId = "";
		}
		String currentUserId = calendarItem.getCurrentUserId();
		// Cover requests are looked up for the assignee, whose id may be the empty string set
		// above.
		List<CalendarItemMembership> memberships = CalendarItemUtils.getCoverRequests(calendarItem, assigneeId);
		if (isAdmin) {
			return memberships != null && !memberships.isEmpty()
					? ShiftRequestCallToAction.COVER_REQUESTED_ADMIN
					: ShiftRequestCallToAction.COVER_REQUESTED_ADMIN_EMPTY;
		}
		// The admin check comes first, so an admin who is also the assignee gets the admin result,
		// not SELF.
		if (Objects.equals(assigneeId, calendarItem.getCurrentUserId())) {
			return ShiftRequestCallToAction.COVER_REQUESTED_SELF_NON_ADMIN;
		}
		boolean isPendingSelf = false;
		if (memberships != null) {
			Iterator<CalendarItemMembership> iterator2 = memberships.iterator();
			while (iterator2.hasNext()) {
				CalendarItemMembership membership = iterator2.next();
				String requestedUserId = CalendarItemMembershipUtils.getRequestedUserId(membership);
				boolean isAdditionRequested = membership.getStatus() == CalendarItemMembershipStatus.ADDITION_REQUESTED;
				boolean hasRequestedUser = !TextUtils.isEmpty(requestedUserId);
				boolean isCurrentUser = Objects.equals(currentUserId, requestedUserId);
				// The first pass matches the current user against the requested user, which is the
				// person asked to cover.
				if (hasRequestedUser && isAdditionRequested && isCurrentUser) {
					isPendingSelf = true;
					break;
				}
			}
		}
		if (isPendingSelf) {
			return ShiftRequestCallToAction.COVER_REQUESTED_NON_ADMIN_PENDING_SELF;
		}
		// The second pass matches the current user against the membership's own user id instead.
		// Because the self check returns first, a user who matches both passes gets PENDING_SELF.
		if (memberships != null) {
			Iterator<CalendarItemMembership> iterator3 = memberships.iterator();
			while (iterator3.hasNext()) {
				CalendarItemMembership membership = iterator3.next();
				String requestedUserId = CalendarItemMembershipUtils.getRequestedUserId(membership);
				boolean isAdditionRequested = membership.getStatus() == CalendarItemMembershipStatus.ADDITION_REQUESTED;
				boolean hasRequestedUser = !TextUtils.isEmpty(requestedUserId);
				boolean isCurrentUser = Objects.equals(currentUserId, CalendarItemMembershipUtils.getUserId(membership));
				if (isAdditionRequested && hasRequestedUser && isCurrentUser) {
					v5 = true;
					break;
				}
			}
		}
		if (v5) {
			return ShiftRequestCallToAction.COVER_REQUESTED_NON_ADMIN_PENDING_OTHER;
		}
		return ShiftRequestCallToAction.COVER_REQUESTED_NON_ADMIN;
	}

	/**
	 * Memberships with no user are skipped, and converting to a set drops duplicate users. A null
	 * list throws when iterated.
	 */
	public final Set<User> getMemberUsers(List<CalendarItemMembership> memberships) {
		Collection<User> users = new ArrayList<>();
		Iterator<CalendarItemMembership> iterator = memberships.iterator();
		while (iterator.hasNext()) {
			User user = iterator.next().getUser();
			if (user != null) {
				users.add(user);
			}
		}
		return CollectionsKt.toSet(users);
	}

	public enum CallToAction {
		ASSIGN,
		REQUESTED_COVER,
		REQUEST_SHIFT,
		APPROVE_REQUEST,
		UNKNOWN,
		PENDING,
		RESPOND,
		DENIED
	}

	public enum ShiftRequestCallToAction {
		OPEN_SHIFT_ADMIN_EMPTY,
		OPEN_SHIFT_ADMIN,
		OPEN_SHIFT_NON_ADMIN,
		OPEN_SHIFT_NON_ADMIN_PENDING,
		COVER_REQUESTED_ADMIN_EMPTY,
		COVER_REQUESTED_ADMIN,
		COVER_REQUESTED_SELF_NON_ADMIN,
		COVER_REQUESTED_NON_ADMIN,
		COVER_REQUESTED_NON_ADMIN_PENDING_OTHER,
		COVER_REQUESTED_NON_ADMIN_PENDING_SELF,
		UNKNOWN
	}
}
