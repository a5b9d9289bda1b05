package app.image;

public interface UrlBuilder {

  String getUrl(
      String imageUrl, Integer size, Integer placeholder, boolean applyFade,
      boolean transformEffect, boolean fromCache
  );
  final class UrlDefaults {
    public static String getUrl$default(UrlBuilder urlBuilder, String imageUrl, Integer size, Integer placeholder, boolean applyFade, boolean transformEffect, boolean fromCache, int i,Object obj) {
      if (obj == null) {
        // Bit 1<<k of i marks the k-th getUrl parameter as omitted, and an omitted one becomes
        // null or false. Bit 1 is never read, so imageUrl always passes through. For example, i =
        // 6 nulls size and placeholder.
        return urlBuilder.getUrl(imageUrl, (i & 2) != 0 ? null : size, (i & 4) != 0 ? null : placeholder, (i & 8) != 0 ? false : applyFade, (i & 16) != 0 ? false : transformEffect, (i & 32) != 0 ? false : fromCache);
      } else {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUrl");
      }
    }
  }
}
