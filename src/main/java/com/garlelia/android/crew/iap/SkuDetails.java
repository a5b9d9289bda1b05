package com.garlelia.android.crew.iap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.objects.CrewObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * One product as the store lists it (a JSON string of the DETAILS_LIST).
 */
public final class SkuDetails {

    private static final Gson GSON = new Gson();

    @SerializedName("productId")
    public final String productId;

    /** The store's name of the product; may be absent. */
    @Nullable
    @SerializedName("title")
    public final String title;

    /** The formatted price with its currency, as the store shows it; may be absent. */
    @Nullable
    @SerializedName("price")
    public final String price;

    private SkuDetails(String productId) {
        this.productId = productId;
        this.title = null;
        this.price = null;
    }

    /** Throws when the JSON can't be read or names no product. */
    @NonNull
    public static SkuDetails parse(@NonNull String json) {
        final SkuDetails details;
        try {
            details = GSON.fromJson(json, SkuDetails.class);
        } catch (JsonParseException e) {
            throw new CrewObject.CrewObjectException("Couldn't parse sku details: " + json, e);
        }
        if (details == null || details.productId == null || details.productId.isEmpty()) {
            throw new CrewObject.CrewObjectException("No product id: " + json);
        }
        return details;
    }
}
