/*
 * Keeps two award sets for one organization and month, fetched by the same request with a false or
 * a true flag; getAward's thisMonth picks between them. refresh empties all four containers, then
 * starts both fetches with one formatted month. Each reply's callback parses the awards, fills its
 * set and its user-id map, notifies observers and then calls the caller's callback. The getters
 * hand out the live sets, so callers see them emptied by refresh and refilled as replies arrive.
 */
package app.leaderboard

import api.CrewError
import api2.OrganizationRequest
import app.model.LeaderboardAward
import org.joda.time.DateTime
import chat.typing.LocalStore
import java.util.Observable

/**
 * Handles loading gold star leaderboard data
 */
class AwardRepository constructor (
    private var organizationId: String,
    private var month: DateTime? = null,
    private val userIds: Collection<String> = HashSet(),
    private val awardDeserializer: AwardDeserializer = AwardDeserializer(),
    private val monthIdProvider: MonthYearFormatter = MonthYearFormatter()
) : Observable() {

    private val client: OrganizationRequest = OrganizationRequest()
    private val awardSet: MutableSet<LeaderboardAward> = LinkedHashSet()
    /**
     * Holds the last award seen per user: a later award with the same userId replaces the earlier
     * one here, while awardSet keeps both.
     */
    private val awardsByUserId: MutableMap<String, LeaderboardAward> = LinkedHashMap()
    private val monthAwardsByUserId: MutableMap<String, LeaderboardAward> = LinkedHashMap()
    private val monthAwardSet: MutableSet<LeaderboardAward> = LinkedHashSet()


    /**
     * The same callback goes to both requests, so onDone can run twice per refresh, once for each
     * reply, including replies that carry no response.
     */
    fun refresh(loadedCallback: LoadedCallback? = null) {
        awardSet.clear()
        awardsByUserId.clear()
        monthAwardSet.clear()
        monthAwardsByUserId.clear()
        setChanged()
        val month = monthIdProvider.formatMonthYear(month)
        loadAwards(month, loadedCallback)
        loadMonthAwards(month, loadedCallback)
    }

    /**
     * Returns the backing set itself, not a snapshot, so its contents change with every refresh
     * and reply.
     */
    fun getAwards(): Collection<LeaderboardAward> {
        return awardSet
    }

    fun getMonthAwards(): Collection<LeaderboardAward> {
        return monthAwardSet
    }

    /**
     * Async call, if you need data then observe this object.
     */
    private fun loadAwards(month: String?, callback: LoadedCallback?) {
        client.fetchGoldStars(organizationId, month, userIds, false,
            AwardLoadCallback(callback, this))
    }

    private fun loadMonthAwards(month: String?, callback: LoadedCallback?) {
        client.fetchGoldStars(organizationId, month, userIds, true,
            MonthAwardLoadCallback(callback, this))
    }

    private class AwardLoadCallback constructor (
        private val callback: LoadedCallback?,
        private val repository: AwardRepository
    ) : LocalStore.RestResultCallback {

        override fun onResult(response: String?, error: CrewError?) {

            // A null response leaves the sets as refresh left them and sends no notification, but
            // the caller's callback still runs below.
            if (response != null) {
                val awards = repository.awardDeserializer.parseAwards(response)
                awards.forEach { award ->
                    repository.awardSet.add(award)
                    repository.awardsByUserId[award.userId] = award
                }
                // java.util.Observable skips notifyObservers unless setChanged was called first.
                repository.setChanged()
                repository.notifyObservers()
            }

            callback?.onDone()
        }
    }

    private class MonthAwardLoadCallback constructor (
        private val callback: LoadedCallback?,
        private val repository: AwardRepository
    ) : LocalStore.RestResultCallback {

        override fun onResult(response: String?, error: CrewError?) {

            if (response != null) {
                val awards: Collection<LeaderboardAward> = repository.awardDeserializer.parseAwards(response)
                awards.forEach { award ->
                    repository.monthAwardSet.add(award)
                    repository.monthAwardsByUserId[award.userId] = award
                }
                repository.setChanged()
                repository.notifyObservers()
            }

            callback?.onDone()
        }
    }

    fun getAward(userId: String, thisMonth: Boolean): LeaderboardAward? {
        return if (thisMonth) {
            monthAwardsByUserId[userId]
        } else {
            awardsByUserId[userId]
        }
    }

    /** Wrapper for observing a request to fetch awards. **/
    interface LoadedCallback {
        fun onDone()
    }

}
