/*
 * Singleton i.c_2 whose b method adds no bytes to the digest. Equality falls back to object
 * identity, which holds because the private constructor leaves INSTANCE as the only instance.
 */
package signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements i.c_2 {
  private static final EmptySignature INSTANCE = new EmptySignature();

  @NonNull
  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  private EmptySignature() {
    // singleton
  }

  @Override
  public void b(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
