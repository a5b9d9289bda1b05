package io.crew.android.models.conversation;

import com.google.gson.annotations.SerializedName;

/**
 * Gives the state of a connection: pending, accepted or declined, each read by Gson from its name.
 */
public enum ConnectionStatus {
    @SerializedName("PENDING")
    PENDING,

    @SerializedName("ACCEPTED")
    ACCEPTED,

    @SerializedName("DECLINED")
    DECLINED
}
