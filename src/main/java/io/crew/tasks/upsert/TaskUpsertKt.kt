/*
 * Extension functions on TaskUpsertViewModel that supply the task edit screen with bottom-sheet
 * option lists for attachments and uploads, upload tracking and cancelling, and the parameters for
 * a save. They also supply parent, admin, time zone and task-settings lookups, plus the
 * create-and-fetch-card save flow. Most turn repository LiveData into RxJava Observables or the
 * reverse. They share the view model's task, taskKey, organizationId and uploadedDocuments.
 * uploadedDocuments is checked with contains(operationId), so its keys are operation ids, and its
 * values carry state and operationId. The upload option chain switches from a cancel option to the
 * document's own options once the upload completes.
 */
package io.crew.tasks.upsert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.bottomsheet2.ListItem
import app.cache.groups.observeTimeZone
import app.cardinfo.Envelope
import com.garlelia.android.crew.R
import app.crew.model.EntityReference
import app.data.fetchCardFor
import app.data.DocumentUploadProgress
import app.files.FileRecord
import app.files2.cancelUpload
import app.files2.observeUploads
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.TaskSettings
import app.resourceids.StringIds
import app.resources4.toOptional
import app.store.BaseSubtask
import app.store.SealedSubtask
import app.tasks.TaskAction
import app.tasks.attachments.DeleteAttachmentDialog
import app.tasks.attachments.DocumentAction
import app.tasks.attachments.RenameFileDialog
import app.tasks.buildTaskRequest
import app.tasks.getSubtasks
import app.tasks.creator
import app.tasks.getOrganizationName
import app.tasks.getTaskId
import app.tasks.getTaskLiveData
import app.tasks.hasValidId
import app.tasks.withAssignee
import app.tasks.withDocumentIds
import app.tasks.withSubtasks
import com.garlelia.android.crew.calendar.EditRecurrenceType
import com.google.common.base.Optional
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.repositories.DocumentUploadState
import io.crew.tasks.assignselect.ExistingSelections
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTimeZone
import permission.isAdminOf
import java.util.concurrent.TimeUnit
import org.apache.commons.io.FilenameUtils

/**
 * A new two-item list is emitted each time the repository emits a non-null document. The rename
 * item therefore always uses the filename of the latest emission.
 */
fun TaskUpsertViewModel.attachmentOptionsFor(documentId: String): LiveData<List<ListItem.Text>> {
    val documentAttachmentOptions = documentRepository.observeDocument(documentId)
        .filterNonNull()
        .toObservable()
        .map { document ->
            val deleteItem by lazy {
                // Order 10 places delete above rename (order 20) in the sheet.
                ListItem.Text(
                    title = context.getString(
                        StringIds.task_delete_attachment),
                    order = 10,
                    id = "delete",
                    result = DeleteAttachmentDialog(
                        resources = context.resources,
                        onPositiveResult = { DocumentAction.DocumentOpenAction(documentId) }
                    )
                )
            }
            val renameItem by lazy {
                ListItem.Text(
                    title = context.getString(
                        StringIds.task_rename_attachment),
                    order = 20,
                    id = "rename",
                    result = renameOption(documentId, document.filename.orEmpty())
                )
            }

            listOf(deleteItem, renameItem)
        }


    return documentAttachmentOptions.toLiveData()
}

/**
 * Builds the dialog from a fresh inflated view. The field is prefilled with
 * FilenameUtils.getBaseName, which drops any path and the last extension, so "docs/report.pdf"
 * shows as "report". On confirm, the field's current text becomes the new name as typed, with no
 * extension added back here.
 */
private fun TaskUpsertViewModel.renameOption(documentId: String, filename: String): RenameFileDialog {
    return RenameFileDialog(
        resources = context.resources,
        contentViewProvider = { themedContext ->
            val dialogView = LayoutInflater.from(themedContext).inflate(
                R.layout.tasks_dialog_attachment_rename, null, false)

            dialogView?.findViewById<EditText>(R.id.rename_filename)
                ?.setText(FilenameUtils.getBaseName(filename))

            dialogView
        },
        onPositiveResult = { dialogView: View? ->
            DocumentAction.DocumentItemAction.DocumentRenamedAction(
                documentId = documentId,
                name = dialogView
                    ?.findViewById<EditText>(R.id.rename_filename)
                    ?.text
                    .toString()
            )
        },
        onShow = RenameDialogCallback
    )
}

