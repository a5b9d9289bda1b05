/*
 * Contract through which the Hilt component populates a BrowserFragment's dependencies.
 */
package io.crew.files.browser;

public interface BrowserFragmentInjector {
    void inject(BrowserFragment fragment);
}
