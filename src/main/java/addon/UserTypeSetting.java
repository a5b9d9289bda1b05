/*
 * AddOnProperty carrying a ContactPickerDefaultValue default and a list of supported user type
 * strings, both fixed at construction.
 */
package addon;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class UserTypeSetting extends AddOnProperty {

    @SerializedName("defaultValue")
    private final ContactPickerDefaultValue defaultValue;
    @SerializedName("supportedUserTypes")
    private final List<String> supportedUserTypes;

    public UserTypeSetting(ContactPickerDefaultValue defaultValue, List<String> supportedUserTypes) {
        super();
        this.defaultValue = defaultValue;
        // The list reference is stored as passed and getSupportedUserTypes returns it, so later
        // changes to that list show through.
        this.supportedUserTypes = supportedUserTypes;
    }

    public final ContactPickerDefaultValue getDefaultValue() {
        return this.defaultValue;
    }

    public final List<String> getSupportedUserTypes() {
        return this.supportedUserTypes;
    }
}
