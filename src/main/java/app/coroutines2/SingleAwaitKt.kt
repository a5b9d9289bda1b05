/*
 * Suspends a coroutine until an RxJava Single succeeds or fails, resuming with its value or
 * throwing its error. Cancelling the coroutine disposes the subscription through disposeOnCancel.
 */
package app.coroutines2

import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun <T> SingleSource<T>.await(): T {
  return suspendCancellableCoroutine { continuation ->
    subscribe(object : SingleObserver<T> {
      override fun onSubscribe(d: Disposable) {
        continuation.disposeOnCancel(d)
      }

      override fun onSuccess(value: T) {
        continuation.resume(value)
      }

      override fun onError(error: Throwable) {
        continuation.resumeWithException(error)
      }
    })
  }
}

/**
 * Ties disposal of an Rx subscription to cancellation of this continuation.
 */
internal fun CancellableContinuation<*>.disposeOnCancel(d: Disposable) {
  invokeOnCancellation { d.dispose() }
}
