/*
 * Supplies GroupApi by running ServiceModule.provideGroupsWebservice on a Retrofit obtained from
 * the stored provider each time get() is called.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.GroupApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideGroupsWebservice} binding. */
public final class SexvicenaryBindingFactory implements Factory<GroupApi> {
  public static GroupApi proxyProvideGroupsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Throws NullPointerException if provideGroupsWebservice returns null, so no null GroupApi is
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideGroupsWebservice(retrofit));
  }

  private final ServiceModule module;
  /**
   * Left untouched until get(), so building the factory triggers no Retrofit lookup.
   */
  private final Provider<Retrofit> retrofitProvider;

  public SexvicenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GroupApi get() {
    return proxyProvideGroupsWebservice(module, retrofitProvider.get());
  }

  public static SexvicenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SexvicenaryBindingFactory(module, retrofitProvider);
  }
}
