package app.rx

import ij.b
import ij.c_2

/**
 * Passes this receiver to compositeDisposable's b and returns the receiver, so calls can chain.
 */
fun c_2.addTo(compositeDisposable: b) =
        apply(compositeDisposable::b)
