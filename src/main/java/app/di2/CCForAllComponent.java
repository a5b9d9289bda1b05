/*
 * Component that, once given a ScopedActivity through its builder, injects a CCForAllActivity.
 */
package app.di2;

import app.base.ScopedActivity;
import com.garlelia.android.crew.ui.admin.CCForAllActivity;

public interface CCForAllComponent {
  void inject(CCForAllActivity activity);

  interface Builder {
    Builder scopedActivity(ScopedActivity scopedActivity);

    CCForAllComponent build();
  }
}
