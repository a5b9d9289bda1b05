package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.AddOnInstallApi;

/** Dagger factory for the {@link ServiceModule#provideOrganizationPolicyWebservice} binding. */
public final class QuintricenaryBindingFactory implements Factory<AddOnInstallApi> {
  public static AddOnInstallApi proxyProvideOrganizationPolicyWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call invokes the module again with the caller's retrofit; this factory stores nothing
    // between calls.
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationPolicyWebservice(retrofit));
  }
}
