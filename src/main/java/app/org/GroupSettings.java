/*
 * Holds a single boxed flag read by Gson from JSON; the getter returns null when the key is
 * missing.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class GroupSettings {
	@SerializedName("addressableGroupCreateRequiresAdmin")
	private Boolean addressableGroupCreateRequiresAdmin;

	public Boolean getAddressableGroupCreateRequiresAdmin() {
		return this.addressableGroupCreateRequiresAdmin;
	}

}
