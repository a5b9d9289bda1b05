/*
 * Supplies a fixed Rollbar Notifier named rollbar-android, whose version comes either from the
 * caller or from this app's manifest metadata.
 */
package rollbar;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rollbar.api.payload.data.Notifier;

public class RollbarNotifierProvider implements tc.a_2<Notifier> {
  private final Notifier notifier;

  /**
   * Constructor that allows passing a custom version.
   *
   * @param version the notifier version
   */
  public RollbarNotifierProvider(String version) {
    this.notifier = new Notifier.Builder()
        .name("rollbar-android")
        .version(version)
        .build();
  }

  public RollbarNotifierProvider(Context context) {
    this(readNotifierVersion(context));
  }

  /**
   * Looks up this app's own ApplicationInfo with metadata and returns the string under the
   * notifier-version key; only a NameNotFoundException reaches the fallback.
   */
  private static String readNotifierVersion(Context context) {
    try {
      final ApplicationInfo info = context.getPackageManager().getApplicationInfo(
          context.getPackageName(), PackageManager.GET_META_DATA);

      return info.metaData.getString("com.rollbar.android._notifier.version");
    } catch (PackageManager.NameNotFoundException e) {
      // Falls back to the default version below.
    }

    return "unknown";
  }

  @Override
  public Notifier a() {
    return notifier;
  }
}
