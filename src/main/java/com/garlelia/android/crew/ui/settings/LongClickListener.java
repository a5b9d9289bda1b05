/*
 * Callback that LongConfigurationLayout invokes when its row is clicked.
 */
package com.garlelia.android.crew.ui.settings;

public interface LongClickListener {

    void onClick();
}
