/*
 * Static forwards to LazyImpl: lazy passes a thread-safety mode and initializer, lazyDefault just
 * the initializer.
 */
package app.kotlin;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class LazyKt extends LazyBase {
  public static Lazy lazy(LazyThreadSafetyMode mode, Function0 initializer) {
    return LazyImpl.lazy(mode, initializer);
  }

  public static Lazy lazyDefault(Function0 initializer) {
    return LazyImpl.lazyDefault(initializer);
  }
}
