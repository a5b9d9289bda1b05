package io.crew.tasks.detail;

import app.crew.model.EntityReference;
import io.crew.extendedui.avatar.AvatarEntity;

/**
 * Task fields shown on the detail screen, all exposed read-only.
 */
public interface TaskDetailData {
  String getName();

  String getTitle();

  AvatarEntity getAvatar();

  boolean isEditable();

  EntityReference getDueDate();
}
