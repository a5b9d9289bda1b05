/*
 * Lists storage keys, each holding the string that getKey returns. For IS_NEW_USER that string is
 * hasHadFirstSession, not the constant name.
 */
package com.garlelia.android.crew.persistence;

import androidx.annotation.NonNull;

public enum StorageKey {
    ORGANIZATION_ID("organizationId"),
    IS_NEW_USER("hasHadFirstSession"),
    SESSION_COUNT("sessionCount"),

    SHOWN_TAP_TARGET_REACTION("shownTapTargetReaction"),
    SHOWN_TAP_TARGET_COMPOSE("shownTapTargetCompose"),
    SHOWN_TAP_TARGET_CAMERA("shownTapTargetCamera");

    private final @NonNull String key;

    StorageKey(@NonNull String key) {
        this.key = key;
    }

    public @NonNull String getKey() {
        return key;
    }
}
