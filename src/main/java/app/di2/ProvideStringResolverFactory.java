/*
 * Supplies a PermissionStatus from CoreAppModule.provideStringResolver, a module method that takes
 * no arguments. get forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import permissions.PermissionStatus;

public final class ProvideStringResolverFactory implements Factory<PermissionStatus> {
  public static PermissionStatus provide(CoreAppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideStringResolver());
  }

  private final CoreAppModule instance;

  public ProvideStringResolverFactory(CoreAppModule instance) {
    this.instance = instance;
  }

  @Override
  public PermissionStatus get() {
    return provide(instance);
  }

  public static ProvideStringResolverFactory create(CoreAppModule instance) {
    return new ProvideStringResolverFactory(instance);
  }
}
