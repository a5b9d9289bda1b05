package app.socket

/**
 * Told once the socket opened (connected and authenticated by its headers) or failed, with the
 * HTTP code of the refused upgrade when there was one.
 */
interface AuthCallback {
    fun onConnected()
    fun onFailure(code: Int?)
}

/**
 * Told when the server answered a heartbeat ping.
 */
interface PingCallback {
    fun onFinish()
}
