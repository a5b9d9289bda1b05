package app.di2;

import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import media.MediaPicker;

public final class ProvideEditProfileMediaPickerViewFactory implements pd.c_2<MediaPicker> {
  /**
   * Edit-profile counterpart of the onboarding picker-view factory, built around the organization
   * profile activity.
   */
  public static MediaPicker provide(EditProfileModule instance,
      EditOrganizationProfileActivity activity) {
    return pd.e_2.d(instance.provideMediaPickerView(activity));
  }
}
