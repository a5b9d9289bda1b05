/*
 * AddOnProperty with one Long defaultValue set by the constructor; the boxed type lets the value
 * be null.
 */
package addon;

import com.google.gson.annotations.SerializedName;

public final class LongSetting extends AddOnProperty {

    @SerializedName("defaultValue")
    private final Long defaultValue;

    public LongSetting(Long defaultValue) {
        super();
        this.defaultValue = defaultValue;
    }

    public final Long getDefaultValue() {
        return this.defaultValue;
    }
}
