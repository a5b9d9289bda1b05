/*
 * Drives the pro upgrade walkthrough screen by gathering four inputs: the pro status from the
 * status monitor, plans from the stored app config, SKU details from the purchase flow, and
 * product ids pushed by the network service for this crew. Each input lands in its own field and
 * then calls updateView. updateView draws nothing until all of them are present and the first
 * status has arrived. After that, the first render calls showWalkthrough with an initial selection
 * and later renders call updateWalkthrough. onCreate starts every source, and a purchase click
 * locks the buttons until the purchase flow reports an error or completion, or the screen starts
 * again.
 */
package com.garlelia.android.crew.ui.pro.walkthrough;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.R;
import app.adminstatus.AdminStatusMonitor;
import app.config2.AppConfig2;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import app.analytics.ClientEventTracker;
import app.analytics.EventTracker;
import com.garlelia.android.crew.experiment.ExperimentRepository;
import com.garlelia.android.crew.experiment.ExperimentRepositoryProvider;
import com.garlelia.android.crew.logging.LogTags;
import io.crew.android.models.appconfig.AppConfig;
import io.crew.android.models.appconfig.AppConfig.Iap;
import com.garlelia.android.crew.iap.purchase.IapPurchaseFlow;
import com.garlelia.android.crew.iap.SkuDetails;
import com.garlelia.android.crew.network.NetworkService;
import com.garlelia.android.crew.objects.CrewObject;
import com.garlelia.android.crew.push.NotificationIconType;
import com.garlelia.android.crew.routing.CrewLinkRouter2;
import io.crew.constants.routing.RouteType;
import com.garlelia.android.crew.util.NetworkDetector;
import com.garlelia.android.crew.util.ResourceProvider;

import api.CrewError;

import chat.typing.LocalStore;

import io.crew.android.models.organization.SydaToStatus;
import app.org.Organization;
import io.crew.android.networking.error.ErrorCode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays three roles at once: presenter for the view's callbacks, listener that receives status
 * from the monitor through setProStatus, and listener for purchase-flow events.
 */
