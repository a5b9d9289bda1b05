/*
 * Produces one i.c_2 value per package name, built from the app's versionCode, and memoises it in
 * a static concurrent map. When the package info can't be loaded, a random UUID string is used
 * instead, so the value then differs from those of any other process.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignatureProvider {

  /**
   * Never cleared, so the first value computed for a package, including a random-UUID one, lasts
   * for the whole process.
   */
  private static final ConcurrentMap<String, i.c_2> cache
      = new ConcurrentHashMap<>();

  @Nullable
  private static PackageInfo loadPackageInfo(@NonNull Context context) {
    PackageManager packageManager = context.getPackageManager();
    try {
      // Flags 0 asks for the basic PackageInfo only, which already includes versionCode.
      return packageManager.getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
      return null;
    }
  }

  // Falls back to a random value when the package info is unavailable.
  @NonNull
  private static String versionOrRandom(@Nullable PackageInfo info) {
    return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
  }

  @NonNull
  public static i.c_2 getSignature(@NonNull Context context) {
    String packageName = context.getPackageName();
    i.c_2 signature = cache.get(packageName);
    // Two threads can both reach createSignature, but putIfAbsent stores only one result and the
    // other thread adopts it. Every caller therefore gets the same instance per package.
    if (signature == null) {
      // Another thread may have stored a signature first; that one wins.
      signature = createSignature(context);
      i.c_2 existing = cache.putIfAbsent(packageName, signature);
      if (existing != null) {
        signature = existing;
      }
    }

    return signature;
  }

  @NonNull
  private static i.c_2 createSignature(@NonNull Context context) {
    PackageInfo info = loadPackageInfo(context);
    String versionCode = versionOrRandom(info);
    return new ObjectKey(versionCode);
  }
}
