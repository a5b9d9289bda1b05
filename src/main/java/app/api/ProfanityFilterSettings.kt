/*
 * The enabled flag defaults to null, and ProfanityFilterSettingsBody nests it under the
 * profanityFilter key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ProfanityFilterSettings(
    @SerializedName("enabled") private val enabled: Boolean? = null
) {

    class ProfanityFilterSettingsBody(
        @SerializedName("profanityFilter") private val profanityFilter: ProfanityFilterSettings
    )
}
