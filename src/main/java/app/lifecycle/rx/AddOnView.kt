package app.lifecycle.rx

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * Publishes the values of [liveData]: each subscriber observes it forever on the main thread until
 * it cancels. Requested counts are not tracked; every value is delivered.
 */
internal class AddOnView<T>(private val liveData: LiveData<T>) : Publisher<T> {

  override fun subscribe(subscriber: Subscriber<in T>) {
    val observer = Observer<T> { value -> subscriber.onNext(value) }
    subscriber.onSubscribe(object : Subscription {
      override fun request(n: Long) {
        if (n <= 0) {
          cancel()
          subscriber.onError(IllegalArgumentException("Non-positive request signals are illegal"))
        }
      }

      override fun cancel() {
        ArchTaskExecutor.getInstance().executeOnMainThread { liveData.removeObserver(observer) }
      }
    })
    ArchTaskExecutor.getInstance().executeOnMainThread { liveData.observeForever(observer) }
  }
}
