package app.di3;

import app.api.WeekDefinitionApi;

/** Dagger factory for the {@link ServiceModule#provideWeekDefinitionWebservice} binding. */
public final class UnvicenaryBindingFactory implements pd.c_2<WeekDefinitionApi> {
  public static WeekDefinitionApi proxyProvideWeekDefinitionWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The caller's retrofit instance is handed to the module, which is invoked again on every
    // call.
    return pd.e_2.d(module.provideWeekDefinitionWebservice(retrofit));
  }
}
