package com.garlelia.android.crew.ui.pro.walkthrough;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.util.NetworkDetector;

/**
 * What the walkthrough screen and its cards tell {@link SydaToIapWalkthroughActivityController}.
 */
public interface SydaToIapWalkthroughPresenter {

    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();

    void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType networkType);

    /** A purchase button of the payment card was tapped for this product. */
    void onPurchaseProductIdClicked(@NonNull String skuId);

    void onLearnMoreClicked();

    void openLearnMoreChat();
}
