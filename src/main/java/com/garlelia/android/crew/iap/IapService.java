/*
 * Runs Google Play in-app billing (API version 3) calls for the app as a started service and
 * reports every outcome it produces as a result object passed to a ResultCallback. The static
 * start helpers put an action and extras into an intent and start the service. onStartCommand
 * checks those extras and sends each command to a private method, which hands its remote call to a
 * background executor. Each task first calls ensureConnected, which binds to the Play billing
 * service on first use and then polls until the ServiceConnection callbacks report the connection.
 * The connection state and the billing proxy are shared between the main thread, which receives
 * the callbacks, and the executor threads.
 */
package com.garlelia.android.crew.iap;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.vending.billing.IInAppBillingService;
import com.garlelia.android.crew.components.providers.BusProvider;
import com.garlelia.android.crew.logging.LogTags;
import com.garlelia.android.crew.objects.CrewObject;
import app.util3.ExecutorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import callbacks.ResultCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles interaction with google iap.
 *
 */public class IapService extends Service {

    // Commands for this service
    private static final @NonNull String COMMAND_REQUEST_PRODUCT_DETAILS = "getProductDetails";
    private static final @NonNull String COMMAND_REQUEST_BUY_INTENT = "getBuyIntent";
    private static final @NonNull String COMMAND_CONSUME_PURCHASE = "consumePurchase";
    private static final @NonNull String COMMAND_QUERY_PURCHASES = "queryPurchases";

    /**
     * api version
     */
    private static final int IN_APP_BILLING_API_VERSION = 3;

    /**
     * logger
     */
    private static final @NonNull Logger LOG = LoggerFactory.getLogger("IapService");

    /**
     * Extra keys used by both the static start helpers and onStartCommand, so the two must agree;
     * the consume command uses the literal "INAPP_PURCHASE_TOKEN" key instead.
     */
    private static final @NonNull String EXTRA_PRODUCT_IDS = "productIds";
    private static final @NonNull String EXTRA_PRODUCT_ID = "productId";
    private static final @NonNull String EXTRA_PURCHASE_TYPE = "purchaseType";
    private static final @NonNull String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

    /**
     * Receives every success and failure object. Validation failures are posted on the thread
     * running onStartCommand; remote call outcomes are posted from executor threads.
     */
    @NonNull private final ResultCallback resultCallback;
    /**
     * Keeps remote calls and the connection wait, which sleeps for up to about ten seconds, off
     * the thread that calls onStartCommand.
     */
    @NonNull private final ExecutorService executor;
    /**
     * Written by connect and by the ServiceConnection callbacks, and read by executor tasks, so it
     * is only touched through the synchronized getter and setter, or inside the synchronized
     * connect.
     */
    private @NonNull ConnectionState connectionState = ConnectionState.DISCONNECTED;
    /**
     * Null until onServiceConnected and again after a disconnect, so tasks check it even after
     * ensureConnected reports CONNECTED.
     */
    private @Nullable IInAppBillingService billingService;
    /**
     * The proxy is assigned before the state becomes CONNECTED, so a task that sees CONNECTED can
     * use the proxy. The system delivers these callbacks on the main thread.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override public void onServiceConnected(final ComponentName name, final IBinder binder) {
            billingService = IInAppBillingService.Stub.asInterface(binder);
            setConnectionState(ConnectionState.CONNECTED);
        }

        @Override public void onServiceDisconnected(final ComponentName name) {
            billingService = null;
            setConnectionState(ConnectionState.DISCONNECTED);
        }
    };

    /**
     * Sets the connection state.
     * @param connectionState state
     */
    private synchronized void setConnectionState(@NonNull final ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    /**
     * Gets the connection state.
     * @return connection state
     */
    private synchronized @NonNull ConnectionState getConnectionState() {
        return this.connectionState;
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @Override public void onDestroy() {
        // A non-null proxy is taken as the sign that a binding exists and needs to be released.
        if (billingService == null) {
            LOG.debug("skipping unbind since not bound");
        } else {
            unbindService(this.serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Start-only service: clients never bind and receive results through the result callback
     * instead.
     */
    @Override @Nullable public IBinder onBind(final Intent intent) {
        //noinspection ReturnOfNull
        return null;
    }

    @Override
    public int onStartCommand(@Nullable final Intent intent, final int flags, final int startId) {
        // A null intent is ignored. Every path returns START_NOT_STICKY, so the system does not
        // recreate the service to repeat commands after it is killed.
        if (intent == null) {
            LOG.debug("received null intent");
            return START_NOT_STICKY;
        }

        final String action = intent.getAction();
        if (action == null) {
            LOG.debug("received null action");
            return START_NOT_STICKY;
        }

        // Every extra is read before the switch, whatever the action; each case checks only the
        // flags it needs.
        final ArrayList<String> productIds = intent.getStringArrayListExtra(EXTRA_PRODUCT_IDS);
        final boolean missingProductIds = productIds == null || productIds.isEmpty();
        final String productId = intent.getStringExtra(EXTRA_PRODUCT_ID);
        final boolean missingProductId = TextUtils.isEmpty(productId);
        // An extra of some other serializable type would throw ClassCastException here.
        final GooglePurchaseType purchaseType =
                (GooglePurchaseType) intent.getSerializableExtra(EXTRA_PURCHASE_TYPE);
        final boolean missingPurchaseType = purchaseType == null;

        switch(action) {
            // Checks run in order and only the first missing value is logged. A valid request
            // returns early. Otherwise control falls through to a BuyIntentFailure that carries
            // whatever values were present, possibly null.
            case COMMAND_REQUEST_BUY_INTENT:
                final String developerPayload = intent.getStringExtra(EXTRA_DEVELOPER_PAYLOAD);
                final boolean missingDeveloperPayload = TextUtils.isEmpty(developerPayload);
                if (missingProductId) {
                    LOG.error("missing productId");
                } else if (missingDeveloperPayload) {
                    LOG.error("missing developerPayload");
                } else if (missingPurchaseType) {
                    LOG.error("missing purchaseType");
                } else {
                    requestBuyIntent(productId, purchaseType, developerPayload);
                    return START_NOT_STICKY;
                }
                notifyBuyIntentFailed(productId, developerPayload, purchaseType);
                break;
            case COMMAND_CONSUME_PURCHASE:
                // An empty token is only logged; unlike the buy and details commands, no failure
                // object is posted.
                final String purchaseToken = intent.getStringExtra("INAPP_PURCHASE_TOKEN");
                if (TextUtils.isEmpty(purchaseToken)) {
                    LOG.error("purchaseToken was empty");
                } else {
                    consumePurchase(purchaseToken);
                }
                break;
            case COMMAND_REQUEST_PRODUCT_DETAILS:
                // An empty list counts as missing, the same as a null one.
                if (missingProductIds) {
                    LOG.error("missing productIds");
                } else if (missingPurchaseType) {
                    LOG.error("missing purchase type");
                } else {
                    requestSkuDetails(productIds, purchaseType);
                    return START_NOT_STICKY;
                }
                notifySkuDetailsFailed(productIds, purchaseType);
                break;
            case COMMAND_QUERY_PURCHASES:
                // A missing type is only logged, and no failure result is posted.
                if (missingPurchaseType) {
                    LOG.error("missing purchase type");
                } else {
                    queryPurchases(purchaseType);
                }
                break;
            default:
                LOG.error("ignoring unknown action: " + action);
        }

        return START_NOT_STICKY;
    }

    /**
     * Consumes a purchase.
     * @param purchaseToken token of item
     */
    private void consumePurchase(@NonNull final String purchaseToken) {
        // The package name is read on the calling thread and captured by the task, because the
        // remote calls need it to identify this app.
        final String packageName = getPackageName();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // If the binding fails or times out, the task logs and returns, and no result
                // object reaches the callback for this request.
                if (ensureConnected() != ConnectionState.CONNECTED
                        || billingService == null) {
                    LOG.error("no service to talk to");
                    return;
                }

                final int code;
                try {
                    // Returns an integer billing response code rather than a bundle.
                    code = billingService.consumePurchase(
                            IN_APP_BILLING_API_VERSION, packageName, purchaseToken);
                } catch(final Exception e) {
                    LOG.error("consumePurchase", e);
                    final ConsumeFailure failure = new ConsumeFailure(purchaseToken, e);
                    resultCallback.onResult(failure);
                    return;
                }

                final GoogleBillingResponseCode responseCode =
                        GoogleBillingResponseCode.parseCode(code);

                // A non-OK code is reported with the parsed code, so listeners can tell a remote
                // error from a transport exception.
                if (responseCode != GoogleBillingResponseCode.BILLING_RESPONSE_RESULT_OK) {
                    final ConsumeFailure failure = new ConsumeFailure(purchaseToken, responseCode);
                    resultCallback.onResult(failure);
                    return;
                }

                final ConsumeSuccess consumeSuccess =
                        new ConsumeSuccess(responseCode, purchaseToken);

                resultCallback.onResult(consumeSuccess);
            }
        });
    }

    /**
     * Queries IAP state.
     *
     * @param purchaseType purchase type
     */
    private void queryPurchases(@NonNull final GooglePurchaseType purchaseType) {
        final String packageName = getPackageName();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (ensureConnected() != ConnectionState.CONNECTED
                        || billingService == null) {
                    LOG.error("no service to talk to");
                    return;
                }

                // The enum's toString value is what the billing API receives as the item type.
                final String purchaseTypeString = purchaseType.toString();

                final Bundle queryResult;
                try {
                    // The null continuation token starts from the first page, and no later pages
                    // are requested here.
                    queryResult = billingService.getPurchases(
                            IN_APP_BILLING_API_VERSION, packageName, purchaseTypeString, null);
                } catch (final Exception e) {
                    LOG.error("getPurchases failed", e);
                    final PurchasesFailure failure = new PurchasesFailure(purchaseType, e);
                    resultCallback.onResult(failure);
                    return;
                }

                // The raw bundle, with its response code, goes to Purchases.parse without being
                // checked in this method.
                final Purchases purchases = Purchases.parse(queryResult);
                final PurchasesResult result = new PurchasesResult(purchases, purchaseType);
                resultCallback.onResult(result);
            }
        });
    }

    /**
     * Requests a buy intent.
     *
     * @param productId product id
     * @param purchaseType purchase type
     * @param developerPayload developer payload
     */
    private void requestBuyIntent(
            @NonNull final String productId,
            @NonNull final GooglePurchaseType purchaseType,
            @NonNull final String developerPayload) {
        final String packageName = getPackageName();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (ensureConnected() != ConnectionState.CONNECTED
                        || billingService == null) {
                    LOG.error("no service to talk to");
                    return;
                }

                final Bundle buyIntentBundle;
                try {
                    // Only RemoteException is caught around this call.
                    buyIntentBundle = billingService.getBuyIntent(
                            IN_APP_BILLING_API_VERSION, packageName, productId,
                            purchaseType.toString(), developerPayload);
                } catch (RemoteException e) {
                    LOG.error("getBuyIntent failed", e);
                    final BuyIntentFailure failure = new BuyIntentFailure(productId, developerPayload, purchaseType, e);
                    resultCallback.onResult(failure);
                    return;
                }

                // The whole bundle, including its response code, is passed on unchecked, along
                // with the request values for matching.
                final BuyIntentResult buyIntentResult =
                        new BuyIntentResult(buyIntentBundle, productId, purchaseType, developerPayload);
                resultCallback.onResult(buyIntentResult);
            }
        });
    }

    /**
     * Request information about a set of products.
     *
     * @param productIds product ids
     * @param purchaseType purchase type
     */
    private void requestSkuDetails(
            @NonNull final ArrayList<String> productIds,
            @NonNull final GooglePurchaseType purchaseType) {
        final String packageName = getPackageName();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (ensureConnected() != ConnectionState.CONNECTED
                        || billingService == null) {
                    LOG.error("no service to talk to");
                    return;
                }

                final String purchaseTypeString = purchaseType.toString();

                final Bundle query = new Bundle();
                // The billing API reads the requested product ids from the "ITEM_ID_LIST" key.
                query.putStringArrayList("ITEM_ID_LIST", productIds);

                final Bundle skuDetails;
                try {
                    skuDetails = billingService.getSkuDetails(IN_APP_BILLING_API_VERSION,
                            packageName, purchaseTypeString, query);
                } catch(final Exception e) {
                    LOG.error("getSkuDetails", e);
                    // Remote errors become SkuDetailsFailure carrying the requested ids, the same
                    // as a bad code or an empty reply.
                    notifySkuDetailsFailed(productIds, purchaseType);
                    return;
                }

                final GoogleBillingResponseCode responseCode = GoogleBillingResponseCode.parseCode(
                        skuDetails.getInt("RESPONSE_CODE"));

                if (responseCode != GoogleBillingResponseCode.BILLING_RESPONSE_RESULT_OK) {
                    notifySkuDetailsFailed(productIds, purchaseType);
                    return;
                }

                // One raw string per product that the billing service returned.
                final ArrayList<String> details = skuDetails.getStringArrayList("DETAILS_LIST");
                if (details == null || details.isEmpty()) {
                    notifySkuDetailsFailed(productIds, purchaseType);
                    return;
                }

                // Keyed by product id, so a repeated id keeps the last parsed entry. Entries that
                // fail to parse are skipped. For example, if 3 ids are requested, 2 come back and
                // 1 of those fails to parse, the map holds 1 entry and a success is still posted.
                // Listeners can compare the map with productIds to find what is missing.
                final Map<String, SkuDetails> detailsMap = new HashMap<>();
                for (final String raw : details) {
                    final SkuDetails skuDetail;
                    try {
                        skuDetail = SkuDetails.parse(raw);
                    } catch (CrewObject.CrewObjectException e) {
                        LOG.warn("Unable to parse skudetails", e);
                        continue;
                    }
                    detailsMap.put(skuDetail.productId, skuDetail);
                }

                // A failure is reported only when no entry parsed at all.
                if (detailsMap.isEmpty()) {
                    notifySkuDetailsFailed(productIds, purchaseType);
                    return;
                }

                final SkuDetailsResult result =
                        new SkuDetailsResult(detailsMap, productIds, purchaseType);
                resultCallback.onResult(result);

            }
        });
    }

    /**
     * Notify that the buy intent failed.
     *
     * @param productId product id
     * @param developerPayload developer payload
     * @param purchaseType purchase type
     */
    private void notifyBuyIntentFailed(
            @Nullable final String productId,
            @Nullable final String developerPayload,
            @Nullable final GooglePurchaseType purchaseType) {
        // Called before validation has passed, so any argument may be null.
        final BuyIntentFailure failure =
                new BuyIntentFailure(productId, developerPayload, purchaseType);
        resultCallback.onResult(failure);
    }

    /**
     * Notify that we tried to load skudetails and failed.
     *
     * @param productIds product ids
     * @param purchaseType purchase type
     */
    private void notifySkuDetailsFailed(
            @Nullable final ArrayList<String> productIds,
            @Nullable final GooglePurchaseType purchaseType) {
        // Posts the failure on the current thread, which is either the caller of onStartCommand or
        // an executor task.
        final SkuDetailsFailure failure = new SkuDetailsFailure(productIds, purchaseType);
        resultCallback.onResult(failure);
    }

    /**
     * Makes sure the service is bound.
     *
     * @return connection state
     */
    private @NonNull ConnectionState ensureConnected() {
        // This read is not locked, but connect checks the state again under the lock, so
        // concurrent tasks start at most one bind.
        ConnectionState connectionState = getConnectionState();

        if (connectionState == ConnectionState.CONNECTED) {
            LOG.debug("connected");
            return connectionState;
        }

        if (connectionState == ConnectionState.DISCONNECTED) {
            // After connect returns, the state is CONNECTING once bindService has been called, or
            // DISCONNECTED if bindService threw.
            connectionState = connect();
        }

        if (connectionState == ConnectionState.CONNECTING) {
            // Polls once per second with 10 retries, so a task waits about 10 seconds at most. For
            // example, if the callback arrives after 2.5 s, the third poll sees CONNECTED with 7
            // retries left.
            int retriesLeft = 10;
            while(connectionState == ConnectionState.CONNECTING && retriesLeft > 0) {
                LOG.debug("waiting for connection, retriesLeft="+retriesLeft);
                try {
                    Thread.sleep(1000);
                    connectionState = getConnectionState();
                    --retriesLeft;
                } catch(final InterruptedException e) {
                    LOG.error("interrupted", e);
                }
            }

            // Three possible outcomes: the disconnect callback fired, the wait timed out while
            // still CONNECTING, or the connection succeeded.
            if (connectionState == ConnectionState.DISCONNECTED) {
                LOG.error("failed to connect");
            } else if (connectionState == ConnectionState.CONNECTING) {
                LOG.error("timed out while connecting");
            } else {
                LOG.debug("connected");
            }
        }

        if (connectionState == ConnectionState.DISCONNECTED) {
            LOG.error("failed to connect");
        }

        return connectionState;
    }

    /**
     * Connect to the service.
     *
     * @return connection state
     */
    private synchronized @NonNull ConnectionState connect() {
        // Checks the state again while holding the lock so that only one caller moves it out of
        // DISCONNECTED.
        if (connectionState != ConnectionState.DISCONNECTED) {
            LOG.debug("already connected or connecting");
            return connectionState;
        }

        // Set before bindService. onServiceConnected's synchronized setter has to wait for this
        // lock, so its CONNECTED value is written after CONNECTING and is not overwritten by it.
        setConnectionState(ConnectionState.CONNECTING);

        final Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // An explicit package is required because implicit service intents cannot be used to bind
        // on recent Android versions.
        serviceIntent.setPackage("com.android.vending");

        try {
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        } catch(final Exception e) {
            LOG.warn(LogTags.MARKER, "#connectService", e);
            setConnectionState(ConnectionState.DISCONNECTED);
        }

        // Normally CONNECTING at this point; the tasks then poll for the callback's change.
        return connectionState;

    }

    /**
     * Start a buy intent request
     * @param context context
     * @param productId product id
     * @param purchaseType purchase type
     * @param developerPayload developer payload
     */
    public static void startBuyIntent(
            @NonNull final Context context,
            @NonNull final String productId,
            @NonNull final GooglePurchaseType purchaseType,
            @NonNull final String developerPayload) {

        // The static helpers are the public way to issue commands, and their extras match what
        // onStartCommand checks.
        final Bundle args = new Bundle();
        args.putString(EXTRA_PRODUCT_ID, productId);
        args.putSerializable(EXTRA_PURCHASE_TYPE, purchaseType);
        args.putString(EXTRA_DEVELOPER_PAYLOAD, developerPayload);

        final Intent intent = new Intent(context, IapService.class);
        intent.setAction(COMMAND_REQUEST_BUY_INTENT);
        intent.putExtras(args);
        context.startService(intent);
    }

    /**
     * Start a inapp billing request to consume an already existing purchase.
     * @param context context
     * @param purchaseToken token of previously purchased item
     */
    public static void startConsumePurchase(
            @NonNull final Context context, @NonNull final String purchaseToken) {
        final Bundle args = new Bundle();
        // Must stay the same literal key that onStartCommand reads for the consume command.
        args.putString("INAPP_PURCHASE_TOKEN", purchaseToken);

        final Intent intent = new Intent(context, IapService.class);
        intent.setAction(COMMAND_CONSUME_PURCHASE);
        intent.putExtras(args);
        context.startService(intent);
    }

    /**
     * Start a iap info request.
     * @param context context
     * @param productIds ids of the products
     * @param purchaseType purchase type
     */
    public static void startProductDetails(
            @NonNull final Context context,
            @NonNull final ArrayList<String> productIds,
            @NonNull final GooglePurchaseType purchaseType) {
        final Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_PRODUCT_IDS, productIds);
        args.putSerializable(EXTRA_PURCHASE_TYPE, purchaseType);

        final Intent intent = new Intent(context, IapService.class);
        intent.setAction(COMMAND_REQUEST_PRODUCT_DETAILS);
        intent.putExtras(args);
        // On newer Android versions, starting a service from the background throws
        // IllegalStateException. Only this helper catches it, and it just logs, so no failure
        // result is posted.
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            LOG.warn(LogTags.MARKER, "Unable to start service, presumed app is in background", e);
        }
    }

    /**
     * Start an iap query
     *
     * @param context context
     * @param purchaseType purchase type
     */
    public static void startQueryPurchases(
            @NonNull final Context context,
            @NonNull final GooglePurchaseType purchaseType) {
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_PURCHASE_TYPE, purchaseType);

        final Intent intent = new Intent(context, IapService.class);
        intent.setAction(COMMAND_QUERY_PURCHASES);
        intent.putExtras(args);
        // Any exception from startService reaches the caller here.
        context.startService(intent);
    }

    /**
     * No-argument constructor that Android uses to create the service; it wires in the app-wide
     * callback and a named executor.
     */
    public IapService() {
        this(BusProvider.resultCallback(),
                ExecutorFactory.create("iap-service"));
    }

    /**
     * Package-private constructor that lets code in this package supply its own callback and
     * executor.
     */
    IapService(@NonNull final ResultCallback resultCallback,
               @NonNull final ExecutorService executor) {
        this.resultCallback = resultCallback;
        this.executor = executor;
    }

    /**
     * A connection state.
     */
    enum ConnectionState {
        /**
         * connect moves DISCONNECTED to CONNECTING. onServiceConnected sets CONNECTED. A
         * disconnect callback or a bind exception sets DISCONNECTED.
         */
        DISCONNECTED, CONNECTING, CONNECTED
    }

}
