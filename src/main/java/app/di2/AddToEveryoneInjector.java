/*
 * Declares an injector that fills in a GroupDetailAddToEveryoneActivity, built through a chained
 * builder that takes the activity and a group id string.
 */
package app.di2;

import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity;

public interface AddToEveryoneInjector {
  void injectAddToEveryone(GroupDetailAddToEveryoneActivity activity);

  interface AddToEveryoneInjectorBuilder {
    AddToEveryoneInjector build();

    AddToEveryoneInjectorBuilder activity(GroupDetailAddToEveryoneActivity activity);

    AddToEveryoneInjectorBuilder setGroupId(String groupId);
  }
}
