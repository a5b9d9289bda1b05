/*
 * Names the onboarding navigation arguments and maps each constant to its string key, for example
 * CURRENT_USER_ID to "currentUserId".
 */
package com.garlelia.android.crew.navigation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public enum OnboardingNavKey {
	NAVIGATION_TOOLBAR("navigationToolbar"),
	CURRENT_USER_ID("currentUserId"),
	CURRENT_ORGANIZATION_ID("currentOrganizationId"),
	PHONE_NUMBER("phoneNumber"),
	EVENT_TYPE("currentEventType");

	@NonNull
	private final String key;

	OnboardingNavKey(@NonNull String key) {
		this.key = key;
	}

	/**
	 * Overloads Object.equals rather than overriding it, so it only runs when the argument's
	 * static type is String.
	 */
	public boolean equals(@NonNull String key) {
		return TextUtils.equals(this.key, key);
	}

	@NonNull
	public String getKey() {
		return key;
	}
}