public class SydaToIapWalkthroughActivityController implements SydaToIapWalkthroughPresenter, AdminStatusMonitor.ProStatusListener, IapPurchaseFlow.Listener {
    @NonNull private final NetworkService networkApi;
    /**
     * Warnings from this class also carry the LogTags.PRO_IAP_WALKTHROUGH tag, so both the logger
     * name and the tag identify the walkthrough.
     */
    private static final Logger logger = LoggerFactory.getLogger("ProIapWlkthrghActCntrl");
    @NonNull
    private final String crewId;
    @NonNull
    private final SydaToIapWalkthroughView view;
    @NonNull
    private final AdminStatusMonitor upgradeManager;
    @NonNull
    private final String sessionId;
    @NonNull
    private final SydaToIapWalkthroughOrigin origin;
    @NonNull
    private final ResourceProvider stringProvider;
    @NonNull
    private final IapPurchaseFlow purchaseManager;
    @NonNull
    private final EventTracker eventTracker;
    @NonNull
    private final CrewLinkRouter2 linkRouter;
    /**
     * Stays null until onAppConfigLoaded finishes its walk of the config. It becomes an empty map
     * when the config has no Google plan list for the pro product.
     */
    @Nullable
    private Map<String, Iap.Plan> plansByProductId;
    /**
     * Stays null until the first network result arrives. It is set to an empty set on error, on an
     * empty result or on a parse failure, so even a failed fetch lets rendering go ahead.
     */
    @Nullable
    private Set<String> subscribedProductIds;
    /**
     * Stays null until onProductDetailsLoaded runs. onProductDetailsReset replaces it with an
     * empty map rather than null.
     */
    @Nullable
    private Map<String, SkuDetails> productDetailsById;
    @NonNull
    private final LocalStore.RestResultCallback existingSubscriptionListener = new LocalStore.RestResultCallback() {
        @Override
        public void onResult(@Nullable String result, @Nullable CrewError apiError) {
            final Set<String> subscribedProductIds;
            if (apiError == null) {
                // Succeeded
                if (TextUtils.isEmpty(result)) {
                    // An empty body counts as "no products" and is never handed to the parser.
                    subscribedProductIds = Collections.emptySet();
                } else {
                    String[] rawProductIds;
                    try {
                        rawProductIds = Iap.Parser.parseProductIds(result);
                    } catch (CrewObject.CrewObjectException e) {
                        logger.warn(LogTags.PRO_IAP_WALKTHROUGH, "Parsing exception", e);
                        // After a parse failure the array falls back to empty, so the screen still
                        // renders, just with no purchase options.
                        rawProductIds = new String[0];
                    }
                    if (rawProductIds.length == 0) {
                        subscribedProductIds = Collections.emptySet();
                    } else {
                        // LinkedHashSet keeps the server's order and folds duplicates.
                        // getEligibleProducts walks this set, so the options appear in that order.
                        subscribedProductIds = new LinkedHashSet<>();
                        Collections.addAll(subscribedProductIds, rawProductIds);
                    }
                }
            } else {
                // Errored
                subscribedProductIds = Collections.emptySet();
            }
            // Assigned on success and on error alike, so the null check in updateView can pass
            // either way.
            SydaToIapWalkthroughActivityController.this.subscribedProductIds = subscribedProductIds;
            updateView();
            // For these two error codes the view first updates with no products, and then the
            // already-subscribed dialog is shown on top.
            if (apiError != null && (apiError.getCode() == ErrorCode.USER_ALREADY_HAS_GOOGLE_SUBSCRIPTION || apiError.getCode() == ErrorCode.ORG_ALREADY_HAS_ACTIVE_SUBSCRIPTION)) {
                view.showAlreadySubscribedDialog();
            }
        }
    };
    @Nullable
    private SydaToStatus sydaToStatus;
    @Nullable
    private NetworkDetector.NetworkType networkType;
    /**
     * True empties the offered products inside updateView. Null would hold rendering back just
     * like the other missing inputs.
     */
    @Nullable
    private Boolean hasActiveSubscription = false;
    /**
     * Decides whether updateView calls showWalkthrough (first render only) or updateWalkthrough
     * (every later render).
     */
    private boolean isFirstLoad = true;
    /**
     * Blocks a second purchase while one is under way. It is cleared by onStart, onPurchaseError
     * and onPurchaseCompleted.
     */
    private boolean isPurchaseInProgress = false;
    /**
     * Stays true until the first status callback, even one carrying a null status. updateView and
     * refreshTrialState both wait on it.
     */
    private boolean isAwaitingInitialStatus = true;

    public SydaToIapWalkthroughActivityController(@NonNull NetworkService networkService, @NonNull SydaToIapWalkthroughView view,
                                                   @NonNull AdminStatusMonitor upgradeManager, @NonNull String crewId, @NonNull String sessionId,
                                                   @NonNull SydaToIapWalkthroughOrigin origin, @NonNull ResourceProvider stringProvider,
                                                   @NonNull IapPurchaseFlow purchaseManager, @NonNull CrewLinkRouter2 linkRouter) {
        // Fills in the experiment repository and the event tracker from their shared singletons,
        // then delegates to the full constructor.
        this(networkService, view, upgradeManager, crewId, sessionId, origin, stringProvider, purchaseManager, ExperimentRepositoryProvider.Companion.getSharedInstance(),
                ClientEventTracker.Holder.getInstance(), linkRouter);
    }

