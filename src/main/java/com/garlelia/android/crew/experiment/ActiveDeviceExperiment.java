package com.garlelia.android.crew.experiment;

import androidx.annotation.NonNull;

/**
 * A list filled with all our active experiments that should require device segmentation.
 *
 * An experiment has the following properties:
 * <ol>
 *     <li>String experimentId - the id that identifies the experiment</li>
 *     <li>Class variationType - The type of class that a given variation will be parsed into.</li>
 * </ol>
 */
public enum ActiveDeviceExperiment implements ActiveExperiment {

    /**
     * No device experiments are active. The lone semicolon is required because the enum declares
     * fields and methods after its empty constant list. Any entry added here is listed after user
     * experiments by getAllActiveExperiments.
     */
    ;

    // ----------------------------------------------------------------------------------------------------------------
    // Private Data
    // ----------------------------------------------------------------------------------------------------------------

    /** The unique id used to identify the experiment. */
    private final String experimentId;

    /** The class variation that represents the collection of possible variations or "sub-experiments". */
    private final Class<?> variationClassType;

    // ----------------------------------------------------------------------------------------------------------------
    // Constructor(s)
    // ----------------------------------------------------------------------------------------------------------------

    ActiveDeviceExperiment(final String experimentId, final Class<?> variationClassType) {
        // Both arguments must be non-null, since the getters are declared @NonNull.
        this.experimentId = experimentId;
        this.variationClassType = variationClassType;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Experiment Trackable Getters/Setters Implementation
    // ----------------------------------------------------------------------------------------------------------------

    @NonNull
    @Override
    public String getExperimentId() {
        return this.experimentId;
    }

    @NonNull
    @Override
    public Class<?> getVariationClassType() {
        return this.variationClassType;
    }
}
