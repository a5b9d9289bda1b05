/*
 * Turns a JSON reply into award objects, one per element of its top-level "results" array.
 */
package app.leaderboard

import app.model.LeaderboardAward
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.util.HashSet

/**
 * Deserializes Awards json to LeaderboardAward objects
 *
 */
class AwardDeserializer(
    private val gson: Gson = Gson(),
    private val parser: JsonParser = JsonParser()
) {

    /**
     * The accumulator is typed as Collection, so each plus returns a new list: awards keep array
     * order and duplicates stay. A reply without "results" throws.
     */
    fun parseAwards(response: String): Collection<LeaderboardAward> {
       return parser.parse(response)
            .asJsonObject
            .get("results")
            .asJsonArray
            .fold<JsonElement, Collection<LeaderboardAward>>(HashSet(), { set, element ->
                set.plus(gson.fromJson(element, LeaderboardAward::class.java)) })
    }

}
