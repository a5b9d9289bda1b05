/*
 * Makes Rx subscriptions fail fast when they are made off the Android main thread.
 */
package app.rx2

import android.os.Looper
import androidx.annotation.RestrictTo
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observer

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun checkMainThread(observer: Observer<*>): Boolean {
  if (Looper.myLooper() != Looper.getMainLooper()) {
    // The Observer contract requires onSubscribe before onError, so an empty disposable is handed
    // over first.
    observer.onSubscribe(Disposable.empty())
    observer.onError(
        IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name)
    )
    // A false result tells the caller that the observer has already received the error.
    return false
  }
  return true
}
