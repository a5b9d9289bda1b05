package app.util3

import android.util.Log

private class LoggingObserver : ej.b {
    override fun onComplete() {}
    /**
     * Errors are only logged. Completion and subscription are ignored.
     */
    override fun onError(e: Throwable) {
        Log.e("UiUtils", "onError", e)
    }
    override fun onSubscribe(d: ij.c_2) {}
}
