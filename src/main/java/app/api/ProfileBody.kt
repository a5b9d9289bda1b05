/*
 * Profile body whose birthday map is sent under the JSON key "birthdate", defaulting to an empty
 * mutable map.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ProfileBody(
    @SerializedName("profile") val profile: ProfileDetails
) {
    class ProfileDetails(
        @SerializedName("birthdate") val birthday: Map<String, Int> = mutableMapOf()
    )
}
