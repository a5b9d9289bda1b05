package app.di2;

import app.addons.ConnectedUserCache;

public final class ProvideSessionStoreFactory implements pd.c_2<ConnectedUserCache> {
  /**
   * ConnectedUserCache is supplied by CoreAppModule.provideSessionStore, which takes no arguments.
   */
  public static ConnectedUserCache provide(CoreAppModule instance) {
    return pd.e_2.d(instance.provideSessionStore());
  }
}
