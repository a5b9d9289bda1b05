/*
 * Declares a component that is built after withActivity supplies an AddOnListListActivity, and
 * that then injects that activity and an AddOnListManager.
 */
package app.di2;

import com.garlelia.android.crew.ui.addon.AddOnListListActivity;

import addon.settings.AddOnListManager;

public interface AddOnListComponent {
  void inject(AddOnListListActivity activity);

  void inject(AddOnListManager manager);

  interface Builder {
    Builder withActivity(AddOnListListActivity activity);

    AddOnListComponent build();
  }
}
