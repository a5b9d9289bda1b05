package app.data

import androidx.lifecycle.LiveData
import api.ApiResult
import api.EntitySyncHandler
import app.api.ExperimentApi
import app.api.ExperimentAssignmentBody
import app.data.dao.ExperimentDao
import app.experiment.Experiment
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import ej.s_2
import ij.b
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import ol.d0_2
import sm.u_2

class ExperimentRepository(
    executor: Executor,
    private val dao: ExperimentDao,
    private val experimentsWebservice: ExperimentApi,
    private val apiRequestSerializer: EntitySyncHandler,
    liveUpdateStrategy: EntityEventStrategy<Experiment, Experiment>
) : LiveUpdateRepository<Experiment>(executor, liveUpdateStrategy) {

    private val store2 = b()

    override fun getEntityType() = EntityType.EXPERIMENT

    /**
     * Returns the raw u_2 response without toApiResult or apiRequestSerializer. assignmentKey may
     * be null.
     */
    fun getSegmentAssignment(
        experimentId: String,
        segmentId: String,
        userId: String,
        assignmentKey: String?,
        deviceId: String
    ): s_2<u_2<d0_2>> {
        val body = ExperimentAssignmentBody(experimentId, segmentId, userId, assignmentKey, deviceId)
        return experimentsWebservice.acknowledgeExperiment(experimentId, body)
    }

    fun getExperiments(ids: Collection<String>): s_2<ApiResult<List<Experiment>>> {
        // Ids go out as one comma-joined key in iteration order, e.g. ["a", "b"] becomes "a,b".
        val key = ids.joinToString(",")
        val single = experimentsWebservice.getExperiments(key)
        return apiRequestSerializer.observeTypedList(EntityType.EXPERIMENT, single)
    }

    /**
     * Loads all experiments, and the { true } filter accepts every live update.
     */
    fun observeExperiments(): LiveData<out List<Experiment>> {
        return queryList(
            { itemProcessor: (Collection<Experiment>) -> Unit ->
                getExecutor().execute { itemProcessor(dao.getAll()) }
            },
            { true }
        )
    }
}
