package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import permissions.PermissionRequester;

public final class ProvideEditProfilePermissionsPrompterFactory implements Factory<PermissionRequester> {
  /**
   * The edit-profile permission requester is built by the module around the organization profile
   * activity.
   */
  public static PermissionRequester provide(EditProfileModule instance,
      EditOrganizationProfileActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsPrompter(activity));
  }
}
