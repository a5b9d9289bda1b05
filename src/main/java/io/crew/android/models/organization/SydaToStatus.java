package io.crew.android.models.organization;

import androidx.annotation.Nullable;

public enum SydaToStatus {
    ACTIVE,
    TRIAL,
    INACTIVE,
    ACTIVE_PREPAID;

    /**
     * Null and INACTIVE return false; ACTIVE, TRIAL and ACTIVE_PREPAID return true.
     */
    public static boolean hasProEntitlements(@Nullable SydaToStatus orgProStatus) {
        return orgProStatus == ACTIVE || orgProStatus == TRIAL || orgProStatus == ACTIVE_PREPAID;
    }

    /**
     * A trial can start only for a known status without pro entitlements (INACTIVE); null, which
     * means not known yet, and every status with entitlements return false.
     */
    public static boolean eligibleToStartTrial(@Nullable SydaToStatus orgProStatus) {
        return orgProStatus == INACTIVE;
    }
}
