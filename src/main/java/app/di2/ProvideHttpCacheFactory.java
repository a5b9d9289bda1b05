/*
 * Supplies the OkHttp Cache from the Application. get fetches the Application from its provider
 * and delegates to the static provide, where a null result is rejected; create is a static
 * shorthand for the constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import com.garlelia.android.crew.Application;
import javax.inject.Provider;

public final class ProvideHttpCacheFactory implements Factory<Cache> {
  /**
   * The Cache value is built by NetworkModule.provideHttpCache from the Application.
   */
  public static Cache provide(NetworkModule instance, Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpCache(application));
  }

  private final NetworkModule instance;
  private final Provider<Application> applicationProvider;

  public ProvideHttpCacheFactory(NetworkModule instance, Provider<Application> applicationProvider) {
    this.instance = instance;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // Each call re-reads the Application provider and calls the module again, so this factory
    // keeps no Cache of its own.
    return provide(instance, applicationProvider.get());
  }

  public static ProvideHttpCacheFactory create(NetworkModule instance, Provider<Application> applicationProvider) {
    return new ProvideHttpCacheFactory(instance, applicationProvider);
  }
}