/**
 * Returns a single list with one cancel item, wrapped through Observable.just, so it is emitted
 * once. Choosing the item yields OperationAction for the operation.
 */
private fun buildCancelUploadOptions(context: Context, operationId: String): LiveData<List<ListItem.Text>> {
    return Observable.just(
        listOf(
            ListItem.Text(
                title = context.getString(StringIds.task_cancel_upload),
                order = 10,
                id = "cancel",
                result = DocumentAction.OperationAction(operationId)
            )
        )
    ).toLiveData()
}

/**
 * Trace: operation "a" STARTED maps to Operation("a"), which gives the cancel list. Once it is
 * COMPLETE with documentId "d", it maps to Document("d"), which gives delete and rename. An
 * operation missing from the upload list, or complete without a document id, stays Operation.
 * Because the sources are data classes, distinctUntilChanged compares them by value. Progress
 * ticks that map to the same source therefore do not rebuild the options.
 */
fun TaskUpsertViewModel.observeUploadOptions(operationId: String): LiveData<List<ListItem.Text>> {
    // Once the upload has completed, the document's own options replace the cancel option
    val activeUpload = this.documentRepository.observeUploads(this.context)
        .toLiveData()
        .map { progress ->
            progress.find { it.operationId == operationId }
                ?.let { upload ->
                    upload.documentId.takeIf { upload.state == DocumentUploadState.COMPLETE }
                        ?.let { documentId -> UploadOptionsSource.Document(documentId) }
                }
                ?: UploadOptionsSource.Operation(operationId)
        }
        .distinctUntilChanged()
    // switchMap drops the previous inner LiveData when the source changes, so a stale cancel list
    // cannot replace the document options.
    return activeUpload
        .switchMap { source ->
            when (source) {
                is UploadOptionsSource.Document -> attachmentOptionsFor(source.documentId)
                is UploadOptionsSource.Operation -> buildCancelUploadOptions(context, operationId = source.operationId)
            }
    }
}

/**
 * Delegates to cancelUpload for the operation and hands back the LiveData it returns.
 */
fun TaskUpsertViewModel.observeOperationInProgress(operationId: String): LiveData<Boolean> {
    return this.documentRepository.cancelUpload(this.context, operationId)
}

/**
 * Uses the same STARTED/IN_PROGRESS test as hasUploadsInProgress. Completed or other-state uploads
 * are left alone, and the LiveData returned by each cancel call is not kept.
 */
internal fun TaskUpsertViewModel.cancelUploads() {
    uploadedDocuments.values.filter {
        it.state == DocumentUploadState.IN_PROGRESS
            || it.state == DocumentUploadState.STARTED
    }.forEach { upload ->
        this.documentRepository.cancelUpload(this.context, upload.operationId)
    }
}

/**
 * Builds a map from document id to record. Records with a null id are dropped, and with duplicate
 * ids toMap keeps the last. Requested ids with no record are simply absent from the map.
 */
internal fun TaskUpsertViewModel.fetchDocumentsById(
    documentRefs: Collection<EntityReference>,
): Observable<Map<String, FileRecord>> {
    return documentRepository
        .observeDocumentsByIds(documentRefs.map { it.id })
        .toObservable()
        .map { documents -> documents.mapNotNull { document -> document.id?.let { it to document } }.toMap() }
}

/**
 * Null when the task has no targets.
 */
fun TaskUpsertViewModel.existingSelections(): ExistingSelections? {
    return task.targets?.let(::ExistingSelections)
}

/**
 * Returns the organization and conversation ids only when both are non-null and non-empty.
 * Otherwise it returns null.
 */
internal fun TaskUpsertViewModel.createTaskRequest(): Pair<String, String>? {
    if (!organizationId.isNullOrEmpty() && !conversationId.isNullOrEmpty()) {
        return Pair(organizationId, conversationId)
    }
    return null
}

/**
 * Any upload still running forces DefaultParams, whatever the key. Otherwise the key type chooses
 * the params.
 */
