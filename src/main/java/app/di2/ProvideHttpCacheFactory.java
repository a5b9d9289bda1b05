package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import com.garlelia.android.crew.Application;

public final class ProvideHttpCacheFactory implements Factory<Cache> {
  /**
   * The Cache value is built by NetworkModule.provideHttpCache from the Application.
   */
  public static Cache provide(NetworkModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpCache(application));
  }
}
