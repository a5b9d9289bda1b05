/*
 * Yields RelationshipApi by calling ServiceModule.provideUserRelationshipsWebservice with a
 * Retrofit fetched from the stored provider. get() delegates to the static proxy, which also
 * rejects null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.RelationshipApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideUserRelationshipsWebservice} binding. */
public final class TredenaryBindingFactory implements Factory<RelationshipApi> {
  public static RelationshipApi proxyProvideUserRelationshipsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Usable without a factory instance when a Retrofit is already at hand. A null module result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUserRelationshipsWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public TredenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RelationshipApi get() {
    // Each call asks the provider and reruns the module, and no result is kept.
    return proxyProvideUserRelationshipsWebservice(module, retrofitProvider.get());
  }

  public static TredenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new TredenaryBindingFactory(module, retrofitProvider);
  }
}
