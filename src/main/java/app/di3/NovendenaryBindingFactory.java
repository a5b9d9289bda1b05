package app.di3;

import app.socket.MainSubscribeStreamPayload;

/** Dagger factory for the {@link ServiceModule#provideMainSubscribeStreamSubject} binding. */
public final class NovendenaryBindingFactory implements pd.c_2<mb.c_2<MainSubscribeStreamPayload>> {
  public static mb.c_2<MainSubscribeStreamPayload> proxyProvideMainSubscribeStreamSubject(
      ServiceModule module) {
    // Only the module is needed, and each call goes back to it for the subject.
    return pd.e_2.d(module.provideMainSubscribeStreamSubject());
  }
}
