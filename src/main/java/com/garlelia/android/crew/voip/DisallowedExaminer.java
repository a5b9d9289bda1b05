/*
 * PurchaseExaminer whose solve always returns false, shared as one static instance.
 */
package com.garlelia.android.crew.voip;


final class DisallowedExaminer implements PurchaseExaminer {

    @Override
    public final boolean solve() {
        return false;
    }

    public static final DisallowedExaminer instance =
            new DisallowedExaminer();
}
