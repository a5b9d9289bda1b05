/*
 * Models the rows of a coworker list as a sealed hierarchy that sorts and diffs through the
 * Orderable contract. Ordering goes by the ordinal of each item's CoworkerViewItemType, so the
 * enum's declaration order fixes section order, and compareSameType breaks ties within a section.
 * Identity and content checks both rely on equals, which data classes derive from their
 * properties, objects from identity, and Header and GenericResourceRow define by hand.
 */
package io.crew.home.inbox

import app.addons.Orderable
import android.content.res.Resources
import androidx.annotation.ColorRes
import io.crew.extendedui.avatar.AvatarEntity
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds

sealed class CoworkerViewItem(
        val type: CoworkerViewItemType,
        private val layoutRes: Int
) : Orderable<CoworkerViewItem> {

    // Items are ordered by their type first, then by the type's own ordering.
    override fun compareTo(other: CoworkerViewItem): Int {
        // Only the sign matters: an item whose type has ordinal 2 sorts before one with ordinal 5,
        // whatever their contents.
        val tc = type.ordinal.compareTo(other.type.ordinal)
        if (tc == 0) {
            return compareSameType(other)
        }
        return tc
    }

    /**
     * Returns 0 by default, so items of a type that does not override this rank equal to each
     * other.
     */
    open fun compareSameType(other: CoworkerViewItem): Int {
        return 0
    }

    /**
     * Both checks use equals, so an item counts as the same row only when every compared property
     * matches.
     */
    override fun hasSameContents(another: CoworkerViewItem) = this == another
    override fun isSameItem(another: CoworkerViewItem) = this == another

    data class User(
            val id: String,
            val sortValue: String,
            val name: String,
            val avatarProfile: AvatarEntity.UserAvatarEntity,
            val description: String?,
            val lastSeen: String?,
            @ColorRes val lastSeenTextColor: Int,
            val isOnline: Boolean,
            val hasOptions: Boolean
    ) : CoworkerViewItem(
            CoworkerViewItemType.USER,
            R.layout.view_item_coworker_groups
    ) {
        override fun compareSameType(other: CoworkerViewItem): Int {
            // A non-User argument casts to null and falls back to the base result of 0. Users
            // compare sortValue with String.compareTo, which is case-sensitive by code point, so
            // "Bob" sorts before "alice".
            val otherCoworker = other as? User
            return when (otherCoworker) {
                is User -> sortValue.compareTo(otherCoworker.sortValue)
                else -> super.compareSameType(other)
            }
        }
    }

    data class Groups(val count: Int) : CoworkerViewItem(
            CoworkerViewItemType.GROUPS,
            R.layout.view_item_coworker_groups
    )

    data class LeaderBoard(val count: Int?) : CoworkerViewItem(
            CoworkerViewItemType.LEADERBOARD,
            R.layout.view_item_coworker_leaderboard
    )

    /**
     * A single object, so equals is identity and every reference is the same row.
     */
    object ZaldaNix : CoworkerViewItem(
            CoworkerViewItemType.TEAM_RESOURCES,
            R.layout.view_item_coworker_team_resources
    )

    data class PendingUser(
            val name: String,
            val invited: String,
            val status: String,
            val color: Int,
            val userId: String
    ) : CoworkerViewItem(
            CoworkerViewItemType.PENDING_USER,
            R.layout.view_item_coworker_pending_user
    )

    abstract class Header(
            val titleRes: Int,
            layoutRes: Int,
            type: CoworkerViewItemType
    ) : CoworkerViewItem(type, layoutRes) {
        /**
         * Equality depends only on the concrete class and titleRes; layoutRes and type are
         * ignored, and hashCode matches by hashing titleRes alone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Header
            if (titleRes != other.titleRes) return false

            return true
        }

        override fun hashCode(): Int {
            return titleRes.hashCode()
        }
    }

    object TeamHeader : Header(
            StringIds.coworkers,
            R.layout.view_item_coworker_header,
            CoworkerViewItemType.TEAM_HEADER
    )

    object PendingHeader : Header(
            StringIds.home_pending_header,
            R.layout.view_item_coworker_header,
            CoworkerViewItemType.PENDING_HEADER
    )

    /**
     * title and description are var and, as data-class properties, feed equals and hashCode, so
     * changing them alters how this item matches when diffed.
     */
    data class InvitesRemaining(var title: String, var description: String) : CoworkerViewItem(
            CoworkerViewItemType.INVITES_REMAINING,
            0
    )

    abstract class GenericResourceRow(
            val title: String,
            val description: String? = null,
            val value: Int,
            type: CoworkerViewItemType
    ) : CoworkerViewItem(type, R.layout.view_item_coworker_generic_row) {
        /**
         * The javaClass check keeps rows of different subclasses apart even when title,
         * description and value match; type is not compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as GenericResourceRow

            if (title != other.title) return false
            if (description != other.description) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            // With title hash h, a null description and value v, the result is 31*(31*h + 0) + v,
            // that is 961h + v.
            var result = 0
            result = 31 * result + title.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + value
            return result
        }
    }

    object SelsaTorHeader : Header(
            StringIds.add_coworkers,
            R.layout.view_item_coworker_header,
            CoworkerViewItemType.ADD_COWORKER_HEADER
    )

    /**
     * The title is resolved from resources once, at construction, so it keeps that text until the
     * item is rebuilt.
     */
    class AddFromAddressBook(resources: Resources) : GenericResourceRow(
            resources.getString(StringIds.add_from_address_book),
            value = StringIds.crew_addressbook,
            type = CoworkerViewItemType.ADD_COWORKER_OPTION_A
    )

    class AddWithPhoneNumber(resources: Resources) : GenericResourceRow(
            resources.getString(StringIds.add_with_phone_number),
            value = StringIds.crew_phone,
            type = CoworkerViewItemType.ADD_COWORKER_OPTION_B
    )

    class ShareJoinLink(
            val isEnabled: Boolean,
            description: String?,
            resources: Resources
    ) : GenericResourceRow(
            resources.getString(StringIds.share_join_link),
            description,
            StringIds.crew_link,
            type = CoworkerViewItemType.ADD_COWORKER_OPTION_D
    ) {
        /**
         * isEnabled is outside GenericResourceRow.equals, so it is checked here; the &&
         * short-circuits, so the cast runs only after equals has confirmed the same class.
         */
        override fun hasSameContents(another: CoworkerViewItem) =
                this == another && isEnabled == (another as ShareJoinLink).isEnabled
    }

    class AddUserQrCode(
            val isEnabled: Boolean,
            resources: Resources
    ) : GenericResourceRow(
            resources.getString(StringIds.add_user_qr_code),
            value = StringIds.crew_qr_code,
            type = CoworkerViewItemType.ADD_COWORKER_OPTION_E
    ) {
        /**
         * A change in isEnabled alone makes the contents differ while isSameItem still matches.
         */
        override fun hasSameContents(another: CoworkerViewItem) =
                this == another && isEnabled == (another as AddUserQrCode).isEnabled
    }

    data class LinkEmployees(
        val title: String,
        val description: String
    ) : CoworkerViewItem(
        CoworkerViewItemType.LINK_EMPLOYEES,
        R.layout.view_item_coworker_link_employees
    )
}
