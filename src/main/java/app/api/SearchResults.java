/*
 * Reply filled by Gson that wraps leaderboard awards; getResults returns null when the results key
 * is absent.
 */
package app.api;

import app.model.LeaderboardAward;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class SearchResults {
    @SerializedName("results")
    private List<LeaderboardAward> results;

    public final List<LeaderboardAward> getResults() {
        return this.results;
    }
}
