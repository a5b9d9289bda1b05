/*
 * Runs a subscription purchase as a sequence shared between public calls and bus callbacks.
 * connect registers on the bus and sends the details and owned-purchases requests. purchase
 * records pendingProductId and requests a buy intent. onBuyIntentResult launches the buy screen,
 * and handleActivityResult turns the screen's result into listener calls. connect must come before
 * purchase, because while unregistered the buy-intent answer reaches no subscriber here. Every
 * notification iterates over a copy of listeners, so a listener may call addListener during a
 * callback without breaking the loop.
 */
package com.garlelia.android.crew.iap.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.iap.BuyIntentFailure;
import com.garlelia.android.crew.iap.BuyIntentResult;
import com.garlelia.android.crew.iap.GoogleBillingResponseCode;
import com.garlelia.android.crew.iap.GooglePurchaseType;
import com.garlelia.android.crew.iap.IapCallbacks;
import com.garlelia.android.crew.iap.IapService;
import com.garlelia.android.crew.iap.PurchasesFailure;
import com.garlelia.android.crew.iap.PurchasesResult;
import com.garlelia.android.crew.iap.SkuDetails;
import com.garlelia.android.crew.iap.SkuDetailsFailure;
import com.garlelia.android.crew.iap.SkuDetailsResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config2.AppConfig2;
import app.events3.EventBusHolder;
import io.crew.android.models.appconfig.AppConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Buys a Crew Pro plan of the Google store for an organization through {@link IapService}: lists
 * the plans' store details, starts the store's buy screen and reads its result. The service's
 * results come back on the app's event bus while connected. A purchase counts as completed only
 * when the store answers OK with purchase data; what the organization is entitled to is still
 * decided by the server (its pro status), never here.
 */
public class IapPurchaseFlow {

    /** What the walkthrough hears of the store. */
    public interface Listener {
        void onProductDetailsLoaded(@NonNull Map<String, SkuDetails> products);

        void onProductDetailsReset();

        void onPurchaseCancelled();

        void onPurchaseError();

        void onPurchaseCompleted();

        void onPurchaseUnavailable();

        void onPurchaseTokenReceived(@Nullable String purchaseToken);

        void onPurchaseRestored();

        void onSubscriptionsLoadFailed();
    }

    /** The request code of the store's buy screen; other results are not this flow's. */
    static final int REQUEST_CODE_PURCHASE = 10001;

    private static final Logger LOG = LoggerFactory.getLogger("IapPurchaseFlow");

    @NonNull
    private final IapCallbacks callbacks;
    @NonNull
    private final String organizationId;
    @NonNull
    private final String userId;
    /**
     * Listeners are notified in the order they were added; addListener skips a listener that is
     * already present by equals.
     */
    @NonNull
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Changed only by connect and disconnect, which use it to avoid registering or unregistering
     * on the bus twice.
     */
    private boolean connected = false;
    /** The product of the buy request that was sent last, until its answer arrives. */
    @Nullable
    private String pendingProductId;

    public IapPurchaseFlow(@NonNull IapCallbacks callbacks, @NonNull String organizationId,
                           @NonNull String userId) {
        this.callbacks = callbacks;
        this.organizationId = organizationId;
        this.userId = userId;
    }

    public void addListener(@NonNull Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Starts hearing the service's results, asks for the store details of the Crew Pro plans and
     * for the subscriptions the store reports as owned. A second call does nothing.
     */
    public void connect() {
        if (connected) {
            return;
        }
        // Registration comes before the requests below, so their answers, which arrive on the bus,
        // find this subscriber.
        EventBusHolder.getBus().register(this);
        connected = true;

        final ArrayList<String> productIds = getPlanProductIds();
        // An empty list means the stored config has no Google CREW_PRO plans (or no config at
        // all), so no details request is sent.
        if (productIds.isEmpty()) {
            // Nothing to list: the walkthrough renders without purchase options.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onProductDetailsReset();
            }
        } else {
            IapService.startProductDetails(callbacks.getContext(), productIds,
                    GooglePurchaseType.SUBSCRIPTION);
        }
        // The owned-subscriptions query runs even with no plan ids. In that case onPurchasesResult
        // matches no plan and restores nothing, but a non-OK answer still reports a load failure.
        IapService.startQueryPurchases(callbacks.getContext(), GooglePurchaseType.SUBSCRIPTION);
    }

    /** Stops hearing results; answers that arrive later are dropped. */
    public void disconnect() {
        if (!connected) {
            return;
        }
        EventBusHolder.getBus().unregister(this);
        connected = false;
        // Clearing the pending id means a buy-intent answer for an earlier purchase fails the
        // match in onBuyIntentResult if the flow connects again.
        pendingProductId = null;
    }

