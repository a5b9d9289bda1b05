/*
 * Holds one boxed enabled flag read by Gson, null when absent.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class ProfanityFilterSettings {
	@SerializedName("enabled")
	private Boolean enabled;

	public Boolean getEnabled() {
		return this.enabled;
	}
}
