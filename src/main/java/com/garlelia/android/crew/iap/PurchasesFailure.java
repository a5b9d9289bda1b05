/*
 * Carries the purchase type whose owned-purchases query failed and the exception behind the
 * failure, if one was caught. The constructor is package-private, so only code in this package
 * builds one.
 */
package com.garlelia.android.crew.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The owned purchases could not be queried.
 */
public final class PurchasesFailure {

    @NonNull public final GooglePurchaseType purchaseType;
    @Nullable public final Exception error;

    PurchasesFailure(@NonNull GooglePurchaseType purchaseType, @Nullable Exception error) {
        this.purchaseType = purchaseType;
        this.error = error;
    }
}
