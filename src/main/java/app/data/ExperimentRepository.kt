/*
 * Fetches experiments from the webservice through apiRequestSerializer, posts segment assignments
 * directly, and exposes stored experiments as LiveData via queryList with a DAO loader run on the
 * inherited executor.
 */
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
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import okhttp3.ResponseBody
import retrofit2.Response

class ExperimentRepository(
    executor: Executor,
    private val dao: ExperimentDao,
    private val experimentsWebservice: ExperimentApi,
    private val apiRequestSerializer: EntitySyncHandler,
    liveUpdateStrategy: EntityEventStrategy<Experiment, Experiment>
) : LiveUpdateRepository<Experiment>(executor, liveUpdateStrategy) {

    private val disposables = CompositeDisposable()

    override val entityType: EntityType get() = EntityType.EXPERIMENT

    /**
     * Returns the raw Response response without successResult or apiRequestSerializer. assignmentKey may
     * be null.
     */
    fun getSegmentAssignment(
        experimentId: String,
        segmentId: String,
        userId: String,
        assignmentKey: String?,
        deviceId: String
    ): Single<Response<ResponseBody>> {
        // All five inputs go into one ExperimentAssignmentBody, and experimentId is also passed as
        // the path argument to acknowledgeExperiment.
        val body = ExperimentAssignmentBody(experimentId, segmentId, userId, assignmentKey, deviceId)
        return experimentsWebservice.acknowledgeExperiment(experimentId, body)
    }

    fun getExperiments(ids: Collection<String>): Single<ApiResult<List<Experiment>>> {
        // Ids are joined with commas into one argument, e.g. listOf("a","b") becomes "a,b"; order
        // follows the collection's iteration order.
        val key = ids.joinToString(",")
        val single = experimentsWebservice.getExperiments(key)
        return apiRequestSerializer.observeTypedList(EntityType.EXPERIMENT, single)
    }

    fun observeExperiments(): LiveData<out List<Experiment>> {
        // Loads every stored experiment on the executor; the { true } predicate accepts any
        // experiment.
        return queryList(
            { itemProcessor: (Collection<Experiment>) -> Unit ->
                executor.execute { itemProcessor(dao.getAll()) }
            },
            { true }
        )
    }
}
