/*
 * Two states telling whether the user is currently in onboarding.
 */
package com.garlelia.android.crew.ui.onboard;

public enum OnboardingState {
    IN_ONBOARDING,
    NOT_IN_ONBOARDING
}
