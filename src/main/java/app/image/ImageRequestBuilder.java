package app.image;

import android.widget.ImageView;

public interface ImageRequestBuilder {

  void load(
      ImageView view, String url, Integer size, Integer placeholder, boolean applyFade,
      boolean transformEffect, boolean negotiateBypass, boolean fromCache, boolean dayNight,
      boolean noCache, ImageLoadCallback callback
  );
  final class LoadDefaults {
    public static void
        load$default(ImageRequestBuilder imageRequestBuilder, ImageView imageView, String url, Integer size, Integer placeholder, boolean applyFade, boolean transformEffect, boolean negotiateBypass, boolean fromCache, boolean dayNight, boolean noCache, ImageLoadCallback callback, int i,Object obj) {
      if (obj == null) {
        // Bit 1<<k of i marks the k-th load parameter as omitted, and an omitted one becomes null
        // or false. Bits 1 and 2 are never read, so view and url always pass through. For example,
        // i = 20 clears size and applyFade.
        imageRequestBuilder.load(imageView, url, (i & 4) != 0 ? null : size, (i & 8) != 0 ? null : placeholder, (i & 16) != 0 ? false : applyFade, (i & 32) != 0 ? false : transformEffect, (i & 64) != 0 ? false : negotiateBypass, (i & 128) != 0 ? false : fromCache, (i & 256) != 0 ? false : dayNight, (i & 512) != 0 ? false : noCache, (i & 1024) != 0 ? null : callback);
      } else {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: load");
      }
    }
  }

  void clear(ImageView view);
}
