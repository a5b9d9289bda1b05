/*
 * Reply of previewRecurrenceSchedule, filled by Gson; the text stays null when its key is absent.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public final class RecurrencePreview {
    @SerializedName("formattedPreviewText")
    private String formattedPreviewText;

    public final String getFormattedPreviewText() {
        return this.formattedPreviewText;
    }
}
