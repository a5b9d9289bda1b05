/*
 * Dagger factory that supplies the group list view model's fully qualified class name as its
 * string key, and fails if that name is null.
 */
package io.crew.android.groups.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupListViewModelKey implements Factory<String> {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(GroupListViewModelName.getViewModelName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }

  public static GroupListViewModelKey create() {
    return new GroupListViewModelKey();
  }
}
