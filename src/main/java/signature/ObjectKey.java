/*
 * Wraps one object as an i.c_2 key: equality and hash follow the wrapped object, and b feeds the
 * bytes of its toString(), encoded via i.c_2.a, into the digest.
 */
package signature;

import androidx.annotation.NonNull;

import e0.j_2;

import java.security.MessageDigest;

public final class ObjectKey implements i.c_2 {

  private final Object object;

  public ObjectKey(@NonNull Object object) {
    this.object = j_2.d(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public void b(@NonNull MessageDigest messageDigest) {
    // Digests follow toString(), not equals(): Integer 42 and String "42" feed identical bytes,
    // yet the two keys are unequal.
    messageDigest.update(object.toString().getBytes(i.c_2.a));
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
