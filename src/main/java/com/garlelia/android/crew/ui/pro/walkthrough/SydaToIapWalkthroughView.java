package com.garlelia.android.crew.ui.pro.walkthrough;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.push.NotificationIconType;

import java.util.List;
import java.util.Set;

/**
 * The pro walkthrough screen as {@link SydaToIapWalkthroughActivityController} drives it: the
 * cards (best of Crew, the features, go pro now) with the purchase options on the last one, the
 * purchase buttons, loading, offline and error states.
 */
public interface SydaToIapWalkthroughView {

    /** First render: the cards, opened at {@code initialSelectionIndex}. */
    void showWalkthrough(@NonNull SydaToIapWalkthroughItem firstItem,
                         @NonNull List<SydaToIapWalkthroughItem> featureItems,
                         @NonNull SydaToIapWalkthroughItem lastItem,
                         @NonNull Set<PurchaseOption> purchaseOptions,
                         int initialSelectionIndex);

    /** Later renders keep the current page. */
    void updateWalkthrough(@NonNull SydaToIapWalkthroughItem firstItem,
                           @NonNull List<SydaToIapWalkthroughItem> featureItems,
                           @NonNull SydaToIapWalkthroughItem lastItem,
                           @NonNull Set<PurchaseOption> purchaseOptions);

    void showPurchaseOptions();

    void hidePurchaseOptions();

    void enablePurchaseButtons();

    void disablePurchaseButtons();

    void showLoading();

    void hideLoading();

    void showOfflineMessage();

    void hideOfflineMessage();

    /** No purchase can be made now; closing it closes the screen. */
    void showUnavailableMessage();

    void showAlreadySubscribedDialog();

    void showError();

    void showNotification(@StringRes int textRes, @NonNull NotificationIconType iconType);

    void onPurchaseCancelled();

    void onPurchaseFailed();
}
