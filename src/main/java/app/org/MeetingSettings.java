package app.org;

import u9.c_2;

/**
 * Meetings feature settings
 */
public final class MeetingSettings {
	@c_2("enabled")
	private Boolean enabled;
	@c_2("onlyAdminsCanCreate")
	private Boolean onlyAdminsCanCreate;

	/**
	 * Both getters return nullable Boolean, so null must be handled apart from false.
	 */
	public Boolean getEnabled() {
		return this.enabled;
	}

	public Boolean getOnlyAdminsCanCreate() {
		return this.onlyAdminsCanCreate;
	}
}
