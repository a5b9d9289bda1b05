package io.crew.skeleton.detail;

public final class SkeletonDetailFragmentFields {
  public static void injectPresenter(
      SkeletonDetailFragment instance,
      SkeletonDetailViewModel.AssistedFactory viewModelAssistedFactory) {
    instance.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}
