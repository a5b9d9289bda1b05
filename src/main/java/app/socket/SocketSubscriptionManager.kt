/*
 * Reference-counts websocket subscriptions so each type and resource is subscribed only once.
 * subscribe records a pending entry under an ack id and sends the request. When the server's
 * subscribe reply with that ack id arrives on webStreamRelay, the pending entry becomes a counted
 * subscription and activeKeys is rebuilt. activeKeys is the snapshot that resubscribeAll replays,
 * and main-stream replies are forwarded to mainWebStreamSubscribedRelay.
 */
package app.socket

import com.google.common.base.Optional
import okhttp3.WebSocket
import io.crew.android.networking.websocket.StreamName
import io.crew.android.networking.websocket.SubscriptionType
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import com.jakewharton.rxrelay3.PublishRelay
import com.google.gson.Gson
import java.util.UUID

/**
 * Keeps track of subscriptions and makes sure only subscribers still interested in the data, keep the connection open
 */
class SocketSubscriptionManager(
    private val gson: Gson,
    private val logger: Logger,
    private val webStreamRelay: PublishRelay<SocketEvent>,
    private val mainWebStreamSubscribedRelay: PublishRelay<MainSubscribeStreamPayload>
) {

    private val TAG = "SocketSubscriptionManager"
    private val mainPayloadConsumer = Consumer<MainSubscribeStreamPayload> { mainPayload ->
        dispatchPayload(mainPayload)
    }
    private val pendingConsumer = Consumer<PendingSubscription> { handlePending(it) }

    // Pending subscriptions by event ack ID
    private val pendingSubscriptions: MutableMap<String, PendingSubscription> = mutableMapOf()
    // Counts of subscriptions by ID and type
    private val subscriptionCounter: SubscriptionCounter = SubscriptionCounter()
    /**
     * Snapshot of keys with a count of at least 1, replaced wholesale from the counter rather than
     * edited; reset leaves it alone, so resubscribeAll still replays keys that were active before
     * a reset.
     */
    private val activeKeys: MutableSet<SubscriptionKey> = hashSetOf()

    /**
     * share() lets both branches see the same subscribe events. The first matches a non-error
     * reply to its pending entry by eventAckId and drops replies with no entry. The second
     * forwards main-stream payloads.
     */
    init {
        webStreamRelay.filter { StreamName.SUBSCRIBE.streamName == it.name }
            .share()
            .run {
                filter { it.payload.isError().not() }
                    .map { Optional.fromNullable(pendingSubscriptions[it.eventAckId]) }
                    .filter { pending -> pending.isPresent() }
                    .map { it.get() }
                    .subscribe(pendingConsumer)
                filter { it.payload is MainSubscribeStreamPayload }
                    .map { it.payload as MainSubscribeStreamPayload }
                    .subscribe(mainPayloadConsumer)
            }
    }

    private fun sendUnsubscribe(webSocket: WebSocket, payload: SubscriptionRequest) {
        val request = Request("unsubscribe", payload)
        webSocket.send(gson.toJson(request))
    }

    /**
     * Runs on the thread that pushes into webStreamRelay once the server acknowledges; the count
     * rises only here, not when subscribe sends the request.
     */
    private fun handlePending(pending: PendingSubscription) {
        removePending(pending)
        subscriptionCounter.increment(pending.subscriptionType, pending.id)
        refreshActiveKeys()
    }

    private fun putPending(
        subscriptionType: SubscriptionType,
        key: String?,
        eventAckId: String
    ) {
        key ?: return
        pendingSubscriptions[eventAckId] = PendingSubscription(subscriptionType, key, eventAckId)
    }

    private fun refreshActiveKeys() {
        activeKeys.clear()
        activeKeys.addAll(subscriptionCounter.getActiveKeys())
    }

    /**
     * With an ack id the request is a RequestWithEventId, so its reply can be matched to a pending
     * entry; resubscribeAll passes null, so restored subscriptions leave counts and pending
     * entries alone.
     */
    private fun sendSubscribe(webSocket: WebSocket, payload: SubscriptionRequest, eventAckId: String?) {
        val request = if (eventAckId != null) {
            RequestWithEventId("subscribe", payload, eventAckId)
        } else {
            Request("subscribe", payload)
        }
        webSocket.send(gson.toJson(request))
    }

    // Public interface
    @Synchronized
    fun subscribe(
        webSocket: WebSocket,
        subscriptionType: SubscriptionType,
        resource: String? = null,
        eventAckId: String? = null
    ) {
        // getCount also stores a 0 entry for an unseen key. Example: the first subscribe sees
        // count 0 and sends; once its ack arrives the count is 1, so a second call returns below
        // without sending.
        val id = subscriptionId(resource)
        val count = subscriptionCounter.getCount(subscriptionType, id)
        if (subscriptionCounter.hasSubscribers(subscriptionType, id)) {
            logger.debug("Not re-subscribing to resource, there is already >= 1 subscriber: ${subscriptionType.name} $resource", TAG)
            return
        }
        logger.debug("subscribing: ${subscriptionType.name} $resource $count", TAG)
        // A caller's ack id is reused, e.g. MAIN_STREAM_ACK_ID so the deserializer reads the reply
        // as a main-stream payload; otherwise a random UUID keeps ack ids distinct.
        val ackId = eventAckId ?: UUID.randomUUID().toString()
        putPending(subscriptionType, id, ackId)
        val payload = subscriptionPayload(subscriptionType, resource)
        sendSubscribe(webSocket, payload, ackId)
    }

    @Synchronized
    fun unsubscribe(
        webSocket: WebSocket,
        subscriptionType: SubscriptionType,
        resource: String? = null
    ) {
        val id = subscriptionId(resource)
        // decrement never goes below 0 and drops the entry at 0. Example: 3 → 2 still leaves more
        // than one, so nothing is sent; 2 → 1 falls through and sends unsubscribe.
        val count = subscriptionCounter.decrement(subscriptionType, id)
        if (subscriptionCounter.hasMultipleSubscribers(subscriptionType, id)) {
            // We still have interested subscribers, ignore unsubscribe event
            logger.debug("Not unsubscribing from resource, there are still >1 interested subscribers: ${subscriptionType.name} $resource", TAG)
            return
        }
        logger.debug("unsubscribing: ${subscriptionType.name} $resource $count", TAG)
        // Rebuilt after the decrement so resubscribeAll sees the lowered counts.
        refreshActiveKeys()
        val payload = subscriptionPayload(subscriptionType, resource)
        sendUnsubscribe(webSocket, payload)
    }

    @Synchronized
    fun reset() {
        // Forgets pending acks and all counts, so later subscribe calls send again.
        pendingSubscriptions.clear()
        subscriptionCounter.clear()
    }

    /**
     * Sends a plain subscribe, without an ack id, for each remembered non-stream key.
     */
    fun resubscribeAll(webSocket: WebSocket) {
        // Stream subscriptions are not restored here
        val payloads = activeKeys.filter { it.subscriptionType != SubscriptionType.STREAM }
            .map {
                logger.debug("Restoring previous subscription: " +
                    " ${it.subscriptionType} id: ${it.id}", TAG)
                subscriptionPayload(it.subscriptionType, it.id)
            }
        payloads.forEach { sendSubscribe(webSocket, it, null) }
    }

    private fun removePending(pending: PendingSubscription) {
        pendingSubscriptions.remove(pending.eventId)
    }

    private fun dispatchPayload(payload: MainSubscribeStreamPayload) {
        mainWebStreamSubscribedRelay.accept(payload)
    }

    /** The stream has no resource: it is counted under the empty id. */
    private fun subscriptionId(resource: String?): String = resource ?: ""

    /**
     * Without a resource the request is a Subscription; otherwise the resource goes into
     * SubscriptionWithId.
     */
    private fun subscriptionPayload(subscriptionType: SubscriptionType, resource: String?): SubscriptionRequest =
        if (resource == null) Subscription(subscriptionType) else SubscriptionWithId(subscriptionType, resource)

    companion object {
        /** The ack id of the main stream's subscribe request, by which its reply is known. */
        const val MAIN_STREAM_ACK_ID = "main-stream"
    }
}
