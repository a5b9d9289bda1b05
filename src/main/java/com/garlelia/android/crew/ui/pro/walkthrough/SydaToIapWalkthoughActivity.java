/*
 * Shows a paged walkthrough of cards that ends in a payment card, and closes itself unless it has
 * an organization id, a signed-in user id and a valid origin. Once those checks pass, it builds
 * the purchase flow, the controller (which gets this activity as its view) and the card adapter.
 * The controller then calls back into the view methods here to fill the pages, toggle the purchase
 * buttons and show loading, offline, error or dialog states. The activity passes destruction,
 * activity results and network changes back to it. A row of indicator dots in contentLayout is
 * kept at one dot per card, and its selection follows the pager; analytics events are sent on
 * creation, on each page selection and on the view-plans tap.
 */
package com.garlelia.android.crew.ui.pro.walkthrough;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import com.garlelia.android.crew.R;
import app.adminstatus.AdminStatusMonitor;
import app.databinding.WalkthroughBinding;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import app.analytics.ClientEventTracker;
import com.garlelia.android.crew.errors.ErrorHandler;
import com.garlelia.android.crew.errors.ErrorReporter;
import com.garlelia.android.crew.logging.LogTags;
import com.garlelia.android.crew.iap.IapCallbacks;
import com.garlelia.android.crew.iap.purchase.IapPurchaseFlow;
import com.garlelia.android.crew.network.NetworkService;
import com.garlelia.android.crew.push.NotificationIconType;
import com.garlelia.android.crew.routing.CrewLinkRouter2;
import app.base.OrganizationActivity;
import com.garlelia.android.crew.util.NetworkDetector;
import com.garlelia.android.crew.util.ResourceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SydaToIapWalkthoughActivity extends OrganizationActivity implements SydaToIapWalkthroughView, ViewPager.OnPageChangeListener {

    /**
     * The logger is used only when the unavailable-message dialog fails to show.
     */
    private static final Logger LOG = LoggerFactory.getLogger("CrwProIapWlkActvty");

    private WalkthroughBinding mBinding;
    /**
     * These stay null when onCreate finishes early, which is why onDestroy and
     * onNetworkTypeChanged check mPresenter before using it.
     */
    private SydaToIapWalkthroughPresenter mPresenter;
    private PurchaseCardAdapter mAdapter;
    private IapPurchaseFlow mIapPurchaseFlow;

    @NonNull
    private final ErrorHandler errorReporter = ErrorReporter.getDefaultHandler();

    /**
     * The origin is stored by its enum constant name under "keyOrigin". onCreate reads that key
     * back from the intent and parses it with valueOf, so the key and the constant names must stay
     * in step.
     */
    @NonNull
    public static Bundle createBundle(
            @NonNull SydaToIapWalkthroughActivityController.SydaToIapWalkthroughOrigin origin
    ) {
        Bundle bundle = new Bundle();
        bundle.putString("keyOrigin", origin.name());
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set and the submit listener attached before the id checks, so the views
        // exist even when the activity closes right away.
        mBinding = DataBindingUtil.setContentView(this, R.layout.crew_pro_walkthrough_layout);
        mBinding.submitButton.setOnClickListener((View view) -> onViewPlansClicked());

        // An empty organization or user id ends the activity before any collaborator is created.
        final boolean organizationIdMissing = TextUtils.isEmpty(this.getOrganizationId());
        final boolean userIdMissing = TextUtils.isEmpty(this.getSignedInUserId());
        if (organizationIdMissing || userIdMissing) {
            finishActivity();
        } else {
            final Intent extras = getIntent();
            if (extras == null) {
                finishActivity();
                errorReporter.handle(
                        new IllegalStateException("Must initialize IAP walkthrough with bundle")
                );
                return;
            }

            // getStringExtra yields null when the key is absent. valueOf throws
            // NullPointerException for null and IllegalArgumentException for an unknown name, and
            // both are caught below.
            final String origin = extras.getStringExtra("keyOrigin");
            final SydaToIapWalkthroughActivityController.SydaToIapWalkthroughOrigin walkthroughOrigin;
            try {
                 walkthroughOrigin = SydaToIapWalkthroughActivityController.SydaToIapWalkthroughOrigin.valueOf(origin);
            } catch (IllegalArgumentException | NullPointerException e) {
                errorReporter.handle(
                        new IllegalStateException("Must initialize IAP walkthrough with origin")
                );
                finishActivity();
                return;
            }

            findViewById(R.id.crew_pro_walkthrough_header).setBackgroundColor(Color.TRANSPARENT);
            final TextView backButton = findViewById(R.id.header_back_action_button);
            backButton.setTextColor(ContextCompat.getColor(this.getBaseContext(), R.color.crew_gray_6));
            showBackButtonDefault();
            findViewById(R.id.header_separator).setVisibility(View.GONE);

            // Each collaborator takes the organization and user ids that were checked above.
            final LoaderManager loaderManager = this.getSupportLoaderManager();
            final IapCallbacks iapCallbacks = new IapCallbacks(this);
            mIapPurchaseFlow = new IapPurchaseFlow(iapCallbacks, this.getOrganizationId(), this.getSignedInUserId());
            final NetworkService networkService = new NetworkService();
            final AdminStatusMonitor adminStatusMonitor = new AdminStatusMonitor(
                    this, loaderManager,
                    this.getSignedInUserId(),
                    this.getOrganizationId()
            );
            final ResourceProvider resourceProvider = new ResourceProvider(this);
            final CrewLinkRouter2 crewLinkRouter = new CrewLinkRouter2(this);
            mPresenter = new SydaToIapWalkthroughActivityController(
                    networkService,
                    this,
                    adminStatusMonitor,
                    this.getOrganizationId(),
                    this.getSignedInUserId(),
                    walkthroughOrigin,
                    resourceProvider,
                    mIapPurchaseFlow,
                    crewLinkRouter
            );

            // The adapter is attached to the pager before the controller's onCreate runs, so any
            // walkthrough data the controller delivers finds it in place.
            mAdapter = new PurchaseCardAdapter(mPresenter);
            mBinding.viewPager.setAdapter(mAdapter);
            mPresenter.onCreate();
            mBinding.viewPager.addOnPageChangeListener(this);

            // Pushes the current network type at once so the controller knows the starting online
            // or offline state.
            onNetworkTypeChanged(getNetworkType());

            ClientEventTracker.Holder.getInstance().trackEvent(
                    this.getSignedInUserId(),
                    this.getOrganizationId(),
                    ClientEventCategory.PRO_UPGRADE,
                    ClientEventName.VIEW_PRO_PURCHASE_CARD
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The purchase flow gets the result first. If it handles it, super is skipped.
        if (mIapPurchaseFlow.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        /* No op */
    }

    @Override
    public void onPageSelected(int position) {
        // Dot i is selected only when i equals the page. For example, page 2 of five dots selects
        // the third dot and clears the other four.
        final int numDots =  mBinding.contentLayout.getChildCount();
        for (int i = 0; i < numDots; i++) {
            final View child = mBinding.contentLayout.getChildAt(i);
            if (i == position) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }

        final ClientEventTracker clientEventTracker = ClientEventTracker.Holder.getInstance();
        // The title property goes only with the payment event. The plain card-view event is sent
        // for every page.
        Map<Object, Object> eventProperties = new HashMap<>();
        eventProperties.put("title", mAdapter.getTitle(position));
        clientEventTracker.trackEvent(
                this.getSignedInUserId(),
                this.getOrganizationId(),
                ClientEventCategory.PRO_UPGRADE,
                ClientEventName.VIEW_PRO_PURCHASE_CARD
        );
        // The last dot stands for the payment card, because updateWalkthrough keeps the dot count
        // equal to the card count. On that page the view-plans button is hidden, and on every
        // other page it is shown.
        if (position == mBinding.contentLayout.getChildCount() - 1) {
            clientEventTracker.trackEventWithParams(
                    this.getSignedInUserId(),
                    this.getOrganizationId(),
                    ClientEventCategory.PRO_UPGRADE,
                    ClientEventName.VIEW_PRO_PURCHASE_PAYMENT,
                    eventProperties
            );
            hidePurchaseOptions();
        } else {
            showPurchaseOptions();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        /* No op */
    }

    void onViewPlansClicked() {
        // The payment card is the adapter's last page. With four cards, the pager moves to index
        // 3.
        int lastPosition = mAdapter.getCount();
        mBinding.viewPager.setCurrentItem(lastPosition - 1);
        ClientEventTracker.Holder.getInstance().trackEvent(
                this.getSignedInUserId(),
                this.getOrganizationId(),
                ClientEventCategory.PRO_UPGRADE,
                ClientEventName.TAPPED_VIEW_PLANS
        );
    }

    @Override
    public void showPurchaseOptions() {
        mBinding.submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePurchaseOptions() {
        // INVISIBLE keeps the button's layout space, so the content does not shift when it toggles
        // on the last page.
        mBinding.submitButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPurchaseCancelled() {
        /* No op */
    }

    @Override
    public void onPurchaseFailed() {
        /* No op */
    }

    @Override
    public void updateWalkthrough(
            @NonNull SydaToIapWalkthroughItem personalCard,
            @NonNull List<SydaToIapWalkthroughItem> purchaseCards,
            @NonNull SydaToIapWalkthroughItem paymentCard,
            @NonNull Set<PurchaseOption> purchaseOptions
    ) {
        // The spinner from showLoading is cleared as soon as card data arrives.
        mBinding.progressBar.setVisibility(View.GONE);
        mAdapter.update(personalCard, purchaseCards, paymentCard, purchaseOptions);

        // There is one dot for the personal card, one per purchase card and one for the payment
        // card. Three purchase cards give five dots.
        final int expectedNumPages = purchaseCards.size() + 2;
        final int numPages = mBinding.contentLayout.getChildCount();
        if (numPages > expectedNumPages) {
            // Dots are removed from the end, down to index expectedNumPages, so the leading dots
            // keep their positions.
            for (int i = numPages - 1; i >= expectedNumPages; i--) {
                mBinding.contentLayout.removeViewAt(i);
            }
        } else if (numPages < expectedNumPages){
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            for (int i = numPages; i < expectedNumPages; i++) {
                // With attachToRoot set to true, each inflation appends one more dot to
                // contentLayout.
                layoutInflater.inflate(R.layout.page_indicator_layout, mBinding.contentLayout, true);
            }
        } else {
            // If the count is unchanged, the selection and button visibility from the last page
            // change still hold, so they are not reapplied.
            return;
        }

        // Reapplies dot selection and submit-button visibility for the current page against the
        // new dot count. It also sends that page's analytics events again.
        onPageSelected(mBinding.viewPager.getCurrentItem());
    }

    @Override
    public void showWalkthrough(
            @NonNull SydaToIapWalkthroughItem personalCard,
            @NonNull List<SydaToIapWalkthroughItem> purchaseCards,
            @NonNull SydaToIapWalkthroughItem paymentCard,
            @NonNull Set<PurchaseOption> purchaseOptions,
            int position
    ) {
        // Move the pager to the given position shortly after the pages are updated
        mBinding.viewPager.postDelayed(() -> mBinding.viewPager.setCurrentItem(position), 300);
        // The pages are rebuilt right away, while the move to the given position waits for the 300
        // ms post queued above.
        updateWalkthrough(personalCard, purchaseCards, paymentCard, purchaseOptions);
    }

    @Override
    public void enablePurchaseButtons() {
        // Card buttons and the bottom submit button are enabled together. disablePurchaseButtons
        // mirrors this.
        mAdapter.enableButtons();
        mBinding.submitButton.setEnabled(true);
    }

    @Override
    public void disablePurchaseButtons() {
        mAdapter.disableButtons();
        mBinding.submitButton.setEnabled(false);
    }

    @Override
    public void showLoading() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mBinding.progressBar.setVisibility(View.GONE);
    }

    /**
     * The banner of the layout says that there is no connection; the purchase buttons are
     * disabled by the presenter meanwhile.
     */
    @Override
    public void showOfflineMessage() {
        // The title text view doubles as the offline banner. hideOfflineMessage only hides it and
        // does not restore any other text.
        mBinding.titleText.setText(R.string.we_cant_find_an_internet_connection);
        mBinding.titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOfflineMessage() {
        mBinding.titleText.setVisibility(View.GONE);
    }

    /**
     * The walkthrough stays open behind the dialog; OK only dismisses it.
     */
    @Override
    public void showAlreadySubscribedDialog() {
        // Showing a dialog is skipped once the activity is gone.
        if (this.isActivityGone()) {
            return;
        }

        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme))
                .setMessage(R.string.crew_pro_already_subscribed)
                .setNeutralButton(R.string.global_OK, null)
                .show();
    }

    @Override
    public void showError() {
        // Errors are shown as a notification rather than a dialog, so the walkthrough stays
        // usable.
        showNotification(R.string.generic_error, NotificationIconType.ERROR);
    }

    @Override
    public void showUnavailableMessage() {
        if (this.isActivityGone()) {
            return;
        }

        final ContextThemeWrapper themedContext = new ContextThemeWrapper(this, R.style.DialogTheme);
        final AlertDialog.Builder builder = new AlertDialog.Builder(themedContext)
                .setMessage(R.string.sorry_but_you_cannot_upgrade_to_crew_pro_at_this_time);
        // Unlike the already-subscribed dialog, OK here dismisses the dialog and then closes the
        // whole walkthrough.
        builder.setNeutralButton(R.string.global_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivity();
            }
        });

        final AlertDialog alertDialog = builder.create();
        // A failure to show the dialog is logged and swallowed, so it does not crash the screen.
        try {
            alertDialog.show();
        } catch (Exception e) {
            LOG.warn(LogTags.DEFAULT, "unable to show alert dialog", e);
        }
    }

    @Override
    public void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType networkType) {
        // The base class is always told about the change. The controller is told only when the
        // activity is alive and onCreate got far enough to create it.
        super.onNetworkTypeChanged(networkType);
        if (this.isActivityGone()) {
            return;
        }

        if (mPresenter != null) {
            mPresenter.onNetworkTypeChanged(networkType);
        }
    }
}
