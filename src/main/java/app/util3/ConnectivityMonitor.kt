package app.util3

import android.net.NetworkInfo

/**
 * Desc: 用于检查网络的连通情况
 */
class ConnectivityMonitor(
    connectivityObservable: ej.l_2<n5.a_2>
) {
    private val connectivityChanges: ej.l_2<n5.a_2>
    val connected: ej.l_2<Boolean>

    /**
     * Any state other than CONNECTED, including CONNECTING, counts as not connected.
     */
    private fun isConnected(networkInfo: n5.a_2): Boolean {
        return networkInfo.h() == NetworkInfo.State.CONNECTED
    }

    init {
        connectivityChanges = connectivityObservable
            .H0(ek.a_2.c())
            .D()
            .w0(1)
            .a1()
        // Built from the same source as connectivityChanges, but each item is reduced to a Boolean
        // first.
        connected = connectivityObservable
            .H0(ek.a_2.c())
            .n0 { this.isConnected(it) }
            .D()
            .w0(1)
            .a1()
    }
}
