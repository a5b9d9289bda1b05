/*
 * Carries what is known about a buy request that yielded no buy intent: the product id, the
 * developer payload, the purchase type and, when the call threw, the exception. Both constructors
 * are package-private, so only code in this package creates it.
 */
package com.garlelia.android.crew.iap;

import androidx.annotation.Nullable;

/**
 * No buy intent: a value was missing, or the call threw. Any value may be null.
 */
public final class BuyIntentFailure {

    @Nullable public final String productId;
    @Nullable public final String developerPayload;
    @Nullable public final GooglePurchaseType purchaseType;
    @Nullable public final Exception error;

    /**
     * For a missing value rather than an exception, so error is null.
     */
    BuyIntentFailure(@Nullable String productId, @Nullable String developerPayload, @Nullable GooglePurchaseType purchaseType) {
        this.productId = productId;
        this.developerPayload = developerPayload;
        this.purchaseType = purchaseType;
        this.error = null;
    }

    BuyIntentFailure(@Nullable String productId, @Nullable String developerPayload, @Nullable GooglePurchaseType purchaseType, @Nullable Exception error) {
        this.productId = productId;
        this.developerPayload = developerPayload;
        this.purchaseType = purchaseType;
        this.error = error;
    }
}
