/*
 * Supplies the onboarding MediaPicker by giving an OnboardingActivity to
 * OnboardingModule.provideMediaPickerView. get takes the activity from its provider and calls the
 * static provide, which null-checks the result; create wraps the constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.navigation.OnboardingActivity;
import media.MediaPicker;
import javax.inject.Provider;

public final class ProvideOnboardingMediaPickerViewFactory implements Factory<MediaPicker> {
  public static MediaPicker provide(OnboardingModule instance, OnboardingActivity activity) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPickerView(activity));
  }

  private final OnboardingModule instance;
  private final Provider<OnboardingActivity> activityProvider;

  public ProvideOnboardingMediaPickerViewFactory(OnboardingModule instance, Provider<OnboardingActivity> activityProvider) {
    this.instance = instance;
    this.activityProvider = activityProvider;
  }

  @Override
  public MediaPicker get() {
    // The activity is fetched on every call, and no MediaPicker is cached in this factory.
    return provide(instance, activityProvider.get());
  }

  public static ProvideOnboardingMediaPickerViewFactory create(OnboardingModule instance, Provider<OnboardingActivity> activityProvider) {
    return new ProvideOnboardingMediaPickerViewFactory(instance, activityProvider);
  }
}
