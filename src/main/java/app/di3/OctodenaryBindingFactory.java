package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ConversationApi;

/** Dagger factory for the {@link ServiceModule#provideConversationWebservice} binding. */
public final class OctodenaryBindingFactory implements Factory<ConversationApi> {
  public static ConversationApi proxyProvideConversationWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method runs on every call with the given retrofit; nothing is cached here.
    return Preconditions.checkNotNullFromProvides(module.provideConversationWebservice(retrofit));
  }
}
