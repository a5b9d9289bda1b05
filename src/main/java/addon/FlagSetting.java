/*
 * AddOnProperty holding a Boolean default and a mutuallyExclusiveGroup string, both set once by
 * the constructor and exposed by getters.
 */
package addon;

import com.google.gson.annotations.SerializedName;

public final class FlagSetting extends AddOnProperty {

    /**
     * Boxed Boolean, so an unset default can stay null, apart from false.
     */
    @SerializedName("defaultValue")
    private final Boolean defaultValue;
    @SerializedName("mutuallyExclusiveGroup")
    private final String mutuallyExclusiveGroup;

    public FlagSetting(Boolean defaultValue, String mutuallyExclusiveGroup) {
        super();
        this.defaultValue = defaultValue;
        this.mutuallyExclusiveGroup = mutuallyExclusiveGroup;
    }

    public final Boolean getDefaultValue() {
        return this.defaultValue;
    }

    public final String getMutuallyExclusiveGroup() {
        return this.mutuallyExclusiveGroup;
    }
}
