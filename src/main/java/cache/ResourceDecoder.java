/*
 * handles reports whether a source can be decoded under the options; decode yields a sized result
 * or null.
 */
package cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import k.v_2;

public interface ResourceDecoder<T, Z> {

  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  @Nullable
  v_2<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
