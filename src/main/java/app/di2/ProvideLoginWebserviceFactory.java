/*
 * Supplies LoginApi from the Retrofit client. get obtains the client from its provider and then
 * calls the static provide, which null-checks the result; create builds the factory from the
 * module and the provider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.conversation.api.LoginApi;
import javax.inject.Provider;

public final class ProvideLoginWebserviceFactory implements Factory<LoginApi> {
  /**
   * LoginApi is created by provideLoginWebservice on NetworkModule from the Retrofit client.
   */
  public static LoginApi provide(NetworkModule instance, Retrofit client) {
    // checkNotNullFromProvides turns a null LoginApi from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginWebservice(client));
  }

  private final NetworkModule instance;
  private final Provider<Retrofit> clientProvider;

  public ProvideLoginWebserviceFactory(NetworkModule instance, Provider<Retrofit> clientProvider) {
    this.instance = instance;
    this.clientProvider = clientProvider;
  }

  @Override
  public LoginApi get() {
    // The Retrofit provider is asked on every call, and no LoginApi is cached in this factory.
    return provide(instance, clientProvider.get());
  }

  public static ProvideLoginWebserviceFactory create(NetworkModule instance, Provider<Retrofit> clientProvider) {
    return new ProvideLoginWebserviceFactory(instance, clientProvider);
  }
}
