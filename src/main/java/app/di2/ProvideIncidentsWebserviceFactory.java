package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.message.reactions.MessageReportApi;

public final class ProvideIncidentsWebserviceFactory implements Factory<MessageReportApi> {
  /**
   * MessageReportApi comes from provideIncidentsWebservice on NetworkModule, given the Retrofit client.
   */
  public static MessageReportApi provide(NetworkModule instance, Retrofit client) {
    return Preconditions.checkNotNullFromProvides(instance.provideIncidentsWebservice(client));
  }
}
