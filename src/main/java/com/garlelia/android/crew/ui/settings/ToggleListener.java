/*
 * Callback receiving the new boolean state after a toggle.
 */
package com.garlelia.android.crew.ui.settings;

public interface ToggleListener {

    void onToggled(boolean value);
}
