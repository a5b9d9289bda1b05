/*
 * Component whose builder takes a DateRangeController and a MultiAssignActivity before build, and
 * which then injects that activity.
 */
package app.di2;

import com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity;
import app.addons.DateRangeController;

public interface MultiAssignComponent {
  void inject(MultiAssignActivity activity);

  interface Builder {
    Builder dateRangeController(DateRangeController dateRangeController);

    Builder activity(MultiAssignActivity activity);

    MultiAssignComponent build();
  }
}
