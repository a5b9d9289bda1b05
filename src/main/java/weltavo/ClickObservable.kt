/*
 * Turns a View's clicks into an RxJava Observable that emits Unit on each click. The subscription
 * is set up only when MainThreadGuard allows it; otherwise no listener is installed. The listener
 * doubles as the subscription's disposable, and disposing it removes the view's click listener.
 */
package weltavo

import android.view.View
import app.rx2.MainThreadGuard
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import mainthread.MainThreadDisposable

internal class ClickObservable(
    private val view: View
):Observable<Unit>(){
    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!MainThreadGuard.checkMainThread(observer)) {
            return
        }
        val clickListener = ClickListener(view, observer)
        // onSubscribe runs before the listener is attached, so the observer holds the disposable
        // before any click can arrive.
        observer.onSubscribe(clickListener)
        view.setOnClickListener(clickListener)
    }

    /**
     * A View keeps one click listener, so each new subscription replaces the listener of any
     * earlier one.
     */
    private class ClickListener(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }

    }
}
