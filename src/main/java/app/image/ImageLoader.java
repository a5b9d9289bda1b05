/*
 * Loads an image URL into an ImageView with options and a callback, or clears it.
 */
package app.image;

import android.widget.ImageView;

public interface ImageLoader {

  void load(String imageUrl, ImageView imageView, boolean backoff, boolean dayNight, ImageLoadCallback callback);

  void clear(ImageView imageView);
}