    /**
     * Takes every collaborator explicitly, including the event tracker that onCreate uses.
     */
    SydaToIapWalkthroughActivityController(@NonNull NetworkService networkService,
                                            @NonNull SydaToIapWalkthroughView view, @NonNull AdminStatusMonitor upgradeManager,
                                            @NonNull String crewId, @NonNull String sessionId,
                                            @NonNull SydaToIapWalkthroughOrigin origin, @NonNull ResourceProvider stringProvider,
                                            @NonNull IapPurchaseFlow purchaseManager, @NonNull ExperimentRepository experimentRepository,
                                            @NonNull EventTracker eventTracker, @NonNull CrewLinkRouter2 linkRouter) {
        this.networkApi = networkService;
        this.view = view;
        this.upgradeManager = upgradeManager;
        this.crewId = crewId;
        this.sessionId = sessionId;
        this.origin = origin;
        this.stringProvider = stringProvider;
        this.purchaseManager = purchaseManager;
        this.eventTracker = eventTracker;
        this.linkRouter = linkRouter;
    }

    private void subscribeToProducts() {
        // Registers the listener for this crew's product ids. The results come back through
        // existingSubscriptionListener.
        networkApi.subscribe(crewId, existingSubscriptionListener);
    }

    private void unsubscribeFromProducts() {
        networkApi.unsubscribe(crewId, existingSubscriptionListener);
    }

    @NonNull
    private SydaToIapWalkthroughItem buildDedicatedSupportItem() {
        final String title = stringProvider.getString(R.string.dedicated_support_team);
        final String description = stringProvider.getString(R.string.dedicated_support_team_explanation);


        // Each item is a title and a description from resources plus a fixed identifier string,
        // which is passed on unchanged.
        return new SydaToIapWalkthroughItem(title, "jpshn7fcneo8ogy6eu2m", description);
    }

    /**
     * Selects the first item when a trial can start, at least one product is offered and the
     * status has no pro entitlements. Otherwise it selects the last item, counting the
     * best-of-crew and go-pro items passed beside the list. With the two feature items, the last
     * index is 2 + 2 - 1 = 3.
     */
    private int getInitialSelectionIndex(@NonNull List<SydaToIapWalkthroughItem> sydaToFeaturesItems, @NonNull Set<PurchaseOption> purchaseOptions) {
        if (SydaToStatus.eligibleToStartTrial(sydaToStatus) && !purchaseOptions.isEmpty() && !SydaToStatus.hasProEntitlements(sydaToStatus)) {
            // Index of the first item
            return 0;
        } else {
            // Index of the last item
            return sydaToFeaturesItems.size() + 2 - 1;
        }
    }

    @NonNull
    private SydaToIapWalkthroughItem buildBestOfCrewItem() {
        final String title = stringProvider.getString(R.string.get_the_best_of_crew);
        final String description =
                stringProvider.getString(R.string.best_of_crew_explanation);

        return new SydaToIapWalkthroughItem(title, "eetrym2rlziretvouivo", description);
    }

    @NonNull
    private SydaToIapWalkthroughItem buildGoProNowItem() {
        final String title = stringProvider.getString(R.string.go_pro_now);

        // The go-pro item is the only one built without a description.
        return new SydaToIapWalkthroughItem(title, "eab0yuvzagqawk3o15ru", null);
    }

    @NonNull
    private SydaToIapWalkthroughItem buildBecomeLeaderItem() {
        final String title = stringProvider.getString(R.string.become_leader);
        final String description = stringProvider.getString(R.string.become_leadder_explanation);


        return new SydaToIapWalkthroughItem(title, "gn013tzjwt3uf1wwsybo", description);
    }

    /**
     * Offers a product only when its id has both a plan and SKU details. For example, ids {a, b},
     * plans {a, b} and details {b} give a single option, for b. An empty id set returns at once.
     */
    @NonNull
    private Set<PurchaseOption> getEligibleProducts(@NonNull Set<String> subscribedProductIds,
                                                    @NonNull Map<String, Iap.Plan> plans,
                                                    @NonNull Map<String, SkuDetails> productDetails) {
        if (subscribedProductIds.isEmpty()) {
            return Collections.emptySet();
        }

        final Set<PurchaseOption> eligibleProducts = new LinkedHashSet<>();
        for (String productId : subscribedProductIds) {
            final Iap.Plan plan = plans.get(productId);

            if (plan == null) {
                continue;
            }

            final SkuDetails product = productDetails.get(productId);
            if (product == null) {
                continue;
            }

            eligibleProducts.add(new PurchaseOption(plan, product));
        }

        return eligibleProducts;
    }

