/*
 * Fans each OkHttp WebSocket callback out to every listener in the list, in list order, passing
 * the same arguments unchanged; the class keeps no state of its own beyond the list.
 */
package app.socket

import okio.ByteString
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Composes the [listeners] into a single [WebSocketListener].
 */
internal class CompositeWebSocketListener(private val listeners: List<WebSocketListener>) : WebSocketListener() {
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // Calls run one after another on the calling thread, so an exception thrown by one
        // listener propagates out of forEach before the later listeners are reached.
        listeners.forEach { it.onClosed(webSocket, code, reason) }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        listeners.forEach { it.onClosing(webSocket, code, reason) }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        listeners.forEach { it.onFailure(webSocket, t, response) }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        listeners.forEach { it.onMessage(webSocket, bytes) }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        listeners.forEach { it.onMessage(webSocket, text) }
    }

    /**
     * OkHttpSocketClient puts its own SocketListener first, so its state change is made before the
     * next listener sees onOpen.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        listeners.forEach { it.onOpen(webSocket, response) }
    }
}
