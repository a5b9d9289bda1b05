/*
 * Reply filled by Gson; the URL stays null when its key is absent.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public final class AuthRedirect {
    @SerializedName("authRequestUrl")
    private String authRequestUrl;

    public final String getAuthRequestUrl() {
        return this.authRequestUrl;
    }
}
