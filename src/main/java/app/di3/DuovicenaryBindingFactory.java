package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.DocumentApi;

/** Dagger factory for the {@link ServiceModule#provideDocumentWebservice} binding. */
public final class DuovicenaryBindingFactory implements Factory<DocumentApi> {
  public static DocumentApi proxyProvideDocumentWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Every call reaches the module with the supplied retrofit; no result is stored.
    return Preconditions.checkNotNullFromProvides(module.provideDocumentWebservice(retrofit));
  }
}
