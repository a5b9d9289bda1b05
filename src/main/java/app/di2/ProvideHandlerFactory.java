package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.os.Handler;

import com.garlelia.android.crew.Application;

public final class ProvideHandlerFactory implements Factory<Handler> {
  /**
   * The Handler is derived by the module from the given Application instance.
   */
  public static Handler provide(CoreAppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideHandler(application));
  }
}