internal fun TaskUpsertViewModel.resolveEditTarget(): UpsertParams {
    return if (hasUploadsInProgress()) {
        UpsertParams.DefaultParams()
    } else {
        when (taskKey) {
            is TaskKey.TaskTemplateKey -> {
                if (taskKey.hasValidId()) {
                    UpsertParams.TemplateParams(taskKey.taskTemplate.id)
                } else {
                    // The `!!` throws if organizationId is null for a template key without a valid
                    // id. The same holds for TaskOnlyKey below.
                    UpsertParams.OrganizationParams(organizationId!!)
                }
            }
            is TaskKey.TaskIdKey -> {
                val taskId = taskKey.taskId
                // Only SINGLE maps to TaskParams. Every other recurrence type, including null,
                // maps to TaskRemovalParams.
                if (editRecurrenceType == EditRecurrenceType.SINGLE) {
                    UpsertParams.TaskParams(taskId)
                } else {
                    UpsertParams.TaskRemovalParams(taskId)
                }
            }
            is TaskKey.TaskOnlyKey -> UpsertParams.OrganizationTemplatesParams(organizationId!!)
            is TaskKey.SubtaskIdKey -> {
                // A new subtask is addressed by task and subtask id. An existing one gets position
                // params with a null position.
                if (isNewTask) {
                    UpsertParams.SubtaskParams(taskKey.taskId, taskKey.subtaskId)
                } else {
                    UpsertParams.SubtaskPositionParams(
                        name = taskKey.taskId,
                        position = null
                    )
                }
            }
            is TaskKey.SubtaskTaskKey -> {
                // The SubtaskTaskKey and SubtaskTemplateKey branches build identical params from
                // the key's task id and index.
                UpsertParams.SubtaskPositionParams(
                    name = taskKey.getTaskId(),
                    position = taskKey.index
                )
            }
            is TaskKey.SubtaskTemplateKey -> {
                UpsertParams.SubtaskPositionParams(
                    name = taskKey.getTaskId(),
                    position = taskKey.index
                )
            }
        }
    }
}

/**
 * savingState turns true on subscribe and false once a result arrives. On success with a
 * BaseSubtask carrying a non-empty id, the card fetch's result replaces the build result, so the
 * events and messages reflect the fetch. Values are set with postValue because the chain may
 * complete off the main thread.
 */
internal fun TaskUpsertViewModel.handleCreateTaskWithCard(
    action: TaskAction.TaskEdit,
    parentId: EntityReference,
    conversationId: String,
): LiveData<Unit> {
    return this.taskRepository.buildTaskRequest(action).doOnSubscribe {
        savingState.postValue(true)
    }.flatMap { result ->
        val taskId = (result.getData() as? BaseSubtask)?.id
        // A created task also gets its card fetched
        if (result.isSuccess() && !taskId.isNullOrEmpty()) {
            this.cardRepository.fetchCardFor(
                Envelope.TaskEnvelope.create(taskId),
                parentId,
                conversationId
            )
        } else {
            Single.just(result)
        }
    }.map { result ->
        savingState.postValue(false)
        // Success posts the shared UpsertSingletonHolder instance as the event. A failure without
        // error details posts nothing.
        if (result.isSuccess()) {
            events.postValue(UpsertSingletonHolder.instance)
        } else if (result.getErrorDetails() != null) {
            messages.postValue(result.getErrorDetails())
        }
        Unit
    }.toLiveDataSingle()
}

/**
 * Ids in the edited task's documentIds (stored, carried or uploaded here) are closed through an
 * event. Any other id goes to performApiAction as a selection.
 */
fun TaskUpsertViewModel.handlePotentialDocumentDelete(documentId: String): LiveData<Unit> {
    // A null documentIds list counts as not an attachment.
    val isAttachment = this.task.documentIds
        ?.any { it.id == documentId } == true
    val result = when {
        isAttachment -> DocumentAction.DocumentCloseAction(documentId = documentId)
        else -> DocumentAction.DocumentItemAction.DocumentSelectedAction(documentId = documentId)
    }
    return when (result) {
        is DocumentAction.DocumentItemAction -> {
            this.performApiAction(result)
        }
        else -> {
            // fromCallable is lazy, so the event is posted when the stream is subscribed rather
            // than during this call.
            val observable = Observable
                .fromCallable { events.postValue(result) }
            observable.toLiveData()
        }
    }
}

