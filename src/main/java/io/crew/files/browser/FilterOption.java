/*
 * Two filter scopes. Gson serializes each constant by its SerializedName value, and getJsonKey
 * returns that same string.
 */
package io.crew.files.browser;

import com.google.gson.annotations.SerializedName;

public enum FilterOption {
    @SerializedName("organization")
    ORGANIZATION("organization"),

    @SerializedName("enterprise")
    ENTERPRISE("enterprise");

    private final String jsonKey;

    FilterOption(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    public final String getJsonKey() {
        return jsonKey;
    }
}
