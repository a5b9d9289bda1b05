package com.garlelia.android.crew.errors

import android.util.Log

/**
 * Reports caught errors to the app log, with their stack trace.
 */
class ErrorReporter : ErrorHandler {

    override fun handle(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    companion object {
        private const val TAG = "ErrorReporter"

        /**
         * The handler used where none is given.
         */
        @JvmStatic
        val defaultHandler: ErrorHandler = ErrorReporter()
    }
}
