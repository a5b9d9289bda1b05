/*
 * Holds one boxed flag filled by Gson from JSON, null if absent.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class NotificationSettings {
	@SerializedName("smsBridgeEnabled")
	private Boolean smsBridgeEnabled;

}
