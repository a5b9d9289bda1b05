/*
 * Supplies a PublishRelay of MainSubscribeStreamPayload taken straight from
 * ServiceModule.provideMainSubscribeStreamSubject. Unlike the Retrofit-based factories it needs
 * only the module, so create() takes a single argument.
 */
package app.di3;

import com.jakewharton.rxrelay3.PublishRelay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.socket.MainSubscribeStreamPayload;

/** Dagger factory for the {@link ServiceModule#provideMainSubscribeStreamSubject} binding. */
public final class NovendenaryBindingFactory implements Factory<PublishRelay<MainSubscribeStreamPayload>> {
  public static PublishRelay<MainSubscribeStreamPayload> proxyProvideMainSubscribeStreamSubject(
      ServiceModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMainSubscribeStreamSubject());
  }

  private final ServiceModule module;

  public NovendenaryBindingFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public PublishRelay<MainSubscribeStreamPayload> get() {
    // get() calls the module method on every request, so whether callers share one relay depends
    // on what that method returns.
    return proxyProvideMainSubscribeStreamSubject(module);
  }

  public static NovendenaryBindingFactory create(ServiceModule module) {
    return new NovendenaryBindingFactory(module);
  }
}
