/*
 * Contract through which the Hilt component populates a BrowserFragmentForMove's dependencies.
 */
package io.crew.files.browser;

public interface BrowserFragmentForMoveInjector {
    void inject(BrowserFragmentForMove fragment);
}
