/*
 * Key that also maps a v_2<T> to another at a target width and height.
 */
package cache;

import android.content.Context;

import androidx.annotation.NonNull;

import k.v_2;

public interface ResourceTransformation<T> extends Key {
  @NonNull
  v_2<T> transform(
      @NonNull Context context, @NonNull v_2<T> resource, int outWidth, int outHeight);
}
