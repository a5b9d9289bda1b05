/*
 * Gson maps the JSON string "BUTTON" onto the only constant, BUTTON.
 */
package io.crew.android.models.core;

import com.google.gson.annotations.SerializedName;

public enum CallToActionType {
    @SerializedName("BUTTON")
    BUTTON
}
