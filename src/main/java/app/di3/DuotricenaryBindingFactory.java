package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.MessageApi;

/** Dagger factory for the {@link ServiceModule#provideMessagesWebservice} binding. */
public final class DuotricenaryBindingFactory implements Factory<MessageApi> {
  public static MessageApi proxyProvideMessagesWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call reaches the module again with the supplied retrofit; nothing is cached.
    return Preconditions.checkNotNullFromProvides(module.provideMessagesWebservice(retrofit));
  }
}
