/*
 * Item kinds for the group list: a new-group entry or a group.
 */
package io.crew.android.groups.list;

public enum GroupViewItemType {
  NEW_GROUP,
  GROUP,
}
