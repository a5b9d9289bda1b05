/*
 * Static setter that stores the view model's assisted factory on a SkeletonDetailFragment.
 */
package io.crew.skeleton.detail;

public final class SkeletonDetailFragmentFields {
  public static void injectViewModelAssistedFactory(
      SkeletonDetailFragment instance,
      SkeletonDetailViewModel.AssistedFactory viewModelAssistedFactory) {
    instance.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}
