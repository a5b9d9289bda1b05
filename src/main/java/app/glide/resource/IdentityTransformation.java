package app.glide.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link Transformation} that returns the given {@link Resource} unmodified.
 *
 * @param <T> The type of the {@link Resource}.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

  /**
   * One shared instance serves every T. The unchecked cast is harmless because nothing here
   * depends on T.
   */
  private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

  @NonNull
  public static <T> IdentityTransformation<T> getInstance() {
    return (IdentityTransformation<T>) INSTANCE;
  }

  @Override
  @NonNull
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
      int outHeight) {
    return resource;
  }

  /**
   * Writes nothing, so this transformation adds nothing to the digest.
   */
  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  private IdentityTransformation() {
    // Use the static method.
  }
}
