/*
 * Extension functions on DocumentRepository that turn repository lookups, organization settings
 * and WorkManager jobs into RxJava Observables or LiveData for a file browser. The listing
 * functions start from either an organization's root folder id or a given document. They switch to
 * that document's children and emit pairs of child ids and loaded records, and emit empty lists
 * when any link is missing. Uploads and downloads are enqueued as one-time work requests tagged
 * "file_upload" or "file_download", each carrying a random operation id in its input data.
 * Progress is followed by watching every work item under the tag and matching that id.
 */
package app.files2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import api.ApiResult
import api.successResult
import app.org.Organization
import app.data.DocumentRepository
import app.data.DocumentUploadProgress
import app.data.EntityExistenceChecker
import app.data.OrganizationRepository
import app.files.FileRecord
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.rx3.mapNonNull
import app.rx3.toLiveData
import app.resources4.toOptional
import io.crew.android.models.entity.EntityType
import io.crew.files.browser.BrowserAction
import io.crew.files.browser.uploadStateFromData
import io.crew.files.work.FileDownload
import io.crew.files.work.FileUpload
import java.io.File
import java.util.UUID

/**
 * Turns a possibly absent root folder id into a stream of the folder's children. switchMap drops
 * the old child subscription whenever the root document emits again, so only the latest list of
 * children is followed.
 */
private fun getRootFolderDocuments(documentRepository: DocumentRepository, optionalRootFolderId: Optional<String>): Observable<Pair<List<String>, List<FileRecord>>> {
    return when (val rootFolderId = optionalRootFolderId.orNull()) {
        null -> Observable.just(emptyList<String>() to emptyList())
        else -> documentRepository.observeDocument(rootFolderId).toOptionalLiveData()
            .toObservable()
            .switchMap { rootDocument -> getRootDocumentChildren(documentRepository, rootDocument) }
            ?: Observable.just(emptyList<String>() to emptyList())
    }
}

/**
 * The id list comes from the root document's own children field, not from the loaded records. The
 * first list therefore keeps the root's order, even where the records differ. A root whose
 * children field is null yields a pair of empty lists.
 */
private fun getRootDocumentChildren(documentRepository: DocumentRepository, optionalRootDocument: Optional<FileRecord>): Observable<Pair<List<String>, List<FileRecord>>> {
    return when (val rootDocument = optionalRootDocument.orNull()) {
        null -> Observable.just(emptyList<String>() to emptyList())
        else -> rootDocument.children?.let { childIds ->
            documentRepository.observeDocumentsByIds(childIds).toObservable()
                .map { children: List<FileRecord> ->
                    childIds to children
                }
        } ?: Observable.just(emptyList<String>() to emptyList())
    }

}

/**
 * Immediately execute the API request
 *
 * @param browserAction The action to perform
 */
fun DocumentRepository.runApiAction(browserAction: BrowserAction): Single<out ApiResult<*>> = when (browserAction) {
    is BrowserAction.OpenDocument -> getDocument(browserAction.documentId)
    is BrowserAction.RenameDocument -> renameDocument(browserAction.documentId, browserAction.filename)
    is BrowserAction.MoveDocuments -> moveDocuments(
        browserAction.oldParentFolderId,
        browserAction.ids,
        browserAction.newParentFolderId
    )
    is BrowserAction.DeleteFile -> documentWebservice.deleteDocument(browserAction.documentId)
        .map { it.successResult() }
    is BrowserAction.CreateFolder -> createFolder(browserAction.folderName, browserAction.parentId, browserAction.orgId)
}

/**
 * distinctUntilChanged means organization updates that keep the same root folder id do not
 * subscribe to the root document again. No root folder id, or no root document, gives false.
 */
fun DocumentRepository.hasEnterpriseDocuments(
    organizationId: String,
    organizationRepository: OrganizationRepository
): Observable<Boolean> = organizationRepository.getOrganization(organizationId)
    .filterNonNull()
    .toObservable()
    .map { organization ->
        organization.settings?.files?.rootFolderId?.id.toOptional()
    }
    .distinctUntilChanged()
    .switchMap { rootFolderId -> checkEnterpriseRootFolder(this, rootFolderId) }

