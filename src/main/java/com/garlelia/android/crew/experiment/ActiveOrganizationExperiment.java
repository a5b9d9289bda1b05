package com.garlelia.android.crew.experiment;

import androidx.annotation.NonNull;

/**
 * A list filled with all our active experiments that should require organization segmentation.
 *
 * @see ActiveEnterpriseExperiment for more details about this class
 */
public enum ActiveOrganizationExperiment implements ActiveExperiment {
 /**
  * Variations are parsed into MonetizationVariation. The id must not repeat in any other active
  * experiment enum, since lookup by id returns only the first match.
  */
 MONETIZATION("5f31d12806010d1000171e00", Variations.MonetizationVariation.class)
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

    ActiveOrganizationExperiment(final String experimentId, final Class<?> variationClassType) {
        // Both values are fixed per constant and must be non-null for the @NonNull getters.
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