    /** Asks the store for the buy screen of the plan; the payload names organization and user. */
    public void purchase(@NonNull String productId) {
        // With organization o1 and user u1, the payload string is
        // {"organizationId":"o1","userId":"u1"}.
        final JsonObject payload = new JsonObject();
        payload.addProperty("organizationId", organizationId);
        payload.addProperty("userId", userId);
        // Set before the request so that its answer can be recognised. Buying another product
        // before that answer arrives replaces the id, and the earlier answer then fails the match
        // and is dropped.
        pendingProductId = productId;
        IapService.startBuyIntent(callbacks.getContext(), productId,
                GooglePurchaseType.SUBSCRIPTION, payload.toString());
    }

    /**
     * Reads the result of the store's buy screen.
     *
     * @return false when the result is not this flow's
     */
    public boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning false for other request codes lets the caller hand those results elsewhere.
        if (requestCode != REQUEST_CODE_PURCHASE) {
            return false;
        }
        // A result without a response code is not taken as OK.
        final GoogleBillingResponseCode responseCode = data == null
                ? GoogleBillingResponseCode.UNKNOWN
                : GoogleBillingResponseCode.parseCode(data.getIntExtra("RESPONSE_CODE", -1));

        // Cancellation is checked before anything else. RESULT_CANCELED with any data, or response
        // code 1 with any result code, ends as onPurchaseCancelled.
        if (resultCode == Activity.RESULT_CANCELED
                || responseCode == GoogleBillingResponseCode.BILLING_RESPONSE_RESULT_USER_CANCELED) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPurchaseCancelled();
            }
            return true;
        }

        final String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        final String purchaseToken = parsePurchaseToken(purchaseData);
        // Completion needs all three conditions: RESULT_OK, response code 0, and purchase data
        // whose JSON holds a non-empty purchaseToken. For example, RESULT_OK with no RESPONSE_CODE
        // extra gives -1, which parses to UNKNOWN and ends as onPurchaseError.
        if (resultCode != Activity.RESULT_OK
                || responseCode != GoogleBillingResponseCode.BILLING_RESPONSE_RESULT_OK
                || purchaseToken == null) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPurchaseError();
            }
            return true;
        }

        // Calls are made listener by listener: the first listener gets the token and then the
        // completion before the second listener hears anything.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPurchaseTokenReceived(purchaseToken);
            listener.onPurchaseCompleted();
        }
        return true;
    }

    @Subscribe
    public void onSkuDetailsResult(@NonNull SkuDetailsResult result) {
        // Details for any other purchase type are ignored, since connect asks only for
        // subscriptions.
        if (result.purchaseType != GooglePurchaseType.SUBSCRIPTION) {
            return;
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onProductDetailsLoaded(result.details);
        }
    }

    @Subscribe
    public void onSkuDetailsFailure(@NonNull SkuDetailsFailure failure) {
        // A failure with no purchase type is taken as this flow's and resets the details; only a
        // failure that names another type is skipped.
        if (failure.purchaseType != null && failure.purchaseType != GooglePurchaseType.SUBSCRIPTION) {
            return;
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onProductDetailsReset();
        }
    }

    @Subscribe
    public void onBuyIntentResult(@NonNull BuyIntentResult result) {
        // The answer counts only if its product id equals the pending one. TextUtils.equals also
        // treats two nulls as equal.
        if (!TextUtils.equals(pendingProductId, result.productId)) {
            return;
        }
        // Cleared before the answer is handled, so a repeated answer for the same product is
        // ignored.
        pendingProductId = null;

        final Bundle bundle = result.buyIntentBundle;
        // A bundle without RESPONSE_CODE gives -1, which becomes UNKNOWN and lands in the default
        // branch as an error.
        final GoogleBillingResponseCode responseCode =
                GoogleBillingResponseCode.parseCode(bundle.getInt("RESPONSE_CODE", -1));
        switch (responseCode) {
            case BILLING_RESPONSE_RESULT_OK:
                final PendingIntent buyIntent = bundle.getParcelable("BUY_INTENT");
                // startPurchase returns false when the activity is finishing or the intent cannot
                // be sent. Either case ends as an error, as does a missing BUY_INTENT. On success,
                // the outcome arrives later through handleActivityResult.
                if (buyIntent != null && callbacks.startPurchase(buyIntent, REQUEST_CODE_PURCHASE)) {
                    return;
                }
                LOG.warn("no buy screen for " + result.productId);
                notifyPurchaseError();
                return;
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onPurchaseCancelled();
                }
                return;
            // Codes 2, 3 and 4 are reported through onPurchaseUnavailable rather than
            // onPurchaseError.
            case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE:
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onPurchaseUnavailable();
                }
                return;
            // The remaining codes (5 to 8, and UNKNOWN) are errors. For example, 7 (item already
            // owned) is logged and reported as onPurchaseError.
            default:
                LOG.warn("buy intent refused: " + responseCode);
                notifyPurchaseError();
        }
    }

    @Subscribe
    public void onBuyIntentFailure(@NonNull BuyIntentFailure failure) {
        // Uses the same matching as onBuyIntentResult, so a failure for a replaced or already
        // answered request is dropped.
        if (!TextUtils.equals(pendingProductId, failure.productId)) {
            return;
        }
        pendingProductId = null;
        notifyPurchaseError();
    }

    @Subscribe
    public void onPurchasesResult(@NonNull PurchasesResult result) {
        if (result.purchaseType != GooglePurchaseType.SUBSCRIPTION) {
            return;
        }
        // A non-OK code is reported as a load failure rather than read as an empty list of owned
        // subscriptions.
        if (result.purchases.responseCode != GoogleBillingResponseCode.BILLING_RESPONSE_RESULT_OK) {
            notifySubscriptionsLoadFailed();
            return;
        }
        final List<String> planIds = getPlanProductIds();
        // Walks the owned ids by index and takes the purchase data at the same index; an index
        // past the end of that list gives no token. For example, owned ids [planA, other] with
        // plan ids [planA] restore only planA, and only if its data holds a token.
        for (int i = 0; i < result.purchases.productIds.size(); i++) {
            if (!planIds.contains(result.purchases.productIds.get(i))) {
                continue;
            }
            final String purchaseToken = i < result.purchases.purchaseData.size()
                    ? parsePurchaseToken(result.purchases.purchaseData.get(i)) : null;
            if (purchaseToken == null) {
                continue;
            }
            // Each owned plan with a token produces its own pair of calls, so two owned plans
            // notify every listener twice.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onPurchaseTokenReceived(purchaseToken);
                listener.onPurchaseRestored();
            }
        }
    }

    @Subscribe
    public void onPurchasesFailure(@NonNull PurchasesFailure failure) {
        // Reports a load failure whatever the purchase type, unlike onPurchasesResult, which
        // checks the type first.
        notifySubscriptionsLoadFailed();
    }

    private void notifyPurchaseError() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPurchaseError();
        }
    }

    private void notifySubscriptionsLoadFailed() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSubscriptionsLoadFailed();
        }
    }

    /** The purchase token of the store's purchase JSON, or null when it has none. */
    @Nullable
    private static String parsePurchaseToken(@Nullable String purchaseData) {
        // Null or empty data gives null without parsing.
        if (TextUtils.isEmpty(purchaseData)) {
            return null;
        }
        try {
            final JsonObject purchase = new Gson().fromJson(purchaseData, JsonObject.class);
            if (purchase == null || !purchase.has("purchaseToken")) {
                return null;
            }
            // getAsString throws UnsupportedOperationException when purchaseToken holds an object
            // or JSON null, and the catch below turns that into null. Malformed JSON surfaces as a
            // JsonParseException subclass and is handled the same way.
            final String token = purchase.get("purchaseToken").getAsString();
            return TextUtils.isEmpty(token) ? null : token;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            LOG.warn("unable to parse purchase data", e);
            return null;
        }
    }

    /** The product ids of the Crew Pro plans of the Google store, from the last stored app config. */
    @NonNull
    private static ArrayList<String> getPlanProductIds() {
        final ArrayList<String> productIds = new ArrayList<>();
        // The config is read again on each call, so a config stored after connect affects later
        // restores but not the details request already sent.
        final String appConfigJson = AppConfig2.getInstance().getAppConfig();
        final AppConfig appConfig = TextUtils.isEmpty(appConfigJson)
                ? null : AppConfig.Companion.fromJson(appConfigJson);
        // A missing or empty config, or one without an iap section, yields an empty list.
        if (appConfig == null || appConfig.getIap() == null) {
            return productIds;
        }
        // Any level of the CREW_PRO, then GOOGLE, then PLAN lookup may be missing, and a gap at
        // any level yields an empty list.
        final Map<AppConfig.Iap.Vendor, Map<AppConfig.Iap.SubscriptionType, List<AppConfig.Iap.Plan>>> vendors =
                appConfig.getIap().getSubscriptions().get(AppConfig.Iap.SubscribableProduct.CREW_PRO);
        final Map<AppConfig.Iap.SubscriptionType, List<AppConfig.Iap.Plan>> types =
                vendors == null ? null : vendors.get(AppConfig.Iap.Vendor.GOOGLE);
        final List<AppConfig.Iap.Plan> plans =
                types == null ? null : types.get(AppConfig.Iap.SubscriptionType.PLAN);
        if (plans == null) {
            return productIds;
        }
        for (AppConfig.Iap.Plan plan : plans) {
            // Skips null plans, empty ids and repeated ids, and keeps the order of first
            // occurrence. For example, plans with ids a, "", a, b give [a, b].
            if (plan != null && !TextUtils.isEmpty(plan.productId) && !productIds.contains(plan.productId)) {
                productIds.add(plan.productId);
            }
        }
        return productIds;
    }
}
