/*
 * Supplies VoipApi from the Retrofit client. get obtains the client from its provider and then
 * calls the static provide, which null-checks the result; create builds the factory from the
 * module and the provider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.VoipApi;
import javax.inject.Provider;

public final class ProvideTwilioVoipWebserviceFactory implements Factory<VoipApi> {
  /**
   * VoipApi is created by provideTwilioVoipWebservice on NetworkModule from the Retrofit client.
   */
  public static VoipApi provide(NetworkModule instance, Retrofit client) {
    // A null VoipApi from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTwilioVoipWebservice(client));
  }

  private final NetworkModule instance;
  private final Provider<Retrofit> clientProvider;

  public ProvideTwilioVoipWebserviceFactory(NetworkModule instance, Provider<Retrofit> clientProvider) {
    this.instance = instance;
    this.clientProvider = clientProvider;
  }

  @Override
  public VoipApi get() {
    // The client provider is asked on every call, and no VoipApi is cached in this factory.
    return provide(instance, clientProvider.get());
  }

  public static ProvideTwilioVoipWebserviceFactory create(NetworkModule instance, Provider<Retrofit> clientProvider) {
    return new ProvideTwilioVoipWebserviceFactory(instance, clientProvider);
  }
}
