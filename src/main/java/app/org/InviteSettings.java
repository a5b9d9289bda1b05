/*
 * Holds invitation options read by Gson from JSON: boxed flags, join link strings and a nested
 * external settings object, each null when its key is absent.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration settings for employee invitation controls, such as who can invite new members.
 */
public final class InviteSettings {
	@SerializedName("enabled")
	private Boolean enabled;
	@SerializedName("adminsOnly")
	private Boolean adminsOnly;
	@SerializedName("joinLinkEnabled")
	private Boolean joinLinkEnabled;
	@SerializedName("joinLink")
	private String joinLink;
	@SerializedName("joinLinkId")
	private String joinLinkId;
	/**
	 * Nested object that Gson deserializes through the same annotation mapping; it is null when
	 * the key is absent, so check it before reading its values.
	 */
	@SerializedName("external")
	private ExternalInviteSettings external;

	public Boolean getAdminsOnly() {
		return this.adminsOnly;
	}

	public Boolean getEnabled() {
		return this.enabled;
	}

	public ExternalInviteSettings getExternal() {
		return this.external;
	}

	public String getJoinLink() {
		return this.joinLink;
	}

	public Boolean getJoinLinkEnabled() {
		return this.joinLinkEnabled;
	}
}
