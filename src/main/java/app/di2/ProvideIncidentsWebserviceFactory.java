/*
 * Supplies MessageReportApi from the Retrofit client. get takes the client from its provider and
 * then calls the static provide, where the result must be non-null; create builds the factory from
 * the module and the provider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.message.reactions.MessageReportApi;
import javax.inject.Provider;

public final class ProvideIncidentsWebserviceFactory implements Factory<MessageReportApi> {
  /**
   * MessageReportApi comes from provideIncidentsWebservice on NetworkModule, given the Retrofit client.
   */
  public static MessageReportApi provide(NetworkModule instance, Retrofit client) {
    // A null result from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIncidentsWebservice(client));
  }

  private final NetworkModule instance;
  private final Provider<Retrofit> clientProvider;

  public ProvideIncidentsWebserviceFactory(NetworkModule instance, Provider<Retrofit> clientProvider) {
    this.instance = instance;
    this.clientProvider = clientProvider;
  }

  @Override
  public MessageReportApi get() {
    // The client provider is queried on every call, and no MessageReportApi is stored here.
    return provide(instance, clientProvider.get());
  }

  public static ProvideIncidentsWebserviceFactory create(NetworkModule instance, Provider<Retrofit> clientProvider) {
    return new ProvideIncidentsWebserviceFactory(instance, clientProvider);
  }
}
