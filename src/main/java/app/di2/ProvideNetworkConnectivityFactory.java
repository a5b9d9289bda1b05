package app.di2;

import com.garlelia.android.crew.Application;

public final class ProvideNetworkConnectivityFactory implements pd.c_2<ej.l_2<n5.a_2>> {
  /**
   * Returns an ej.l_2 of n5.a_2, built by the module from the Application.
   */
  public static ej.l_2<n5.a_2> provide(CoreAppModule instance, Application application) {
    return pd.e_2.d(instance.provideNetworkConnectivity(application));
  }
}
