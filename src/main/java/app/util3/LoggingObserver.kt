/*
 * A Completable observer that ignores subscription and completion and only logs errors under the
 * UiUtils tag, so failures reach the log.
 */
package app.util3

import android.util.Log
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

internal class LoggingObserver : CompletableObserver {
    override fun onComplete() {}
    override fun onError(e: Throwable) {
        Log.e("UiUtils", "onError", e)
    }
    override fun onSubscribe(d: Disposable) {}
}
