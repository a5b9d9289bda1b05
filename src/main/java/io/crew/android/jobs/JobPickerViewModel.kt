/*
 * Drives the job picker. It reads its arguments from saved state, streams the active jobs under
 * the given parent from the repository, and merges them with the current selection into list
 * items. Picking a job replaces the selection with that single job, and submitting copies a
 * non-empty selection to confirmedSelection. The loading flag is set whenever the built list is
 * empty.
 */
package io.crew.android.jobs

import com.garlelia.android.crew.R
import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.crew.model.EntityReference
import app.job.model.Job
import app.data.JobRepository
import app.job.model.titleOrEmpty
import io.crew.android.models.entity.EntityType
import io.crew.android.models.job.JobStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class JobPickerViewModel(
    application: Application,
    private val jobRepository: JobRepository,
    private val savedStateHandle: SavedStateHandle,
    private val resources: Resources
) : AndroidViewModel(application) {

    private val selectedEntities = MutableStateFlow<Set<EntityReference>>(emptySet())
    /**
     * This is lazy, but the init block reads it first, so missing or null arguments throw while
     * the view model is being constructed.
     */
    private val args by lazy { JobPickerFragmentArgs.fromSavedStateHandle(savedStateHandle) }

    private val isLoading = MutableStateFlow(false)
    private val selectionOutput = MutableStateFlow<Set<EntityReference>>(emptySet())

    init {
        // A preselected jobId seeds the selection, so that job shows as selected before any pick
        // is made.
        args.jobId?.let { id ->
            selectedEntities.value = setOf(EntityReference(id, EntityType.JOB))
        }
    }

    /**
     * Because this is a getter, each read starts a new repository flow. EntityType.valueOf throws
     * IllegalArgumentException if parentType names no constant.
     */
    private val entities
        get() = jobRepository
            .getJobsByParentFlow(
                args.parentId,
                EntityType.valueOf(args.parentType)
            )
            .map { jobs ->
                jobs.filter { it.status == JobStatus.ACTIVE }
            }

    private fun buildItems(jobs: List<Job>, selectedEntities: Set<EntityReference>): List<JobItem> {
        // A job is matched to the selection by id alone; the type stored in each reference is not
        // compared.
        return jobs.map { job ->
            JobItem.Job(
                id = job.id,
                type = EntityType.JOB,
                jobTitle = job.titleOrEmpty,
                isSelected = selectedEntities.any { it.id == job.id },
                sortGroupOrder = JobSortGroupOrder.ENTITY
            )
        }
    }

    val loadingState: MutableStateFlow<Boolean> get() = isLoading

    internal fun onJobPicked(viewItem: JobItem) {
        viewItem as JobItem.Job
        // The selection is replaced rather than added to, so at most one job is selected at a
        // time.
        selectedEntities.value = setOf(EntityReference(viewItem.id, viewItem.type))
    }

    fun submitSelection() {
        // An empty selection leaves confirmedSelection unchanged, so submitting with nothing
        // picked does nothing.
        selectedEntities.value.let { entities ->
            if (entities.isNotEmpty()) {
                selectionOutput.value = entities
            }
        }
    }

    val confirmedSelection: MutableStateFlow<Set<EntityReference>>
        get() = selectionOutput

    /**
     * Emits again whenever either the job list or the selection changes. An empty result, such as
     * a parent with no active jobs, sets loadingState to true, and any non-empty list sets it to
     * false.
     */
    internal val items
        get() = combine(entities, selectedEntities) { entities, selectedEntities ->
            buildItems(entities, selectedEntities)
        }.onEach { items ->
            loadingState.value = items.isEmpty()
        }

    override fun onCleared() {
        super.onCleared()
        jobRepository.stopListening()
    }

    val title: Flow<String>
        get() = flowOf(resources.getString(R.string.job_picker_select_job))
}
