package app.org;

import u9.c_2;

/**
 * Locale related settings
 */
public final class LocaleSettings {
	@c_2("timeZoneName")
	private String timeZoneName;

	/**
	 * Returns the zone name as a raw String, possibly null. Nothing here checks it against known
	 * zone ids.
	 */
	public String getTimeZoneName() {
		return this.timeZoneName;
	}
}
