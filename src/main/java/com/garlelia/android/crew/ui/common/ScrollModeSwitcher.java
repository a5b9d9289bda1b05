package com.garlelia.android.crew.ui.common;

/**
 * A layout manager that can switch the scroller its smooth scrolls go through.
 */
public interface ScrollModeSwitcher {

    /**
     * Smooth scrolls from now on go through the slower custom scroller.
     */
    void useCustomScroller();

    /**
     * Smooth scrolls from now on go through the default scroller.
     */
    void useDefaultScroller();
}
