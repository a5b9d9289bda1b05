/*
 * Maps each category to a string from getValue and to an ordered list of PushAction constants from
 * getActions. Five constants have a value that differs from their name: for example GOLD_STAR
 * holds GOLD_STAR_AWARDED and USER_THANK holds THANK_USER. Matching on a received string must
 * therefore compare against getValue, not name(). Three categories carry an empty action list:
 * MESSAGE_REACTION, SHIFT_ASSIGNED and MULTI_ASSIGNEE_SHIFT_ADDITION_REQUESTED.
 */
package dalvavel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum PushCategory {
    /**
     * Action order is kept as written; for example GROUP_MESSAGE yields REPLY, THANK, OK, MUTE,
     * while GROUP_MESSAGE_READONLY drops REPLY and keeps the rest in the same order.
     */
    GROUP_MESSAGE("GROUP_MESSAGE", new ArrayList<>(Arrays.asList(PushAction.REPLY, PushAction.THANK, PushAction.OK, PushAction.MUTE))),
    GROUP_MESSAGE_READONLY("GROUP_MESSAGE_NO_REPLY", new ArrayList<>(Arrays.asList(PushAction.THANK, PushAction.OK, PushAction.MUTE))),
    MESSAGE_REACTION("MESSAGE_REACTION", new ArrayList()),
    TASK_NEEDS_COMPLETION("TASK_NEEDS_COMPLETION", new ArrayList<>(Arrays.asList(PushAction.MARK_COMPLETED))),
    TASK_REMINDER("TASK_REMINDER", new ArrayList<>(Arrays.asList(PushAction.MARK_COMPLETED))),
    GOLD_STAR("GOLD_STAR_AWARDED", new ArrayList<>(Arrays.asList(PushAction.THANK, PushAction.REPLY))),
    GOLD_STAR_READ_ONLY("GOLD_STAR_AWARDED_NO_REPLY", new ArrayList<>(Arrays.asList(PushAction.THANK))),
    USER_THANK("THANK_USER", new ArrayList<>(Arrays.asList(PushAction.REPLY))),
    SCHEDULE_POST("SCHEDULE_POST", new ArrayList<>(Arrays.asList(PushAction.THANK))),
    DOCUMENT_SHARED("DOCUMENT_SHARED", new ArrayList<>(Arrays.asList(PushAction.THANK))),
    TIME_OFF_APPROVAL_NEEDED("TIME_OFF_APPROVAL_NEEDED", new ArrayList<>(Arrays.asList(PushAction.APPROVE_TIME_OFF, PushAction.DENY_TIME_OFF))),
    TIME_OFF_APPROVED("ADMIN_TIME_OFF_ACTION", new ArrayList<>(Arrays.asList(PushAction.THANK))),
    SHIFT_ASSIGNED("SHIFT_ASSIGNED", new ArrayList()),
    MULTI_ASSIGNEE_SHIFT_ADDITION_REQUESTED("MULTI_ASSIGNEE_SHIFT_ADDITION_REQUESTED", new ArrayList()),
    MULTI_ASSIGNEE_SHIFT_OPEN("MULTI_ASSIGNEE_SHIFT_OPEN", new ArrayList<>(Arrays.asList(PushAction.REQUEST_SHIFT))),
    MEETING_DECLINE("MEETING_DECLINE", new ArrayList<>(Arrays.asList(PushAction.REPLY))),
    MEETING_ACCEPT("MEETING_ACCEPT", new ArrayList<>(Arrays.asList(PushAction.REPLY))),
    MEETING_INVITE("MEETING_INVITE", new ArrayList<>(Arrays.asList(PushAction.GOING, PushAction.NOT_GOING)));

    /** @noinspection ImmutableEnumChecker*/
    private final List<PushAction> actions;

    /** @noinspection ImmutableEnumChecker*/
    private final String value;

    PushCategory(String value, List<? extends PushAction> actions) {
        // The cast only narrows the generic type; the list passed in is stored as the same object.
        this.actions = (List<PushAction>) actions;
        this.value = value;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it is seen by every
     * later caller of this constant.
     */
    public final List<PushAction> getActions() {
        return this.actions;
    }

    public final String getValue() {
        return this.value;
    }
}
