/*
 * Holds two boxed flags read by Gson from JSON; each is null when its key is absent.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class LocationGroupSettings {
	@SerializedName("showArrivedTime")
	private Boolean showArrivedTime;
	@SerializedName("onlyAdminsCanCreate")
	private Boolean onlyAdminsCanCreate;

	public Boolean getOnlyAdminsCanCreate() {
		return this.onlyAdminsCanCreate;
	}
}
