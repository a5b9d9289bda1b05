/*
 * Handles read receipts for messages: marking a message read, fetching receipts through the sync
 * handler, observing stored receipts with live updates, setting delivery status and looking up a
 * stored receipt id. Forced refreshes started by observeReadReceipts are kept in one
 * CompositeDisposable. dispose clears those pending refreshes and stops the live-update listening.
 */
package app.data

import androidx.lifecycle.LiveData
import app.rx.addTo
import app.messages.ops.ReadReceipt
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.DeliveryStatus
import io.crew.android.networking.webservices.DeliveryType
import io.crew.android.networking.webservices.RecipientType
import java.util.concurrent.Executor
import app.data.dao.ReadReceiptDao
import app.api.SendNowBody
import app.api.MessageApi
import app.api.MessageDetailsResponse
import app.api.MessageContentBody
import app.api.PublicLinkBody
import okhttp3.ResponseBody
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import retrofit2.Response
import app.rx3.subscribeSingle
import api.ApiResult
import api.EntitySyncHandler
import api.successResult

class ReadReceiptRepository(
    executor: Executor,
    val dao: ReadReceiptDao,
    private val messagesWebservice: MessageApi,
    private val apiRequestSerializer: EntitySyncHandler,
    liveUpdateStrategy: EntityEventStrategy<ReadReceipt, ReadReceipt>
) : LiveUpdateRepository<ReadReceipt>(executor, liveUpdateStrategy) {

    override val entityType: EntityType get() = EntityType.READ_RECEIPT

    fun markMessageRead(
        messageId: String,
        readReceiptId: String?,
        publicSessionId: String?
    ): Single<ApiResult<ResponseBody>> {
        // The public link body is sent only when a public session id is given; otherwise it is
        // null.
        val publicData = publicSessionId?.let { PublicLinkBody(publicId = it) }
        return messagesWebservice
            .acknowledgeMessage(messageId, MessageContentBody(readReceiptId, publicData))
            .map { it.successResult() }
    }

    private val disposables = CompositeDisposable()

    fun observeReadReceipts(messageId: String, forceUpdate: Boolean): LiveData<out List<ReadReceipt>> {
        // The result of the forced fetch is ignored here. Fresh receipts reach observers through
        // the live-update path, and the subscription stays in disposables until dispose runs.
        if (forceUpdate) {
            fetchReadReceipts(messageId).subscribeSingle { }.addTo(disposables)
        }

        // The filter keeps a live-updated receipt only when its message reference id matches the
        // requested message.
        return queryList(
            initialQuery = { itemList ->
                executor.execute {
                    itemList(dao.getByMessageId(messageId))
                }
            },
            filter = {
                messageId == it.messageId.id
            }
        )
    }

    fun fetchReadReceipts(messageId: String): Single<ApiResult<List<ReadReceipt>>> =
        apiRequestSerializer.observeTypedList(EntityType.READ_RECEIPT, messagesWebservice.getReceipts(messageId))

    fun getRecipientReceipt(
        messageId: String,
        recipientType: RecipientType,
        recipientId: String
    ): Single<Response<ResponseBody>> {
        // Always reports the recipient as DELIVERED with the OTC delivery type.
        return messagesWebservice.updateDeliveryStatus(
            messageId,
            recipientType,
            recipientId,
            SendNowBody(DeliveryType.OTC, DeliveryStatus.DELIVERED)
        )
    }

    /**
     * clear, unlike dispose, leaves the CompositeDisposable usable, so later forced refreshes can
     * still be added to it.
     */
    fun dispose() {
        disposables.clear()
        stopListening()
    }

    fun getReceipts(messageId: String): Single<Response<MessageDetailsResponse>> =
        messagesWebservice.getMessageDetails(messageId)

    /**
     * The DAO query runs only on subscription, on the subscriber's thread. When no id is stored,
     * the Maybe completes empty instead of emitting.
     */
    fun findReadReceiptId(messageId: String, userId: String): Maybe<String> =
        Maybe.create { emitter ->
            val result = dao.getReadReceiptId(messageId, userId)

            if (result != null) {
                emitter.onSuccess(result)
            } else {
                emitter.onComplete()
            }
        }
}
