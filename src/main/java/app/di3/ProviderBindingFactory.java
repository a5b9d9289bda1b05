/*
 * Provides the Gson binding by handing a StreamEventDeserializer from its provider to
 * ServiceModule.createGson. The deserializer is fetched on each get() call rather than when the
 * factory is built.
 */
package app.di3;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.socket.StreamEventDeserializer;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#createGson} binding. */
public final class ProviderBindingFactory implements Factory<Gson> {
  public static Gson proxyCreateGson(ServiceModule module, StreamEventDeserializer deserializer) {
    // checkNotNullFromProvides rejects a null Gson from createGson with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createGson(deserializer));
  }

  private final ServiceModule module;
  /**
   * Deferred source of the deserializer, read only inside get().
   */
  private final Provider<StreamEventDeserializer> deserializerProvider;

  public ProviderBindingFactory(ServiceModule module, Provider<StreamEventDeserializer> deserializerProvider) {
    this.module = module;
    this.deserializerProvider = deserializerProvider;
  }

  @Override
  public Gson get() {
    return proxyCreateGson(module, deserializerProvider.get());
  }

  public static ProviderBindingFactory create(ServiceModule module, Provider<StreamEventDeserializer> deserializerProvider) {
    return new ProviderBindingFactory(module, deserializerProvider);
  }
}
