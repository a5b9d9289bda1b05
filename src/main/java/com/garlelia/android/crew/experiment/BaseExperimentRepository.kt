package com.garlelia.android.crew.experiment

import android.os.Handler
import android.os.Looper
import app.experiment.Segment
import com.garlelia.android.crew.database.ExperimentDao
import com.garlelia.android.crew.errors.ErrorHandler
import com.garlelia.android.crew.errors.ErrorReporter
import com.garlelia.android.crew.network.ExperimentWebservice
import com.garlelia.android.crew.network.ExperimentWebserviceImpl
import com.garlelia.android.crew.util.SingleThreadCachedPool
import app.config2.AppConfig2
import java.util.concurrent.Executor
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Experiment repository implementation.
 *
 * This class is responsible for caching experiment data and returning variations for experiments.
 * It is also responsible for saving experiments to the database and loading experiments from the
 * database. Converting the JSON response from the network layer into entities and parsing the
 * variation values are delegated to [ExperimentDeserializer].
 */
class BaseExperimentRepository @JvmOverloads constructor(
    private val config: AppConfig2 = AppConfig2.getInstance(),
    private val executor: Executor = SingleThreadCachedPool.create("base-experiment-repo"),
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val exceptionHandler: ErrorHandler = ErrorReporter.defaultHandler,
    private val experimentDeserializer: ExperimentDeserializer = ExperimentDeserializer(),
    private val experimentCache: ExperimentCache = ExperimentCache(),
    private val experimentWebservice: ExperimentWebservice = ExperimentWebserviceImpl(),
    private val experimentDao: ExperimentDao,
    private val logger: Logger = LoggerFactory.getLogger("BaseExperimentRepo")
) : ExperimentRepository {

    /**
     * The DAO is read synchronously on the constructing thread, so variation lookups work before
     * any fetch has run.
     */
    init {
        // Load up our cache of experiments on creation.
        experimentCache.experiments = experimentDao.allExperiments
    }

    /**
     * Is an experiment fetch in progress?
     */
    @Volatile
    private var isExecutingExperimentFetch = false

    /**
     * Experiment listeners.
     */
    private var experimentFetchListeners: Collection<ExperimentFetchListener> = HashSet()

    /**
     * Get the variation object for the given experiment. An override segment takes precedence over
     * the active segment; the active segment is acknowledged the first time it is used. A
     * [ClassCastException] on the variation class type is passed to the exception handler.
     *
     * @return the parsed variation object.
     */
    @Suppress("SameParameterValue", "UNCHECKED_CAST")
    private fun <T : Any?> getVariation(
        experiment: ActiveExperiment,
        organizationId: String?,
        type: VariationSegmentType
    ): T? {
        val variationClassType = try {
            experiment.variationClassType as Class<T>
        } catch (e: ClassCastException) {
            // Parsing still goes ahead after the error, with a null class type.
            exceptionHandler.handle(e)
            null
        }
        val experimentId = experiment.experimentId
        val overrideSegment = experimentCache.getOverrideSegment(experimentId)
        // An override segment wins even when the experiment is not in the cache, and using an
        // override never sends an acknowledgement.
        val variationJson = if (overrideSegment != null) {
            overrideSegment.variation
        } else {
            val experimentModel = experimentCache[experimentId]
            if (experimentModel != null) {
                val activeSegment = when (type) {
                    VariationSegmentType.USER_OR_DEVICE ->
                        getActiveUserOrDeviceSegment(experimentModel)
                    VariationSegmentType.ORGANIZATION, VariationSegmentType.ENTERPRISE ->
                        getActiveOrganizationSegment(experimentModel, organizationId)
                }
                if (activeSegment != null) {
                    // Acknowledgement is tracked per experiment and organization pair. User and
                    // device lookups pair with null, and each organization of the same experiment
                    // is acknowledged once on its own.
                    val pair = Pair(experiment, organizationId)
                    val acknowledgedExperiments = experimentCache.acknowledgedExperiments
                    if (!acknowledgedExperiments.contains(pair)) {
                        acknowledge(experiment, activeSegment, organizationId)
                        // The set is marked once acknowledge has queued the request, without
                        // waiting for the network call, so a failed acknowledgement is not retried
                        // here.
                        experimentCache.acknowledgedExperiments = acknowledgedExperiments + pair
                    }
                }
                activeSegment?.variation
            } else {
                null
            }
        }
        // Runs even when no segment was found, in which case the deserializer receives null JSON.
        return experimentDeserializer.parseVariation(variationJson, variationClassType)
    }

    /**
     * Notify all experiment fetch listeners that the a fetch operation is complete.
     */
    @Suppress("SameParameterValue")
    private fun notifyExperimentFetchListeners(success: Boolean) {
        // Listeners always run on the handler's thread, which is the main looper by default,
        // although the fetch itself finishes on the executor.
        handler.post {
            for (listener in experimentFetchListeners) {
                listener.onExperimentsFetchComplete(success)
            }
        }
    }

    override fun acknowledge(
        activeExperiment: ActiveExperiment,
        segment: Segment,
        organizationId: String?
    ) {
        // Let's acknowledge that the user is in the segment.
        val experimentId = activeExperiment.experimentId
        // These values are read on the calling thread before the hop to the executor, so a later
        // session change does not affect this request. The user ID is null when the session has no
        // user.
        val segmentId = segment.id
        val deviceId = config.getDeviceId()
        val session = config.getScopeTracker()
        val user = session.getUser()
        val userId = user?.id

        executor.execute {
            experimentWebservice.acknowledge(experimentId, segmentId, userId, organizationId, deviceId)
        }
    }

    override fun addExperimentFetchListener(listener: ExperimentFetchListener) {
        // The collection is replaced rather than changed in place, so a notification loop already
        // running keeps the one it started with. Because the declared type is Collection, `+`
        // yields a List, and a listener added twice is notified twice.
        experimentFetchListeners = experimentFetchListeners + listener
    }

    /**
     * Cached experiments and acknowledgements stay.
     */
    override fun clearAllExperimentOverrides() {
        experimentCache.removeAllOverrideSegments()
    }

    override fun clearAllExperiments() {
        // Override segments and acknowledged pairs are left untouched.
        experimentCache.experiments = HashSet()
        experimentDao.clearAll()
    }

    override fun clearExperimentOverride(activeExperiment: ActiveExperiment) {
        val experimentId = activeExperiment.experimentId
        experimentCache.removeOverrideSegment(experimentId)
    }

    override fun fetchAllExperiments() {
        // A call made while a fetch is running is dropped, not queued. Its caller learns the
        // outcome only through listeners.
        if (isExecutingExperimentFetch) {
            return
        }

        isExecutingExperimentFetch = true

        executor.execute {
            // Force load experiments from database
            val experimentsFromDatabase = experimentDao.allExperiments
            // The cache is refreshed from the database first, so lookups made during the network
            // call see persisted data.
            experimentCache.experiments = experimentsFromDatabase
            logger.debug("Loaded experiments from local database")

            // Now fetch experiments from network
            val experimentIds = ActiveExperimentKt.getAllActiveExperimentIds().toTypedArray()
            val result = experimentWebservice.fetchExperiments(*experimentIds)
            logger.debug("Experiments fetched: $result")

            // Save experiments to database
            val models = experimentDeserializer.fromJsonArray(result)
            // An empty result keeps the database-loaded cache and reports failure. A non-empty one
            // replaces the whole cache and the stored rows instead of merging with them.
            val success = if (models.isNotEmpty()) {
                experimentDao.saveExperiments(models)
                experimentCache.experiments = models
                logger.debug("Experiments saved to database: ${models.size}")
                true
            } else {
                logger.debug("No experiments in network response")
                false
            }
            // The flag is cleared before listeners are posted to, so a fetch started from a
            // listener callback is accepted.
            isExecutingExperimentFetch = false
            notifyExperimentFetchListeners(success)
        }
    }

    override fun getAllExperiments() = experimentCache.experiments

    override fun <T : Any?> getDeviceVariation(activeDeviceExperiment: ActiveDeviceExperiment): T? =
        getVariation(activeDeviceExperiment, null, VariationSegmentType.USER_OR_DEVICE)

    override fun <T : Any?> getEnterpriseVariation(
        activeEnterpriseExperiment: ActiveEnterpriseExperiment,
        organizationId: String
    ): T? {
        return getVariation(
            activeEnterpriseExperiment,
            organizationId,
            VariationSegmentType.ENTERPRISE
        )
    }

    override fun getExperimentOverrideSegment(experimentId: String) =
        experimentCache.getOverrideSegment(experimentId)

    override fun <T : Any?> getOrganizationVariation(
        activeOrganizationExperiment: ActiveOrganizationExperiment,
        organizationId: String
    ): T? {
        return getVariation(
            activeOrganizationExperiment,
            organizationId,
            VariationSegmentType.ORGANIZATION
        )
    }

    override fun <T : Any?> getUserVariation(activeUserExperiment: ActiveUserExperiment): T? =
        getVariation(activeUserExperiment, null, VariationSegmentType.USER_OR_DEVICE)

    override fun isExperimentOverridden(activeExperiment: ActiveExperiment): Boolean {
        val experimentId = activeExperiment.experimentId
        val segment = experimentCache.getOverrideSegment(experimentId)
        return segment != null
    }

    override fun removeExperimentFetchListener(listener: ExperimentFetchListener) {
        // `-` removes only the first matching occurrence.
        experimentFetchListeners = experimentFetchListeners - listener
    }

    override fun setExperimentOverrideSegment(
        activeExperiment: ActiveExperiment,
        overrideSegment: Segment
    ) {
        val experimentId = activeExperiment.experimentId
        experimentCache.putOverrideSegment(experimentId, overrideSegment)
    }

    /**
     * Get the active organization experiment segment for the given organization ID or `null` if no
     * active experiment for the given organization ID.
     */
    private fun getActiveOrganizationSegment(
        experiment: Experiment,
        organizationId: String?
    ): Segment? {
        // Returns null when the map is null, the organization ID is null, or the ID has no entry.
        return if (experiment.currentActiveOrganizationSegments != null && organizationId != null) {
            experiment.currentActiveOrganizationSegments[organizationId]
        } else null
    }

    /**
     * Get the active user experiment segment or return `null` if no active experiment.
     *
     * @return the active user experiment segment or `null` if no active experiment.
     */
    private fun getActiveUserOrDeviceSegment(experiment: Experiment): Segment? =
        experiment.currentActiveSegment
}
