/*
 * Base screen for onboarding steps. It gives each step a shared header with a back button and a
 * right text button, which subclasses configure through overridable getters and click hooks. It
 * also calls the abstract refreshView whenever connectivity changes. onCreate resolves the colors
 * and creates a NetworkDetector with this activity as its listener. onStart starts monitoring and
 * binds the header views only on its first run, and onStop stops monitoring. The connected field
 * stays null until the first network callback, so subclasses reading it in refreshView must treat
 * null as unknown.
 */
package com.garlelia.android.crew.ui.onboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig2;

import app.base.UserActivity;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.util.NetworkDetector;

import logging.Logger;

import logging.LoggerProvider;

public abstract class BaseOnboardingActivity extends UserActivity {

    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();

    /**
     * Resolved in onCreate together with grayColor, so both hold 0 until onCreate has run.
     */
    @ColorInt
    protected int redColor;

    @ColorInt
    protected int grayColor;

    /**
     * Null until the first onStart binds the header. Because it is assigned last in that block, a
     * non-null value also means the binding is done, and later onStart calls skip the view lookup.
     */
    @Nullable
    protected TextView rightTextView;

    /**
     * Tri-state: null means no network callback has arrived yet, TRUE means any type other than
     * NONE, and FALSE means NONE.
     */
    @Nullable
    protected Boolean connected;

    protected NetworkDetector onboardingNetworkDetector;

    /**
     * TextUtils.isEmpty treats null and "" the same, so callers get null in both cases and a
     * non-empty organization id otherwise.
     */
    @Nullable
    protected String getStoredSessionValue() {
        final String nonce = AppConfig2.getInstance().getScopeTracker().getOrganizationId();
        return TextUtils.isEmpty(nonce) ? null : nonce;
    }

    @Override
    public void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType networkType) {
        super.onNetworkTypeChanged(networkType);
        // Callbacks that arrive after the activity is gone update neither the state nor the view.
        if (isActivityGone()) {
            return;
        }
        final boolean connected2 = networkType != NetworkDetector.NetworkType.NONE;
        // Refreshes only on a real change. For example, the first callback with any non-NONE type
        // turns null into TRUE and refreshes, a later switch to another non-NONE type does
        // nothing, and NONE then sets FALSE and refreshes.
        if (connected == null || connected2 != connected) {
            connected = networkType == NetworkDetector.NetworkType.NONE ? Boolean.FALSE : Boolean.TRUE;
            refreshView();
        }
    }

    protected abstract void refreshView();

    /**
     * Does nothing until onStart has bound the header.
     */
    protected void setHeaderTitle(@StringRes int labelRes) {
        if (rightTextView == null) {
            return;
        }
        rightTextView.setText(labelRes);
    }

    protected void setHeaderTitleColor(@ColorInt int color) {
        if (rightTextView == null) {
            return;
        }
        rightTextView.setTextColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redColor = ContextCompat.getColor(this, R.color.crew_red);
        grayColor = ContextCompat.getColor(this, R.color.crew_gray_4);
        onboardingNetworkDetector = new NetworkDetector(this);
        onboardingNetworkDetector.setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopMonitoring in onStop, so network callbacks arrive only while the
        // activity is started.
        onboardingNetworkDetector.startMonitoring();
        if (null == rightTextView) {
            TextView backTextView = (TextView)findViewById(R.id.header_back_action_button);
            TextView rightTextView2 = (TextView)findViewById(R.id.header_right_text_button);
            // The subclass layout must contain both header view ids by the time onStart runs, or
            // this throws.
            if (null == backTextView || null == rightTextView2) { throw new IllegalStateException("can't find views"); }
            backTextView.setText(getBackButtonText());
            // INVISIBLE hides the back button but keeps its space, so the header layout does not
            // shift.
            backTextView.setVisibility(isBackButtonVisible() ? View.VISIBLE : View.INVISIBLE);
            backTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { onBackButtonClicked(); }
            });
            refreshView();
            rightTextView2.setText(getRightButtonText());
            rightTextView2.setTextColor(getRightButtonColor());
            rightTextView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClicked();
                }
            });
            rightTextView = rightTextView2;
        }
    }

    @Override
    protected void onStop() {
        if (onboardingNetworkDetector != null) {
            onboardingNetworkDetector.stopMonitoring();
        }
        super.onStop();
    }

    /**
     * Default header setup: a close label that acts like the system back press, and a teal
     * "resend" right button whose click does nothing unless a subclass overrides it.
     */
    @StringRes
    protected int getBackButtonText() { return R.string.crew_close; }

    protected void onBackButtonClicked() { onBackPressed(); }

    protected void onRightButtonClicked() {
    }

    @ColorInt
    protected int getRightButtonColor() {
        return ContextCompat.getColor(this, R.color.crew_teal);
    }

    @StringRes
    protected int getRightButtonText() {
        return R.string.resend;
    }

    protected boolean isBackButtonVisible() { return true; }
}
