package app.org;

import u9.c_2;

/**
 * Opt In Policy
 */
public final class OptInPolicy {
	@c_2("optInPolicyId")
	private String optInPolicyId;
	@c_2("title")
	private String title;

	/**
	 * Both values are plain Strings, and either may be null.
	 */
	public String getOptInPolicyId() {
		return this.optInPolicyId;
	}

	public String getTitle() {
		return this.title;
	}
}
