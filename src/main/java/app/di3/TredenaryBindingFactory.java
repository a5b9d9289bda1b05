package app.di3;

import app.api.RelationshipApi;

/** Dagger factory for the {@link ServiceModule#provideUserRelationshipsWebservice} binding. */
public final class TredenaryBindingFactory implements pd.c_2<RelationshipApi> {
  public static RelationshipApi proxyProvideUserRelationshipsWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method runs on every call; this class holds no state of its own.
    return pd.e_2.d(module.provideUserRelationshipsWebservice(retrofit));
  }
}
