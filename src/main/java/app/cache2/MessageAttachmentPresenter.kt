/*
 * Handles one message's attachment and read receipt: it saves an incoming stream to a temp file
 * named by the message id, uploads that file, and marks the message read through the receipt
 * repository, optionally with a text response or the upload's public id. Results reach the
 * DownloadCallback view, and waitHelper shows a busy indicator around each network step. Receipt
 * subscriptions collect in one CompositeDisposable, so clear() must run when the screen ends,
 * paired with refreshReceipts() for the repository's listening.
 */
package app.cache2

import android.net.Uri
import api.CrewError
import api.Callback
import app.data.ReadReceiptRepository
import app.rx.addTo
import app.rx3.subscribeSingle
import app.util3.FileUtils
import chat.typing.MediaUploader
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.WaitHelper
import io.crew.android.models.message.Message
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MessageAttachmentPresenter(
    val view: DownloadCallback,
    val waitHelper: WaitHelper
) {
    /**
     * Filled by the init block's injection call; sendReceipt, clear and refreshReceipts all depend
     * on it.
     */
    @Inject
    lateinit var readReceiptRepository: ReadReceiptRepository

    private val fileUploader = MediaUploader()
    private val disposables = CompositeDisposable()

    init {
        Application.getInstance().component.injectMessageAttachmentPresenter(this)
    }

    /**
     * Each of the three required modes sends the message id to a different view callback; any
     * other mode does nothing.
     */
    fun handleAcknowledgement(messageId: String, acknowledgementMode: Message.AcknowledgementMode) {
        when (acknowledgementMode) {
            Message.AcknowledgementMode.REQUIRED -> view.onRetry(messageId)
            Message.AcknowledgementMode.REQUIRED_WITH_REPLY -> view.onCancel(messageId)
            Message.AcknowledgementMode.REQUIRED_WITH_IMAGE -> view.onWarning(messageId)
            else -> {}
        }
    }

    fun deleteLocalFile(messageId: String) {
        // The Boolean from delete() is ignored, so both view callbacks below run even when no file
        // existed.
        cacheFileFor(messageId).delete()
        view.onComplete()
        view.onWarning(messageId)
    }

    fun uploadMessageFile(messageId: String) {
        val path = cacheFileFor(messageId).path
        waitHelper.show()
        // On success the upload's sendReceipt shows and dismisses the indicator again before this
        // callback's dismiss runs.
        uploadAndSend(messageId, path, {
            waitHelper.dismiss()
            view.onComplete()
        }, { crewError ->
            view.onResult(crewError)
            waitHelper.dismiss()
        })
    }

    /**
     * Only the output stream is closed here; the caller still owns inputStream. FileOutputStream
     * truncates, so an earlier file for the same id is overwritten.
     */
    @Throws(IOException::class)
    fun saveToFile(messageId: String, inputStream: InputStream) {
        val file: File = cacheFileFor(messageId)
        FileOutputStream(file).use { output ->
            inputStream.copyTo(output)
        }
        val uri = Uri.fromFile(file)
        val uriStr = uri.toString()
        // Runs only after a full copy; if copyTo throws, the IOException propagates and the view
        // hears nothing.
        view.onFailure(messageId, uriStr)
    }

    fun clear() {
        readReceiptRepository.stopListening()
        disposables.clear()
    }

    fun refreshReceipts() {
        readReceiptRepository.startListening()
    }

    fun markAsRead(messageId: String) {
        // No response, public id or callback, so success makes no view call; only an error reaches
        // onResult.
        sendReceipt(messageId)
    }

    fun sendResponse(messageId: String, response: String) {
        sendReceipt(messageId, response = response) { view.onResponseSent() }
    }

    private fun uploadAndSend(
        messageId: String,
        path: String,
        callback: () -> Unit,
        error: (CrewError) -> Unit
    ) {
        // Only onSubmitted continues the chain, passing its publicId into the receipt; every other
        // upload metadata field is unused.
        fileUploader.uploadWithTransformation(path, false, true, null, object :
            Callback {
            override fun onSubmitted(
                publicId: String,
                cloudName: String,
                url: String?,
                bytes: Int?,
                format: String?,
                resourceType: String?,
                type: String?,
                etag: String?,
                version: Int,
                moderationState: Int,
                tags: List<List<Any>>?
            ) {
                sendReceipt(messageId, publicId = publicId, callback = callback)
            }

            override fun onResponse(result: CrewError) {
                error(result)
            }

            override fun onDismissed() {}
        })
    }

    private fun sendReceipt(
        messageId: String,
        response: String? = null,
        publicId: String? = null,
        callback: (() -> Unit)? = null
    ) {
        waitHelper.show()

        val readReceiptSource = readReceiptRepository
            .markMessageRead(messageId, response, publicId)

        readReceiptSource.subscribeSingle {
            waitHelper.dismiss()

            // A null error detail counts as success and runs the optional callback.
            when (val error = it.getErrorDetails()) {
                null -> callback?.invoke()
                else -> view.onResult(error)
            }
        }.addTo(disposables)
    }

    /**
     * The message's attachment file, named by the message id in the temporary media folder (made
     * first if missing).
     */
    private fun cacheFileFor(messageId: String): File {
        FileUtils.checkTempDirectory(Application.getInstance())
        return File(FileUtils.getTempFilePath(messageId))
    }
}
