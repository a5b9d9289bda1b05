package app.api

import u9.c_2

class ProfanityFilterSettings(
    @c_2("enabled") private val enabled: Boolean? = null
) {

    /**
     * Puts the settings under the "profanityFilter" key.
     */
    class ProfanityFilterSettingsBody(
        @c_2("profanityFilter") private val profanityFilter: ProfanityFilterSettings
    )
}
