/*
 * Supplies a LifecycleOwner for the organisations dropdown by handing an OrgsDropdownActivity to
 * OrgsDropdownModule.provideLifecycleOwner. get takes the activity from its provider and delegates
 * to the static provide, which null-checks the result. The activity reaching that provider matches
 * what the OrgsDropdownInjector builder's lifecycleOwner setter accepts.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.home.OrgsDropdownActivity;
import javax.inject.Provider;

public final class ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  public static LifecycleOwner provide(OrgsDropdownModule instance, OrgsDropdownActivity activity) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
  }

  private final OrgsDropdownModule instance;
  private final Provider<OrgsDropdownActivity> activityProvider;

  public ProvideLifecycleOwnerFactory(OrgsDropdownModule instance, Provider<OrgsDropdownActivity> activityProvider) {
    this.instance = instance;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    // The activity is re-fetched on each call, and nothing is cached here.
    return provide(instance, activityProvider.get());
  }

  public static ProvideLifecycleOwnerFactory create(OrgsDropdownModule instance, Provider<OrgsDropdownActivity> activityProvider) {
    return new ProvideLifecycleOwnerFactory(instance, activityProvider);
  }
}
