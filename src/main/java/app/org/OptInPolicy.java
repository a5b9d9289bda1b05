/*
 * Holds a policy's id and title as strings read by Gson from JSON; Organization keeps the current
 * policy in one of its fields.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

/**
 * Opt In Policy
 */
public final class OptInPolicy {
	@SerializedName("optInPolicyId")
	private String optInPolicyId;
	@SerializedName("title")
	private String title;

	public String getOptInPolicyId() {
		return this.optInPolicyId;
	}

	public String getTitle() {
		return this.title;
	}
}
