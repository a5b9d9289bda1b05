/*
 * Produces OrgAddOnApi from ServiceModule.provideAddOnWebservice, fed with the Retrofit that the
 * stored provider returns when get() runs.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.OrgAddOnApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideAddOnWebservice} binding. */
public final class QuaternaryBindingFactory implements Factory<OrgAddOnApi> {
  public static OrgAddOnApi proxyProvideAddOnWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Static route for callers that already hold the module and a Retrofit. If the module's result
    // is null, a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(module.provideAddOnWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public QuaternaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrgAddOnApi get() {
    // The factory holds no instance, so each call rebuilds the API through the module.
    return proxyProvideAddOnWebservice(module, retrofitProvider.get());
  }

  public static QuaternaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new QuaternaryBindingFactory(module, retrofitProvider);
  }
}
