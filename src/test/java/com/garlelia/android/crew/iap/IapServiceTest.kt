/*
 * Tests IapService under Robolectric. Each step starts the service with an action intent and
 * collects the one result event it posts to the app's event bus. runCommand registers the billing
 * bind intent with a bare Binder and subscribes to the expected result type before the service
 * starts. It then pumps the main looper until a result arrives or 45 seconds pass. One test
 * expects failed product details, no owned purchases and a buy bundle without a buy intent; the
 * other expects a buy request lacking its payload to fail.
 */
package com.garlelia.android.crew.iap

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Looper
import app.events3.EventBusHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.garlelia.android.crew.InstalledApplication

/**
 * The purchase service, started by its intent, asks the store (the stand-in that answers
 * unpaid) and posts what it learns to the app's event bus.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class IapServiceTest {

    private fun <T : Any> runCommand(intent: Intent, resultType: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        // The store's binder carries no local billing service, so the app talks to the stand-in.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "InAppBillingService"), Binder())
        val results = mutableListOf<T>()
        // The subscription is made before startCommand, so an event posted while the command runs
        // is not missed.
        val subscription = EventBusHolder.getBus().eventsOf(resultType).subscribe { results.add(it) }
        // Passes flags 0 and start id 1. The service is created and started but not destroyed
        // here.
        Robolectric.buildService(IapService::class.java, intent).create().startCommand(0, 1)
        // The deadline is measured in wall-clock time. Each pass idles the main looper so that
        // posted work runs, then sleeps 50 ms to give work on other threads time.
        val deadline = System.currentTimeMillis() + 45_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Disposing the subscription keeps a later runCommand in the same test from adding to this
        // list.
        subscription.dispose()
        // single() fails when the deadline passed with no event, and also when more than one event
        // of resultType was collected.
        return results.single()
    }

    @Test
    fun theStoreListsNoProductAndOwnsNothing() {
        val context = RuntimeEnvironment.getApplication()
        // The same list goes into the intent and is later compared with the failure's productIds;
        // assertEquals compares lists by content.
        val productIds = arrayListOf("pro_monthly")

        val detailsIntent = Intent(context, IapService::class.java).setAction("getProductDetails")
            .putStringArrayListExtra("productIds", productIds)
            .putExtra("purchaseType", GooglePurchaseType.SUBSCRIPTION)
        val failure = runCommand(detailsIntent, SkuDetailsFailure::class.java)
        assertEquals(productIds, failure.productIds)
        assertEquals(GooglePurchaseType.SUBSCRIPTION, failure.purchaseType)

        val purchasesIntent = Intent(context, IapService::class.java).setAction("queryPurchases")
            .putExtra("purchaseType", GooglePurchaseType.SUBSCRIPTION)
        val purchases = runCommand(purchasesIntent, PurchasesResult::class.java).purchases
        assertEquals(emptyList<String>(), purchases.productIds)

        val buyIntent = Intent(context, IapService::class.java).setAction("getBuyIntent")
            .putExtra("productId", "pro_monthly").putExtra("developerPayload", "payload")
            .putExtra("purchaseType", GooglePurchaseType.SUBSCRIPTION)
        val buy = runCommand(buyIntent, BuyIntentResult::class.java)
        // The bundle must carry RESPONSE_CODE 3 and no BUY_INTENT, so no purchase flow can be
        // launched from it.
        assertEquals(3, buy.buyIntentBundle.getInt("RESPONSE_CODE"))
        assertNull(buy.buyIntentBundle.getParcelable<android.app.PendingIntent>("BUY_INTENT"))
    }

    @Test
    fun aBuyRequestWithoutItsPayloadFailsAtOnce() {
        val context = RuntimeEnvironment.getApplication()
        // Same action, product and purchase type as the buy step above, but without
        // developerPayload. The failure event still carries the product id, with a null payload.
        val intent = Intent(context, IapService::class.java).setAction("getBuyIntent")
            .putExtra("productId", "pro_monthly")
            .putExtra("purchaseType", GooglePurchaseType.SUBSCRIPTION)
        val failure = runCommand(intent, BuyIntentFailure::class.java)
        assertEquals("pro_monthly", failure.productId)
        assertNull(failure.developerPayload)
    }
}
