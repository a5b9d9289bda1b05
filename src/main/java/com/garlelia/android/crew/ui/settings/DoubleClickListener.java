/*
 * Callback that DoubleConfigurationLayout invokes when its row is clicked.
 */
package com.garlelia.android.crew.ui.settings;

public interface DoubleClickListener {

    void onClick();
}
