package com.garlelia.android.crew.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A purchase that could not be consumed: the call threw, or the store answered with another code than OK.
 */
public final class ConsumeFailure {

    @NonNull public final String purchaseToken;
    @Nullable public final Exception error;
    @Nullable public final GoogleBillingResponseCode responseCode;

    ConsumeFailure(@NonNull String purchaseToken, @Nullable Exception error) {
        this.purchaseToken = purchaseToken;
        this.error = error;
        this.responseCode = null;
    }

    ConsumeFailure(@NonNull String purchaseToken, @Nullable GoogleBillingResponseCode responseCode) {
        this.purchaseToken = purchaseToken;
        this.error = null;
        this.responseCode = responseCode;
    }
}
