/*
 * Component whose builder takes a DateRangeController and a ScopedActivity before build, and which
 * then injects a TimeOffListActivity.
 */
package app.di2;

import app.base.ScopedActivity;
import com.garlelia.android.crew.ui.timeoff.TimeOffListActivity;
import app.addons.DateRangeController;

public interface TimeOffListComponent {
  void inject(TimeOffListActivity activity);

  interface Builder {
    Builder dateRangeController(DateRangeController dateRangeController);

    Builder scopedActivity(ScopedActivity scopedActivity);

    TimeOffListComponent build();
  }
}
