/*
 * Callbacks for opening, editing or removing a group, each by id.
 */
package io.crew.android.groups.list;

interface GroupListActions {
  void onGroupOpened(String groupId);

  void onGroupEdited(String groupId);

  void onGroupRemoved(String groupId);
}
