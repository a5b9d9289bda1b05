package app.observable

import ej.l_2
import ej.q_2

/**
 * Base for a source that hands each new subscriber the current value at once.
 */
abstract class ValueObservable<T> : l_2<T>() {
    protected abstract fun subscribeObserver(observer: q_2<in T>)

    protected abstract fun produceValue(): T

    fun asObservable(): l_2<T> = DelegatingObservable()

    /**
     * Registers the observer first, then pushes produceValue() to it directly, so every subscriber
     * starts with the current value.
     */
    override fun G0(observer: q_2<in T>) {
        subscribeObserver(observer)
        observer.onNext(produceValue())
    }

    /**
     * View that only registers the observer and skips the immediate produceValue() call, so
     * subscribers see just what subscribeObserver delivers later.
     */
    private inner class DelegatingObservable : l_2<T>() {
        override fun G0(observer: q_2<in T>) {
            this@ValueObservable.subscribeObserver(observer)
        }
    }
}
