/*
 * Declares an injector for EnableJoinLinkActivity, whose builder takes the activity through one
 * chained setter before build.
 */
package app.di2;

import com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity;

public interface EnableJoinLinkInjector {
  void inject(EnableJoinLinkActivity activity);

  interface EnableJoinLinkInjectorBuilder {
    EnableJoinLinkInjector build();

    EnableJoinLinkInjectorBuilder activity(EnableJoinLinkActivity activity);
  }
}
