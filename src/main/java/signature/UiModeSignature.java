/*
 * Combines the app-version signature with the night-mode bits of the current configuration, so
 * values differ between light and dark mode as well as between app versions. forContext is the
 * only way to build one. b writes the wrapped key's bytes and then the mode as four big-endian
 * bytes.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import e0.k_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements i.c_2 {

  private final int uiMode;
  private final i.c_2 wrappedKey;

  private UiModeSignature(int uiMode, i.c_2 wrappedKey) {
    this.uiMode = uiMode;
    this.wrappedKey = wrappedKey;
  }

  @NonNull
  public static i.c_2 forContext(@NonNull Context applicationContext) {
    i.c_2 signature = AppVersionSignatureProvider.getSignature(applicationContext);

    Configuration configuration = applicationContext.getResources().getConfiguration();
    // The mask keeps only the night bits, so a change of UI mode type alone leaves the value
    // unchanged; for example UI_MODE_NIGHT_YES yields 0x20.
    int appliedUiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;

    return new UiModeSignature(appliedUiMode, signature);
  }

  @Override
  public void b(@NonNull MessageDigest messageDigest) {
    wrappedKey.b(messageDigest);
    messageDigest.update(
        ByteBuffer.allocate(Integer.BYTES)
            .putInt(uiMode)
            .array()
    );
  }

  @Override
  public boolean equals(Object o) {
    // Compares the same two fields that hashCode combines, which keeps equal objects' hashes
    // equal.
    if (o instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) o;
      return
          uiMode == other.uiMode && wrappedKey.equals(other.wrappedKey);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return k_2.o(wrappedKey, uiMode);
  }
}
