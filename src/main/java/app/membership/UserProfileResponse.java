/*
 * Gson-read response holding string-keyed maps of locations and enterprise profiles; a getter
 * returns null when its key was absent from the JSON.
 */
package app.membership;

import java.util.Map;

import location.LocationRecord;
import com.google.gson.annotations.SerializedName;

public final class UserProfileResponse {
    @SerializedName("locations")
    private Map<String, LocationRecord> locations;
    @SerializedName("profiles")
    private Map<String, EnterpriseProfile> profiles;

    public final Map<String, LocationRecord> getLocations() {
        return locations;
    }


    public final Map<String, EnterpriseProfile> getProfiles() {
        return profiles;
    }

}
