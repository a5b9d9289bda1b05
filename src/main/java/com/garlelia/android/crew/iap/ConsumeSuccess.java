/*
 * Pairs the store's response code with the token of the purchase it consumed; only this package
 * can construct it.
 */
package com.garlelia.android.crew.iap;

import androidx.annotation.NonNull;

/**
 * A purchase the store consumed.
 */
public final class ConsumeSuccess {

    @NonNull public final GoogleBillingResponseCode responseCode;
    @NonNull public final String purchaseToken;

    ConsumeSuccess(@NonNull GoogleBillingResponseCode responseCode, @NonNull String purchaseToken) {
        this.responseCode = responseCode;
        this.purchaseToken = purchaseToken;
    }
}
