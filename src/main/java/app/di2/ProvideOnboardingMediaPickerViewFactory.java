package app.di2;

import com.garlelia.android.crew.navigation.OnboardingActivity;
import media.MediaPicker;

public final class ProvideOnboardingMediaPickerViewFactory implements pd.c_2<MediaPicker> {
  /**
   * The picker view is tied to the given OnboardingActivity through the module.
   */
  public static MediaPicker provide(OnboardingModule instance, OnboardingActivity activity) {
    return pd.e_2.d(instance.provideMediaPickerView(activity));
  }
}
