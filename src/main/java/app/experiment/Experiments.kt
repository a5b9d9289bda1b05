package app.experiment

import com.google.gson.annotations.SerializedName

/**
 * The types a segment's variation JSON is parsed into; each RegisteredExperiment names one.
 */
sealed class Experiments {

    /**
     * A variation that switches its feature on or off through the "enabled" key.
     */
    class Variation(
        @SerializedName("enabled")
        private val enabled: Boolean
    ) : Experiments() {
        fun isEnabled() = enabled
    }
}
