/*
 * Turns a Card into a CardRenderable. First, create resolves the viewer's constituent types. Then
 * findLayout walks those types and matches the card's current user state against each
 * constituent's state list, falling back to the "default" layout. Finally, the chosen body and
 * expanded body are flattened into element lists. Flattening emits a position marker for each
 * positioned container, an orientation marker only when a container's flow differs from its
 * parent's, and a view element for each leaf. CardRenderable.equals compares the update timestamp,
 * both flattened lists, the header and the footer actions.
 */
package app.card.renderable

import android.text.TextUtils
import app.calendar.UserWeekId
import app.cardinfo.CardInfoBundle
import app.util3.DateTimeHelper
import io.crew.android.models.card.Card
import java.util.LinkedList

object CardRenderableFactory {
    /**
     * Data classes give equality over the wrapped value, so comparing flattened lists in
     * CardRenderable.equals compares the wrapped elements and positions entry by entry.
     */
    data class ViewElement(private val viewElement: Card.CardElement)
    data class PositionElement(private val position: Card.ElementPosition)
    /**
     * A null flow becomes HORIZONTAL, so a container without a flow inside a horizontal parent
     * adds no orientation marker.
     */
    class CardRenderableOrientationElement(orientation: Card.CardElementFlow?) {
        val orientation: Card.CardElementFlow = orientation ?: Card.CardElementFlow.HORIZONTAL

        override fun equals(other: Any?): Boolean {
            if (other !is CardRenderableOrientationElement) {
                return false
            }
            return orientation == other.orientation
        }
    }

