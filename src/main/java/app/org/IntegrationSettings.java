/*
 * Holds one boxed flag filled by Gson from JSON, null if the key is absent.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class IntegrationSettings {
	@SerializedName("thirdPartyCalendarItemEditable")
	private Boolean thirdPartyCalendarItemEditable;

}
