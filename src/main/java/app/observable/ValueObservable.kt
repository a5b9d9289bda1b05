/*
 * An Observable that, on direct subscription, registers the observer with the subclass and then
 * pushes one current value from produceValue. asObservable returns a view that only registers the
 * observer and sends no initial value.
 */
package app.observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

abstract class ValueObservable<T : Any> : Observable<T>() {
    protected abstract fun subscribeObserver(observer: Observer<in T>)

    protected abstract fun produceValue(): T

    fun asObservable(): Observable<T> = DelegatingObservable()

    override fun subscribeActual(observer: Observer<in T>) {
        subscribeObserver(observer)
        observer.onNext(produceValue())
    }

    private inner class DelegatingObservable : Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            this@ValueObservable.subscribeObserver(observer)
        }
    }
}