    /**
     * Every input handler funnels into this method, so it may run many times. Each run rebuilds
     * all the items from resources.
     */
    private void updateView() {
        if ((subscribedProductIds == null) ||
                isAwaitingInitialStatus ||
                (productDetailsById == null) ||
                (plansByProductId == null) ||
                (hasActiveSubscription == null)) {
            // Wait for us to have all of the state before we display anything
            return;
        }

        final SydaToIapWalkthroughItem bestOfCrewItem = buildBestOfCrewItem();
        final SydaToIapWalkthroughItem becomeLeaderItem = buildBecomeLeaderItem();
        final SydaToIapWalkthroughItem dedicatedSupportTeamItem = buildDedicatedSupportItem();
        final SydaToIapWalkthroughItem goProNowItem = buildGoProNowItem();

        // Only the leader and support items go in the feature list, in that order. The
        // best-of-crew and go-pro items travel as separate arguments.
        final List<SydaToIapWalkthroughItem> sydaToFeatureItems = new ArrayList<>();
        sydaToFeatureItems.add(becomeLeaderItem);
        sydaToFeatureItems.add(dedicatedSupportTeamItem);


        final Set<PurchaseOption> eligibleProducts;
        // The check above guarantees hasActiveSubscription is non-null here, so unboxing it cannot
        // throw.
        if (hasActiveSubscription) {
            eligibleProducts = Collections.emptySet();
        } else {
            eligibleProducts = getEligibleProducts(subscribedProductIds, plansByProductId,
                    productDetailsById);
        }

        // Based on whether or not there are eligible purchase options, we will
        // hide or show the purchase option views
        if (eligibleProducts.isEmpty()) {
            view.hidePurchaseOptions();
        } else {
            view.showPurchaseOptions();
        }

        if (isFirstLoad) {
            // Cleared before the view call, so every later pass goes to updateWalkthrough.
            isFirstLoad = false;
            final int initialSelectionIndex = getInitialSelectionIndex(sydaToFeatureItems, eligibleProducts);

            view.showWalkthrough(bestOfCrewItem, sydaToFeatureItems, goProNowItem, eligibleProducts, initialSelectionIndex);
        } else {
            view.updateWalkthrough(bestOfCrewItem, sydaToFeatureItems, goProNowItem, eligibleProducts);
        }
    }

    private void refreshPurchaseButtons() {
        // A null network type, meaning none reported yet, counts as online, so the buttons start
        // enabled.
        if (networkType == NetworkDetector.NetworkType.NONE || isPurchaseInProgress) {
            view.disablePurchaseButtons();
        } else {
            view.enablePurchaseButtons();
        }
    }

    /**
     * onSydaToStatusChanged calls this right after updateView. Its trial-eligibility decision
     * therefore overrides the visibility that updateView set from the product list.
     */
    private void refreshTrialState() {
        if (isAwaitingInitialStatus) {
            // Not ready yet
            return;
        }

        if (SydaToStatus.eligibleToStartTrial(sydaToStatus)) {
            view.showPurchaseOptions();
        } else {
            view.hidePurchaseOptions();
        }
    }

