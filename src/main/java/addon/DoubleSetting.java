/*
 * AddOnProperty carrying a single Double defaultValue, fixed in the constructor and read through
 * getDefaultValue.
 */
package addon;

import com.google.gson.annotations.SerializedName;

public final class DoubleSetting extends AddOnProperty {

    /**
     * Boxed, so the default can be null.
     */
    @SerializedName("defaultValue")
    private final Double defaultValue;

    public DoubleSetting(Double defaultValue) {
        super();
        this.defaultValue = defaultValue;
    }

    public final Double getDefaultValue() {
        return this.defaultValue;
    }
}
