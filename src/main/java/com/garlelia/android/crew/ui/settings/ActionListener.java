/*
 * Single-method callback fired for an action, carrying no data.
 */
package com.garlelia.android.crew.ui.settings;

public interface ActionListener {

    void onAction();
}
