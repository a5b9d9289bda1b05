package app.di3;

import socket.SocketClient;
import app.socket.SocketEmitter;

/** Dagger factory for the {@link ServiceModule#provideSocketConnection} binding. */
public final class VicenaryBindingFactory implements pd.c_2<SocketEmitter> {
  public static SocketEmitter proxyProvideSocketConnection(
      ServiceModule module, SocketClient socketClient) {
    // The socket client is passed straight to the module; each call invokes the module again.
    return pd.e_2.d(module.provideSocketConnection(socketClient));
  }
}
