package app.org;

import u9.c_2;

/**
 * Gold Star settings
 */
public final class GoldStarSettings {
	@c_2("monthlyAdminGrantEnabled")
	private Boolean monthlyAdminGrantEnabled;
	@c_2("goldStarLeaderboardEnabled")
	private Boolean goldStarLeaderboardEnabled;

	/**
	 * Returns a nullable Boolean. Null does not read as false unless the caller maps it.
	 */
	public Boolean getGoldStarLeaderboardEnabled() {
		return this.goldStarLeaderboardEnabled;
	}
}
