/*
 * Component whose builder takes a ShareJoinLinkActivity and which then injects an activity of that
 * type.
 */
package app.di2;

import com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity;

public interface ShareJoinLinkComponent {
  void inject(ShareJoinLinkActivity activity);

  interface Builder {
    Builder activity(ShareJoinLinkActivity activity);

    ShareJoinLinkComponent build();
  }
}
