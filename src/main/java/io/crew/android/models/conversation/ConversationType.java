package io.crew.android.models.conversation;

import com.google.gson.annotations.SerializedName;

/**
 * Lists kinds of conversation: direct, support, multi, solo and linked, each read by Gson from its
 * uppercase name.
 */
public enum ConversationType {
    @SerializedName("DIRECT")
    DIRECT,

    @SerializedName("SUPPORT")
    SUPPORT,

    @SerializedName("MULTI")
    MULTI,

    @SerializedName("SOLO")
    SOLO,

    @SerializedName("LINKED")
    LINKED
}
