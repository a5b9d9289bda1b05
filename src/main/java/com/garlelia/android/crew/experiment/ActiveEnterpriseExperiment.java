package com.garlelia.android.crew.experiment;

import androidx.annotation.NonNull;

/**
 * A list filled with all our active experiments that require enterprise segmentation.
 *
 * Each entry associates an experiment id with the class type its variations are parsed into.
 */
public enum ActiveEnterpriseExperiment implements ActiveExperiment {

    /**
     * Experiment ids must be unique across the enterprise, organization, user and device enums,
     * because findActiveExperimentById returns the first match and searches enterprise entries
     * first. Variations are parsed into EnabledVariation.
     */
    OPT_OUT("5e9fa87815031f0f110d1100", Variations.EnabledVariation.class)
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

    /**
     *
     * @param experimentId The id of the experiment this entry will associate itself with.
     * @param variationClassType The type of the class that the variations will be when calling the Gson parsing method.
     */
    ActiveEnterpriseExperiment(final String experimentId, final Class<?> variationClassType) {
        this.experimentId = experimentId;
        this.variationClassType = variationClassType;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Experiment Trackable Getters/Setters Implementation
    // ----------------------------------------------------------------------------------------------------------------

    @NonNull
    public String getExperimentId() {
        // These getters implement ActiveExperiment even without @Override, so renaming or removing
        // them fails compilation.
        return this.experimentId;
    }

    @NonNull
    public Class<?> getVariationClassType() {
        return this.variationClassType;
    }
}
