package io.crew.tasks.activity;

public final class TaskActivityAccessor {
  /**
   * Writes straight into TaskActivity's fields, so those fields must stay visible to this package.
   */
  public static void setCurrentUserId(TaskActivity t, String currentUserId) {
    t.currentUserId = currentUserId;
  }

  public static void setOrganizationId(TaskActivity t, String organizationId) {
    t.organizationId = organizationId;
  }
}
