/*
 * Encoder over v_2<T> that also picks an EncodeStrategy from the given Options.
 */
package cache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import k.v_2;

public interface ResourceEncoder<T> extends Encoder<v_2<T>> {
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