    class CardRenderable(
        private val timestamp: Long,

        val header: Card.CardHeader,
        val body: Card.CardBody,
        val expansionBody: Card.CardBody?,
        val actions: Card.CardFooter?,
        private val elementList: List<Any>,
        private val mExpansionElementList: List<Any>,
        private val inboxPreview: Card.ParametrizedTextElement?
    )
    {
        /**
         * Returns null when there is no bundle or the header has no display timestamp. Otherwise
         * it formats elapsed time against the bundle's current time, or without a reference time
         * when that time is unset.
         */
        fun formatTimestamp(cardInfoBundle: CardInfoBundle?): String? {
            if (cardInfoBundle == null) {
                return null
            }
            val timestamp = header.displayTimestamp ?: return null
            if (cardInfoBundle.isTimeUnset) {
                return DateTimeHelper.formatElapsedAbbrev(timestamp)
            }
            return DateTimeHelper.formatElapsedAbbrevAt(timestamp, cardInfoBundle.currentTime)
        }

        companion object {
            /**
             * Either action being null counts as different, even when both are null; only type,
             * state and display text are compared.
             */
            private fun isSameAction(action1: Card.CardAction?, action2: Card.CardAction?): Boolean {
                if (action1 == null) {
                    return false
                }
                if (action2 == null) {
                    return false
                }
                if (action1.actionType != action2.actionType) {
                    return false
                }
                if (action1.state != action2.state) {
                    return false
                }
                if (action1.displayText != action2.displayText) {
                    return false
                }
                return true
            }

            /**
             * Two nulls match and one null does not. Content, colour, style and overflow are
             * compared first, then parameters pairwise by index.
             */
            private fun isSameText(text1: Card.ParametrizedTextElement?, text2: Card.ParametrizedTextElement?): Boolean {
                if ((null == text1) && (null == text2)) {
                    return true
                }
                if (null == text1) {
                    return false
                }
                if (null == text2) {
                    return false
                }
                if (!TextUtils.equals(text1.content, text2.content)) {
                    return false
                }
                if (!TextUtils.equals(text1.colorCode, text2.colorCode)) {
                    return false
                }
                if (text1.style != text2.style) {
                    return false
                }
                if (text1.overflowStrategy != text2.overflowStrategy) {
                    return false
                }
                // A null parameter list counts as size zero, so a null list and an empty list
                // compare equal.
                val param1Count = text1.parameters?.size ?: 0
                val param2Count = text2.parameters?.size ?: 0
                if (param1Count != param2Count) {
                    return false
                }
                for (i in 0 until param1Count) {
                    val param1 = text1.parameters?.get(i)
                    val param2 = text2.parameters?.get(i)
                    if (!TextUtils.equals(param1?.parameterName?.name, param2?.parameterName?.name)) {
                        return false
                    }

                    val modifier1 = param1?.modifier
                    val modifier2 = param2?.modifier
                    // Both modifiers must be equal, and a null modifier on both sides skips the
                    // value comparison below.
                    if (modifier1 != modifier2) {
                        return false
                    }

                    if (null == modifier1) {
                        continue
                    }

                    val value1 = param1?.value
                    val value2 = param2?.value
                    // The value is cast to the type tied to the modifier. Modifiers outside these
                    // four branches compare only name and modifier, not value.
                    when (modifier1) {
                        Card.ParameterizedTextModifier.TIME_AGO -> {
                            val t1 = value1 as Card.TimestampValue
                            val t2 = value2 as Card.TimestampValue
                            if (t1.timestamp != t2.timestamp) {
                                return false
                            }
                        }
                        Card.ParameterizedTextModifier.HOURS_SCHEDULED -> {
                            val u1 = value1 as Card.UserWeekValue
                            val u2 = value2 as Card.UserWeekValue
                            // Both user and week ids are wrapped in UserWeekId and compared as a
                            // pair.
                            val uwi1 = UserWeekId(u1.userId!!, u1.weekId!!)
                            val uwi2 = UserWeekId(u2.userId!!, u2.weekId!!)
                            if (uwi1 != uwi2) {
                                return false
                            }
                        }
                        Card.ParameterizedTextModifier.USER_FULLNAME -> {
                            val u1 = value1 as Card.UserIdValue
                            val u2 = value2 as Card.UserIdValue
                            if (!TextUtils.equals(u1.userId, u2.userId)) {
                                return false
                            }
                        }
                        Card.ParameterizedTextModifier.FORMATTED_DATE -> {
                            // A formatted-date snippet has a timestamp and a format string
                            val d1 = value1 as Card.FormattedDateValue
                            val d2 = value2 as Card.FormattedDateValue
                            if (d1.timestamp != d2.timestamp) {
                                return false
                            }
                            if (!TextUtils.equals(d1.format, d2.format)) {
                                return false
                            }
                        }
                        else -> {}
                    }
                }
                return true
            }

            /**
             * A null footer on either side gives false, so two renderables without footers never
             * compare equal through equals. A null action list counts as size zero, and the loop
             * stops at the first differing index.
             */
            private fun areActionListsEqual(footer1: Card.CardFooter?, footer2: Card.CardFooter?): Boolean {
                if (null == footer1) {
                    return false
                }
                if (null == footer2) {
                    return false
                }
                val size1 = footer1.actions?.size ?: 0
                val size2 = footer2.actions?.size ?: 0
                var same = size1 == size2
                var i = 0
                while ((i < size1) && same) {
                    same = isSameAction(footer1.actions?.get(i), footer2.actions?.get(i))
                    ++i
                }
                return same
            }

            /**
             * A null header on either side gives false; otherwise the display timestamp, title and
             * subtitle must all match.
             */
            private fun isHeaderEqual(header1: Card.CardHeader?, header2: Card.CardHeader?): Boolean {
                if (null == header1) {
                    return false
                }
                if (null == header2) {
                    return false
                }
                if (header1.displayTimestamp != header2.displayTimestamp) {
                    return false
                }
                if (!isSameText(header1.title, header2.title)) {
                    return false
                }
                return isSameText(header1.subtitle, header2.subtitle)
            }
        }

        /**
         * Only the flattened element lists are compared, not the body objects. The inbox preview
         * and expansion body object are not compared at all.
         */
        override fun equals(other: Any?): Boolean {
            if (null == other) {
                return false
            }
            if (other !is CardRenderable) {
                return false
            }
            if (this.timestamp != other.timestamp) {
                return false
            }
            if (this.mExpansionElementList != other.mExpansionElementList) {
                return false
            }
            if (this.elementList != other.elementList) {
                return false
            }
            if (!isHeaderEqual(this.header, other.header)) {
                return false
            }
            return areActionListsEqual(this.actions, other.actions)
        }
    }

