package com.garlelia.android.crew.util

import android.os.Handler
import android.os.Looper

/**
 * Runs a block on the main thread: at once when called there, otherwise posted to the main
 * looper.
 */
object UiThreadRunner {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun run(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
