/*
 * Names three app states. toString returns each state's label, which here equals the constant's
 * name.
 */
package com.garlelia.android.crew.util;

import androidx.annotation.NonNull;

public enum AppState {

    FOREGROUND("FOREGROUND"),
    INACTIVE("INACTIVE"),
    BACKGROUND("BACKGROUND");

    @NonNull
    private final String label;

    private AppState(@NonNull String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
