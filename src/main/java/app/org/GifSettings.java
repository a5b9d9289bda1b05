/*
 * Holds one boxed flag read by Gson from JSON; its getter returns null when the key is missing.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

/**
 * GIF feature settings
 */
public final class GifSettings {
	@SerializedName("sharingEnabled")
	private Boolean sharingEnabled;

	public Boolean getSharingEnabled() {
		return this.sharingEnabled;
	}
}
