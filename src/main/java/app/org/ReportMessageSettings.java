package app.org;

import u9.c_2;

public final class ReportMessageSettings {
	@c_2("enabled")
	private Boolean enabled;
	@c_2("managedByEnterprise")
	private Boolean managedByEnterprise;

	/**
	 * Returns a nullable Boolean, so treat null apart from false.
	 */
	public Boolean getEnabled() {
		return this.enabled;
	}
}
