package app.di2;

import android.content.ContentResolver;

public final class ProvideContentResolverFactory implements pd.c_2<ContentResolver> {
  /**
   * ContentResolver comes from DataAccessModule.provideContentResolver, which takes no arguments.
   */
  public static ContentResolver provide(DataAccessModule instance) {
    return pd.e_2.d(instance.provideContentResolver());
  }
}
