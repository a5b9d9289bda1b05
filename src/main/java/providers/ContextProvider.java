/*
 * Dagger factory that supplies a Context from ApplicationModule; every get call asks the module
 * afresh and rejects a null result instead of caching it.
 */
package providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import modules.ApplicationModule;

import android.content.Context;

public final class ContextProvider implements Factory<Context> {
  /**
   * Returns the component's Context after passing it through Preconditions.checkNotNullFromProvides.
   */
  public static Context provideContext(ApplicationModule component) {
    return Preconditions.checkNotNullFromProvides(component.context());
  }

  /**
   * Module kept for the provider's lifetime; the static provideContext works without an instance.
   */
  private final ApplicationModule component;

  public ContextProvider(ApplicationModule component) {
    this.component = component;
  }

  @Override
  public Context get() {
    return provideContext(component);
  }

  public static ContextProvider create(ApplicationModule component) {
    return new ContextProvider(component);
  }
}
