package app.di2;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.home.OrgsDropdownActivity;

public final class ProvideLifecycleOwnerFactory implements pd.c_2<LifecycleOwner> {
  /**
   * The given OrgsDropdownActivity is passed to the module to yield the LifecycleOwner.
   */
  public static LifecycleOwner provide(OrgsDropdownModule instance, OrgsDropdownActivity activity) {
    return pd.e_2.d(instance.provideLifecycleOwner(activity));
  }
}
