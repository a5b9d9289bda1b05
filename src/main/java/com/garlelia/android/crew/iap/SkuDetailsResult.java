package com.garlelia.android.crew.iap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

/**
 * The products the store lists, by product id, for the ids that were asked for.
 */
public final class SkuDetailsResult {

    @NonNull public final Map<String, SkuDetails> details;
    @NonNull public final ArrayList<String> productIds;
    @NonNull public final GooglePurchaseType purchaseType;

    SkuDetailsResult(@NonNull Map<String, SkuDetails> details, @NonNull ArrayList<String> productIds, @NonNull GooglePurchaseType purchaseType) {
        this.details = details;
        this.productIds = productIds;
        this.purchaseType = purchaseType;
    }
}
