/*
 * Walks a card's layouts and gathers the user ids and user-week pairs that its elements refer to.
 * collect flattens the body and expanded element lists of every layout into one list. collectFrom
 * then examines each element, recursing into containers, and records what it finds in a UserIds
 * accumulator. UserIds keeps two lazily created sets. Every user-week added also contributes its
 * user id, so userIds covers both sources.
 */
package app.card.renderable

import app.calendar.UserWeekId
import io.crew.android.models.card.Card
import io.crew.android.models.card.Card.CardElement
import io.crew.android.models.card.Card.CardElementContainer
import io.crew.android.models.card.Card.CardBody
import io.crew.android.models.card.Card.ParameterizedTextModifier
import io.crew.android.models.card.Card.ParametrizedTextElement
import io.crew.android.models.card.Card.UserAvatarElement
import io.crew.android.models.card.Card.UserAvatarHourSummaryElement
import io.crew.android.models.card.Card.UserIdValue
import io.crew.android.models.card.Card.UserWeekValue
import java.util.LinkedList
import org.apache.commons.lang3.ObjectUtils

/**
 * Collects information about users for a given card.
 */
object CardUserCollector {

    /**
     * A card with no versionContent, no layouts or no elements yields an empty UserIds whose sets
     * are still null. A malformed element makes the whole call throw rather than being skipped.
     */
    @JvmStatic
    fun collect(card: Card): UserIds {
        // First collect all of the elements
        val elementList: MutableList<CardElement> = LinkedList()
        val cardContent = card.versionContent

        if (cardContent != null) {
            val layouts = cardContent.layouts

            val all = layouts?.all
            if (all != null) {
                for (layout in all) {
                    var container: CardBody? = layout.body
                    if (container != null && container.elements != null) {
                        elementList.addAll(container.elements!!)
                    }

                    container = layout.expanded
                    if (container != null && container.elements != null) {
                        elementList.addAll(container.elements!!)
                    }
                }
            }
        }

        val ids = UserIds()
        for (element in elementList) {
            collectFrom(element, ids)
        }

        return ids
    }

    /**
     * Branches are tested in order, so an element matched by an avatar or text branch is not also
     * searched as a container. Avatar elements missing an id throw IllegalStateException. For
     * example, a text parameter with HOURS_SCHEDULED for user u1 and week w1 adds UserWeekId(u1,
     * w1) to userWeeks and u1 to userIds.
     */
    private fun collectFrom(element: CardElement, helper: UserIds) {
        if (element is UserAvatarElement) {
            if (element.userId == null) {
                throw IllegalStateException("UserAvatar does not have userId")
            }
            helper.addUserId(element.userId!!)
        } else if (element is UserAvatarHourSummaryElement) {
            if (element.userId == null) {
                throw IllegalStateException("UserAvatarHourSummary does not have userId")
            }
            if (element.weekId == null) {
                throw IllegalStateException("UserAvatarHourSummary does not have weekId")
            }

            helper.addUserWeek(UserWeekId(element.userId!!, element.weekId!!))
        } else if (element is ParametrizedTextElement) {
            val spans = element.parameters
            if (spans != null) {
                for (s in spans) {
                    val modifier = s.modifier
                    val value = s.value

                    when (modifier) {
                        ParameterizedTextModifier.USER_FULLNAME -> {
                            // The value must be a UserIdValue with a non-null userId; otherwise
                            // the cast or the assertion throws.
                            helper.addUserId((value as UserIdValue).userId!!)
                        }
                        ParameterizedTextModifier.HOURS_SCHEDULED -> {
                            val userWeekValue = value as UserWeekValue
                            helper.addUserWeek(UserWeekId(userWeekValue.userId!!, userWeekValue.weekId!!))
                        }
                        else -> {
                            // Not interested in anything else.
                        }
                    }
                }
            }
        } else if (element is CardElementContainer) {
            // Nested containers are searched to any depth by recursion.
            val elements = element.elements
            if (elements != null) {
                for (e in elements) {
                    collectFrom(e, helper)
                }
            }
        }
    }

    /**
     * Both sets start null and are created on the first add. They are HashSets, so duplicate
     * entries collapse into one.
     */
    class UserIds(
        private var userIdSet: MutableSet<String>? = null,
        private var userWeekSet: MutableSet<UserWeekId>? = null
    ) {
        /**
         * Returns an empty set instead of null when nothing was added.
         */
        val userIds: Set<String>
            get() = userIdSet ?: emptySet()

        val userWeeks: Set<UserWeekId>
            get() = userWeekSet ?: emptySet()

        fun addUserId(userId: String) {
            if (userIdSet == null) {
                userIdSet = HashSet()
            }
            userIdSet!!.add(userId)
        }

        /**
         * Adding a user-week also adds its user id, so hasUserIds is true whenever hasUserWeeks
         * is.
         */
        fun addUserWeek(userWeekId: UserWeekId) {
            if (userWeekSet == null) {
                userWeekSet = HashSet()
            }
            userWeekSet!!.add(userWeekId)

            // Also add the individual user ids
            addUserId(userWeekId.mUserId)
        }

        fun hasUserWeeks(): Boolean {
            return userWeekSet != null && userWeekSet!!.isNotEmpty()
        }

        fun hasUserIds(): Boolean {
            return userIdSet != null && userIdSet!!.isNotEmpty()
        }

        /**
         * Compares the raw nullable sets, so an instance with a null set differs from one holding
         * an empty set, even though both read as empty through userIds and userWeeks.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is UserIds) {
                return false
            }

            return !ObjectUtils.notEqual(this.userIdSet, other.userIdSet)
                    && !ObjectUtils.notEqual(this.userWeekSet, other.userWeekSet)
        }

    }
}
