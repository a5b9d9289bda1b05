package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Passes this receiver to compositeDisposable's add and returns the receiver, so calls can chain.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable) =
        apply(compositeDisposable::add)
