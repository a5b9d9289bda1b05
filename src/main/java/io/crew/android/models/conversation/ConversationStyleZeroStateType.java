package io.crew.android.models.conversation;

import com.google.gson.annotations.SerializedName;

/**
 * Lists zero-state styles for conversations; Gson reads BREAK_ROOM from the unseparated string
 * BREAKROOM.
 */
public enum ConversationStyleZeroStateType {
    @SerializedName("DIRECT")
    DIRECT,
    @SerializedName("ANNOUNCEMENT")
    ANNOUNCEMENT,
    @SerializedName("BREAKROOM")
    BREAK_ROOM
}
