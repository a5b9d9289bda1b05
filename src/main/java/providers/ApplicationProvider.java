/*
 * Dagger factory that supplies the Application from ApplicationModule; every get call asks the
 * module afresh and rejects a null result instead of caching it.
 */
package providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import modules.ApplicationModule;

import android.app.Application;

public final class ApplicationProvider implements Factory<Application> {
  /**
   * Returns the component's Application after passing it through Preconditions.checkNotNullFromProvides.
   */
  public static Application provideApplication(ApplicationModule component) {
    return Preconditions.checkNotNullFromProvides(component.application());
  }

  private final ApplicationModule component;

  public ApplicationProvider(ApplicationModule component) {
    this.component = component;
  }

  @Override
  public Application get() {
    return provideApplication(component);
  }

  /**
   * Static equivalent of the constructor; each call returns a new provider bound to the given
   * module.
   */
  public static ApplicationProvider create(ApplicationModule component) {
    return new ApplicationProvider(component);
  }
}
