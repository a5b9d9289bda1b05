package addon;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

/**
 * This class is not final, unlike its sibling settings, so it can be subclassed. The getter stays
 * final.
 */
public class DateSetting extends ShareableProperty {

    @SerializedName("defaultValue")
    private final DateTime defaultValue;

    public DateSetting(DateTime defaultValue) {
        // These are the same base arguments as TextSetting. Only the default value differs.
        super(false, 1, null);
        this.defaultValue = defaultValue;
    }

    public final DateTime getDefaultValue() {
        return this.defaultValue;
    }
}
