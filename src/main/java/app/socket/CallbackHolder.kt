/*
 * Pairs a PingCallback with a private numeric id; only the callback is readable from outside.
 */
package app.socket

internal class CallbackHolder(private val id: Long, val callback: PingCallback)
