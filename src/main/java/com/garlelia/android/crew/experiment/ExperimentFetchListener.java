package com.garlelia.android.crew.experiment;

/**
 * Listener that acts as a callback for fetching experiments.
 */
public interface ExperimentFetchListener {
    /**
     * success is false when the experiment fetch did not complete successfully.
     */
    void onExperimentsFetchComplete(boolean success);
}
