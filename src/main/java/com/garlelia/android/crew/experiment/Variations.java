package com.garlelia.android.crew.experiment;

import com.google.gson.annotations.SerializedName;

/**
 * The classes an active experiment's segment variation JSON is parsed into.
 */
public final class Variations {

    private Variations() {}

    /**
     * A variation that turns its feature on or off through the "enabled" key.
     */
    public static final class EnabledVariation {
        @SerializedName("enabled")
        private boolean enabled;

        public boolean isEnabled() {
            return this.enabled;
        }
    }

    /**
     * The variation of the monetization experiment.
     */
    public static final class MonetizationVariation {
    }
}
