/*
 * Actions offered as member menu options, including leaving the conversation.
 */
package io.crew.android.details.member;

public enum MemberMenuOption {
    RENAME,
    DELETE,
    EXPORT_CONVERSATION,
    CLEAR_HISTORY,
    LEAVE_CONVERSATION
}
