/*
 * Events fed into the billing controller, covering view creation and teardown, product detail and
 * config loading, recovery of unconsumed purchases, purchase outcomes and a retry.
 */
package com.garlelia.android.crew.iap;

public enum BillingControllerInput {
    viewCreated,
    viewDestroyed,
    productDetailsLoaded,
    productDetailsLoadFailed,
    appConfigFetchFailed,
    unconsumedPurchasesFound,
    noUnconsumedPurchasesFound,
    unconsumedPurchasesFetchFailed,
    unconsumedPurchaseRegistrationSucceeded,
    unconsumedPurchaseRegistrationFailed,
    purchaseRequested,
    purchaseFailed,
    purchaseRegistrationSucceeded,
    purchaseRegistrationFailed,
    purchaseCanceled,
    retry
}
