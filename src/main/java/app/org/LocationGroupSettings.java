package app.org;

import u9.c_2;

public final class LocationGroupSettings {
	@c_2("showArrivedTime")
	private Boolean showArrivedTime;
	@c_2("onlyAdminsCanCreate")
	private Boolean onlyAdminsCanCreate;

	/**
	 * Returns a nullable Boolean. Unboxing null throws NullPointerException.
	 */
	public Boolean getOnlyAdminsCanCreate() {
		return this.onlyAdminsCanCreate;
	}
}
