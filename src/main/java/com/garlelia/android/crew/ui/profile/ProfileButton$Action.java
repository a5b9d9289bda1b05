/*
 * Lists the profile actions, each tied to a string resource that getStringRes returns for its
 * text.
 */
package com.garlelia.android.crew.ui.profile;

import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

public enum ProfileButton$Action {
	MESSAGE(R.string.message_in_format),
	THANK(R.string.thank_in_format),
	NUDGE(R.string.nudge_in_format),
	AWARD(R.string.award_gold_star_in_format);
	
	@StringRes
	private final int stringRes;
	
	ProfileButton$Action(@StringRes int stringRes) {
		this.stringRes = stringRes;
	}
	
	@StringRes
	public final int getStringRes() {
		return stringRes;
	}
}
