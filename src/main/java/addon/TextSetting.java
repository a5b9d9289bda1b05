package addon;

import io.crew.android.models.addon.TextContentType;

import com.google.gson.annotations.SerializedName;

public final class TextSetting extends ShareableProperty {

    @SerializedName("defaultValue")
    private final String defaultValue;
    @SerializedName("textContentType")
    private final TextContentType textContentType;

    public TextSetting(String defaultValue, TextContentType textContentType) {
        // These are the same base arguments as DateSetting, so both settings are set up by
        // ShareableProperty alike.
        super(false, 1, null);
        this.defaultValue = defaultValue;
        this.textContentType = textContentType;
    }

    /**
     * Can return null when no default text was given.
     */
    public final String getDefaultValue() {
        return this.defaultValue;
    }
}
