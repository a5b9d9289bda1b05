/*
 * Two modes a browser item can be shown in: browse or move.
 */
package io.crew.files.browser;

public enum BrowserItemMode {
    BROWSE, MOVE
}
