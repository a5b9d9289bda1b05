package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.navigation.OnboardingActivity;
import media.MediaPicker;

public final class ProvideOnboardingMediaPickerViewFactory implements Factory<MediaPicker> {
  /**
   * The picker view is tied to the given OnboardingActivity through the module.
   */
  public static MediaPicker provide(OnboardingModule instance, OnboardingActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPickerView(activity));
  }
}
