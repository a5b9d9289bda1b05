/*
 * Reports the outcome of an image load: either success, or the throwable that made it fail.
 */
package app.image;

public interface ImageLoadCallback {
  void onSuccess();
  void onError(Throwable throwable);
}
