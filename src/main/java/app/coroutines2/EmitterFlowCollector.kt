/*
 * Forwards each value collected from a flow straight to an RxJava emitter's onNext.
 */
package app.coroutines2

import io.reactivex.ObservableEmitter
import kotlinx.coroutines.flow.FlowCollector

internal class EmitterFlowCollector<T : Any>(
  private val emitter: ObservableEmitter<T>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    emitter.onNext(value)
  }
}