/**
 * STARTED and IN_PROGRESS both count as running, which also blocks resolveEditTarget from choosing
 * a specific target.
 */
private fun TaskUpsertViewModel.hasUploadsInProgress(): Boolean {
    return uploadedDocuments.values.any {
        it.state == DocumentUploadState.IN_PROGRESS || it.state == DocumentUploadState.STARTED
    }
}

/**
 * A null index appends the document to the list from getSubtasks(recurse = true). For example, [a,
 * b] becomes [a, b, doc]. A non-null index replaces the entry at that index instead.
 */
private fun BaseSubtask.withAttachment(document: SealedSubtask, index: Int?): BaseSubtask {
    return when (index) {
        null -> {
            val attachmentList = getSubtasks(recurse = true).orEmpty().toMutableList()
                .apply {
                    add(document)
                }
            this.withSubtasks(attachmentList)
        }
        else -> {
            this.replaceAttachmentAt(document, index)
        }
    }
}

/**
 * The parent comes from parentIdObservable, falling back to the organization reference. With
 * neither, the stream emits false. switchMap re-queries the admin check for each parent emitted.
 */
internal fun TaskUpsertViewModel.isAdminObservable(): Observable<Boolean> {
    return this.parentIdObservable().switchMap { optionalParentId ->
        (optionalParentId.orNull() ?: organizationId?.let { EntityReference.ofOrganization(it) })
            ?.let {
                permissionFactory.isAdminOf(
                    userId = currentUserId,
                    fromType = it.entityType,
                    fromId = it.id
                )
            } ?: Observable.just(false)
    }
}

/**
 * Removes every entry with the id, so duplicates all go. The updated task is pushed to taskRelay
 * and set even when nothing matched.
 */
fun TaskUpsertViewModel.removeDocument(documentId: String) {
    val documents = this.task.documentIds.orEmpty().toMutableList()
        .apply { removeAll { it.id == documentId } }

    this.task.withDocumentIds(documents).let { updated ->
        taskRelay.accept(updated)
        this.setTask(updated)
    }
}

/**
 * A task id in the key takes priority over organizationId here. The first task emission supplies
 * the value that getOrganizationName(strict = true) returns, and that value is used as the id for
 * observeTimeZone. firstOrError fails the stream if the source completes without emitting.
 */
internal fun TaskUpsertViewModel.orgTimeZoneObservable(): Observable<DateTimeZone> {
    val orgIdSingle = when {
        taskKey.getTaskId() != null -> taskRepository.getTaskLiveData(taskKey)
            .toOptionalLiveData()
            .toObservable()
            .firstOrError()
            .map { optionalTask ->
                optionalTask.orNull()?.getOrganizationName(strict = true).toOptional()
            }
        organizationId != null -> Single.just(organizationId.toOptional())
        else -> Single.just(Optional.absent<String>())
    }
    // Without an id, or when the organization has no zone, Joda's default zone is used.
    return orgIdSingle.toObservable().switchMap { optionalOrgId ->
        optionalOrgId.orNull()?.let { id ->
            permissionFactory.observeTimeZone(id).map { zone ->
                zone.orNull() ?: DateTimeZone.getDefault()
            }
        } ?: Observable.just(DateTimeZone.getDefault())
    }
}

/**
 * Falls back to the task's organization name, and then to an empty string.
 */
fun TaskUpsertViewModel.displayName(): String {
    return organizationId ?: task.getOrganizationName(strict = true).orEmpty()
}

/**
 * The task's creator wins here, whereas parentIdObservable prefers organizationId.
 */
internal fun TaskUpsertViewModel.resolveParentId(): EntityReference? {
    return task.creator
        ?: if (organizationId != null) EntityReference.ofOrganization(organizationId) else null
}

/**
 * The task branch reads only the first task emission, so later task changes do not change the
 * parent.
 */
