/*
 * A WorkManager Worker uploads a content or file URI through the document repository and reports
 * progress. doWork checks the input keys, then works out the display name, MIME type, stream and
 * size. It publishes STARTED, subscribes to uploadDocument and blocks on a latch until an ERROR or
 * COMPLETE state arrives; every other state is republished as IN_PROGRESS with its progress value.
 * Either terminal state comes back as a success Result that holds the state ordinal, so callers
 * must read state to tell ERROR from COMPLETE. Failures before the upload starts return failure,
 * with ProgressData only when the stream cannot be opened.
 */
package io.crew.files.work

import android.content.Context
import android.net.Uri
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.DocumentRepository
import app.data.DocumentUploadProgress
import app.resources4.getAppGraph
import io.crew.android.persistence.repositories.DocumentUploadState
import io.crew.files.activity.FileTransferListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.lifecycle.rx.toObservableOn
import logging.LoggerProvider
import app.rx3.subscribeFlowable
import app.crew.model.MiniEntityReference
import java.util.concurrent.CountDownLatch
import javax.inject.Inject

class FileUpload(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    @Inject
    lateinit var documentRepository: DocumentRepository

    private val disposables = CompositeDisposable()

    private fun disposeAll() {
        disposables.clear()
        documentRepository.stopListening()
    }

    init {
        (appContext.getAppGraph() as FileTransferListener).onFileUpload(this)
    }

    override fun doWork(): Result {
        val fileUriString: String? = inputData.getString("file_uri")
        val entityType: String? = inputData.getString("entity_type")
        val entityId = inputData.getString("entity_id")
        val operationId = inputData.getString("operation_id")
        val reason = inputData.getString("upload_reason")
        val parentFolderId = inputData.getString("parent_folder_id")
        // A missing operation id, URI, entity type or entity id fails with no output data.
        if (operationId.isNullOrEmpty())
            return Result.failure()
        if (fileUriString.isNullOrEmpty() || entityType.isNullOrEmpty() || entityId.isNullOrEmpty())
            return Result.failure()
        val fileUri = Uri.parse(inputData.getString("file_uri"))
        // Only the ORGANIZATION and CONVERSATION names give a parent reference; any other type
        // fails the work.
        val parentRef: MiniEntityReference = parseEntityRef(entityType, entityId)
            ?: return Result.failure()
        val contentResolver = applicationContext.contentResolver
        // Name and MIME lookups go through the content resolver and may throw; either failure is
        // logged and fails the work with no output.
        val fileName =
            try {
                getDisplayName(fileUri, contentResolver)
            } catch (e: Exception) {
                LoggerProvider.LOGGER.get().error(throwable = e)
                return Result.failure()
            }
        val mimeType =
            try {
                getMimeType(fileUri, contentResolver)
            } catch (e: Exception) {
                LoggerProvider.LOGGER.get().error(throwable = e)
                return Result.failure()
            }
        val inputStream = try {
            // A null stream is turned into an exception so that both cases give the same ERROR
            // ProgressData, carrying the exception's message, as failure output.
            contentResolver.openInputStream(fileUri) ?: throw NullPointerException()
        } catch (e: Exception) {
            val data = ProgressData(
                operationId,
                null,
                0,
                DocumentUploadState.ERROR.ordinal,
                e.message
            ).toData()
            return Result.failure(data)
        }

        // The size comes from the file descriptor; available() is used only when the length is
        // unknown, and it can be smaller than the real file size.
        val fileSize = try {
            // The descriptor length is used only when it is non-negative; a 5000-byte descriptor
            // gives 5000, while -1, a null descriptor or an exception falls back to available().
            contentResolver.openAssetFileDescriptor(fileUri, "r")?.use { it.length }
        } catch (e: Exception) {
            null
        }?.takeIf { it >= 0 } ?: inputStream.available().toLong()
        var finalState: DocumentUploadProgress? = null
        // Only a terminal state releases this latch.
        val latch = CountDownLatch(1)
        // Publish Uploading
        val progress = ProgressData(
            operationId,
            null,
            0,
            state = DocumentUploadState.STARTED.ordinal
        )
        // The STARTED progress has no document id yet, because the repository has not reported
        // one.
        setProgressAsync(progress.toData())
        // Upload
        documentRepository.uploadDocument(
            fileName,
            operationId,
            inputStream,
            fileSize,
            mimeType,
            parentRef,
            reason,
            parentFolderId,
        ).toObservableOn()
            .subscribeFlowable { documentProgress ->
                // onUpload
                when (documentProgress.state) {
                    // Terminal states publish no progress; they are stored so that the Result can
                    // carry them once the latch opens.
                    DocumentUploadState.ERROR, DocumentUploadState.COMPLETE -> {
                        finalState = documentProgress
                        latch.countDown()
                    }
                    else -> {
                        // Every non-terminal state is reported as IN_PROGRESS, with the
                        // repository's documentId and progress.
                        val data = ProgressData(
                            operationId,
                            documentProgress.documentId,
                            documentProgress.progress,
                            DocumentUploadState.IN_PROGRESS.ordinal
                        ).toData()

                        setProgressAsync(data)
                    }
                }
            }.addTo(disposables)
        latch.await()
        disposeAll()

        // The output holds the terminal event's documentId and state ordinal, and progress
        // defaults to 0.
        return finalState?.let {
            val completeData = ProgressData(operationId, it.documentId, state = it.state.ordinal).toData()
            Result.success(completeData)
        } ?: run {
            Result.failure()
        }
    }

    companion object {
    }
}
