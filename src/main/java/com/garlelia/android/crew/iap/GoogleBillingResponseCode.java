/*
 * Maps the integer codes that the store's billing service returns to named constants, so callers
 * can switch on a name. A code outside the listed ones becomes UNKNOWN rather than causing a
 * failure.
 */
package com.garlelia.android.crew.iap;

import androidx.annotation.NonNull;

/**
 * The response codes of the store's billing service.
 */
public enum GoogleBillingResponseCode {
    BILLING_RESPONSE_RESULT_OK(0),
    BILLING_RESPONSE_RESULT_USER_CANCELED(1),
    BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE(2),
    BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE(3),
    BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE(4),
    BILLING_RESPONSE_RESULT_DEVELOPER_ERROR(5),
    BILLING_RESPONSE_RESULT_ERROR(6),
    BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED(7),
    BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED(8),
    UNKNOWN(-1);

    private final int code;

    GoogleBillingResponseCode(int code) {
        this.code = code;
    }

    /** A code the service does not define reads as UNKNOWN. */
    @NonNull
    public static GoogleBillingResponseCode parseCode(int code) {
        // A linear scan over the ten constants. For example, parseCode(7) yields
        // ITEM_ALREADY_OWNED, -1 matches UNKNOWN's own code, and 42 falls through to UNKNOWN.
        for (GoogleBillingResponseCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
