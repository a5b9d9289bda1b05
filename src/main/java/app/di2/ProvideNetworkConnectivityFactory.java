/*
 * Supplies an RxJava Observable of Connectivity values, built by
 * CoreAppModule.provideNetworkConnectivity from the Application. get takes the Application from
 * its provider and delegates to the static provide, where the Observable itself must be non-null.
 * create is a static path to the constructor.
 */
package app.di2;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.core.Observable;
import com.garlelia.android.crew.Application;
import javax.inject.Provider;

public final class ProvideNetworkConnectivityFactory implements Factory<Observable<Connectivity>> {
  /**
   * Returns an Observable of Connectivity, built by the module from the Application.
   */
  public static Observable<Connectivity> provide(CoreAppModule instance, Application application) {
    // checkNotNullFromProvides checks only the Observable reference and throws a
    // NullPointerException if it is null; it says nothing about the values the stream later emits.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectivity(application));
  }

  private final CoreAppModule instance;
  private final Provider<Application> applicationProvider;

  public ProvideNetworkConnectivityFactory(CoreAppModule instance, Provider<Application> applicationProvider) {
    this.instance = instance;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Observable<Connectivity> get() {
    // Each call fetches the Application again and makes a new module call, so this factory does
    // not share one Observable across calls.
    return provide(instance, applicationProvider.get());
  }

  public static ProvideNetworkConnectivityFactory create(CoreAppModule instance, Provider<Application> applicationProvider) {
    return new ProvideNetworkConnectivityFactory(instance, applicationProvider);
  }
}
