package com.garlelia.android.crew.ui.creategroup;

import app.conversation2.GroupRepository;

/**
 * Injects fields into CreateGroupPresenter
 */
public final class CreateGroupPresenterBinder {
  /**
   * Sets field groupRepository of a CreateGroupPresenter.
   * @param presenter Target instance
   * @param groupRepository Injected field value
   */
  public static void setGroupRepository(CreateGroupPresenter presenter,
      GroupRepository groupRepository) {
    // Called during inject() in the presenter constructor. showToast needs this set.
    presenter.groupRepository = groupRepository;
  }
}
