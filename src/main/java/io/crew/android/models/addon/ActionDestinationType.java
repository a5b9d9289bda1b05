/*
 * Gson maps the JSON string TEMPLATED_LINK to the single action destination kind.
 */
package io.crew.android.models.addon;

import com.google.gson.annotations.SerializedName;

public enum ActionDestinationType {
    @SerializedName("TEMPLATED_LINK")
    TEMPLATED_LINK
}
