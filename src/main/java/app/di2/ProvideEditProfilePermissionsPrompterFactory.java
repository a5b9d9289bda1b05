package app.di2;

import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import permissions.PermissionRequester;

public final class ProvideEditProfilePermissionsPrompterFactory implements pd.c_2<PermissionRequester> {
  /**
   * The edit-profile permission requester is built by the module around the organization profile
   * activity.
   */
  public static PermissionRequester provide(EditProfileModule instance,
      EditOrganizationProfileActivity activity) {
    return pd.e_2.d(instance.providePermissionsPrompter(activity));
  }
}
