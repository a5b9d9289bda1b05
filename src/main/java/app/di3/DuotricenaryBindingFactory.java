/*
 * Turns a Retrofit from the injected provider into a MessageApi through
 * ServiceModule.provideMessagesWebservice. get() delegates to the static proxy, so both paths
 * share one null check.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.MessageApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideMessagesWebservice} binding. */
public final class DuotricenaryBindingFactory implements Factory<MessageApi> {
  public static MessageApi proxyProvideMessagesWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null result from provideMessagesWebservice fails here at provision time with a
    // NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.provideMessagesWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DuotricenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessageApi get() {
    return proxyProvideMessagesWebservice(module, retrofitProvider.get());
  }

  public static DuotricenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new DuotricenaryBindingFactory(module, retrofitProvider);
  }
}
