/*
 * Supplies the MediaPicker for profile editing by giving an EditOrganizationProfileActivity to
 * EditProfileModule.provideMediaPickerView. get takes the activity from its provider and then
 * calls the static provide; create wraps the constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import media.MediaPicker;
import javax.inject.Provider;

public final class ProvideEditProfileMediaPickerViewFactory implements Factory<MediaPicker> {
  public static MediaPicker provide(EditProfileModule instance,
      EditOrganizationProfileActivity activity) {
    // A null picker from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPickerView(activity));
  }

  private final EditProfileModule instance;
  private final Provider<EditOrganizationProfileActivity> activityProvider;

  public ProvideEditProfileMediaPickerViewFactory(EditProfileModule instance, Provider<EditOrganizationProfileActivity> activityProvider) {
    this.instance = instance;
    this.activityProvider = activityProvider;
  }

  @Override
  public MediaPicker get() {
    // The activity is fetched again on each call, and no MediaPicker is cached in this factory.
    return provide(instance, activityProvider.get());
  }

  public static ProvideEditProfileMediaPickerViewFactory create(EditProfileModule instance, Provider<EditOrganizationProfileActivity> activityProvider) {
    return new ProvideEditProfileMediaPickerViewFactory(instance, activityProvider);
  }
}
