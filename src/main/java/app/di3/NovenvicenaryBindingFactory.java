package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.InboxApi;

/** Dagger factory for the {@link ServiceModule#provideInboxEntryWebservice} binding. */
public final class NovenvicenaryBindingFactory implements Factory<InboxApi> {
  public static InboxApi proxyProvideInboxEntryWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The retrofit instance is handed to the module, which runs again on every call.
    return Preconditions.checkNotNullFromProvides(module.provideInboxEntryWebservice(retrofit));
  }
}
