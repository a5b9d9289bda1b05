package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.home.OrgsDropdownActivity;

public final class ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  /**
   * The given OrgsDropdownActivity is passed to the module to yield the LifecycleOwner.
   */
  public static LifecycleOwner provide(OrgsDropdownModule instance, OrgsDropdownActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
  }
}
