package com.garlelia.android.crew.database

import com.garlelia.android.crew.experiment.Experiment

/**
 * Stores the experiments last fetched, so variations can be read before the next fetch.
 */
interface ExperimentDao {

    val allExperiments: Collection<Experiment>

    fun clearAll()

    /**
     * Replaces what is stored with the given experiments.
     */
    fun saveExperiments(experiments: Collection<Experiment>)
}
