// Stand-in for androidx.lifecycle:lifecycle-reactivestreams, which the registry does not serve:
// LiveDataReactiveStreams.fromPublisher with the library's behaviour (subscribes while the LiveData
// is active, cancels when it goes inactive, posts each item; an error is rethrown on the main thread).
package androidx.lifecycle

import androidx.arch.core.executor.ArchTaskExecutor
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.atomic.AtomicReference

object LiveDataReactiveStreams {
  @JvmStatic
  fun <T> fromPublisher(publisher: Publisher<T>): LiveData<T> = PublisherLiveData(publisher)

  private class PublisherLiveData<T>(private val publisher: Publisher<T>) : LiveData<T>() {
    private val current = AtomicReference<LiveDataSubscriber?>()

    override fun onActive() {
      val s = LiveDataSubscriber()
      current.set(s)
      publisher.subscribe(s)
    }

    override fun onInactive() {
      current.getAndSet(null)?.cancel()
    }

    inner class LiveDataSubscriber : AtomicReference<Subscription?>(), Subscriber<T> {
      override fun onSubscribe(s: Subscription) {
        if (compareAndSet(null, s)) s.request(Long.MAX_VALUE) else s.cancel()
      }

      override fun onNext(item: T) {
        postValue(item)
      }

      override fun onError(ex: Throwable) {
        current.compareAndSet(this, null)
        ArchTaskExecutor.getInstance().executeOnMainThread {
          throw RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", ex)
        }
      }

      override fun onComplete() {
        current.compareAndSet(this, null)
      }

      fun cancel() {
        get()?.cancel()
      }
    }
  }
}
