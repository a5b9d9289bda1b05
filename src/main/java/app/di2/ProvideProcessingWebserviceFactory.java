/*
 * Supplies ProcessingExceptionsWebservice from a Retrofit client. get obtains the client from its
 * provider and then calls the static provide, where the result must be non-null; create builds the
 * factory from the module and the provider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.reconciliation.ProcessingExceptionsWebservice;
import javax.inject.Provider;

public final class ProvideProcessingWebserviceFactory implements Factory<ProcessingExceptionsWebservice> {
  /**
   * ProcessingExceptionsWebservice is created by provideProcessingWebservice on NetworkModule from the Retrofit client.
   */
  public static ProcessingExceptionsWebservice provide(NetworkModule instance, Retrofit client) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers of provide or get never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideProcessingWebservice(client));
  }

  private final NetworkModule instance;
  private final Provider<Retrofit> clientProvider;

  public ProvideProcessingWebserviceFactory(NetworkModule instance, Provider<Retrofit> clientProvider) {
    this.instance = instance;
    this.clientProvider = clientProvider;
  }

  @Override
  public ProcessingExceptionsWebservice get() {
    // The client provider is queried on each call, and no webservice instance is stored in this
    // factory.
    return provide(instance, clientProvider.get());
  }

  public static ProvideProcessingWebserviceFactory create(NetworkModule instance, Provider<Retrofit> clientProvider) {
    return new ProvideProcessingWebserviceFactory(instance, clientProvider);
  }
}
