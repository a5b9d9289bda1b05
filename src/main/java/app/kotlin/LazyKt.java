package app.kotlin;

import kotlin.LazyThreadSafetyMode;

public final class LazyKt extends LazyBase {
  /**
   * Both factories delegate to LazyImpl; lazyDefault takes no mode argument.
   */
  public static Lazy lazy(LazyThreadSafetyMode mode, sk.a_2 initializer) {
    return LazyImpl.lazy(mode, initializer);
  }

  public static Lazy lazyDefault(sk.a_2 initializer) {
    return LazyImpl.lazyDefault(initializer);
  }
}
