package app.di3;

import app.api.TaskApi;

/** Dagger factory for the {@link ServiceModule#provideTaskWebservice} binding. */
public final class NonaryBindingFactory implements pd.c_2<TaskApi> {
  public static TaskApi proxyProvideTaskWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method runs each time; this factory keeps no instance.
    return pd.e_2.d(module.provideTaskWebservice(retrofit));
  }
}
