/*
 * Declares a component whose builder takes an AddOnInstallActivity before build, and whose inject
 * overloads then fill instances of the activity, fragment and layout types it imports.
 */
package app.di2;

import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallFragment;
import com.garlelia.android.crew.ui.addon.components.ContactPickerLayout;

public interface AddOnInstallComponent {
  void inject(AddOnInstallActivity activity);

  void inject(AddOnInstallFragment fragment);

  void inject(ContactPickerLayout layout);

  interface Builder {
    Builder activity(AddOnInstallActivity activity);

    AddOnInstallComponent build();
  }
}
