/*
 * Enum pairing each of its two constants with a fixed lowercase string, exposed through
 * getSkuName.
 */
package io.crew.android.billing;

public enum CrewSkuType {
    SUBS("subs"),
    INAPP("inapp");

    private final String skuName;

    CrewSkuType(String skuName) {
        this.skuName = skuName;
    }

    public final String getSkuName() {
        return skuName;
    }
}
