package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.OrganizationApi;

/** Dagger factory for the {@link ServiceModule#provideOrganizationSettingsWebservice} binding. */
public final class SecondaryBindingFactory implements Factory<OrganizationApi> {
  public static OrganizationApi proxyProvideOrganizationSettingsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method runs again on every call; nothing is cached in this class.
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationSettingsWebservice(retrofit));
  }
}
