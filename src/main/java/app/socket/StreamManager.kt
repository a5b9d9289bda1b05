/*
 * Passes the events JsonArray of each stream event on streamRelay to configBridge.processEvents;
 * start builds the chain and keeps it in disposables.
 */
package app.socket

import android.util.Log
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.networking.websocket.StreamName
import com.jakewharton.rxrelay3.PublishRelay
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

class StreamManager(
    private val gson: Gson,
    val configBridge: SocketConfig,
    private val streamRelay: PublishRelay<SocketEvent>
) {
    private val disposables = CompositeDisposable()
    /**
     * A DisposableObserver accepts one upstream, so start is meant to run once; after onError it
     * is terminated and processes nothing more.
     */
    private val streamObserver = object : DisposableObserver<JsonArray>() {
        override fun onNext(data: JsonArray) {
            configBridge.processEvents(data)
        }

        override fun onError(e: Throwable) {
            Log.e("StreamManager", "Error while handling stream", e)
        }

        override fun onComplete() {}
    }
    private val jsonParser: JsonParser = JsonParser()

    fun start() {
        disposables.add(
            streamRelay.filter { StreamName.STREAM.streamName == it.name }
                .flatMap {
                    // A payload that is not a StreamPayload, such as the deserializer's
                    // ErrorPayload, fails the cast and is logged and skipped instead of ending the
                    // stream.
                    try {
                        val payload = it.payload as StreamPayload
                        Observable.just(payload.eventsArray)
                    } catch (e: Exception) {
                        Log.e("Socket", "error whilst processing socket: ", e)
                        Observable.empty()
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribeWith(streamObserver)
        )
    }
}
