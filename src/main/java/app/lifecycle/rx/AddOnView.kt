package app.lifecycle.rx

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * Publishes the values of [liveData]: each subscriber observes it forever on the main thread until
 * it cancels, and until then the LiveData is kept here (the repositories hold their queries' LiveData
 * only weakly). Requested counts are not tracked; every value is delivered.
 */
internal class AddOnView<T>(private val liveData: LiveData<T>) : Publisher<T> {

  override fun subscribe(subscriber: Subscriber<in T>) {
    val observer = Observer<T> { value -> subscriber.onNext(value) }
    // Set on the main thread by a cancel; one that comes before the posted observe below keeps it from observing.
    var cancelled = false
    subscriber.onSubscribe(object : Subscription {
      override fun request(n: Long) {
        if (n <= 0) {
          cancel()
          subscriber.onError(IllegalArgumentException("Non-positive request signals are illegal"))
        }
      }

      override fun cancel() {
        ArchTaskExecutor.getInstance().executeOnMainThread { cancelled = true; liveData.removeObserver(observer); observed.remove(observer) }
      }
    })
    ArchTaskExecutor.getInstance().executeOnMainThread { if (!cancelled) { observed[observer] = liveData; liveData.observeForever(observer) } }
  }

  private companion object {
    // Touched on the main thread only.
    val observed = mutableMapOf<Observer<*>, LiveData<*>>()
  }
}
