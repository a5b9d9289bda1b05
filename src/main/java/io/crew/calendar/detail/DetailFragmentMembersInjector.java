package io.crew.calendar.detail;

public final class DetailFragmentMembersInjector {
  public static void injectPresenter(DetailFragment instance,
      CalendarItemDetailViewModel.AssistedFactory presenter) {
    // This writes the field directly, so viewModelAssistedFactory must stay visible to this package.
    instance.viewModelAssistedFactory = presenter;
  }
}
