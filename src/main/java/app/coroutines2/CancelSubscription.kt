/*
 * Disposes the stored subscription and leaves a disposed marker, so any later subscription is
 * disposed rather than stored.
 */
package app.coroutines2

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicReference

internal class CancelSubscription(
  private val reference: AtomicReference<Disposable>
) : () -> Unit {
  override operator fun invoke() {
    reference.getAndSet(Disposables.disposed())?.dispose()
  }
}