private fun checkEnterpriseRootFolder(documentRepository: DocumentRepository, optionalRootFolderId: Optional<String>): Observable<Boolean> {
    return when (val rootFolderId = optionalRootFolderId.orNull()) {
        null -> Observable.just(false)
        else -> documentRepository.observeDocument(rootFolderId).toOptionalLiveData()
            .toObservable()
            .switchMap { rootDocument -> isEnterpriseDocument(rootDocument) }
            ?: Observable.just(false)
    }
}

/**
 * An absent document counts as having no enterprise files.
 */
private fun isEnterpriseDocument(optionalRootDocument: Optional<FileRecord>): Observable<Boolean> =
    optionalRootDocument.orNull()?.let { Observable.just(it.hasEnterpriseFiles) }
        ?: Observable.just(false)

/**
 * Enqueues the file to the WorkManager for upload
 *
 * @param context A context
 * @param fileUri the URI of the local file to upload
 * @param parentEntityId The entity id to attach the file to
 * @param uploadReason The reason for the upload if known
 */
fun DocumentRepository.enqueueUpload(
    context: Context,
    fileUri: Uri,
    parentEntityType: EntityType,
    parentEntityId: String,
    uploadReason: String? = null,
    parentFolderId: String? = null
): LiveData<DocumentUploadProgress> {
    // A fresh id per call lets this call's LiveData pick out its own request from every upload
    // sharing the tag.
    val operationId = UUID.randomUUID().toString()
    // A null uploadReason or parentFolderId is stored as a null value under its key.
    val data = workDataOf(
        "file_uri" to fileUri.toString(),
        "operation_id" to operationId,
        "entity_type" to parentEntityType.name,
        "entity_id" to parentEntityId,
        "upload_reason" to uploadReason,
        "parent_folder_id" to parentFolderId
    )
    // observeUploads and cancelUpload query this same tag, so both stop finding uploads if it
    // changes.
    val request = OneTimeWorkRequestBuilder<FileUpload>()
        .setInputData(data)
        .addTag("file_upload")
        .build()
    with (WorkManager.getInstance(context)) {
        enqueue(request)
    }
    // With the default states, nothing is emitted while the work is queued or blocked. mapNonNull
    // also skips updates where this operation's entry cannot be parsed or found.
    return observeUploads(context)
        .mapNonNull {
            it.find { it.operationId == operationId }
        }
        .toLiveData()
}

/**
 * Each WorkManager change under the tag re-emits the full list, including finished uploads that
 * WorkManager still keeps.
 */
fun DocumentRepository.observeUploads(
    context: Context,
    includeStates: List<WorkInfo.State> = listOf(
        WorkInfo.State.RUNNING,
        WorkInfo.State.SUCCEEDED,
        WorkInfo.State.FAILED,
        WorkInfo.State.CANCELLED
    )
): Observable<List<DocumentUploadProgress>> =
    WorkManager.getInstance(context).getWorkInfosByTagLiveData("file_upload")
        .toObservable()
        .map { workers -> filterWorkInfosByState(includeStates, workers) }

private fun filterWorkInfosByState(
    includeStates: List<WorkInfo.State>,
    workers: List<WorkInfo>
): List<DocumentUploadProgress> {
    // Filtering by includeStates comes first. BLOCKED and ENQUEUED reach the when only if a caller
    // passes them, and they are then dropped as null.
    return workers
        .filter { includeStates.contains(it.state) }
        .mapNotNull { workInfo ->
            when (workInfo.state) {
                WorkInfo.State.BLOCKED -> null
                // Cancelled work is read from its last progress, with the flag set to true. FAILED
                // and SUCCEEDED read outputData, while RUNNING reads progress.
                WorkInfo.State.CANCELLED -> uploadStateFromData(workInfo.progress, true)
                WorkInfo.State.ENQUEUED -> null
                WorkInfo.State.FAILED -> uploadStateFromData(workInfo.outputData)
                WorkInfo.State.RUNNING -> uploadStateFromData(workInfo.progress)
                WorkInfo.State.SUCCEEDED -> uploadStateFromData(workInfo.outputData)
            }
        }
}

