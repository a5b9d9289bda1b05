/*
 * Static setter that assigns the view model's assisted factory to a SkeletonListFragment.
 */
package io.crew.skeleton.list;

public final class SkeletonListFragmentFields {
  public static void injectViewModelAssistedFactory(
      SkeletonListFragment instance,
      SkeletonListViewModel.AssistedFactory viewModelAssistedFactory) {
    instance.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}
