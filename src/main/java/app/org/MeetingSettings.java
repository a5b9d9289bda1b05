/*
 * Holds two boxed flags that Gson fills from JSON; the getters return null, not false, when a key
 * is missing.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

/**
 * Meetings feature settings
 */
public final class MeetingSettings {
	@SerializedName("enabled")
	private Boolean enabled;
	@SerializedName("onlyAdminsCanCreate")
	private Boolean onlyAdminsCanCreate;

	public Boolean getEnabled() {
		return this.enabled;
	}

	public Boolean getOnlyAdminsCanCreate() {
		return this.onlyAdminsCanCreate;
	}
}
