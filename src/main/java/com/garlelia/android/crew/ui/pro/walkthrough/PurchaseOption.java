package com.garlelia.android.crew.ui.pro.walkthrough;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.iap.SkuDetails;

import io.crew.android.models.appconfig.AppConfig.Iap;

/**
 * One plan that can be bought on the payment card: the plan of the app config and the store's
 * details of the same product. Options are equal when both parts are.
 */
public final class PurchaseOption {

    @NonNull
    public final Iap.Plan plan;

    @NonNull
    public final SkuDetails product;

    public PurchaseOption(@NonNull Iap.Plan plan, @NonNull SkuDetails product) {
        this.plan = plan;
        this.product = product;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        PurchaseOption that = (PurchaseOption) o;
        return plan.equals(that.plan) && product.equals(that.product);
    }

    @Override
    public int hashCode() {
        return 31 * plan.hashCode() + product.hashCode();
    }

    @Override
    public String toString() {
        return "PurchaseOption{" +
                "productId='" + product.productId + '\'' +
                '}';
    }
}
