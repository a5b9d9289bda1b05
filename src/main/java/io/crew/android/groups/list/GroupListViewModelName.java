/*
 * Returns the group list view model's fully qualified class name.
 */
package io.crew.android.groups.list;

public final class GroupListViewModelName {
  public static String getViewModelName() {
    return "io.crew.android.groups.list.GroupListViewModel";
  }
}
