package app.socket

import io.reactivex.rxjava3.core.Observable

/**
 * The app's real-time connection: connect, subscribe to the stream, an organization or a
 * conversation, ping, and watch the main stream's subscribe replies.
 */
interface SocketEmitter {
    val mainStreamObservable: Observable<MainSubscribeStreamPayload>
    val isConnected: Boolean
    val isConnecting: Boolean
    val isConnectingOrConnected: Boolean
    fun isNotConnected(): Boolean
    fun connect(callback: AuthCallback)
    fun disconnect()
    fun ping(callback: PingCallback)
    fun subscribeToStream()
    fun unsubscribeFromStream()
    fun subscribeToConversation(conversationId: String)
    fun unsubscribeFromConversation(conversationId: String)
    fun subscribeToOrganization(orgId: String)
    fun unsubscribeFromOrganization(orgId: String)
}
