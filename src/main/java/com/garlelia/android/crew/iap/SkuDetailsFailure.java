package com.garlelia.android.crew.iap;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * The products could not be listed. Either value may be null.
 */
public final class SkuDetailsFailure {

    @Nullable public final ArrayList<String> productIds;
    @Nullable public final GooglePurchaseType purchaseType;

    SkuDetailsFailure(@Nullable ArrayList<String> productIds, @Nullable GooglePurchaseType purchaseType) {
        this.productIds = productIds;
        this.purchaseType = purchaseType;
    }
}
