/*
 * Enum of two purchase kinds, each tagged with a SerializedAs name matching the string it passes
 * to its constructor.
 */
package io.crew.android.billing;

import androidx.annotation.NonNull;

import serialization.SerializedAs;

public enum GooglePurchaseType {
    @SerializedAs("inapp")
    IN_APP_PURCHASE("inapp"),
    @SerializedAs("subs")
    SUBSCRIPTION("subs");

    private final String skuValue;

    GooglePurchaseType(@NonNull String skuValue) {
        this.skuValue = skuValue;
    }

    /**
     * Returns skuValue instead of the constant name, so SUBSCRIPTION prints as "subs".
     */
    @Override
    public String toString() {
        return skuValue;
    }
}