/**
 * The match uses progress data, which WorkManager holds only for running work. Queued or finished
 * uploads therefore yield false, and every later tag update evaluates the match again.
 */
fun DocumentRepository.cancelUpload(context: Context, operationId: String): LiveData<Boolean> {
    val workManager = WorkManager.getInstance(context)
    return workManager.getWorkInfosByTagLiveData("file_upload")
        .toObservable()
        .map { workers -> cancelWorkByOperationId(operationId, workManager, workers) }
        .toLiveData()
}

// Cancels the upload whose progress carries the operation id; true if one was found
private fun cancelWorkByOperationId(
    operationId: String,
    workManager: WorkManager,
    workers: List<WorkInfo>
) = workers
    .find { uploadStateFromData(it.progress)?.operationId == operationId }
    ?.let { toCancel -> workManager.cancelWorkById(toCancel.id) }
    ?.let { true }
    ?: false

/**
 * Enqueues the file to the WorkManager for download
 *
 * @param context A context
 */
fun DocumentRepository.downloadDocument(
    documentId: String,
    remoteEntityRepository: EntityExistenceChecker,
    context: Context
): Observable<DownloadState> =
    observeDocument(documentId)
        .toOptionalLiveData()
        .toObservable()
        .take(1L)
        .switchMap { optionalDocument ->
            when (optionalDocument.orNull()) {
                // The first lookup takes only one emission, so later repository updates do not
                // start another download. If the document is not stored locally, the remote
                // checker is asked whether it exists.
                null -> remoteEntityRepository.exists(
                    FileRecord::class.java,
                    EntityType.DOCUMENT,
                    documentId
                )
                    .toObservable()
                    .switchMap { success ->
                        if (success) {
                            // After a positive check, the local store is read again, once.
                            observeDocument(documentId)
                                .toOptionalLiveData()
                                .toObservable()
                                .take(1L)
                        } else {
                            // A negative check leads to an absent document, which the next step
                            // turns into Failed.
                            Observable.just(Optional.absent<FileRecord>())
                        }
                    }
                else -> Observable.just(optionalDocument)
            }
        }
        .switchMap { optionalDocument ->
            when (val document = optionalDocument.orNull()) {
                // If the document is absent after both lookups, one Failed without a document is
                // emitted and the stream completes.
                null -> Observable.just<DownloadState>(DownloadState.Failed())
                else -> {
                    // MIME type requested from the download worker
                    val fileType: String? = when {
                        // The order of checks decides the requested type. A supported type is used
                        // as it is, and a video uses findAvailableVideoType. Otherwise PDF is
                        // requested if available, and the raw type, possibly null, is the last
                        // resort.
                        document.mimeType?.let { isSupportedMimeType(it) } == true -> document.mimeType
                        document.mimeType?.let { isVideo(it) } == true -> document.findAvailableVideoType()
                        document.isPdfAvailable -> "application/pdf"
                        else -> document.mimeType
                    }
                    // Same per-call operation id scheme as the upload, matched below through
                    // getOperationId.
                    val operationId = UUID.randomUUID().toString()
                    val data = workDataOf(
                        "document_id" to documentId,
                        "mime_type" to fileType,
                        "operation_id" to operationId
                    )
                    val request = OneTimeWorkRequestBuilder<FileDownload>()
                        .setInputData(data)
                        .addTag("file_download")
                        .build()
                    // Enqueued before the tag is observed, so the first tag emission may already
                    // include this request.
                    with (WorkManager.getInstance(context)) {
                        enqueue(request)
                    }
                    // takeUntil passes the first finished WorkInfo through and then completes. A
                    // terminal DownloadState is therefore always the last emission when the work
                    // finishes.
                    WorkManager.getInstance(context)
                        .getWorkInfosByTagLiveData("file_download")
                        .toObservable()
                        .mapNonNull { it?.find { getOperationId(it) == operationId } }
                        .takeUntil { it.state.isFinished }
                        .map { workInfo ->
                            when (workInfo.state) {
                                WorkInfo.State.SUCCEEDED -> {
                                    // A SUCCEEDED result with no "file_path" throws, which ends
                                    // the stream with an error instead of emitting Complete.
                                    val filename =
                                        File(getFilePath(workInfo)
                                                ?: throw IllegalStateException("No file path"))
                                            .let { file -> renameFile(file, document.filename) }
                                            .path
                                    // May be null if the worker did not report a response type.
                                    val mimeType = getResponseMimeType(workInfo)
                                    DownloadState.Complete(filename, mimeType, document)
                                }
                                // Failed and Cancelled both carry the resolved document, unlike
                                // the earlier Failed for a missing document.
                                WorkInfo.State.FAILED -> DownloadState.Failed(document)
                                WorkInfo.State.CANCELLED -> DownloadState.Cancelled(document)
                                else -> DownloadState.InProgress(document)
                            }
                        }
                }
            }
        }

