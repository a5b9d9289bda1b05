package com.garlelia.android.crew.iap;

import androidx.annotation.NonNull;

/**
 * The store's answer to a query for owned purchases.
 */
public final class PurchasesResult {

    @NonNull public final Purchases purchases;
    @NonNull public final GooglePurchaseType purchaseType;

    PurchasesResult(@NonNull Purchases purchases, @NonNull GooglePurchaseType purchaseType) {
        this.purchases = purchases;
        this.purchaseType = purchaseType;
    }
}
