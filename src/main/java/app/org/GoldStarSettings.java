/*
 * Holds two boxed flags read by Gson from JSON; either stays null when its key is absent, not
 * false.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

/**
 * Gold Star settings
 */
public final class GoldStarSettings {
	@SerializedName("monthlyAdminGrantEnabled")
	private Boolean monthlyAdminGrantEnabled;
	@SerializedName("goldStarLeaderboardEnabled")
	private Boolean goldStarLeaderboardEnabled;

	public Boolean getGoldStarLeaderboardEnabled() {
		return this.goldStarLeaderboardEnabled;
	}
}
