package io.crew.android.permissions.conversations.permissions;

/** Defines all possible user permissions for a conversation */
public enum ConversationAttributeType {
    /** Determines if users can mute the conversation */
  ALLOW_MUTE,
    /** Determines if users can change the background color of the conversation */
  ALLOW_CHANGE_BACKGROUND_COLOR,
    /** Determines if users can edit the conversation name */
  CONVERSATION_NAME,
    /** Determines if only admins can post in the conversation */
  ONLY_ADMINS_CAN_POST,
    /** Determines if users can pin the conversation to the top of their list */
  PIN_TO_TOP,
    /** Determines if users can award gold stars */
  CAN_AWARD_GOLD_STARS,
    /** Determines if users can attach media */
  MEDIA_ENABLED,
    /** Determines if users can attach files */
  FILES_ENABLED,
    /** Determines if users can create tasks */
  TASKS_ENABLED,
    /** Determines if the conversation is read only */
  READ_ONLY,
}