/**
 * A null documentId lists the organization's root folder. Otherwise the given document's children
 * are listed. Both paths emit child ids paired with the loaded records.
 */
fun DocumentRepository.getOrganizationDocuments(
    documentId: String?,
    organizationId: String,
    organizationRepository: OrganizationRepository
): Observable<Pair<List<String>, List<FileRecord>>> =
    when (documentId) {
        // distinctUntilChanged avoids re-subscribing to the root folder when organization updates
        // keep the same root folder id.
        null -> organizationRepository.getOrganization(organizationId)
            .filterNonNull()
            .toObservable()
            .map { organization -> organization.rootFolderId() }
            .distinctUntilChanged()
            .switchMap { rootFolderId -> getRootFolderDocuments(this, rootFolderId) }
        else -> observeDocument(documentId)
            .toOptionalLiveData()
            .toObservable()
            .switchMap { optionalRootDocument ->
                getOrganizationRootChildren(this, optionalRootDocument)
            }
    }

private fun getOrganizationRootChildren(documentRepository: DocumentRepository, optionalRootDocument: Optional<FileRecord>): Observable<Pair<List<String>, List<FileRecord>>> {
    return when (val rootDocument = optionalRootDocument.orNull()) {
        // An absent document, or one with a null children field, yields a pair of empty lists.
        null -> Observable.just(emptyList<String>() to emptyList())
        else -> rootDocument.children?.let { childIds ->
            documentRepository.observeDocumentsByIds(childIds).toObservable()
                .map { children: List<FileRecord> ->
                    childIds to children
                }
        } ?: Observable.just(emptyList<String>() to emptyList())
    }
}

/**
 * Reads the same settings path as hasEnterpriseDocuments and wraps a missing link as absent.
 */
private fun Organization.rootFolderId() = settings?.files?.rootFolderId?.id.toOptional()

// Keeps the original file when there is no new name, the name points outside the file's folder, or the rename fails
private fun renameFile(file: File, newName: String?) = newName?.let {
    // With &&, renameTo runs only when the target stays in the same folder. For example, a new
    // name such as "../x.pdf" resolves outside the folder, so the original file is returned
    // untouched.
    File(file.parentFile, newName).takeIf { staysInFolderOf(file, it) && file.renameTo(it) }
} ?: file

/**
 * Compares the target's canonical parent with the original's canonical folder, so links and ".."
 * segments are resolved before comparing. Any exception during canonicalization counts as false.
 */
private fun staysInFolderOf(file: File, target: File): Boolean = runCatching {
    target.canonicalFile.parentFile == file.absoluteFile.parentFile?.canonicalFile
}.getOrDefault(false)

/**
 * Running work carries the id in progress, and finished work only in outputData. Progress is
 * checked first, then output.
 */
private fun getOperationId(workInfo: WorkInfo) =
    workInfo.progress.getString("operation_id") ?: workInfo.outputData.getString("operation_id")

/**
 * Null when the worker's output has no "response_mime_type".
 */
private fun getResponseMimeType(workInfo: WorkInfo) = workInfo.outputData.getString("response_mime_type")

/**
 * Null when the worker's output has no "file_path", which the SUCCEEDED branch treats as an error.
 */
private fun getFilePath(workInfo: WorkInfo) = workInfo.outputData.getString("file_path")
