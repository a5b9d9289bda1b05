package io.crew.android.groups.list;

public final class GroupListViewModelKey implements pd.c_2<String> {
  public static String getViewModelKey() {
    // The key is built from GroupListViewModelName, so both rest on one name string.
    return pd.e_2.d(GroupListViewModelName.getViewModelName());
  }
}
