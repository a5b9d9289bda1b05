/*
 * Creates InboxApi from ServiceModule.provideInboxEntryWebservice, supplying the Retrofit fetched
 * from the injected provider at the moment get() is called.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.InboxApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideInboxEntryWebservice} binding. */
public final class NovenvicenaryBindingFactory implements Factory<InboxApi> {
  public static InboxApi proxyProvideInboxEntryWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Null-checks the module's result: a null InboxApi raises a NullPointerException here instead
    // of reaching the class that injects it.
    return Preconditions.checkNotNullFromProvides(module.provideInboxEntryWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NovenvicenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InboxApi get() {
    // Nothing is cached, so each call repeats both the provider lookup and the module call.
    return proxyProvideInboxEntryWebservice(module, retrofitProvider.get());
  }

  public static NovenvicenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new NovenvicenaryBindingFactory(module, retrofitProvider);
  }
}
