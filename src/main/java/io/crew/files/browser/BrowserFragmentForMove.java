/*
 * Final concrete type; all wiring comes from BrowserFragmentForMoveBase.
 */
package io.crew.files.browser;

public final class BrowserFragmentForMove extends BrowserFragmentForMoveBase {
}
