/*
 * Contract for value-equal keys that feed themselves into a MessageDigest; CHARSET fixes UTF-8 for
 * key text.
 */
package cache;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
  Charset CHARSET = Charset.forName("UTF-8");

  @Override
  boolean equals(Object obj);

  @Override
  int hashCode();

  void updateDigest(@NonNull MessageDigest messageDigest);
}
