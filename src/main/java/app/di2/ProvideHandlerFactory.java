package app.di2;

import android.os.Handler;

import com.garlelia.android.crew.Application;

public final class ProvideHandlerFactory implements pd.c_2<Handler> {
  /**
   * The Handler is derived by the module from the given Application instance.
   */
  public static Handler provide(CoreAppModule instance, Application application) {
    return pd.e_2.d(instance.provideHandler(application));
  }
}
