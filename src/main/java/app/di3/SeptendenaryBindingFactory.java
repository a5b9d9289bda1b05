package app.di3;

import app.socket.SocketEvent;

/** Dagger factory for the {@link ServiceModule#provideSocketEventSubject} binding. */
public final class SeptendenaryBindingFactory implements pd.c_2<mb.c_2<SocketEvent>> {
  public static mb.c_2<SocketEvent> proxyProvideSocketEventSubject(
      ServiceModule module) {
    // This takes only the module, and each call asks the module for the subject again.
    return pd.e_2.d(module.provideSocketEventSubject());
  }
}
