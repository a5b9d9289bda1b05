package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.ContentResolver;

public final class ProvideContentResolverFactory implements Factory<ContentResolver> {
  /**
   * ContentResolver comes from DataAccessModule.provideContentResolver, which takes no arguments.
   */
  public static ContentResolver provide(DataAccessModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver());
  }
}
