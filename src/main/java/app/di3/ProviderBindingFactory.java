package app.di3;

import app.socket.StreamEventDeserializer;

/** Dagger factory for the {@link ServiceModule#createGson} binding. */
public final class ProviderBindingFactory implements pd.c_2<t9.d_2> {
  public static t9.d_2 proxyCreateGson(ServiceModule module, StreamEventDeserializer deserializer) {
    // The deserializer is passed straight to the module; this factory holds no state.
    return pd.e_2.d(module.createGson(deserializer));
  }
}
