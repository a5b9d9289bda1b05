/*
 * Supplies an Android ContentResolver from DataAccessModule.provideContentResolver, which takes no
 * inputs. get forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.ContentResolver;

public final class ProvideContentResolverFactory implements Factory<ContentResolver> {
  public static ContentResolver provide(DataAccessModule instance) {
    // A null resolver from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver());
  }

  private final DataAccessModule instance;

  public ProvideContentResolverFactory(DataAccessModule instance) {
    this.instance = instance;
  }

  @Override
  public ContentResolver get() {
    return provide(instance);
  }

  public static ProvideContentResolverFactory create(DataAccessModule instance) {
    return new ProvideContentResolverFactory(instance);
  }
}
