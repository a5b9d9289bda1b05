package com.garlelia.android.crew.ui.common.onboarding;

/**
 * Single-method callback that runs one onboarding step when invoked.
 */
public interface OnboardingAction {
    public void perform();
}
