package app.di3;

import app.api.GroupApi;

/** Dagger factory for the {@link ServiceModule#provideGroupsWebservice} binding. */
public final class SexvicenaryBindingFactory implements pd.c_2<GroupApi> {
  public static GroupApi proxyProvideGroupsWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method runs on every call; this factory holds no state.
    return pd.e_2.d(module.provideGroupsWebservice(retrofit));
  }
}
