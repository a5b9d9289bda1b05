/*
 * Supplies an Android Handler by passing the Application to CoreAppModule.provideHandler. get
 * takes the Application from its provider and calls the static provide, which null-checks the
 * result; create wraps the constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.os.Handler;

import com.garlelia.android.crew.Application;
import javax.inject.Provider;

public final class ProvideHandlerFactory implements Factory<Handler> {
  public static Handler provide(CoreAppModule instance, Application application) {
    // A null Handler from the module raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideHandler(application));
  }

  private final CoreAppModule instance;
  private final Provider<Application> applicationProvider;

  public ProvideHandlerFactory(CoreAppModule instance, Provider<Application> applicationProvider) {
    this.instance = instance;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Handler get() {
    // The Application is fetched on every call, and nothing is kept between calls.
    return provide(instance, applicationProvider.get());
  }

  public static ProvideHandlerFactory create(CoreAppModule instance, Provider<Application> applicationProvider) {
    return new ProvideHandlerFactory(instance, applicationProvider);
  }
}
