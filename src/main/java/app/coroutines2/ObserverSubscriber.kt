/*
 * Feeds an RxJava observer's events into a coroutine channel: items are sent to the producer
 * scope, and completion or an error closes it.
 */
package app.coroutines2

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class ObserverSubscriber<T>(
  private val channel: ProducerScope<T>,
  private val reference: AtomicReference<Disposable>
) : Observer<T> {
  override fun onSubscribe(d: Disposable) {
    // Only the first subscription is kept; if the slot already holds one, such as the disposed
    // marker left by cancellation, this one is disposed at once.
    if (!reference.compareAndSet(null, d)) {
      d.dispose()
    }
  }

  override fun onNext(value: T) {
    try {
      // Blocks the Rx thread while the channel cannot take the item yet.
      channel.trySendBlocking(value)
    } catch (e: InterruptedException) {
      // an interrupted blocking send drops the element
    }
  }

  override fun onComplete() {
    channel.close()
  }

  override fun onError(error: Throwable) {
    channel.close(error)
  }
}
