package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import socket.SocketClient;
import app.socket.SocketEmitter;

/** Dagger factory for the {@link ServiceModule#provideSocketConnection} binding. */
public final class VicenaryBindingFactory implements Factory<SocketEmitter> {
  public static SocketEmitter proxyProvideSocketConnection(
      ServiceModule module, SocketClient socketClient) {
    // The socket client is passed straight to the module; each call invokes the module again.
    return Preconditions.checkNotNullFromProvides(module.provideSocketConnection(socketClient));
  }
}
