/*
 * Gson maps eight uppercase action strings, such as "EXPORT_CONTENT" or "EDIT_STYLE", one-to-one
 * onto constants with the same names.
 */
package io.crew.android.models.core;

import com.google.gson.annotations.SerializedName;

public enum MaintenanceBehavior {
    @SerializedName("ADD")
    ADD,
    @SerializedName("REMOVE")
    REMOVE,
    @SerializedName("CLEAR")
    CLEAR,
    @SerializedName("RENAME")
    RENAME,
    @SerializedName("EXPORT_CONTENT")
    EXPORT_CONTENT,
    @SerializedName("DELETE")
    DELETE,
    @SerializedName("LEAVE")
    LEAVE,
    @SerializedName("EDIT_STYLE")
    EDIT_STYLE
}
