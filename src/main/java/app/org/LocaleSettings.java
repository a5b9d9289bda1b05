/*
 * Holds a time zone name string read by Gson from JSON, null when the key is missing.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

/**
 * Locale related settings
 */
public final class LocaleSettings {
	@SerializedName("timeZoneName")
	private String timeZoneName;

	public String getTimeZoneName() {
		return this.timeZoneName;
	}
}
