package app.drawer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OptInViewModelKey implements Factory<String> {

  /**
   * Built by passing OptInViewModelName.getClassName to Preconditions.checkNotNullFromProvides; keep the two classes in step.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OptInViewModelName.getClassName());
  }

  @Override
  public String get() {
    return provide();
  }

  public static OptInViewModelKey create() {
    return new OptInViewModelKey();
  }
}
