/*
 * Callback that StringEnumConfigurationLayout invokes when its row is clicked.
 */
package com.garlelia.android.crew.ui.settings;

public interface StringEnumClickListener {

    void onClick();
}