    @Override
    public void openLearnMoreChat() {
        // Builds the new-chat route from crewId and a fixed second identifier. Locale.US keeps the
        // formatting independent of the device locale.
        final String format = String.format(Locale.US, RouteType.NEW_CHAT.mFormattableFormat, crewId, "000000000000000000000001");
        final String defaultMessage = stringProvider.getString(R.string.learn_more_prefilled_message);
        String encodedMessage = "";

        try {
            // If encoding throws, the link is still opened, with an empty defaultText.
            encodedMessage = URLEncoder.encode(defaultMessage, "UTF-8");
        } catch (Exception e) {
            // Do nothing
        }


        final String crewLink = format + "?defaultText=" + encodedMessage;
        // Router failures are only logged, so a bad link never crashes the screen.
        try {
            linkRouter.open(crewLink);
        } catch (Exception e) {
            logger.warn(LogTags.PRO_IAP_WALKTHROUGH, "mCrewLinkRouter2#open failed", e);
        }
    }

    @Override
    public void onPurchaseProductIdClicked(@NonNull String skuId) {
        if (isPurchaseInProgress) {
            logger.warn("onPurchaseProductIdClicked: purchase already in mUploadProgress");
            return;
        }

        // The flag is set and the buttons disabled before the purchase starts, so a second tap
        // reaches the guard above and returns.
        isPurchaseInProgress = true;
        refreshPurchaseButtons();

        purchaseManager.purchase(skuId);

        // The click is recorded with the product and a fixed "purchase" location after the
        // purchase flow has been started.
        final ClientEventTracker eventTracker = ClientEventTracker.Holder.getInstance();
        final Map<Object, Object> eventProperties = new HashMap<>();
        eventProperties.put("product", skuId);
        eventProperties.put("location", "purchase");

        eventTracker.trackEventWithParams(
                sessionId,
                crewId,
                ClientEventCategory.PRO_UPGRADE,
                ClientEventName.PURCHASE_PRO,
                eventProperties
        );
    }

    public void onAppConfigLoadStarted() {
    }

    public void onAppConfigLoadFinished() {
    }

    public void onIapUnavailable() {
        // Only hides the loading indicator. The buttons and options keep whatever state they had.
        view.hideLoading();
    }

