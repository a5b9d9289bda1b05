package app.socket

import android.util.Log
import bk.DisposableObserver
import ej.Observable
import ek.Schedulers
import ij.CompositeDisposable
import io.crew.android.networking.websocket.StreamName
import mb.c_2
import t9.Gson
import t9.JsonArray
import t9.o_2

class StreamManager(
    private val gson: Gson,
    val configBridge: SocketConfig,
    private val streamRelay: c_2<SocketEvent>
) {
    private val disposables = CompositeDisposable()
    private val streamObserver = object : DisposableObserver<JsonArray>() {
        override fun onNext(data: JsonArray) {
            configBridge.c(data)
        }

        override fun onError(e: Throwable) {
            Log.e("StreamManager", "Error while handling stream", e)
        }

        override fun onComplete() {}
    }
    private val jsonParser: o_2 = o_2()

    fun start() {
        disposables.b(
            streamRelay.P { StreamName.STREAM.streamName == it.name }
                .T {
                    try {
                        // The cast throws for other payload types, for example the ErrorPayload
                        // the deserializer builds on a failed parse. The catch logs it instead of
                        // letting it out of this lambda.
                        val payload = it.payload as StreamPayload
                        Observable.l0(payload.events)
                    } catch (e: Exception) {
                        Log.e("Socket", "error whilst processing socket: ", e)
                        Observable.O()
                    }
                }
                .H0(Schedulers.c())
                .I0(streamObserver)
        )
    }
}
