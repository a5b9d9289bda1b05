package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.data.dao.JobDao
import app.job.model.Job
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

/**
 * Repository for managing [Job] entities in the local database layer.
 */
class JobRepository(
    private val dao: JobDao,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<Job, Job>
) : LiveUpdateRepository<Job>(executor, liveUpdateStrategy) {

    override val entityType: EntityType get() = EntityType.JOB

    /**
     * Get a single job as LiveData.
     */
    fun getJobLive(jobId: String): LiveData<Job> {
        return queryItem(
            initialQuery = { processor ->
                executor.execute {
                    // A missing job still calls the processor with an empty list, so observers get
                    // a result.
                    dao.findById(jobId)?.let { processor(listOf(it)) } ?: processor(emptyList())
                }
            },
            filter = JobIdFilter(jobId)
        )
    }

    /**
     * Get jobs for a given parent as LiveData.
     */
    fun getJobsByParentLive(parentId: String, parentType: EntityType): LiveData<out List<Job>> {
        return queryList(
            initialQuery = { processor ->
                executor.execute {
                    // The query runs on the executor. The filter below decides which later live
                    // events update this list.
                    processor(dao.findByParent(parentId, parentType.name))
                }
            },
            filter = JobParentFilter(parentId, parentType)
        )
    }

    /**
     * Get jobs for a given parent as Flow.
     */
    fun getJobsByParentFlow(parentId: String, parentType: EntityType): Flow<List<Job>> {
        return getJobsByParentLive(parentId, parentType).asFlow()
    }

    // Filter to match a single job by ID
    private class JobIdFilter(private val jobId: String) : (Job) -> Boolean {
        override fun invoke(job: Job): Boolean = job.id == jobId
    }

    // Filter to match jobs by parent
    private class JobParentFilter(
        private val parentId: String,
        private val parentType: EntityType
    ) : (Job) -> Boolean {
        /**
         * Both id and entity type must match. A job whose parentId is null never matches.
         */
        override fun invoke(job: Job): Boolean =
            job.parentId?.id == parentId && job.parentId?.entityType == parentType
    }
}
