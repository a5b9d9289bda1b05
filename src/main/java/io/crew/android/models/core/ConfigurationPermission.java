/*
 * Gson maps the JSON string "ORG_ADMIN" onto the only constant here.
 */
package io.crew.android.models.core;

import com.google.gson.annotations.SerializedName;

public enum ConfigurationPermission {
    @SerializedName("ORG_ADMIN")
    ORG_ADMIN
}
