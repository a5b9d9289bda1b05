/*
 * Component built from an EditOrganizationProfileActivity passed to its builder, which it then
 * injects.
 */
package app.di2;

import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;

public interface EditOrgProfileComponent {
  void inject(EditOrganizationProfileActivity activity);

  interface Builder {
    Builder activity(EditOrganizationProfileActivity activity);

    EditOrgProfileComponent build();
  }
}
