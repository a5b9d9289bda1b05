package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.RelationshipApi;

/** Dagger factory for the {@link ServiceModule#provideUserRelationshipsWebservice} binding. */
public final class TredenaryBindingFactory implements Factory<RelationshipApi> {
  public static RelationshipApi proxyProvideUserRelationshipsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method runs on every call; this class holds no state of its own.
    return Preconditions.checkNotNullFromProvides(module.provideUserRelationshipsWebservice(retrofit));
  }
}
