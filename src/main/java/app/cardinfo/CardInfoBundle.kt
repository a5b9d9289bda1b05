/*
 * Holds the state needed to show a card: the current user ID, a user lookup map, weekly shift
 * summaries keyed by user and week, admin and expanded flags, and a current time. The constructor
 * is private, so every instance comes from the nested builder. The builder starts either from
 * defaults or from an existing bundle, which makes it the way to copy a bundle with some changes.
 * A current time of -1 means the time is unset. Equality compares the flags, the user ID and both
 * maps, but not the current time.
 */
package app.cardinfo

import android.text.TextUtils
import app.calendar.UserWeekId
import app.calendar.WeekTimeStats
import app.model.User
import app.util.ObjectUtils

/**
 * CardInfoBundle is data model that contains card information.
 */
class CardInfoBundle private constructor(
        val currentUserId: String?,
        val userMap: Map<String, User>?,
        val weeklyShiftSummaryMap: Map<UserWeekId, WeekTimeStats>?,
        val isUserAdmin: Boolean,
        val isExpanded: Boolean,
        val currentTime: Long
) {

    /**
     * getUser returns the corresponding user object mapped to the given user ID.
     */
    fun getUser(userId: String): User? {
        // Returns null when the map is null, empty or has no entry for the ID. The map is the same
        // reference the builder was given, so any later change to it shows up here.
        return userMap?.takeIf { it.isNotEmpty() }?.get(userId)
    }

    /**
     * getWeeklyShiftSummary returns the corresponding weekly shift summary for the given user
     * and week ID.
     */
    fun getWeeklyShiftSummary(userWeekId: UserWeekId): WeekTimeStats? {
        // Gives the same null results as getUser: a null map, an empty map or a missing key all
        // return null.
        return weeklyShiftSummaryMap?.takeIf { it.isNotEmpty() }?.get(userWeekId)
    }

    /**
     * -1 is what the builder stores when no time is passed to it.
     */
    val isTimeUnset: Boolean
        get() = currentTime == -1L

    /**
     * currentTime is not compared, so bundles that differ only in time (say 1000 and 2000) are
     * equal. TextUtils.equals treats two null user IDs as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CardInfoBundle) {
            return false
        }

        when {
            isUserAdmin != other.isUserAdmin -> return false
            isExpanded != other.isExpanded -> return false
            !TextUtils.equals(currentUserId, other.currentUserId) -> return false
            !ObjectUtils.areEqual(userMap, other.userMap) -> return false
            else -> return ObjectUtils.areEqual(weeklyShiftSummaryMap, other.weeklyShiftSummaryMap)
        }
    }

    /**
     * Prints map sizes rather than their contents, so a null map and an empty map both print as 0.
     */
    override fun toString(): String {
        return "CardInfoBundle{" +
                "mCurrentUserId='" + currentUserId + '\'' +
                ", mUserMap=" + (userMap?.size ?: 0) +
                ", mUserWeekIdWeeklyShiftSummaryMap=" + (weeklyShiftSummaryMap?.size ?: 0) +
                ", mIsUserAdmin=" + isUserAdmin +
                ", mIsExpanded=" + isExpanded +
                ", mCurrentTime=" + currentTime +
                '}'
    }

    /**
     * Its primary constructor is private, so callers create a builder through one of the two
     * secondary constructors.
     */
    class CardInfoBundleBuilder private constructor(
            private var isUserAdmin: Boolean,
            private var isExpanded: Boolean,
            private var currentTime: Long
    ) {

        private var currentUserId: String? = null
        private var userMap: Map<String, User>? = null
        private var weeklyShiftSummaryMap: Map<UserWeekId, WeekTimeStats>? = null

        @JvmOverloads
        constructor(currentTime: Long = -1L): this (false, false, currentTime)

        /**
         * Copies all six values from the bundle. The maps are shared by reference, not copied.
         */
        constructor(cardInfoBundle: CardInfoBundle): this (
            cardInfoBundle.isUserAdmin,
            cardInfoBundle.isExpanded,
            cardInfoBundle.currentTime
        ) {
            currentUserId = cardInfoBundle.currentUserId
            userMap = cardInfoBundle.userMap
            weeklyShiftSummaryMap = cardInfoBundle.weeklyShiftSummaryMap
        }

        /**
         * Each call makes a new bundle from the current values, so a later setter call does not
         * change bundles that were already built.
         */
        fun build(): CardInfoBundle {
            return CardInfoBundle(currentUserId, userMap, weeklyShiftSummaryMap, isUserAdmin, isExpanded, currentTime)
        }

        fun setCurrentUserId(currentUserId: String?): CardInfoBundleBuilder {
            this.currentUserId = currentUserId
            return this
        }

        /**
         * The boolean flags take no argument. setUserAdmin and clearUserAdmin form a pair, as do
         * setExpanded and clearExpanded.
         */
        fun setUserAdmin(): CardInfoBundleBuilder {
            isUserAdmin = true
            return this
        }

        fun setUserMap(userMap: Map<String, User>?): CardInfoBundleBuilder {
            this.userMap = userMap
            return this
        }

        fun clearUserAdmin(): CardInfoBundleBuilder {
            isUserAdmin = false
            return this
        }

        fun setWeeklyShiftSummaryMap(weeklyShiftSummaryMap: Map<UserWeekId, WeekTimeStats>?): CardInfoBundleBuilder {
            this.weeklyShiftSummaryMap = weeklyShiftSummaryMap
            return this
        }

        fun clearExpanded(): CardInfoBundleBuilder {
            isExpanded = false
            return this
        }

        /**
         * Passing -1 makes the bundle report its time as unset again.
         */
        fun setCurrentTime(currentTime: Long): CardInfoBundleBuilder {
            this.currentTime = currentTime
            return this
        }

        fun setExpanded(): CardInfoBundleBuilder {
            isExpanded = true
            return this
        }
    }
}
