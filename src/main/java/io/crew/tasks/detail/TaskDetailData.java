package io.crew.tasks.detail;

import app.crew.model.EntityReference;
import io.crew.extendedui.avatar.AvatarEntity;

/**
 * One person or entity row on the detail screen (creator or single assignee), all exposed
 * read-only.
 */
public interface TaskDetailData {
  AvatarEntity getEntityAvatar();

  String getName();

  String getTitle();

  EntityReference getEntityReference();

  /**
   * Whether the row offers to message the entity.
   */
  boolean getShowMessageOption();
}
