package providers;

import android.net.Uri;

import encoding.StringEncoder;

/**
 * Hands out the encoder for values placed into request paths: every character outside the URI
 * unreserved set is percent-encoded, so "a@b.co" becomes "a%40b.co".
 */
public final class EncoderProvider {

  private static final StringEncoder PATH_SEGMENT = Uri::encode;

  private EncoderProvider() {
  }

  public static StringEncoder get() {
    return PATH_SEGMENT;
  }
}
