package app.di2;

import android.content.Context;

import com.garlelia.android.crew.Application;

public final class ProvideContextFactory implements pd.c_2<Context> {
  /**
   * The Context is derived by the module from the given Application instance.
   */
  public static Context provide(CoreAppModule instance, Application application) {
    return pd.e_2.d(instance.provideApplicationContext(application));
  }
}
