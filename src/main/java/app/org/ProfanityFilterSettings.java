package app.org;

import u9.c_2;

public final class ProfanityFilterSettings {
	@c_2("enabled")
	private Boolean enabled;

	/**
	 * Returns a nullable Boolean. Unboxing null throws NullPointerException.
	 */
	public Boolean getEnabled() {
		return this.enabled;
	}
}
