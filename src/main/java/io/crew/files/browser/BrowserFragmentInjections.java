package io.crew.files.browser;

public final class BrowserFragmentInjections {

    /**
     * Writes the field directly, so viewModelAssistedFactory must stay visible within this package.
     */
    public static void injectViewModelFactory(BrowserFragment fragment, BrowserViewModel.AssistedFactory viewModelFactory) {
        fragment.viewModelAssistedFactory = viewModelFactory;
    }
}