    @Override
    public void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType networkType) {
        // Repeated reports of the same type are ignored. ObjectUtils.equals also handles the
        // initial null.
        if (ObjectUtils.equals(this.networkType, networkType)) {
            return;
        }

        this.networkType = networkType;

        if (networkType == NetworkDetector.NetworkType.NONE) {
            view.showOfflineMessage();
        } else {
            view.hideOfflineMessage();
        }

        // Going offline disables the buttons, and coming back enables them unless a purchase is
        // still in progress.
        refreshPurchaseButtons();
    }

    @Override
    public void onPurchaseCancelled() {
        view.hideLoading();
    }

    @Override
    public void onSubscriptionsLoadFailed() {
        view.hideLoading();
    }

    /**
     * The plans come from the app config last fetched from the server (stored by
     * AppConfigRepository). Without a stored config the loading indicator is hidden and nothing
     * is offered.
     */
    private void loadAppConfig() {
        // An empty stored config string counts as no config, hiding the loading indicator without
        // attempting to parse.
        final String appConfigJson = AppConfig2.getInstance().getAppConfig();
        final AppConfig appConfig = TextUtils.isEmpty(appConfigJson) ? null : AppConfig.Companion.fromJson(appConfigJson);
        if (appConfig == null) {
            view.hideLoading();
            return;
        }
        onAppConfigLoaded(appConfig);
    }

    @Override
    public void setProStatus(@Nullable SydaToStatus proStatus) {
        onSydaToStatusChanged(proStatus);
    }

    @Override
    public void setDomains(@NonNull Set<String> domains) {

    }

    @Override
    public void setTrialPurchasedAt(long trialPurchasedAt) {

    }

    @Override
    public void clearTrialPurchasedAt() {

    }

    public void onAppConfigLoaded(@NonNull AppConfig appConfig) {
        final Iap iap = appConfig.getIap();
        // Returning here leaves plansByProductId unset, so updateView keeps waiting and only the
        // loading indicator is hidden.
        if (iap == null || iap.getSubscriptions() == null) {
            view.hideLoading();
            return;
        }

        final Map<String, Iap.Plan> sydaToPlans;
        // Walks from the pro product to the Google vendor to the plan type. A missing level at any
        // step gives an empty plan map, which still lets the screen render with no options.
        Map<Iap.Vendor, Map<Iap.SubscriptionType, List<Iap.Plan>>> categoryProducts = iap.getSubscriptions().get(Iap.SubscribableProduct.CREW_PRO);
        if (categoryProducts == null) {
            sydaToPlans = Collections.emptyMap();
        } else {
            final Map<Iap.SubscriptionType, List<Iap.Plan>> googleProducts = categoryProducts.get(Iap.Vendor.GOOGLE);
            if (googleProducts == null) {
                sydaToPlans = Collections.emptyMap();
            } else {
                List<Iap.Plan> rawPlans = googleProducts.get(Iap.SubscriptionType.PLAN);
                if ((rawPlans == null) || rawPlans.isEmpty()) {
                    sydaToPlans = Collections.emptyMap();
                } else {
                    sydaToPlans = new HashMap<>();

                    for (Iap.Plan plan : rawPlans) {
                        // Keys the plans by productId. If two plans share an id, the later one in
                        // the list replaces the earlier.
                        sydaToPlans.put(plan.productId, plan);
                    }
                }
            }
        }

        plansByProductId = sydaToPlans;
        updateView();
    }

    @Override
    public void onProductDetailsLoaded(@NonNull Map<String, SkuDetails> products) {
        // Skips the re-render when an equal map is delivered again.
        if (ObjectUtils.equals(this.productDetailsById, products)) {
            return;
        }

        this.productDetailsById = products;
        updateView();
    }

    @Override
    public void onStart() {
        // By default we shouldn't be in an purchase mode
        isPurchaseInProgress = false;
        refreshPurchaseButtons();
    }

    @Override
    public void onStop() {
        // Only stops the crew product-id updates. The status monitor and the purchase flow stay
        // running until onDestroy.
        unsubscribeFromProducts();
    }

    @Override
    public void onDestroy() {
        // Releases the purchase flow, status monitor and network service this controller used.
        purchaseManager.disconnect();
        upgradeManager.stop();
        networkApi.stop();
    }

    @Override
    public void onLearnMoreClicked() {
        openLearnMoreChat();
    }

    @Override
    public void onCreate() {
        // The listener is registered before start, so any status the monitor reports once started
        // already has somewhere to go.
        upgradeManager.setProStatusListener(this);
        upgradeManager.start();
        // The stored config is read before the network subscription begins, so the plans may
        // already be set when the first product ids arrive.
        loadAppConfig();
        subscribeToProducts();
        // The listener is added before connect, so callbacks that follow the connection reach this
        // controller.
        purchaseManager.addListener(this);
        purchaseManager.connect();

        final Map<Object, Object> eventProperties = new HashMap<>();
        // The origin's analytics name is always sent. The add-on property is added only when it is
        // non-empty.
        eventProperties.put("origin", origin.getName());
        String addOnProperty = origin.getAddOnProperty();
        if (!TextUtils.isEmpty(addOnProperty)) {
            eventProperties.put("add-on-property", addOnProperty);
        }

        eventTracker.trackEventWithParams(sessionId, crewId, ClientEventCategory.PRO_UPGRADE,
                ClientEventName.VIEW_PRO_WALKTHROUGH, eventProperties);

        // Refresh our view
        updateView();
    }

    public void onUserIdChanged(@Nullable String userId) {

    }

    public void onOrganizationsLoaded(@NonNull Organization[] organizations) {

    }

    public void onSubscribedProductIdsChanged(@NonNull Set<String> subscribedProductIds) {

    }

    /**
     * The first call is always applied, even with a null status that equals the initial null.
     * Later calls with an equal status are ignored. For example, null then null applies once,
     * while null then a status applies twice.
     */
    public void onSydaToStatusChanged(@Nullable SydaToStatus sydaToStatus) {
        if (isAwaitingInitialStatus) {
            isAwaitingInitialStatus = false;
        } else {
            if (ObjectUtils.equals(this.sydaToStatus, sydaToStatus)) {
                return;
            }
        }

        this.sydaToStatus = sydaToStatus;
        updateView();
        refreshTrialState();
    }

    @Override
    public void onPurchaseError() {
        // Unlocks purchasing, reports the failure as an error notification, and re-enables the
        // buttons if the device is online.
        isPurchaseInProgress = false;
        view.showNotification(R.string.cannot_process_purchase_request, NotificationIconType.ERROR);
        refreshPurchaseButtons();
    }

    @Override
    public void onPurchaseCompleted() {
        // Clears the lock and hides loading. The buttons keep their disabled state until something
        // else refreshes them.
        isPurchaseInProgress = false;
        view.hideLoading();
    }

    @Override
    public void onPurchaseTokenReceived(@Nullable String purchaseToken) {

    }

    @Override
    public void onPurchaseRestored() {

    }

    public void onTrialEndTimeChanged(long trialEndTime) {

    }

    public void onAwaitingAppConfig() {

    }

    @Override
    public void onPurchaseUnavailable() {
        // The buttons are disabled directly here. A later network change or onStart can enable
        // them again through refreshPurchaseButtons.
        view.disablePurchaseButtons();
        view.showUnavailableMessage();
    }

    public void onError(@NonNull CrewError apiError) {
        // The specific error is not inspected. Every error shows the same view state.
        view.showError();
    }

    @Override
    public void onProductDetailsReset() {
        // An empty map rather than null keeps the null check in updateView satisfied, so the
        // screen re-renders with no purchase options instead of waiting.
        productDetailsById = new HashMap<>();
        updateView();
    }

    /**
     * Each constant carries the string sent as the "origin" property of the view event in
     * onCreate.
     */
    public enum SydaToIapWalkthroughOrigin {
        ONLY_ADMINS_CAN_CREATE_ANNOUNCEMENTS_TOGGLE("only-admins-can-create-announcements-toggle"),
        CREW_PRO_SETTINGS_UPGRADE("crew-pro-settings-upgrade"),
        ADMIN_TAB_ADD_CREW_PRO_BUTTON("admin-tab-add-crew-pro-button"),
        ADMIN_TAB_ONLY_ADMINS_CAN_ADD_COWORKERS_TOGGLE("admin-tab-only-admins-can-add-coworkers-toggle"),
        ADMIN_TAB_ONLY_ADMINS_CAN_ENABLE_PROFANITY_FILTER("admin-tab-only-admins-can-enable-profanity-filter"),
        ADMIN_TAB_ONLY_ADMINS_CAN_ENABLE_REPORT_MESSAGE("admin-tab-only-admins-can-enable-report-message"),
        ADD_ON_SETTING_PRO_TOGGLE("add-on-setting-pro-toggle"),
        ALL_ADD_ONS_CREW_PRO_ADD_BUTTON("all-add-ons-crew-pro-add-button"),
        DEEP_LINK("crew-pro-deep-link");

        @NonNull
        private final String name;
        /**
         * This is mutable state on an enum constant, so a value set once is seen by every later
         * use of the same constant.
         */
        @Nullable
        private String addOnProperty;

        SydaToIapWalkthroughOrigin(@NonNull String name) {
            this.name = name;
        }

        @Nullable
        public String getAddOnProperty() {
            return addOnProperty;
        }

        @NonNull
        public String getName() {
            return name;
        }

        public void setAddOnProperty(@NonNull String addOnProperty) {
            // The value persists on the constant and is read in onCreate when the view event is
            // built.
            this.addOnProperty = addOnProperty;
        }
    }
}
