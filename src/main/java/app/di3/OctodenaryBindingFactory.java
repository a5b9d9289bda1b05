/*
 * Builds ConversationApi for injection from two stored references, the ServiceModule and a
 * Retrofit provider. get() combines them through provideConversationWebservice on every request
 * and holds no instance between calls.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ConversationApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideConversationWebservice} binding. */
public final class OctodenaryBindingFactory implements Factory<ConversationApi> {
  public static ConversationApi proxyProvideConversationWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Lets code that already holds a Retrofit obtain the same ConversationApi without this
    // factory. A null module result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideConversationWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public OctodenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConversationApi get() {
    return proxyProvideConversationWebservice(module, retrofitProvider.get());
  }

  public static OctodenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new OctodenaryBindingFactory(module, retrofitProvider);
  }
}
