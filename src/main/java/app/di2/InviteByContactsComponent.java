/*
 * Component whose builder receives an InviteByContactsActivity and which then injects either that
 * activity or an InviteByContactsModel.
 */
package app.di2;

import com.garlelia.android.crew.ui.onboard.InviteByContactsActivity;
import com.garlelia.android.crew.ui.onboard.InviteByContactsModel;

public interface InviteByContactsComponent {
  void inject(InviteByContactsActivity activity);

  void inject(InviteByContactsModel model);

  interface Builder {
    Builder activity(InviteByContactsActivity activity);

    InviteByContactsComponent build();
  }
}
