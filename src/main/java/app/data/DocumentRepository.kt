/*
 * Serves FileRecord documents as a live-updating repository that combines the document web API
 * with the local DAO. An upload first creates the document on the server, then streams the file to
 * the returned upload target and reports progress through LiveData. The observe methods run an
 * initial DAO query on the executor, and queryList or queryItem use a filter to pick which later
 * live updates apply. Move, rename, folder creation and content download are single network calls
 * whose responses become ApiResult values or a stream status.
 */
package app.data

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.repositories.DocumentUploadState
import java.io.InputStream
import java.util.concurrent.Executor
import app.data.dao.DocumentDao
import com.jakewharton.rxrelay3.PublishRelay
import app.crew.model.MiniEntityReference
import app.api.DocumentUploadRequest
import app.api.DocumentApi
import app.api.FilenameBody
import app.api.IdsBody
import app.api.MoveFilesRequestBody
import app.api.PostDocumentRequest
import app.api.PostFolderRequest
import app.api.toPostDocumentBody
import app.api.toPostFolderBody
import okhttp3.ResponseBody
import app.files.FileRecord
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.rx3.toLiveData
import api.ApiResult
import api.EntitySyncHandler
import api.fromResult
import api.successResult

class DocumentRepository(
    executor: Executor,
    val dao: DocumentDao,
    val documentWebservice: DocumentApi,
    private val apiRequestSerializer: EntitySyncHandler,
    private val appContext: Context,
    liveUpdateStrategy: EntityEventStrategy<FileRecord, FileRecord>
) : LiveUpdateRepository<FileRecord>(executor, liveUpdateStrategy) {

    override val entityType: EntityType get() = EntityType.DOCUMENT

    /**
     * Returns LiveData that emits progress for one upload, driven by the createDocument response:
     * a successful response starts the byte upload and a failed one yields a single ERROR progress
     * item.
     */
    fun uploadDocument(
        fileName: String,
        operationId: String,
        inputStream: InputStream,
        size: Long,
        mimeType: String,
        entityAssociation: MiniEntityReference,
        folderId: String?,
        messageId: String?
    ): LiveData<DocumentUploadProgress> {
        return documentWebservice
            .createDocument(
                PostDocumentRequest(
                    fileName,
                    entityAssociation,
                    folderId,
                    mimeType,
                    messageId
                ).toPostDocumentBody()
            )
            .toObservable()
            .switchMap { result ->
                when {
                    // Every field needed for the upload must be present, and error() throws
                    // IllegalStateException for the first one that is missing, so the upload never
                    // starts with a partial target.
                    result.isSuccessful() -> {
                        val body = result.body() ?: error("no response body!")
                        val documentData = body.document ?: error("no response body!")
                        val documentId = documentData.id ?: error("no response body!")
                        val uploadData = body.uploadTarget ?: error("No location")
                        val location = uploadData.location ?: error("No location")
                        val headers = uploadData.headers ?: error("No headers")
                        val params = uploadData.parameters ?: error("No parameters")
                        // A new relay is created for each request, so the progress events that
                        // DocumentUploader pushes during one upload are never mixed with those of
                        // another.
                        val uploadProgress = PublishRelay.create<DocumentUploadProgress>()
                        // upload results merged with the progress events emitted during the upload
                        return@switchMap Observable.merge(
                            DocumentUploader.uploadDocument(
                                this,
                                operationId,
                                fileName,
                                size,
                                mimeType,
                                entityAssociation,
                                folderId,
                                messageId,
                                documentId,
                                location,
                                headers,
                                params,
                                inputStream,
                                uploadProgress
                            ),
                            uploadProgress
                        )
                    }
                    else -> {
                        // On a failed response the document id stays null, and the error is taken
                        // from the result.
                        Observable.just(
                            DocumentUploadProgress(
                                null,
                                operationId = operationId,
                                state = DocumentUploadState.ERROR,
                                error = result.fromResult()
                            )
                        )
                    }
                }
            }
            .toLiveData()
    }

    /**
     * The batch fetch goes through the sync handler under the DOCUMENT type instead of straight to
     * the caller.
     */
    fun getDocumentsByIds(ids: List<String>): Single<ApiResult<List<FileRecord>>> =
        apiRequestSerializer.observeTypedList(EntityType.DOCUMENT, documentWebservice.createDocumentsBatch(IdsBody(ids)))

    fun observeDocumentsByIds(ids: Collection<String>): LiveData<out List<FileRecord>> =
        queryList(
            initialQuery = { itemList ->
                executor.execute {
                    // With no ids, an empty list is delivered at once, so observers still get a
                    // value. For 2000 ids the DAO is called three times (900, 900, 200) and the
                    // list callback runs once per chunk.
                    if (ids.isEmpty()) {
                        itemList(emptyList())
                    } else {
                        // ids are queried in chunks of at most 900
                        ids.chunked(900).forEach { itemList(dao.getByIds(it)) }
                    }
                }
            },
            filter = { ids.contains(it.id) }
        )

    fun observeDocument(id: String): LiveData<FileRecord> =
        queryItem(
            initialQuery = { itemList ->
                executor.execute {
                    // A missing record is delivered as an empty list instead of null.
                    itemList(dao.getById(id)?.let { listOf(it) } ?: emptyList())
                }
            },
            filter = { it.id == id }
        )

    fun moveDocuments(
        oldParentFolderId: String,
        ids: List<String>,
        newParentFolderId: String
    ): Single<ApiResult<List<FileRecord>>> =
        documentWebservice
            .moveDocument(oldParentFolderId, MoveFilesRequestBody(ids, newParentFolderId))
            .map { it.successResult() }

    fun renameDocument(documentId: String, filename: String): Single<ApiResult<ResponseBody>> =
        documentWebservice
            .updateDocumentMetadata(documentId, FilenameBody(filename))
            .map { it.successResult() }

    /**
     * A folder is created through the same createDocument endpoint as files and marked by the
     * folder mime type, with the organisation as its association. A null parent becomes an absent
     * Optional.
     */
    fun createFolder(
        folderName: String,
        parentFolderId: String?,
        orgId: String
    ): Single<ApiResult<DocumentUploadRequest>> =
        documentWebservice
            .createDocument(
                PostFolderRequest(
                    fileName = folderName,
                    parentFolderId = Optional.fromNullable(parentFolderId),
                    mimeType = "application/vnd.crew.folder",
                    entityAssociationAssociation = MiniEntityReference(orgId, EntityType.ORGANIZATION)
                ).toPostFolderBody()
            )
            .map { it.successResult() }

    /**
     * Passes a null group id and returns the raw response body.
     */
    fun getDocument(documentId: String): Single<ApiResult<ResponseBody>> =
        documentWebservice.getDocumentContent(documentId, null).map { it.successResult() }

    fun getDocumentStream(documentId: String, groupId: String?): Observable<FileInputStreamStatus> =
        documentWebservice.getDocumentContent(documentId, groupId).map {
            // When there is no body, a default FileInputStreamStatus is returned. When there is
            // one, the content-type header is passed along, and it may be null if the server sends
            // none.
            val ips = it.body()?.byteStream()
            if (ips != null) {
                FileInputStreamStatus(
                    inputStream = ips,
                    responseMimeType = it.headers().get("content-type")
                )
            } else {
                FileInputStreamStatus()
            }
        }.toObservable()
}
