package com.garlelia.android.crew.ui.creategroup;

import app.data.GroupRepository;

/**
 * Injects fields into CreateGroupActivity
 */
public final class CreateGroupActivityBinder {
  /**
   * Sets field dataStore of a CreateGroupActivity.
   * @param activity Target instance
   * @param dataStore Injected field value
   */
  public static void setDataStore(CreateGroupActivity activity, GroupRepository dataStore) {
    // Runs during inject() in onCreate, before dataStore reaches the recycler model.
    activity.dataStore = dataStore;
  }
}
