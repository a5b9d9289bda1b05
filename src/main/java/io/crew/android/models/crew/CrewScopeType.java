/*
 * Gson maps the lowercase strings "organization" and "enterprise" onto these uppercase constants.
 */
package io.crew.android.models.crew;

import com.google.gson.annotations.SerializedName;

public enum CrewScopeType {
    @SerializedName("organization")
    ORGANIZATION,
    @SerializedName("enterprise")
    ENTERPRISE
}
