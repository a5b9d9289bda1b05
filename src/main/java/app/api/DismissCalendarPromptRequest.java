/*
 * Request body that Gson writes as one boolean field, fixed when the object is built because the
 * field is final.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public final class DismissCalendarPromptRequest {
    @SerializedName("dismissedActivateCalendarPrompt")
    private final boolean dismissedActivateCalendarPrompt;

    public DismissCalendarPromptRequest(boolean dismissedActivateCalendarPrompt) {
        this.dismissedActivateCalendarPrompt = dismissedActivateCalendarPrompt;
    }
}
