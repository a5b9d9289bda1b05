/*
 * Drives one OkHttp WebSocket connection through the NOT_CONNECTED, CONNECTING and CONNECTED
 * states and forwards subscription and ping requests to helper managers. connect builds a request
 * from the config's url and headers and opens the socket with a composite listener whose first
 * member, SocketListener, updates state and reports to the AuthCallback. Incoming frames are
 * parsed into SocketEvent and pushed onto the shared stream relay, which HeartbeatManager reads.
 * The subscribe, unsubscribe, ping and disconnect calls do nothing while webSocket is null.
 */
package app.socket

import okio.ByteString
import io.crew.android.networking.websocket.SocketState
import io.crew.android.networking.websocket.SubscriptionType.CONVERSATION_DETAIL
import io.crew.android.networking.websocket.SubscriptionType.ORGANIZATION_DETAIL
import io.crew.android.networking.websocket.SubscriptionType.STREAM
import kotlin.properties.Delegates
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.google.gson.Gson
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable

/**
 * Implements the [SocketEmitter] on top of a [WebSocket].
 *
 * @property subscriptions all the subscriptions the client is subscribed for
 * @property url the url of the socket connection
 * @property mainStreamObservable a public observable for the [MainSubscribeStreamPayload]
 * @property gson the internal [Gson] for json stuff
 */
@Suppress("ComplexInterface")
internal class OkHttpSocketClient(
    private val config: SocketConfig,
    private val client: OkHttpClient,
    private val subscriptions: SocketSubscriptionManager,
    private val heartbeat: HeartbeatManager,
    private val listener: WebSocketListener,
    private val streamManager: StreamManager,
    val gson: Gson,
    val streamRelay: PublishRelay<SocketEvent>,
    private val mainStreamSubscriptionRelay: PublishRelay<MainSubscribeStreamPayload>,
    val logger: Logger
) : SocketEmitter {

    private val tag = "OkHttpSocketClient"

    private val url: String
        get() = config.url

    val subscriptionManager: SocketSubscriptionManager
        get() = subscriptions

    override val mainStreamObservable: Observable<MainSubscribeStreamPayload> = mainStreamSubscriptionRelay

    /**
     * Holds the last socket created; each connect replaces it, and closing does not clear it.
     */
    private var webSocket: WebSocket? = null

    /**
     * Delegates.observable fires on every assignment, so each set is logged, even one to the same
     * state.
     */
    private var state by Delegates.observable(SocketState.NOT_CONNECTED) { _, oldValue, newValue ->
        logger.debug("Socket changed state: from: ${oldValue.name} to ${newValue.name}", tag)
    }

    /**
     * The stream manager is started once, when the client is built, not for each connection.
     */
    init {
        streamManager.start()
    }

    override fun isNotConnected(): Boolean {
        return state == SocketState.NOT_CONNECTED
    }

    override fun subscribeToStream() {
        webSocket?.let {
            // The main stream is subscribed under a fixed ack id first, then the recorded
            // subscriptions are re-sent on the same socket.
            subscriptions.subscribe(it, STREAM, eventAckId = SocketSubscriptionManager.MAIN_STREAM_ACK_ID)
            subscriptions.resubscribeAll(it)
        }
    }

    override fun subscribeToConversation(conversationId: String) {
        webSocket?.let { subscriptions.subscribe(it, CONVERSATION_DETAIL, conversationId) }
    }

    override fun unsubscribeFromConversation(conversationId: String) {
        webSocket?.let { subscriptions.unsubscribe(it, CONVERSATION_DETAIL, conversationId) }
    }

    override fun unsubscribeFromStream() {
        webSocket?.let { subscriptions.unsubscribe(it, STREAM) }
    }

    override fun subscribeToOrganization(orgId: String) {
        webSocket?.let { subscriptions.subscribe(it, ORGANIZATION_DETAIL, orgId) }
    }

    override fun unsubscribeFromOrganization(orgId: String) {
        webSocket?.let { subscriptions.unsubscribe(it, ORGANIZATION_DETAIL, orgId) }
    }

    /**
     * Will try to authenticate once listener is attached. If callback is occurred
     * the connection is considered to be established.
     */
    override fun connect(callback: AuthCallback) {
        authenticate(callback)
    }

    /**
     * Ping the server from the currently connected [webSocket].
     */
    override fun ping(callback: PingCallback) {
        webSocket?.let { heartbeat.ping(it, callback) }
    }

    override val isConnected: Boolean
        get() = state == SocketState.CONNECTED

    override val isConnecting: Boolean
        get() = state == SocketState.CONNECTING

    override val isConnectingOrConnected: Boolean
        get() = isConnected || isConnecting

    override fun disconnect() {
        // cancel drops the socket at once; state becomes NOT_CONNECTED only when SocketListener
        // receives onFailure or onClosed.
        webSocket?.cancel()
    }

    private fun markConnected() {
        state = SocketState.CONNECTED
    }

    private fun markConnecting() {
        state = SocketState.CONNECTING
    }

    private fun markDisconnected() {
        state = SocketState.NOT_CONNECTED
    }

    private fun authenticate(callback: AuthCallback) {
        // Makes connect a no-op while an attempt or live connection exists: two quick connect
        // calls open one socket, and the second callback is never called.
        if (isConnectingOrConnected) {
            logger.debug("Ignoring request to authenticate, current state is: ${state.name}", tag)
            return
        }
        // State is set before the socket is created, so any later connect call already sees
        // CONNECTING.
        markConnecting()

        val requestBuilder = Request.Builder().url(url)

        // Headers are read from the config on each connect, so changed headers apply to the next
        // connection.
        config.getHeaders().forEach { (key, value) -> requestBuilder.addHeader(key, value) }
        val authRequest = requestBuilder.build()

        val listener = CompositeWebSocketListener(
            listeners = listOf(SocketListener(callback), listener)
        )

        // newWebSocket returns immediately and connects in the background; success is reported
        // through onOpen.
        webSocket = client.newWebSocket(authRequest, listener)
    }

    /**
     * Inner class so it can change the client's state and reach the relay, logger and subscription
     * manager.
     */
    private inner class SocketListener(private val callback: AuthCallback) : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            // The reset happens before the state turns CONNECTED and before the callback runs, so
            // subscriptions made from onConnected go to a freshly reset manager.
            subscriptionManager.reset()

            logger.debug("WebsocketListener: onOpen: ${webSocket.hashCode()} : $response", tag)
            markConnected()
            callback.onConnected()
        }

        override fun onMessage(webSocket: WebSocket, text: String) = dispatchMessage(text)

        /**
         * Binary frames are decoded as UTF-8 and handled exactly like text frames.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = dispatchMessage(bytes.utf8())

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            logger.debug("WebsocketListener: onClosing: ${webSocket.hashCode()}: $reason", tag)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            logger.debug("WebsocketListener: onClose: ${webSocket.hashCode()}: $code, $reason", tag)
            // A clean close only changes state; the AuthCallback is not told.
            markDisconnected()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            logger.error("WebsocketListener: onFailure: ${webSocket.hashCode()}: $response", tag, t, true)
            markDisconnected()
            // response is null when there is no HTTP response, as on a network error, so the
            // callback receives a null code; a rejected handshake passes its status, such as 401.
            callback.onFailure(response?.code)
        }

        private fun dispatchMessage(text: String) {
            try {
                streamRelay.accept(gson.fromJson(text, SocketEvent::class.java))
            } catch (ex: Exception) {
                logger.warning("Failed to decode: $text", tag, ex, false)
            }
        }
    }
}
