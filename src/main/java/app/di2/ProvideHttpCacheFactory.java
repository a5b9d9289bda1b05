package app.di2;

import com.garlelia.android.crew.Application;

public final class ProvideHttpCacheFactory implements pd.c_2<ol.c_2> {
  /**
   * The ol.c_2 value is built by NetworkModule.provideHttpCache from the Application.
   */
  public static ol.c_2 provide(NetworkModule instance, Application application) {
    return pd.e_2.d(instance.provideHttpCache(application));
  }
}
