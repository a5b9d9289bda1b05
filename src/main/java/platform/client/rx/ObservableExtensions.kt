package platform.client.rx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.LoggerProvider

/**
 * RxJava 2 helpers for screens: work on the io scheduler, results on the main thread.
 */
fun <T : Any> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * An error ends the stream quietly instead of reaching the subscriber.
 */
fun <T : Any> Observable<T>.ignoreErrors(): Observable<T> =
    onErrorResumeNext(Observable.empty<T>())

/**
 * Delivers each value on the main thread. Errors are logged and end the subscription.
 */
fun <T : Any> Observable<T>.subscribeUi(onNext: (T) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onNext(it) }, { error -> LoggerProvider.LOGGER.get().error(throwable = error) })
