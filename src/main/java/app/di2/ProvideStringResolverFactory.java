package app.di2;

import permissions.PermissionStatus;

public final class ProvideStringResolverFactory implements pd.c_2<PermissionStatus> {
  /**
   * PermissionStatus is supplied by CoreAppModule.provideStringResolver, which takes no arguments.
   */
  public static PermissionStatus provide(CoreAppModule instance) {
    return pd.e_2.d(instance.provideStringResolver());
  }
}
