/*
 * Holds two boxed flags read by Gson from JSON; each stays null if its key is missing.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class ReportMessageSettings {
	@SerializedName("enabled")
	private Boolean enabled;
	@SerializedName("managedByEnterprise")
	private Boolean managedByEnterprise;

	public Boolean getEnabled() {
		return this.enabled;
	}
}
