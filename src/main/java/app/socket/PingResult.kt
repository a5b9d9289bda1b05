package app.socket

/**
 * A payload the socket delivers (heartbeat, subscribe, stream). Only an error payload may answer
 * true; a payload that says nothing is no error.
 */
interface PingResult {
    fun isError(): Boolean = false
}
