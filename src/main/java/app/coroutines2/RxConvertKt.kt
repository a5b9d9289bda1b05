/*
 * Converts between Flow and RxJava Observable in both directions. asObservable collects the flow
 * in a coroutine whose job is cancelled through the emitter's cancellable; asFlow subscribes an
 * observer that feeds a channelFlow and disposes that subscription when the channel closes.
 */
package app.coroutines2

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

internal fun <T : Any> Flow<T>.asObservable(
  context: CoroutineContext = EmptyCoroutineContext
): Observable<T> = Observable.create { emitter: ObservableEmitter<T> ->
  val job = GlobalScope.launch(
    context = Dispatchers.Unconfined + context,
    start = CoroutineStart.ATOMIC
  ) {
    // Unconfined dispatch starts collection on the subscribing thread, and ATOMIC start means the
    // body runs even if cancelled before starting.
    try {
      collect(EmitterFlowCollector(emitter))
      emitter.onComplete()
    } catch (e: Throwable) {
      // Cancellation ends the stream with onComplete; other failures go to onError, or to
      // ExceptionReporter when the emitter can no longer take them.
      if (e !is CancellationException) {
        if (!emitter.tryOnError(e)) {
          ExceptionReporter.reportException(e, coroutineContext)
        }
      } else {
        emitter.onComplete()
      }
    }
  }
  emitter.setCancellable(JobCancelHandler(job))
}

internal fun <T : Any> ObservableSource<T>.asFlow(): Flow<T> = channelFlow {
  val reference = AtomicReference<Disposable>()
  subscribe(ObserverSubscriber(this, reference))
  // Suspends until the channel closes or collection is cancelled, then disposes the upstream
  // subscription.
  awaitClose(block = CancelSubscription(reference))
}
