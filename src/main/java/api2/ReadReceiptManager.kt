/*
 * Batches read receipts for messages. markAsRead first looks up an existing receipt for the
 * message and user. Only messages with no receipt are pushed into a relay. Once startProcessing
 * subscribes, the relay is buffered into one-second windows. Each non-empty window becomes one
 * batch of POST receipt operations, the successful response bodies are parsed into ReadReceipt
 * objects, and those are persisted on the io scheduler. startProcessing has to run before marks
 * are sent, because the relay drops ids that arrive with no subscriber. dispose stops the pipeline
 * and any lookups still running.
 */
package api2

import android.util.Log
import androidx.annotation.CheckResult
import app.data.ReadReceiptRepository
import app.messages.ops.ReadReceipt
import app.persistence.PersistenceCompat
import app.rx3.RxUtils
import com.garlelia.android.crew.network.BatchNetworkApi
import com.garlelia.android.crew.network.BatchNetworkApi.BatchOperation
import com.garlelia.android.crew.network.BatchNetworkApi.BatchResponse
import api.CrewError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableMaybeObserver
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.crew.android.models.entity.EntityType
import java.util.concurrent.TimeUnit

/**
 * Handles the batching of marking the messages as having been read.
 */
class ReadReceiptManager(
    private val readReceiptRepository: ReadReceiptRepository,
    private val persistenceCompat: PersistenceCompat,
    private val gson: Gson
) {
    /**
     * This value is sent as the "action" property of every receipt request body.
     */
    private val readAction = 1
    /**
     * The relay is serialized because lookups finish on io threads, so accept can be called from
     * several threads at once.
     */
    private val messageIdSubject: Relay<String> = PublishRelay.create<String>().toSerialized()
    private val subscriptions: CompositeDisposable = CompositeDisposable()

    // The lookups markAsRead started for the conversation being read; a switch to another
    // conversation drops the ones still running.
    private val pendingLookups: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the last id given to setConversationId. It is only used to detect when the
     * conversation changes.
     */
    private var conversationId: String? = null

    /**
     * The timer starts when the pipeline is subscribed and ticks once a second, closing each
     * buffer window.
     */
    private val debouncer = Observable.interval(1, TimeUnit.SECONDS)

    /**
     * For example, ids "a" and "b" accepted within the same second come out together as ["a","b"].
     * A second with no ids yields an empty list.
     */
    private val bufferedRequests = messageIdSubject.buffer(debouncer)

    private val batchNetworkApi = BatchNetworkApi()

    /**
     * Creates a batch operation for this message ID.
     */
    private fun buildBatchOperation(messageId: String): BatchOperation {
        // The body carries only the action value; the message id is part of the path.
        val requestBody = JsonObject()
        requestBody.addProperty("action", readAction)

        val path = "/messages/$messageId/receipts"
        return BatchOperation
            .Builder(path, BatchOperation.Method.POST)
            .setBody(requestBody).build()
    }


    /*
    * Sends the batch through the batch network API and maps the result
    * */
    @CheckResult
    private fun sendBatch(
        readReceiptOperations: List<BatchOperation>,
        maybeEmitter: MaybeEmitter<List<ReadReceipt>>
    ) {
        batchNetworkApi.send(readReceiptOperations, object : BatchNetworkApi.BatchCallback {
            override fun onError(crewError: CrewError) {
                // On a batch error the Maybe completes empty. Nothing is persisted for that
                // window, and the outer stream keeps running instead of terminating.
                maybeEmitter.onComplete()
            }

            override fun onSuccess(batchResponses: List<BatchResponse>) {

                val readReceipts = mutableListOf<ReadReceipt>()

                for (batchResponse in batchResponses) {
                    // Failed operations inside a successful batch are skipped without logging.
                    if (batchResponse.isSuccess) {
                        val responseBody = batchResponse.body

                        // Response can come back without a body.
                        if (responseBody == null) {
                            continue
                        }

                        try {
                            // A body that fails to parse is logged and skipped, so the other
                            // receipts in the batch are still kept.
                            readReceipts.add(gson.fromJson(responseBody, ReadReceipt::class.java))
                        } catch (ex: Exception) {
                            Log.e("readReceiptManager", "Failed to deserialize", ex)
                        }
                    }
                }

                // The list can be empty, for example when every operation failed. Persisting it
                // then enqueues nothing.
                maybeEmitter.onSuccess(readReceipts)
            }
        }, true)
    }

    @CheckResult
    private fun sendBatchOperations(list: List<BatchOperation>): Maybe<List<ReadReceipt>> {
        // The batch is sent only when this Maybe is subscribed, which happens inside flatMapMaybe.
        return Maybe.create { maybeEmitter -> sendBatch(list, maybeEmitter) }
    }

    /**
     * Builds a batch operation for each message ID.
     */
    @CheckResult
    private fun buildOperations(messageIds: List<String>): List<BatchOperation> {
        val batchOperations = mutableListOf<BatchOperation>()

        // Operations keep the same order as the buffered ids.
        for (messageId in messageIds) {
            val batchOperation = buildBatchOperation(messageId)
            batchOperations.add(batchOperation)
        }

        return batchOperations
    }

    private fun persistReceipts(readReceipts: List<ReadReceipt>) {
        // Hands the receipts to PersistenceCompat as read receipt updates, which flushes them
        // before returning.
        persistenceCompat.updateEntities(EntityType.READ_RECEIPT, readReceipts)
    }

    private fun hasMessageIds(messageIds: List<String>) = messageIds.isNotEmpty()

    /**
     * Kicks off marking a message as having been read.
     *
     * @param messageId The message ID that has been read.
     */
    fun markAsRead(messageId: String, currentUserId: String) {
        // The lookup runs on io. A found id ends in onSuccess, and no stored receipt ends in
        // onComplete.
        val maybeObserver = readReceiptRepository.findReadReceiptId(messageId, currentUserId)
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableMaybeObserver<String>() {
                // A receipt already exists, so the message is not queued again.
                override fun onSuccess(id: String) {
                }

                override fun onComplete() {
                    // Only messages without a stored receipt reach the batching relay.
                    messageIdSubject.accept(messageId)
                }

                override fun onError(throwable: Throwable) {
                    Log.e("ReadReceipts", "onError", throwable)
                }
            })
        // Tracking the lookup here lets setConversationId and dispose cancel it before it queues
        // the id.
        maybeObserver.addTo(pendingLookups)

    }

    fun startProcessing() {
        // flatMapMaybe lets batches overlap. If an earlier batch is slower, its receipts can be
        // persisted after a later one.
        val observer = bufferedRequests
            .filter { messageIds: List<String> -> hasMessageIds(messageIds) }
            .map { messageIds: List<String> -> buildOperations(messageIds) }
            .flatMapMaybe { list: List<BatchOperation> -> sendBatchOperations(list) }
            .observeOn(Schedulers.io())
            .map { list: List<ReadReceipt> -> persistReceipts(list) }

        // Nothing is buffered or sent until this subscription is made.
        RxUtils.subscribeFlowable(observer) {}.addTo(subscriptions)
    }

    fun dispose() {
        // Dispose is final: after pendingLookups is disposed, any later markAsRead lookup is
        // disposed as soon as it is added.
        readReceiptRepository.dispose()
        subscriptions.dispose()
        pendingLookups.dispose()
    }

    /**
     * Read marks are made for one conversation at a time: moving to another conversation drops
     * the marks of the previous one whose lookup has not finished.
     */
    fun setConversationId(conversationId: String) {
        // Repeating the current id keeps its pending lookups running.
        if (conversationId == this.conversationId) return
        this.conversationId = conversationId
        // clear disposes the running lookups but leaves the container usable for the new
        // conversation's marks.
        pendingLookups.clear()
    }

}
