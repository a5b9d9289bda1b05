/*
 * Lists the notification sound choices, each pairing a primary and a secondary sound id; DEFAULT
 * uses the same string for both.
 */
package com.garlelia.android.crew.ui.profile;

public enum NotificationSoundOptions {
	DEFAULT("default", "default"),
	CREW_SOUND("crew.caf", "crew-short.caf");
	
	private final String soundId;
	private final String soundSecondaryId;
	
	NotificationSoundOptions(String soundId, String soundSecondaryId) {
		this.soundId = soundId;
		this.soundSecondaryId = soundSecondaryId;
	}
	
	public final String getSoundId() {
		return soundId;
	}
	
	public final String getSoundSecondaryId() {
		return soundSecondaryId;
	}
}
