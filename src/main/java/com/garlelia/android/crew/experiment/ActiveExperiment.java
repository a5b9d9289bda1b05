package com.garlelia.android.crew.experiment;

import androidx.annotation.NonNull;

/**
 * An interface that marks a class as being an active experiment.
 */
public interface ActiveExperiment {
    /**
     * Gets the id of the experiment.
     */
    @NonNull
    String getExperimentId();

    /**
     * The type of class to convert the content of the experiment's variations into.
     */
    @NonNull
    Class<?> getVariationClassType();
}
