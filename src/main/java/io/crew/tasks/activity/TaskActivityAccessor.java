package io.crew.tasks.activity;

public final class TaskActivityAccessor {
  /**
   * Writes TaskActivity's currentUserId field directly (a lateinit field is public) and sets
   * organizationId through its property setter.
   */
  public static void setCurrentUserId(TaskActivity t, String currentUserId) {
    t.currentUserId = currentUserId;
  }

  public static void setOrganizationId(TaskActivity t, String organizationId) {
    t.setOrganizationId(organizationId);
  }
}
