/*
 * Google purchase types where each constant's Gson name and toString both give the same string,
 * "inapp" or "subs", so JSON and string uses agree.
 */
package com.garlelia.android.crew.iap;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public enum GooglePurchaseType {
    @SerializedName("inapp")
    IN_APP_PURCHASE("inapp"),
    @SerializedName("subs")
    SUBSCRIPTION("subs");

    private final String value;

    GooglePurchaseType(@NonNull String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
