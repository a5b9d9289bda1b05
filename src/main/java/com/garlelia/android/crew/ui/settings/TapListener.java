/*
 * Single-method callback invoked on a tap, carrying no data.
 */
package com.garlelia.android.crew.ui.settings;

public interface TapListener
{
    void onTap();
}
