package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import socket.SocketClient;
import app.socket.SocketEmitter;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideSocketConnection} binding. */
public final class VicenaryBindingFactory implements Factory<SocketEmitter> {
  public static SocketEmitter proxyProvideSocketConnection(
      ServiceModule module, SocketClient socketClient) {
    // The socket client is passed straight to the module; each call invokes the module again.
    return Preconditions.checkNotNullFromProvides(module.provideSocketConnection(socketClient));
  }

  private final ServiceModule module;
  private final Provider<SocketClient> socketClientProvider;

  public VicenaryBindingFactory(ServiceModule module, Provider<SocketClient> socketClientProvider) {
    this.module = module;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public SocketEmitter get() {
    return proxyProvideSocketConnection(module, socketClientProvider.get());
  }

  public static VicenaryBindingFactory create(ServiceModule module, Provider<SocketClient> socketClientProvider) {
    return new VicenaryBindingFactory(module, socketClientProvider);
  }
}
