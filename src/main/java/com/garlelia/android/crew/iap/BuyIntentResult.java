/*
 * Holds the store's buy intent Bundle together with the product id, purchase type and developer
 * payload of the request. The constructor is package-private, and the Bundle is kept as passed.
 */
package com.garlelia.android.crew.iap;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * The store's answer to a buy request, as it gave it.
 */
public final class BuyIntentResult {

    @NonNull public final Bundle buyIntentBundle;
    @NonNull public final String productId;
    @NonNull public final GooglePurchaseType purchaseType;
    @NonNull public final String developerPayload;

    BuyIntentResult(@NonNull Bundle buyIntentBundle, @NonNull String productId, @NonNull GooglePurchaseType purchaseType, @NonNull String developerPayload) {
        this.buyIntentBundle = buyIntentBundle;
        this.productId = productId;
        this.purchaseType = purchaseType;
        this.developerPayload = developerPayload;
    }
}
