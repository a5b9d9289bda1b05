/*
 * Supplies an Android Context by passing the Application to
 * CoreAppModule.provideApplicationContext. get takes the Application from its provider and calls
 * the static provide, where the result must be non-null. create is a static path to the same
 * constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;

import com.garlelia.android.crew.Application;
import javax.inject.Provider;

public final class ProvideContextFactory implements Factory<Context> {
  public static Context provide(CoreAppModule instance, Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns a null Context.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext(application));
  }

  private final CoreAppModule instance;
  private final Provider<Application> applicationProvider;

  public ProvideContextFactory(CoreAppModule instance, Provider<Application> applicationProvider) {
    this.instance = instance;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The Application is taken from its provider on every call; this factory caches no Context.
    return provide(instance, applicationProvider.get());
  }

  public static ProvideContextFactory create(CoreAppModule instance, Provider<Application> applicationProvider) {
    return new ProvideContextFactory(instance, applicationProvider);
  }
}
