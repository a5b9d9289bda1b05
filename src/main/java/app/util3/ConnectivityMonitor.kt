/*
 * Turns a stream of connectivity snapshots into a shared Boolean stream that tells whether the
 * network is connected. Work is subscribed on the IO scheduler, and repeated values are dropped,
 * so subscribers see only transitions.
 */
package app.util3

import android.net.NetworkInfo
import io.reactivex.rxjava3.core.Observable
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Desc: 用于检查网络的连通情况
 */
class ConnectivityMonitor(
    connectivityObservable: Observable<Connectivity>
) {
    private val connectivityChanges: Observable<Connectivity>
    val connected: Observable<Boolean>

    /**
     * Only the CONNECTED state maps to true; CONNECTING, DISCONNECTED and every other state map to
     * false.
     */
    private fun isConnected(networkInfo: Connectivity): Boolean {
        return networkInfo.state() == NetworkInfo.State.CONNECTED
    }

    init {
        connectivityChanges = connectivityObservable
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .replay(1)
            .autoConnect()
        // replay(1).autoConnect() subscribes to the source on first use and shares it with later
        // subscribers, handing each newcomer the latest value at once; it stays connected after
        // subscribers leave.
        connected = connectivityObservable
            .subscribeOn(Schedulers.io())
            .map { this.isConnected(it) }
            .distinctUntilChanged()
            .replay(1)
            .autoConnect()
    }
}
