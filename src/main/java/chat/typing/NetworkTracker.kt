package chat.typing

import app.network2.OkHttpCrewClient
import app.socket.AuthCallback
import app.socket.SocketEmitter
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.push.PushListenerService
import logging.LoggerProvider

/**
 * The process's network clients: the REST client and the socket from the app component. The
 * application marks the tracker active in the foreground and connects the socket when a user is
 * signed in, stops it in the background, reconnects it after a locale change and drops the
 * connection when the signed-in user changes.
 */
class NetworkTracker private constructor() {
    @get:JvmName("lazyLocalStore")
    private val localStore: LocalStore by lazy { OkHttpCrewClient() }
    @get:JvmName("lazySocketClient")
    private val socketClient: SocketEmitter by lazy { Application.getInstance().component.getSocketClient() }

    @Volatile
    private var active = false
    /** Each reply to the main stream's subscribe request syncs the entity events missed meanwhile. */
    private val mainStreamSync by lazy { socketClient.mainStreamObservable.subscribe { EntityEventsFetcher.getInstance().fetchEntityEvents(object : PushListenerService.FinishCallback { override fun onFinish() {} }) } }

    fun getLocalStore(): LocalStore = localStore

    fun getSocketClient(): SocketEmitter = socketClient

    fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * Connects and authenticates the socket, then subscribes to the main stream. Does nothing while
     * inactive or while a connection is already open or opening.
     */
    fun connect() {
        val socket = socketClient
        mainStreamSync
        if (!active || socket.isConnectingOrConnected) {
            return
        }
        socket.connect(object : AuthCallback {
            override fun onConnected() {
                socket.subscribeToStream()
            }

            override fun onFailure(code: Int?) {
                LoggerProvider.LOGGER.get().warning("socket connect failed: $code", TAG)
            }
        })
    }

    fun stop() {
        active = false
        socketClient.disconnect()
    }

    /**
     * Reopens the connection, so the next one carries the current settings (such as the locale).
     */
    fun refresh() {
        socketClient.disconnect()
        connect()
    }

    /**
     * Drops the connection and the REST client's cached responses of the previous user.
     */
    fun reset() {
        socketClient.disconnect()
        localStore.cancelAll()
        localStore.clearCache()
    }

    companion object Holder {
        private const val TAG = "NetworkTracker"
        @get:JvmName("lazyInstance")
        private val instance by lazy { NetworkTracker() }

        @JvmStatic
        fun getInstance(): NetworkTracker = instance
    }
}
