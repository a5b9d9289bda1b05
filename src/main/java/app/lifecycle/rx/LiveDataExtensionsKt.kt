@file:JvmName("LiveDataExtensionsKt")

package app.lifecycle.rx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * Returns a LiveData that only emits the non-null values of this LiveData.
 */
public fun <T> LiveData<out T>.filterNonNull(): LiveData<T> {
  // Nulls are dropped, so the result keeps the last non-null value instead of being cleared.
  return MediatorLiveData<T>().also { mediator -> mediator.addSource(this) { value -> if (value != null) mediator.value = value } }
}

/**
 * Returns a LiveData that only emits the first value of this LiveData.
 */
public fun <T> LiveData<T>.takeFirst(): MediatorLiveData<T> {
  return MediatorLiveData<T>().also { mediator ->
    var emitted = false

    // The source stays attached; later values are ignored through the flag, not by removing it.
    mediator.addSource(this) { value ->
      if (!emitted) {
        mediator.value = value
        emitted = true
      }
    }
  }
}

public fun unitLiveData(): MutableLiveData<Unit> {
  // The value is set at once, so each observer gets one Unit when it becomes active.
  return MutableLiveData<Unit>().apply { value = Unit }
}

/**
 * Observes this LiveData; [wrapped] also receives a function that removes the observer again.
 */
public fun <T> LiveData<T>.observeWithDispose(lifecycleOwner: LifecycleOwner, wrapped: T.((() -> Unit)) -> Unit) {
  observe(lifecycleOwner, SourceObserver(this, wrapped))
}

public fun <T : Any> LiveData<T>.toFlowableOn(scheduler: Scheduler = Schedulers.computation()): Flowable<T> {
  return toFlowable().observeOn(scheduler)
}

public fun <T : Any> LiveData<T>.toObservable(): Observable<T> {
  return toFlowable().toObservable()
}

public fun <T : Any> LiveData<T>.toObservableOn(scheduler: Scheduler = Schedulers.computation()): Observable<T> {
  return toFlowableOn(scheduler).toObservable()
}

public fun <T> LiveData<out T>.toOptionalLiveData(): LiveData<Optional<T>> {
  return map { Optional.fromNullable(it) }
}

/**
 * Same as [toOptionalLiveData]: each value wrapped, null as absent.
 */
public fun <T> LiveData<out T>.toOptional(): LiveData<Optional<T>> {
  return toOptionalLiveData()
}

public fun <T> LiveData<T>.observeIgnoringValues(lifecycleOwner: LifecycleOwner) {
  // Observing keeps this LiveData active while the owner is active; the values themselves are
  // discarded.
  observe(lifecycleOwner) { it.ignore() }
}

private inline fun Any?.ignore() {}

/**
 * Delivers only the first value to [onNewValue], then stops observing.
 */
public fun <T> LiveData<T>.observeValues(lifecycleOwner: LifecycleOwner, onNewValue: (T) -> Unit) {
  // Removing first means a value set inside onNewValue is not delivered to this observer again.
  observeWithDispose(lifecycleOwner) { dispose ->
    dispose()
    onNewValue(this)
  }
}

public fun <T> LiveData<T>.observeAutoDispose(lifecycleOwner: LifecycleOwner) {
  observeWithDispose(lifecycleOwner, DisposeRunner)
}

public fun <T : Any> LiveData<T>.toFlowable(): Flowable<T> {
  return Flowable.fromPublisher(toPublisher())
}

public fun <T> LiveData<T>.toPublisher(): Publisher<T> {
  return AddOnView(this)
}
