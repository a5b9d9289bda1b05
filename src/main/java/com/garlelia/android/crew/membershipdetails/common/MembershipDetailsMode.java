package com.garlelia.android.crew.membershipdetails.common;

/**
 * Whether membership details are shown for a conversation or a group.
 */
public enum MembershipDetailsMode {

    CONVERSATION,
    GROUP,
}
