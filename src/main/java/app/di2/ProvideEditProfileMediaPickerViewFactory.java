package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import media.MediaPicker;

public final class ProvideEditProfileMediaPickerViewFactory implements Factory<MediaPicker> {
  /**
   * Edit-profile counterpart of the onboarding picker-view factory, built around the organization
   * profile activity.
   */
  public static MediaPicker provide(EditProfileModule instance,
      EditOrganizationProfileActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPickerView(activity));
  }
}
