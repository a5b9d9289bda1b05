package app.lifecycle.rx

/**
 * Stops observing as soon as the first value arrives.
 */
internal object DisposeRunner : ((Any?, () -> Unit) -> Unit) {
  /**
   * The value is ignored; the first delivery removes the observer.
   */
  override fun invoke(value: Any?, disposable: () -> Unit) {
    disposable()
  }
}
