package com.garlelia.android.crew.errors

/**
 * Receives an error that was caught and that the app keeps running after.
 */
fun interface ErrorHandler {
    fun handle(throwable: Throwable)
}
