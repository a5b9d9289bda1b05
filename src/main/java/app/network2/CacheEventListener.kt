package app.network2

import logging.Logger2
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import javax.inject.Inject

/**
 * The listener that NetworkModule hands to the socket client beside its own: it logs when the
 * real-time socket opens, closes or fails.
 */
class CacheEventListener @Inject constructor(private val logger: Logger2) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        logger.debug("socket open", TAG)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        logger.debug("socket closed: $code $reason", TAG)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        logger.warning("socket failure", TAG, t, false)
    }

    private companion object {
        const val TAG = "CacheEventListener"
    }
}
