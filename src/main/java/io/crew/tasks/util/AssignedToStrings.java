/*
 * Groups nine string resource ids for each wording variant. Four cover every pairing of one or
 * many users with one or many groups, four cover users alone or groups alone, and one covers the
 * reader being the assignee. A caller picks a constant for the wording and then a getter for the
 * count case.
 */
package io.crew.tasks.util;

import com.garlelia.android.crew.R;

/**
 * String resources describing a task's assignees, one per combination of
 * single or multiple users and groups.
 */
public enum AssignedToStrings {
  /**
   * Arguments must follow the constructor's order: the user and group pairings first, then the
   * plural groups-only and users-only forms, then the singular forms, then the you-are-assigned
   * string.
   */
  WITH_ASSIGNED_TO(
      R.string.task_with_assigned_single_user_single_group,
      R.string.task_with_assigned_single_user_multiple_groups,
      R.string.task_with_assigned_multiple_users_single_group,
      R.string.task_with_assigned_multiple_users_multiple_groups,
      R.string.task_with_assigned_multiple_groups,
      R.string.task_with_assigned_multiple_users,
      R.string.task_with_assigned_single_user,
      R.string.task_with_assigned_single_group,
      R.string.task_you_are_assigned),

  /**
   * Passes null as the last argument, so this is the only constant whose getYouAreAssigned returns
   * null.
   */
  YOU_WITH_ASSIGNED_TO(
      R.string.task_with_assigned_you_single_user_single_group,
      R.string.task_with_assigned_you_single_user_multiple_groups,
      R.string.task_with_assigned_you_multiple_users_single_group,
      R.string.task_with_assigned_you_multiple_users_multiple_groups,
      R.string.task_with_assigned_you_multiple_groups,
      R.string.task_with_assigned_you_multiple_users,
      R.string.task_with_assigned_you_single_user,
      R.string.task_with_assigned_you_single_group,
      null),

  /**
   * Ends with the same task_you_are_assigned id as WITH_ASSIGNED_TO and YOU_WITH_OUT_ASSIGNED_TO.
   */
  WITH_OUT_ASSIGNED_TO(
      R.string.task_no_assigned_single_user_single_group,
      R.string.task_no_assigned_single_user_multiple_groups,
      R.string.task_no_assigned_multiple_users_single_group,
      R.string.task_no_assigned_multiple_users_multiple_groups,
      R.string.task_no_assigned_multiple_groups,
      R.string.task_no_assigned_multiple_users,
      R.string.task_no_assigned_single_user,
      R.string.task_no_assigned_single_group,
      R.string.task_you_are_assigned),

  YOU_WITH_OUT_ASSIGNED_TO(
      R.string.task_no_assigned_you_single_user_single_group,
      R.string.task_no_assigned_you_single_user_multiple_groups,
      R.string.task_no_assigned_you_multiple_users_single_group,
      R.string.task_no_assigned_you_multiple_users_multiple_groups,
      R.string.task_no_assigned_you_multiple_groups,
      R.string.task_no_assigned_you_multiple_users,
      R.string.task_no_assigned_you_single_user,
      R.string.task_no_assigned_you_single_group,
      R.string.task_you_are_assigned);

  private final int singleUserSingleGroup;
  private final int singleUserMultipleGroups;
  private final int multipleUserSingleGroup;
  private final int multipleUserMultipleGroup;
  private final int multipleGroups;
  private final int multipleUsers;
  private final int singleUser;
  private final int singleGroup;
  /**
   * Boxed so that one constant can hold null.
   */
  private final Integer youAreAssigned;

  /**
   * The ints are stored unchecked in the order given, so swapping two of them compiles but
   * attaches the wrong wording to a count case.
   */
  AssignedToStrings(
      int singleUserSingleGroup,
      int singleUserMultipleGroups,
      int multipleUserSingleGroup,
      int multipleUserMultipleGroup,
      int multipleGroups,
      int multipleUsers,
      int singleUser,
      int singleGroup,
      Integer youAreAssigned) {

    this.singleUserSingleGroup = singleUserSingleGroup;
    this.singleUserMultipleGroups = singleUserMultipleGroups;
    this.multipleUserSingleGroup = multipleUserSingleGroup;
    this.multipleUserMultipleGroup = multipleUserMultipleGroup;
    this.multipleGroups = multipleGroups;
    this.multipleUsers = multipleUsers;
    this.singleUser = singleUser;
    this.singleGroup = singleGroup;
    this.youAreAssigned = youAreAssigned;
  }

  public final int getMultipleGroups() {
    return multipleGroups;
  }

  public final int getMultipleUserMultipleGroups() {
    return multipleUserMultipleGroup;
  }

  public final int getMultipleUserSingleGroup() {
    return multipleUserSingleGroup;
  }

  public final int getMultipleUsers() {
    return multipleUsers;
  }

  public final int getSingleGroup() {
    return singleGroup;
  }

  public final int getSingleUser() {
    return singleUser;
  }

  public final int getSingleUserMultipleGroups() {
    return singleUserMultipleGroups;
  }

  public final int getSingleUserSingleGroup() {
    return singleUserSingleGroup;
  }

  /**
   * Check for null before passing the result where an int is needed, because unboxing the null
   * from YOU_WITH_ASSIGNED_TO throws NullPointerException.
   */
  public final Integer getYouAreAssigned() {
    return youAreAssigned;
  }
}