    /**
     * Recursively flattens one element into the shared list. The sibling argument carries the
     * parent's orientation, so a marker is added only when this container's flow differs from it.
     * Example: a horizontal body holding a vertical container with leaves a and b yields
     * [Orientation(H), Orientation(V), View(a), View(b)]. No marker is added when a later sibling
     * returns to the parent's flow, because each container is compared with its parent only.
     */
    private fun collectElements(elements: LinkedList<Any>, element: Card.CardElement, sibling: CardRenderableOrientationElement) {
        if (element is Card.CardElementContainer) {
            val position = element.position
            if (null != position) {
                elements.add(PositionElement(position))
            }
            val orientation = CardRenderableOrientationElement(element.flow)
            if (sibling.orientation != orientation.orientation) {
                elements.add(orientation)
            }
            // A container with null children contributes only its markers.
            element.elements?.apply {
                for (cardElement in this) {
                    collectElements(elements, cardElement, orientation)
                }
            }
        } else {
            elements.add(ViewElement(element))
        }
    }

    /**
     * A null body and a null or empty element list all give an empty list with no leading marker.
     * Otherwise the list starts with the body's own orientation, against which top-level
     * containers are compared.
     */
    private fun buildElementList(body: Card.CardBody?): List<Any> {
        if (null == body) {
            return emptyList()
        }
        val constituents = body.elements
        if (null == constituents) {
            return emptyList()
        }
        if (constituents.isEmpty()) {
            return emptyList()
        }
        val elementList = LinkedList<Any>()
        val orientation = CardRenderableOrientationElement(body.flow)
        elementList.add(orientation)

        // Traverse the view tree of elements
        for (element in constituents) {
            collectElements(elementList, element, orientation)
        }
        return elementList
    }

    /**
     * Builds a renderable from the card's update time and the layout chosen for the resolved
     * constituent types. It throws IllegalArgumentException, listing card id, types and data, when
     * no layout is found.
     */
    @JvmStatic
    fun create(card: Card, cardInfoBundle: CardInfoBundle): CardRenderable {
        val constituentTypes = Card.ConstituentType.resolveTypes(card, cardInfoBundle)
        val layout = findLayout(card, constituentTypes)
                ?: throw IllegalArgumentException("Card Layout lookup failed: ${card.id}::${TextUtils.join(", ", constituentTypes)}\n${card.data}")

        // The layout must supply a header and a body; expanded view, footer and inbox preview may
        // be null.
        val headerView = layout.header!!
        val fullView = layout.body!!
        val expandedView = layout.expanded
        val footerView = layout.footer
        val inboxPreview = layout.inboxPreview
        return CardRenderable(card.updatedAt, headerView, fullView, expandedView, footerView, buildElementList(fullView),
                buildElementList(expandedView), inboxPreview)
    }

    /**
     * Returns the layout key of the first state whose name matches [stateName]; a null name matches a state without a name.
     */
    private fun findLayoutKey(stateName: String?, states: List<Card.ConstituentState>?): String? {
        if (states == null) {
            return null
        }
        // The first state in list order that matches wins.
        for (state in states) {
            if ((null == stateName) && (null == state.stateName)) {
                return state.layout
            }
            if (TextUtils.equals(stateName, state.stateName)) {
                return state.layout
            }
        }
        return null
    }

    /**
     * Picks the layout for the card's current user state. Without constituents the "default"
     * layout is used straight away.
     */
    fun findLayout(card: Card, constituentTypes: Set<Card.ConstituentType>): Card.CardLayout? {
        val cardState = card.currentUserState
        val card1VersionContent = card.versionContent
        val layouts = card1VersionContent?.layouts
        var layoutKey: String? = null
        val constituents = card1VersionContent?.constituents

        if (constituents == null) {
            return layouts?.getLayout("default")
        }

        // Types are tried in the set's iteration order until one yields a key. Types outside these
        // four give null and the loop moves on. Example: for types {ADMIN, MEMBER} and state
        // "open", an admin list lacking "open" gives null, then a member entry ("open", "m1")
        // gives key "m1".
        var i = constituentTypes.iterator()
        while (i.hasNext() && (layoutKey == null)) {
            layoutKey =
                    when (i.next()) {
                        Card.ConstituentType.ADMIN_AND_CREATOR ->
                            findLayoutKey(cardState, constituents.adminAndCreator)
                        Card.ConstituentType.ADMIN ->
                            findLayoutKey(cardState, constituents.admin)
                        Card.ConstituentType.CREATOR ->
                            findLayoutKey(cardState, constituents.creator)
                        Card.ConstituentType.MEMBER ->
                            findLayoutKey(cardState, constituents.member)
                        else -> null
                    }
        }
        // A found key whose layout lookup returns null also falls back to "default"; null is
        // returned only when both lookups fail.
        return layoutKey?.let { layouts?.getLayout(it) } ?: layouts?.getLayout("default")
    }
}
