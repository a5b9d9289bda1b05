package com.garlelia.android.crew.experiment;

import androidx.annotation.NonNull;

/**
 * A list filled with all our active experiments that requires user segmentation.
 *
 * @see ActiveEnterpriseExperiment for more details about this class
 */
public enum ActiveUserExperiment implements ActiveExperiment {
    /**
     * Variations are parsed into EnabledVariation. The id must be unique across all four active
     * experiment enums, as lookup stops at the first match and enterprise and organization entries
     * are searched first.
     */
    SHIFT_CARDS_IMPROVEMENT("5e9646a611121f1d091b0100", Variations.EnabledVariation.class)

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

    ActiveUserExperiment(final String experimentId, final Class<?> variationClassType) {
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
