/*
 * Pairs a user id with a full name as an Invitable value whose two fields are final and set once.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class UserSummary implements Invitable {
	@SerializedName("userId")
	private final String userId;
	@SerializedName("fullName")
	private final String fullName;

	/**
	 * Stores both values as given, with no null checks, so either one may be null.
	 */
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
