/*
 * Callback pair reporting either a chosen non-null value or a dismissal.
 */
package com.garlelia.android.crew.ui.settings;

import androidx.annotation.NonNull;

public interface ValueListener {

    void onValueChanged(@NonNull Object value);

    void onDismissed();
}
