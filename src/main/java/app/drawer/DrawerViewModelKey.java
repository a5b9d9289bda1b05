package app.drawer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrawerViewModelKey implements Factory<String> {

  /**
   * Built by passing DrawerViewModelName.getClassName to Preconditions.checkNotNullFromProvides; keep the two classes in step.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DrawerViewModelName.getClassName());
  }

  @Override
  public String get() {
    return provide();
  }

  public static DrawerViewModelKey create() {
    return new DrawerViewModelKey();
  }
}
