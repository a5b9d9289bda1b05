package app.rx3

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import bk.b
import bk.d_2
import com.google.common.base.Optional
import ej.g_2
import ej.l_2
import ej.p_2
import ej.r_2
import ej.s_2
import ej.x_2
import ij.c_2
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit
import logging.LoggerProvider

fun <T> ioMainFlowableTransformer(): p_2<T, T> = p_2 { upstream ->
  upstream.H0(ek.a_2.c()).q0(hj.a_2.a())
}

fun <T> ioMainSingleTransformer(): x_2<T, T> = x_2 { upstream ->
  upstream
    .z(ek.a_2.c())
    .r(hj.a_2.a())
}

fun <T> g_2<T>.subscribeMaybe(onSuccess: (T) -> Unit): c_2 {
  // Created at subscribe time so a later error's log also shows where the subscription was made,
  // not only the emitting thread's stack.
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .p(ek.a_2.c())
    .n(hj.a_2.a())
    .q(object : b<T>() {
      override fun onComplete() = Unit

      override fun onSuccess(t: T) {
        onSuccess.invoke(t)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

fun <T> l_2<T>.subscribeFlowable(onNext: (T) -> Unit): c_2 {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .H0(ek.a_2.c())
    .q0(hj.a_2.a())
    .I0(object : bk.c_2<T>() {
      override fun onComplete() = Unit

      override fun onNext(value: T) {
        onNext.invoke(value)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

fun <T> l_2<T>.subscribeFlowableWithDisposable(onNext: (T, c_2) -> Unit): c_2 {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .H0(ek.a_2.c())
    .q0(hj.a_2.a())
    .I0(object : bk.c_2<T>() {
      override fun onComplete() = Unit

      override fun onNext(value: T) {
        // Passes the subscriber itself so the callback can dispose the subscription from inside
        // onNext.
        onNext.invoke(value, this)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

fun <T> s_2<T>.subscribeSingle(onSuccess: (T) -> Unit): c_2 {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .z(ek.a_2.c())
    .r(hj.a_2.a())
    .A(object : d_2<T>() {
      override fun onSuccess(t: T) {
        onSuccess.invoke(t)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

/**
 * Unlike subscribeFlowable, no schedulers are applied, so items arrive on whatever thread the
 * upstream emits on.
 */
fun <T> l_2<T>.subscribeFlowableDirect(onNext: (T) -> Unit): c_2 {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return this
    .I0(object : bk.c_2<T>() {
      override fun onComplete() = Unit

      override fun onNext(value: T) {
        onNext.invoke(value)
      }

      override fun onError(e: Throwable) {
        e.logError(callpoint)
      }
    })
}

/**
 * Errors are logged with the subscribing call point; with BackpressureStrategy.LATEST only the
 * newest undelivered item is kept.
 */
fun <T> l_2<T>.toLiveData(scheduler: r_2 = ek.a_2.a()): LiveData<T> {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return LiveDataReactiveStreams.fromPublisher(
    this
      .H { it.logError(callpoint) }
      .t0(l_2.O())
      .S0(BackpressureStrategy.LATEST)
      .y(scheduler)
      .p(scheduler)
  )
}

fun <T> s_2<T>.toLiveDataSingle(scheduler: r_2 = ek.a_2.a()) : LiveData<T> {
  val callpoint = java.lang.Exception().fillInStackTrace()
  return LiveDataReactiveStreams.fromPublisher(
    this
      .f { it.logError(callpoint) }
      .s(s_2.q())
      .B()
      .y(scheduler)
      .p(scheduler)
  )
}

fun <T> l_2<T>.debounce(millis: Long = 1000L): l_2<T> {
  return this
    .P0(millis, TimeUnit.MILLISECONDS, ek.a_2.c())
}

private fun Throwable.logError(callPoint : Throwable) {
  // Attached as suppressed so the logged trace holds both the failure and the subscribing stack.
  this.addSuppressed(callPoint)

  Log.e("RxUtils", "OnError", this)

  // Expected network failures are only logged, not reported.
  if (!RetryPolicy.getRetryableExceptions().any {
    // Compared with ==, so a subclass of a listed exception is still reported.
    this::class == it
  }) {
    LoggerProvider.logger.error(throwable = this)
  }
}

/**
 * Maps each item with [nullProvider] and drops the items that map to null.
 */
fun <T, R> l_2<T>.mapNonNull(nullProvider: (t: T) -> R?): l_2<R?> {
  // Keeps the value computed in the first lambda so the second can return it without calling
  // nullProvider again.
  var result: R? = null
  return this.P { t ->
    result = nullProvider(t)
    result != null
  }.n0 { result }
}

/**
 * Emits the values of present optionals and skips absent ones.
 */
fun <T : Optional<R>, R> l_2<T>.unwrapOptional(): l_2<R?> {
  // orNull() yields null for an absent Optional, which mapNonNull then drops.
  return this.mapNonNull { it.orNull() }
}
