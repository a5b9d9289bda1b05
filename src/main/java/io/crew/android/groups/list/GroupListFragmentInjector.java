package io.crew.android.groups.list;

/**
 * The component returned by generatedComponent() must implement this, because injectIfNeeded casts to it.
 */
public interface GroupListFragmentInjector {
  void injectGroupListFragment(GroupListFragment fragment);
}
