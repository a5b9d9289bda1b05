/*
 * Supplies a PublishRelay of SocketEvent straight from ServiceModule.provideSocketEventSubject and
 * rejects a null relay with NullPointerException. With no other dependency, the module is the only
 * stored state.
 */
package app.di3;

import com.jakewharton.rxrelay3.PublishRelay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.socket.SocketEvent;

/** Dagger factory for the {@link ServiceModule#provideSocketEventSubject} binding. */
public final class SeptendenaryBindingFactory implements Factory<PublishRelay<SocketEvent>> {
  public static PublishRelay<SocketEvent> proxyProvideSocketEventSubject(
      ServiceModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSocketEventSubject());
  }

  private final ServiceModule module;

  public SeptendenaryBindingFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public PublishRelay<SocketEvent> get() {
    // Calls the module on every request, so whether all consumers share one relay rests on what
    // provideSocketEventSubject returns.
    return proxyProvideSocketEventSubject(module);
  }

  public static SeptendenaryBindingFactory create(ServiceModule module) {
    return new SeptendenaryBindingFactory(module);
  }
}
