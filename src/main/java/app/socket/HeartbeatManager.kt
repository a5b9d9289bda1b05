/*
 * Sends timestamped heartbeat requests over a socket and matches replies to them by ack id. ping
 * stores the callback under a fresh UUID, then sends the request. Replies come back through the
 * shared stream relay, filtered to heartbeat events, and the observer looks up and removes the
 * pending entry. A non-error reply with a positive timestamp updates the config's server time
 * before the callback's onFinish runs. An error reply removes the entry without calling back.
 */
package app.socket

import io.crew.android.networking.websocket.StreamName.HEARTBEAT
import okhttp3.WebSocket
import org.joda.time.DateTime
import com.google.gson.Gson
import java.util.UUID
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * Encapsulates the underlying heart beat ping logic
 */
internal class HeartbeatManager(
        private val gson: Gson,
        private val configBridge: SocketConfig,
        private val streamRelay: PublishRelay<SocketEvent>) {

    private val streamObserver: DisposableObserver<SocketEvent> =
            object : DisposableObserver<SocketEvent>() {
                override fun onNext(event: SocketEvent) {
                    val eventId = event.eventAckId
                    // Events whose ack id is not pending, such as replies to other clients' pings,
                    // are ignored.
                    pendingPings[eventId]?.let {
                        val payload = (event.payload)
                        pendingPings.remove(eventId)
                        if (!payload.isError()) {
                            handlePingResult(it, payload as PingResponse)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            }
    /**
     * An entry is removed only when a matching reply arrives.
     */
    private val pendingPings = mutableMapOf<String, CallbackHolder>()

    /**
     * The subscription runs after pendingPings is initialized, so an event delivered at once finds
     * a ready map.
     */
    init {
        // Only heartbeat events are of interest here
        streamRelay.filter { isHeartbeatEvent(it) }.subscribe(streamObserver)
    }

    fun ping(webSocket: WebSocket, pingCallback: PingCallback) {
        val timestamp = System.currentTimeMillis()
        val ackId = UUID.randomUUID().toString()

        val requestHeader = HeartbeatTimestamp(timestamp)
        val request = RequestWithEventId(HEARTBEAT.streamName, requestHeader, ackId)

        // The entry is stored before sending, so a fast reply still finds its callback.
        pendingPings[ackId] = CallbackHolder(timestamp, pingCallback)
        webSocket.send(gson.toJson(request))
    }

    private fun handlePingResult(holder: CallbackHolder, response: PingResponse) {
        holder.callback.apply {
            // A timestamp of zero or less leaves server time unchanged but still finishes the
            // callback.
            if (response.timestamp > 0) {
                configBridge.updateServerTime(DateTime(response.timestamp))
            }
            onFinish()
        }
    }

    private fun isHeartbeatEvent(streamEvent: SocketEvent) = HEARTBEAT.streamName == streamEvent.name
}
