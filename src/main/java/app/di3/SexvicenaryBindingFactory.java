package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.GroupApi;

/** Dagger factory for the {@link ServiceModule#provideGroupsWebservice} binding. */
public final class SexvicenaryBindingFactory implements Factory<GroupApi> {
  public static GroupApi proxyProvideGroupsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method runs on every call; this factory holds no state.
    return Preconditions.checkNotNullFromProvides(module.provideGroupsWebservice(retrofit));
  }
}
