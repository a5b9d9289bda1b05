package app.org;

import u9.c_2;

/**
 * This is an immutable pair of id and name. The constructor stores both exactly as given,
 * including null.
 */
public final class UserSummary implements Invitable {
	@c_2("userId")
	private final String userId;
	@c_2("fullName")
	private final String fullName;

	public UserSummary(String userId, String fullName) {
		this.userId = userId;
		this.fullName = fullName;
	}

	public String getFullName() {
		return this.fullName;
	}

	public String getUserId() {
		return this.userId;
	}
}
