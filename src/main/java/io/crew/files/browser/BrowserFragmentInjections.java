package io.crew.files.browser;

public final class BrowserFragmentInjections {

    /**
     * Writes the field directly, so viewModelFactory must stay visible within this package.
     */
    public static void injectViewModelFactory(BrowserFragment fragment, BrowserViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
