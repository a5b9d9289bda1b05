package app.org;

import u9.c_2;

public final class UserSuspensionSettings {
	@c_2("enabled")
	private Boolean enabled;

	/**
	 * Returns a nullable Boolean, so check it for null before unboxing.
	 */
	public Boolean getEnabled() {
		return this.enabled;
	}
}
