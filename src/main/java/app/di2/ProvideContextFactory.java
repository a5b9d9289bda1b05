package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;

import com.garlelia.android.crew.Application;

public final class ProvideContextFactory implements Factory<Context> {
  /**
   * The Context is derived by the module from the given Application instance.
   */
  public static Context provide(CoreAppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext(application));
  }
}