internal fun TaskUpsertViewModel.parentIdObservable(): Observable<Optional<EntityReference>> {
    return when {
        organizationId != null -> {
            val orgRef = EntityReference.ofOrganization(organizationId)
                .toOptional()
            Observable.just(orgRef)
        }
        taskKey.getTaskId() != null -> {
            taskRepository.getTaskLiveData(taskKey)
                .toOptionalLiveData()
                .takeFirst()
                .toObservable()
                .map { task -> task.orNull()?.let { it.creator }.toOptional() }
        }
        else -> Observable.just(Optional.absent())
    }
}

/**
 * Settings are looked up only for organization parents. Any other entity type, or no parent at
 * all, emits absent.
 */
internal fun TaskUpsertViewModel.taskSettingsObservable(): Observable<Optional<TaskSettings>> {
    return parentIdObservable().switchMap { optParentId ->
        optParentId.orNull()?.let {
            it.takeIf { parent -> parent.entityType == EntityType.ORGANIZATION }?.id?.let { orgId ->
                orgTaskSettingsObservable(orgId)
            }
        } ?: Observable.just(Optional.absent<TaskSettings>())
    }
}

/**
 * distinctUntilChanged suppresses repeats that compare equal, so organization updates that leave
 * the task settings unchanged do not re-emit.
 */
private fun TaskUpsertViewModel.orgTaskSettingsObservable(orgId: String): Observable<Optional<TaskSettings>> {
    return organizationRepository.getOrganization(orgId)
        .toOptionalLiveData()
        .toObservable()
        .map { optionalOrg ->
            optionalOrg.orNull()?.settings?.tasks.toOptional()
        }
        .distinctUntilChanged()
}

/**
 * The index must lie in 0 until size, or removeAt throws IndexOutOfBoundsException. For example,
 * index 1 on [a, b, c] gives [a, doc, c].
 */
private fun BaseSubtask.replaceAttachmentAt(document: SealedSubtask, index: Int): BaseSubtask {
    return getSubtasks(recurse = true).orEmpty().toMutableList()
        .apply { removeAt(index) }
        .apply { add(index, document) }
        .let { attachments ->
            this.withSubtasks(attachments)
        }
}

/**
 * With a valid id this emits on every change to the stored task. Otherwise it emits absent once.
 */
internal fun TaskUpsertViewModel.resolveRecurrence(): Observable<Optional<BaseSubtask>> {
    return if (taskKey.hasValidId()) {
        taskRepository.getTaskLiveData(taskKey)
            .toOptionalLiveData()
            .toObservable()
    } else {
        Observable.just(Optional.absent())
    }
}

/**
 * A null schedule id emits absent once, without touching the repository.
 */
internal fun TaskUpsertViewModel.recurrenceSchedule(
    scheduleId: String?,
): Observable<Optional<RecurrenceSchedule>> {
    return scheduleId?.let {
        recurrenceScheduleRepository
            .observeSchedule(it)
            .toOptionalLiveData()
            .toObservable()
    } ?: Observable.just(Optional.absent())
}

/**
 * Makes the organization, as an ORGANIZATION entity reference, the task's assignee.
 */
internal fun BaseSubtask.withOrganization(organizationId: String) =
    this.withAssignee(EntityReference(organizationId, EntityType.ORGANIZATION))

/**
 * uploadedDocuments is read on each emission, so uploads added later are included. The debounce
 * emits a list only after one second with no newer list, so rapid progress updates collapse to the
 * latest. Because the debounce timer runs on Schedulers.io, downstream receives items on that
 * scheduler.
 */
internal fun TaskUpsertViewModel.uploadingObservable(): Observable<List<DocumentUploadProgress>> {
    // Only uploads started from this screen are reported
    return documentRepository.observeUploads(context)
        .map { records -> records.filter { uploadedDocuments.contains(it.operationId) } }
        .debounce(1, TimeUnit.SECONDS, Schedulers.io())
}

/**
 * Where the options of an upload come from: the uploaded document once the upload completed with
 * one, else the running operation.
 */
private sealed class UploadOptionsSource {
    data class Document(val documentId: String) : UploadOptionsSource()
    data class Operation(val operationId: String) : UploadOptionsSource()
}
