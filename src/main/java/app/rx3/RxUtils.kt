/*
 * Extension helpers for RxJava 3 streams: thread-switching transformers, subscribe helpers,
 * LiveData adapters, rate limiters and null-filtering maps. Every subscribe helper sends errors to
 * logError. All of them except subscribeFlowableDirect subscribe on the io scheduler and deliver
 * on the Android main thread. Each helper captures a stack trace at the moment of subscription and
 * attaches it to any later error, because the error is raised on another thread whose stack does
 * not show the caller. The RxUtils object forwards static calls to the same extensions, so both
 * entry points share one threading and error path.
 */
package app.rx3

import android.util.Log
import api.ApiResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData as publisherToLiveData
import io.reactivex.rxjava3.observers.DisposableMaybeObserver
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.BackpressureStrategy
import java.util.concurrent.TimeUnit
import logging.LoggerProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * Used with compose(). subscribeOn moves the upstream subscription work to the io pool, and
 * observeOn delivers every item, error and completion on the main thread.
 */
fun <T : Any> ioMainFlowableTransformer(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
  upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> ioMainSingleTransformer(): SingleTransformer<T, T> = SingleTransformer { upstream ->
  upstream
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> Maybe<T>.subscribeMaybe(onSuccess: (T) -> Unit): Disposable {
  // The exception is created here, on the caller's thread, so its stack trace records where the
  // subscription was made; logError attaches it to any later error.
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeWith(object : DisposableMaybeObserver<T>() {
      // An empty Maybe completes without a value, so onSuccess is simply never called and nothing
      // is logged.
      override fun onComplete() = Unit

      override fun onSuccess(t: T) {
        onSuccess.invoke(t)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

fun <T : Any> Observable<T>.subscribeFlowable(onNext: (T) -> Unit): Disposable {
  // Call-site capture, as in subscribeMaybe.
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeWith(object : DisposableObserver<T>() {
      override fun onComplete() = Unit

      override fun onNext(value: T) {
        onNext.invoke(value)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

fun <T : Any> Observable<T>.subscribeFlowableWithDisposable(onNext: (T, Disposable) -> Unit): Disposable {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeWith(object : DisposableObserver<T>() {
      override fun onComplete() = Unit

      override fun onNext(value: T) {
        // this is the DisposableObserver, the same object returned to the caller. Disposing it
        // inside onNext stops further items, for example after the first one the callback wants.
        onNext.invoke(value, this)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

fun <T : Any> Single<T>.subscribeSingle(onSuccess: (T) -> Unit): Disposable {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeWith(object : DisposableSingleObserver<T>() {
      override fun onSuccess(t: T) {
        onSuccess.invoke(t)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

/**
 * No scheduler is applied here, so onNext runs on whatever thread the source emits on.
 */
fun <T : Any> Observable<T>.subscribeFlowableDirect(onNext: (T) -> Unit): Disposable {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .subscribeWith(object : DisposableObserver<T>() {
      override fun onComplete() = Unit

      override fun onNext(value: T) {
        onNext.invoke(value)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

/**
 * A failed stream is logged and then replaced by an empty Observable, so it completes instead of
 * failing and the LiveData keeps its last value. With LATEST, items are dropped when the consumer
 * is slower than the source, and only the newest one waits.
 */
fun <T : Any> Observable<T>.toLiveData(scheduler: Scheduler = Schedulers.computation()): LiveData<T> {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return (
    this
      .doOnError { it.logError(callpoint) }
      .onErrorResumeWith(Observable.empty())
      .toFlowable(BackpressureStrategy.LATEST)
      .subscribeOn(scheduler)
      .observeOn(scheduler)
  ).publisherToLiveData()
}

/**
 * A failed Single is replaced by never(), so the LiveData receives no value and the stream stays
 * open instead of completing.
 */
fun <T : Any> Single<T>.toLiveDataSingle(scheduler: Scheduler = Schedulers.computation()) : LiveData<T> {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return (
    this
      .doOnError { it.logError(callpoint) }
      .onErrorResumeWith(Single.never())
      .toFlowable()
      .subscribeOn(scheduler)
      .observeOn(scheduler)
  ).publisherToLiveData()
}

/**
 * Emits an item only after millis pass with no newer item, and each new item restarts the timer.
 * Example with 1000: items at 0, 500 and 1200 ms give one emission, the 1200 ms item at 2200 ms.
 */
fun <T : Any> Observable<T>.debounce(millis: Long = 1000L): Observable<T> {
  return this
    .throttleWithTimeout(millis, TimeUnit.MILLISECONDS, Schedulers.io())
}

/**
 * At most one item per [millis]: the first at once, then the latest of each window, so the last
 * state always arrives.
 */
fun <T : Any> Observable<T>.throttle(millis: Long = 250L): Observable<T> {
  // emitLast is true, so an item still waiting when the source completes is delivered rather than
  // dropped.
  return this
    .throttleLatest(millis, TimeUnit.MILLISECONDS, Schedulers.computation(), true)
}

fun <T : Any> Observable<T>.observeOnMainThread(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Flowable<T>.observeOnMainThread(): Flowable<T> = observeOn(AndroidSchedulers.mainThread())

/**
 * Adding the call site as a suppressed exception makes the logged trace show both where the error
 * arose and where the subscription was made. Log.e runs for every error, listed or not.
 */
private fun Throwable.logError(callPoint : Throwable) {
  this.addSuppressed(callPoint)

  Log.e("RxUtils", "OnError", this)

  // Expected network failures are only logged, not reported.
  if (!RetryPolicy.getRetryableExceptions().any {
    // The match is on the exact class, so a subclass of a listed exception is still reported.
    this::class == it
  }) {
    LoggerProvider.LOGGER.get().error(throwable = this)
  }
}

/**
 * Maps each item with [nullProvider] and drops the items that map to null.
 */
fun <T : Any, R : Any> Observable<T>.mapNonNull(nullProvider: (t: T) -> R?): Observable<R> {
  // defer gives each subscriber its own result variable, so concurrent subscriptions do not
  // overwrite each other's value. filter stores the mapped value and map reads it for the same
  // item before the next item enters filter, so nullProvider runs once per item.
  return Observable.defer<R> {
    var result: R? = null
    this.filter { t ->
      result = nullProvider(t)
      result != null
    }.map { result!! }
  }
}

/**
 * Emits the values of present optionals and skips absent ones.
 */
fun <T : Optional<R>, R : Any> Observable<T>.unwrapOptional(): Observable<R> {
  // orNull turns an absent Optional into null, which mapNonNull drops.
  return this.mapNonNull { it.orNull() }
}

/**
 * The subscription helpers above as static calls, for callers that pass the source as the first
 * argument (RxUtils.subscribeSingle(single) { ... }) and for Java. Each behaves as its extension.
 */
object RxUtils {
  @JvmStatic
  fun <T : Any> ioMainFlowableTransformer(): ObservableTransformer<T, T> = app.rx3.ioMainFlowableTransformer()

  @JvmStatic
  fun <T : Any> subscribeFlowable(source: Observable<T>, onNext: Consumer<T>): Disposable = source.subscribeFlowable { onNext.accept(it) }

  /**
   * Converting to Observable drops backpressure, so items from here on are not requested in
   * bounded amounts.
   */
  @JvmStatic
  fun <T : Any> subscribeFlowable(source: Flowable<T>, onNext: Consumer<T>): Disposable = subscribeFlowable(source.toObservable(), onNext)

  /**
   * Alias of subscribeFlowable, as is the next overload.
   */
  @JvmStatic
  fun <T : Any> subscribeObservable(source: Observable<T>, onNext: Consumer<T>): Disposable = subscribeFlowable(source, onNext)

  @JvmStatic
  fun <T : Any> subscribeOnNext(source: Observable<T>, onNext: Consumer<T>): Disposable = subscribeFlowable(source, onNext)

  @JvmStatic
  fun <T : Any> subscribeFlowableWithDisposable(source: Observable<T>, onNext: BiConsumer<T, Disposable>): Disposable =
    source.subscribeFlowableWithDisposable { value, disposable -> onNext.accept(value, disposable) }

  @JvmStatic
  fun <T : Any> subscribeSingle(source: Single<T>, onSuccess: Consumer<T>): Disposable = source.subscribeSingle { onSuccess.accept(it) }

  /**
   * An API call's result: the ApiResult tells success from the server's error; a failure of the call
   * itself is logged as by subscribeSingle.
   */
  @JvmStatic
  fun <T> subscribeResult(source: Single<ApiResult<T>>, onResult: Consumer<ApiResult<T>>): Disposable = subscribeSingle(source, onResult)

  /**
   * Alias of subscribeResult, as is subscribeOnResult below.
   */
  @JvmStatic
  fun <T> subscribeWithResult(source: Single<ApiResult<T>>, onResult: Consumer<ApiResult<T>>): Disposable = subscribeResult(source, onResult)

  @JvmStatic
  fun <T> subscribeOnResult(source: Single<ApiResult<T>>, onResult: Consumer<ApiResult<T>>): Disposable = subscribeResult(source, onResult)

  @JvmStatic
  fun <T : Any> subscribeMaybe(source: Maybe<T>, onSuccess: Consumer<T>): Disposable = source.subscribeMaybe { onSuccess.accept(it) }

  /**
   * Alias of subscribeSingle.
   */
  @JvmStatic
  fun <T : Any> subscribe(source: Single<T>, onSuccess: Consumer<T>): Disposable = subscribeSingle(source, onSuccess)

  @JvmStatic
  fun <T : Any> subscribeOnNext(source: Flowable<T>, onNext: Consumer<T>): Disposable = subscribeFlowable(source, onNext)

  @JvmStatic
  fun <T : Any, R : Any> map(source: Flowable<T>, mapper: (T) -> R): Flowable<R> = source.map { mapper(it) }

  @JvmStatic
  fun <T : Any, R : Any> mapNonNull(source: Observable<T>, nullProvider: (T) -> R?): Observable<R> = source.mapNonNull(nullProvider)
}

/**
 * Alias of subscribeFlowable, with the same threading and error logging; subscribeOnSuccess below
 * does the same for subscribeSingle.
 */
fun <T : Any> Observable<T>.subscribeOnNext(onNext: (T) -> Unit): Disposable = subscribeFlowable(onNext)

fun <T : Any> Single<T>.subscribeOnSuccess(onSuccess: (T) -> Unit): Disposable = subscribeSingle(onSuccess)
