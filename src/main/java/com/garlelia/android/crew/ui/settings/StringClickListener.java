/*
 * Callback that StringConfigurationLayout invokes when its row is clicked.
 */
package com.garlelia.android.crew.ui.settings;

public interface StringClickListener
{
    void onClick();
}
