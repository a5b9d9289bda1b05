/*
 * Names a set of storage areas; each constant carries a fixed string that getValue returns as its
 * lookup name.
 */
package com.garlelia.android.crew.persistence;

import androidx.annotation.NonNull;

public enum SimpleStorageSource {
    MAIN("main"),
    SCHEDULE_UPSELL("scheduleUpsellOrgs"),
    /**
     * The string differs from the constant name and equals the key of StorageKey.SESSION_COUNT.
     */
    BACKGROUND_COUNT("sessionCount"),
    TAP_TARGET_READ_RECEIPT("tapTargetReadReceipt"),
    AVAILABILITY("availability"),
    LEAK_CANARY_DISABLED("leakCanary"),
    DEBUG_EXPERIMENT_MANAGER("debugExperimentManager"),
    NOTIFICATION("notification");

    private final @NonNull String key;

    SimpleStorageSource(@NonNull String key) {
        this.key = key;
    }

    public @NonNull String getValue() {
        return key;
    }
}
