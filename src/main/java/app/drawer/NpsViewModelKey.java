package app.drawer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NpsViewModelKey implements Factory<String> {

  /**
   * Built by passing NpsViewModelName.getClassName to Preconditions.checkNotNullFromProvides; keep the two classes in step.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NpsViewModelName.getClassName());
  }

  @Override
  public String get() {
    return provide();
  }

  public static NpsViewModelKey create() {
    return new NpsViewModelKey();
  }
}
