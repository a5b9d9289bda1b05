package io.crew.calendar.detail;

public final class DetailFragmentMembersInjector {
  public static void injectViewModelAssistedFactory(DetailFragment instance,
      CalendarItemDetailViewModel.AssistedFactory viewModelAssistedFactory) {
    // This writes the field directly, so viewModelAssistedFactory must stay visible to this package.
    instance.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}
