/*
 * Single-method callback notified of a reset, carrying no data.
 */
package com.garlelia.android.crew.ui.settings;

public interface ResetListener {

    void onReset();
}
