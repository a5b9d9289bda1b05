/*
 * Reads the store's answer to an owned-purchases query out of a Bundle into a response code and
 * three string lists. The lists line up by position: entry i of each list describes the same
 * purchase. The lists are read-only and never null. Their lengths are not compared here, so a
 * caller must bound each index by the list it reads.
 */
package com.garlelia.android.crew.iap;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the store reports as owned: product ids with their purchase data and signatures, index by
 * index.
 */
public final class Purchases {

    @NonNull public final GoogleBillingResponseCode responseCode;
    @NonNull public final List<String> productIds;
    @NonNull public final List<String> purchaseData;
    @NonNull public final List<String> signatures;

    private Purchases(@NonNull GoogleBillingResponseCode responseCode, @NonNull List<String> productIds,
                      @NonNull List<String> purchaseData, @NonNull List<String> signatures) {
        this.responseCode = responseCode;
        this.productIds = productIds;
        this.purchaseData = purchaseData;
        this.signatures = signatures;
    }

    /** A missing list reads as empty. */
    @NonNull
    public static Purchases parse(@NonNull Bundle bundle) {
        // Bundle.getInt without a default gives 0 when RESPONSE_CODE is absent, and parseCode
        // reads 0 as OK.
        return new Purchases(
                GoogleBillingResponseCode.parseCode(bundle.getInt("RESPONSE_CODE")),
                listOf(bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")),
                listOf(bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")),
                listOf(bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")));
    }

    @NonNull
    private static List<String> listOf(ArrayList<String> list) {
        // Collections.unmodifiableList wraps the bundle's list as a view rather than copying it. A
        // null list becomes the shared immutable empty list.
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }
}
