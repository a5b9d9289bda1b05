/*
 * Supplies a ConnectedUserCache from CoreAppModule.provideSessionStore, a module method that takes
 * no inputs. get forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.addons.ConnectedUserCache;

public final class ProvideSessionStoreFactory implements Factory<ConnectedUserCache> {
  public static ConnectedUserCache provide(CoreAppModule instance) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionStore());
  }

  private final CoreAppModule instance;

  public ProvideSessionStoreFactory(CoreAppModule instance) {
    this.instance = instance;
  }

  @Override
  public ConnectedUserCache get() {
    return provide(instance);
  }

  public static ProvideSessionStoreFactory create(CoreAppModule instance) {
    return new ProvideSessionStoreFactory(instance);
  }
}
