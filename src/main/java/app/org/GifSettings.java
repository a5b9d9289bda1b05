package app.org;

import u9.c_2;

/**
 * GIF feature settings
 */
public final class GifSettings {
	@c_2("sharingEnabled")
	private Boolean sharingEnabled;

	/**
	 * Can return true, false or null. Unboxing the null case throws.
	 */
	public Boolean getSharingEnabled() {
		return this.sharingEnabled;
	}
}
