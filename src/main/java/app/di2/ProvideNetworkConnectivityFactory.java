package app.di2;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.core.Observable;
import com.garlelia.android.crew.Application;

public final class ProvideNetworkConnectivityFactory implements Factory<Observable<Connectivity>> {
  /**
   * Returns an Observable of Connectivity, built by the module from the Application.
   */
  public static Observable<Connectivity> provide(CoreAppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectivity(application));
  }
}
