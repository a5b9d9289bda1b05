/*
 * Provides SocketEmitter by handing an OkHttpSocketClient from its provider to
 * ServiceModule.provideSocketConnection. Unlike the Retrofit-based factories, its dependency is
 * the socket client, which is fetched only when get() runs.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.socket.OkHttpSocketClient;
import app.socket.SocketEmitter;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideSocketConnection} binding. */
public final class VicenaryBindingFactory implements Factory<SocketEmitter> {
  public static SocketEmitter proxyProvideSocketConnection(
      ServiceModule module, OkHttpSocketClient socketClient) {
    // A null SocketEmitter from provideSocketConnection throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideSocketConnection(socketClient));
  }

  private final ServiceModule module;
  private final Provider<OkHttpSocketClient> socketClientProvider;

  public VicenaryBindingFactory(ServiceModule module, Provider<OkHttpSocketClient> socketClientProvider) {
    this.module = module;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public SocketEmitter get() {
    // Each call asks the provider for the client and reruns the module, so whether callers share
    // one emitter depends on those two, not on this factory.
    return proxyProvideSocketConnection(module, socketClientProvider.get());
  }

  public static VicenaryBindingFactory create(ServiceModule module, Provider<OkHttpSocketClient> socketClientProvider) {
    return new VicenaryBindingFactory(module, socketClientProvider);
  }
}
