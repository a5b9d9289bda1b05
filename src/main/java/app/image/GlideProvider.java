/*
 * Returns a Glide RequestManager for a Context, or null when Glide.with throws, so callers must
 * check for null before starting a load.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideProvider {

  private static final RequestManager getGlideSafely(Context context) {
    RequestManager glide = null;

    try {
      glide = Glide.with(context);
    } catch (Exception ignored) {}

    return glide;
  }

  public static final RequestManager getGlide(Context context) {
    return getGlideSafely(context);
  }
}
