/*
 * A WorkManager Worker downloads one document into the docs directory and returns a Result
 * synchronously. doWork reads the ids from its input Data, publishes a progress Data and
 * subscribes to getInputStreamState. It then copies the stream to a file and blocks on a
 * CountDownLatch until the subscriber has stored the outcome. init passes the worker to the app
 * graph's onFileDownload, and the lateinit repository and DAO must be set before doWork or they
 * throw.
 */
package io.crew.files.work

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.common.base.Optional
import app.data.dao.DocumentCacheDao
import app.data.DocumentRepository
import app.resources4.getAppGraph
import io.crew.files.activity.FileTransferListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx3.subscribeFlowable
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CountDownLatch
import javax.inject.Inject

class FileDownload(val appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var documentCacheDao: DocumentCacheDao

    /**
     * doWork calls this once the result has arrived, which stops the repository from listening.
     */
    fun disposeAll() {
        disposables.clear()
        documentRepository.stopListening()
    }

    init {
        (appContext.getAppGraph() as FileTransferListener).onFileDownload(this)
    }

    override fun doWork(): Result {
        // A missing operation_id or an empty document_id fails at once, with no output data.
        val operationId = inputData.getString("operation_id") ?: return Result.failure()
        val documentId = inputData.getString("document_id")
        val mimeType = inputData.getString("mime_type")
        if (documentId.isNullOrEmpty()) return Result.failure()
        // The first progress carries only the ids, so observers can link the operation to the
        // document before any bytes arrive.
        setProgressAsync(DownloadResult(operationId, documentId).toData())
        var downloadResult: DownloadResult? = null
        // doWork runs on a background thread and must return a Result, so it waits for the single
        // mapped emission.
        val countDown = CountDownLatch(1)
        getInputStreamState(appContext, documentId, mimeType).map { (stream, responseMimeType) ->
            // copy the downloaded stream into the docs directory
            if (stream != null) {
                val documentFile = File(docsDir(appContext), documentId)
                val outputStream = FileOutputStream(documentFile)
                try {
                    stream.copyTo(outputStream)
                    // A path is returned only after a complete copy; a copy exception is logged
                    // and falls through to absent.
                    return@map Optional.fromNullable(DownloadResult(operationId, documentId, documentFile.path, responseMimeType))
                } catch (e: Exception) {
                    Log.e("FileDownload", "Exception", e)
                } finally {
                    stream.close()
                    outputStream.close()
                }
            }
            Optional.absent<DownloadResult>()
        }.subscribeFlowable {
            // Absent becomes null, which leads to the failure branch below.
            downloadResult = it.orNull()
            countDown.countDown()
        }
        // Blocks until the subscriber above has stored its result.
        countDown.await()
        disposeAll()
        val successResult = downloadResult?.toData()
        return if (successResult != null) {
            Result.success(successResult)
        } else {
            Result.failure(DownloadResult(operationId, documentId).toData())
        }
    }

    companion object
}
