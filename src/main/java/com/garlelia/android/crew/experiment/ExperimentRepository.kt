package com.garlelia.android.crew.experiment

import app.experiment.Segment

/**
 * In BaseExperimentRepository, each variation getter checks for an override segment first and
 * falls back to the cached experiment's active segment. Organization and enterprise getters take a
 * required organization ID, while user and device getters look up without one. The acknowledge
 * default of null covers those user and device cases. fetchAllExperiments returns immediately and
 * reports success or failure only through registered ExperimentFetchListener instances.
 */
interface ExperimentRepository {

    /**
     * Acknowledge that the given user is in the given segment.
     *
     * @param activeExperiment the active experiment object containing the ID.
     * @param segment the segment in which the user is enrolled.
     * @param organizationId the organization ID, if any.
     */
    fun acknowledge(
        activeExperiment: ActiveExperiment,
        segment: Segment,
        organizationId: String? = null
    )

    /**
     * Add an experiment fetch listener.
     *
     * @param listener the listener.
     */
    fun addExperimentFetchListener(listener: ExperimentFetchListener)

    /**
     * Clear all cached experiment overrides.
     */
    fun clearAllExperimentOverrides()

    /**
     * Clear all experiments.
     */
    fun clearAllExperiments()

    /**
     * Clear the overridden segment for the given experiment.
     *
     * @param activeExperiment the experiment.
     */
    fun clearExperimentOverride(activeExperiment: ActiveExperiment)

    /**
     * Fetch all experiments from the network.
     */
    fun fetchAllExperiments()

    /**
     * Get all experiments.
     *
     * @return the collection of experiments.
     */
    fun getAllExperiments(): Collection<Experiment>

    /**
     * Get the device segment variation object for the given experiment.
     *
     * @param activeDeviceExperiment the experiment object containing the ID.
     * @return the variation object or `null` if the variation is not found.
     */
    fun <T : Any?> getDeviceVariation(activeDeviceExperiment: ActiveDeviceExperiment): T?

    /**
     * Get the enterprise segment variation object for the given experiment ID and organization ID.
     *
     * @param activeEnterpriseExperiment the experiment object containing the ID.
     * @param organizationId the organization ID whose active segment variation we are
     * retrieving.
     * @return the variation object or `null` if the variation is not found.
     */
    fun <T : Any?> getEnterpriseVariation(
        activeEnterpriseExperiment: ActiveEnterpriseExperiment,
        organizationId: String
    ): T?


    /**
     * Get the overridden segment for the given experiment or `null` if the experiment is not
     * overridden.
     *
     * @param experimentId the experiment ID.
     * @return the segment or `null` if the experiment is not overridden.
     */
    fun getExperimentOverrideSegment(experimentId: String): Segment?

    /**
     * Get the organization segment variation object for the given experiment ID and organization ID.
     *
     * @param activeOrganizationExperiment the experiment object containing the ID.
     * @param organizationId the organization ID whose active segment variation we are
     * retrieving.
     * @return the variation object or `null` if the variation is not found.
     */
    fun <T : Any?> getOrganizationVariation(
        activeOrganizationExperiment: ActiveOrganizationExperiment,
        organizationId: String
    ): T?

    /**
     * Get the user segment variation object for the given experiment.
     *
     * @param activeUserExperiment the experiment object containing the ID.
     * @return the variation object or `null` if the variation is not found.
     */
    fun <T : Any?> getUserVariation(activeUserExperiment: ActiveUserExperiment): T?

    /**
     * Is the experiment overridden?
     *
     * @param activeExperiment the experiment.
     * @return `true` if the experiment is overridden or `false` otherwise.
     */
    fun isExperimentOverridden(activeExperiment: ActiveExperiment): Boolean

    /**
     * Remove an experiment fetch listener.
     *
     * @param listener the listener.
     */
    fun removeExperimentFetchListener(listener: ExperimentFetchListener)

    /**
     * Set a new segment to be used instead of the actual user segment for an experiment.
     *
     * @param activeExperiment the experiment.
     * @param overrideSegment the segment.
     */
    fun setExperimentOverrideSegment(
        activeExperiment: ActiveExperiment,
        overrideSegment: Segment
    )
}
