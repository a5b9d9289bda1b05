package app.di3;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.socket.StreamEventDeserializer;

/** Dagger factory for the {@link ServiceModule#createGson} binding. */
public final class ProviderBindingFactory implements Factory<Gson> {
  public static Gson proxyCreateGson(ServiceModule module, StreamEventDeserializer deserializer) {
    // The deserializer is passed straight to the module; this factory holds no state.
    return Preconditions.checkNotNullFromProvides(module.createGson(deserializer));
  }
}
