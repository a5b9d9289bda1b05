package app.org;

import u9.c_2;

/**
 * Configuration settings for employee invitation controls, such as who can invite new members.
 */
public final class InviteSettings {
	@c_2("enabled")
	private Boolean enabled;
	@c_2("adminsOnly")
	private Boolean adminsOnly;
	@c_2("joinLinkEnabled")
	private Boolean joinLinkEnabled;
	@c_2("joinLink")
	private String joinLink;
	@c_2("joinLinkId")
	private String joinLinkId;
	/**
	 * The external section is a nested object that can be null. Chained calls on it need a null
	 * check first.
	 */
	@c_2("external")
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

	/**
	 * The join-link flag and the link string are separate fields. One may be set while the other
	 * is null.
	 */
	public Boolean getJoinLinkEnabled() {
		return this.joinLinkEnabled;
	}
}
