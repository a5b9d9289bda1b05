/*
 * Declares an injector for OrgsDropdownActivity; its builder receives that activity through the
 * lifecycleOwner setter, then builds.
 */
package app.di2;

import com.garlelia.android.crew.ui.home.OrgsDropdownActivity;

public interface OrgsDropdownInjector {
  void inject(OrgsDropdownActivity activity);

  interface OrgsDropdownInjectorBuilder {
    OrgsDropdownInjector build();

    OrgsDropdownInjectorBuilder lifecycleOwner(OrgsDropdownActivity activity);
  }
}
