/*
 * Models each row of a membership-details list as a sealed hierarchy, where every row is tied to a
 * kind that carries its layout resource and sort rank. isSameType and compareItems let callers
 * match rows and order them. Rows of different kinds order by rank. Org, group and member rows
 * also match by entity id and order by entity or name within their own kind. Header, mute, add and
 * invite rows carry only display data.
 */
package com.garlelia.android.crew.membershipdetails.common

import android.text.TextUtils
import com.garlelia.android.crew.R
import com.garlelia.android.crew.objects.ConnectedUser
import conversation.Conversation
import io.crew.android.models.entity.EntityType
import app.group.Group
import app.membership.MembershipModel
import app.org.Organization
import app.model.User

sealed class MembershipDetailsViewItem(val type: MembershipDetailsViewItemType) {

    /**
     * Five kinds share the coworker_entry layout, so layoutId alone cannot tell those rows apart.
     * sortOrder places the group header first, then the conversation header, mute, invite, add,
     * members, groups and orgs.
     */
    enum class MembershipDetailsViewItemType(val layoutId: Int, val sortOrder: Int) {
        GROUP_HEADER(R.layout.group_detail_header, 0),
        CONVERSATION_HEADER(R.layout.conversation_detail_header, 1),
        MUTE(R.layout.membership_detail_mute, 2),
        INVITE(R.layout.coworker_entry, 3),
        ADD(R.layout.coworker_entry, 4),
        MEMBER(R.layout.coworker_entry, 5),
        GROUP(R.layout.coworker_entry, 6),
        ORG(R.layout.coworker_entry, 7);
    }

    /**
     * Matching here is by kind only, so two mute rows count as the same even when isMuted differs.
     * Rows that wrap an entity narrow this by id.
     */
    open fun isSameType(item: MembershipDetailsViewItem?): Boolean {
        return type === item?.type
    }

    /**
     * A null item ranks as sortOrder 0, the same as GROUP_HEADER. For example, MUTE (2) against
     * null gives 1, and two rows of the same plain kind give 0.
     */
    open fun compareItems(item: MembershipDetailsViewItem?): Int {
        return type.sortOrder.compareTo(item?.type?.sortOrder ?: 0)
    }

    data class OrgViewItem(
            val orgMembership: MembershipModel?,
            val organization: Organization?,
            val time: Long
    ) : MembershipDetailsViewItem(MembershipDetailsViewItemType.ORG) {

        /**
         * Two rows whose organizations are both null also match, since null equals null.
         */
        override fun isSameType(item: MembershipDetailsViewItem?): Boolean {
            return (item is OrgViewItem) && (organization?.id == item.organization?.id)
        }

        override fun compareItems(item: MembershipDetailsViewItem?): Int {
            if (type !== item?.type) {
                return super.compareItems(item)
            }
            // The cast holds because only OrgViewItem uses the ORG kind, and the check above has
            // confirmed the kind.
            val viewItem = item as OrgViewItem
            // A null organization on this row ranks it first, before the other row is looked at.
            val itemOrganization = organization ?: return -1
            val itemViewOrganization = viewItem.organization ?: return 1
            // Ordering within orgs is left to Organization's own compareTo.
            return itemOrganization.compareTo(itemViewOrganization)
        }
    }

    data class GroupViewItem(
            val conversationToGroupMembership: MembershipModel?,
            val groupToGroupMembership: MembershipModel?,
            val group: Group?,
            val time: Long
    ) : MembershipDetailsViewItem(MembershipDetailsViewItemType.GROUP) {

        override fun isSameType(item: MembershipDetailsViewItem?): Boolean {
            return (item is GroupViewItem) && (group?.id == item.group?.id)
        }

        override fun compareItems(item: MembershipDetailsViewItem?): Int {
            if (type !== item?.type) {
                return super.compareItems(item)
            }
            val viewItem = item as GroupViewItem
            val itemGroup = group
            val itemViewGroup = viewItem.group
            if (itemGroup == null) {
                return -1
            } else if (itemViewGroup == null) {
                return 1
            }
            // Mapping null to an empty string makes a missing name and a blank name count the
            // same.
            val itemGroupName = itemGroup.name ?: ""
            val itemViewGroupName = itemViewGroup.name ?: ""
            val isNameEmpty = TextUtils.isEmpty(itemGroupName)
            val isViewNameEmpty = TextUtils.isEmpty(itemViewGroupName)
            // Named groups sort before unnamed ones, and two unnamed groups tie. For example,
            // "Alpha" against "" gives -1, and "" against "Beta" gives 1. String compareTo is
            // case-sensitive, so "beta" sorts after "Zeta".
            return when {
                !isNameEmpty && !isViewNameEmpty -> itemGroupName.compareTo(itemViewGroupName)
                !isNameEmpty -> -1
                isViewNameEmpty -> 0
                else -> 1
            }
        }
    }

    data class MemberViewItem(
            val compositeGroupMembership: MembershipModel?,
            val user: User?,
            val time: Long,
            val connectedUser: ConnectedUser?,
            val description: String?
    ): MembershipDetailsViewItem(MembershipDetailsViewItemType.MEMBER) {

        override fun isSameType(item: MembershipDetailsViewItem?): Boolean {
            // Matches on user id, so two rows with null users match each other.
            return (item is MemberViewItem) && (user?.id == (item.user?.id))
        }

        override fun compareItems(item: MembershipDetailsViewItem?): Int {
            if (type !== item?.type) {
                return super.compareItems(item)
            }
            val viewItem = item as MemberViewItem
            val itemUser = user
            val itemViewUser = viewItem.user
            if (itemUser == null) {
                return -1
            } else if (itemViewUser == null) {
                return 1
            }
            // Members follow the same rules as groups, keyed on the profile's fullName. A missing
            // profile counts as an empty name.
            val itemUserName = itemUser.profile?.fullName ?: ""
            val itemViewUserName = itemViewUser.profile?.fullName ?: ""
            val isNameEmpty = TextUtils.isEmpty(itemUserName)
            val isViewNameEmpty = TextUtils.isEmpty(itemViewUserName)
            return when {
                !isNameEmpty && !isViewNameEmpty -> itemUserName.compareTo(itemViewUserName)
                !isNameEmpty -> -1
                isViewNameEmpty -> 0
                else -> 1
            }
        }
    }

    data class AddMemberViewItem(
            val sourceType: EntityType
    ) : MembershipDetailsViewItem(MembershipDetailsViewItemType.ADD)

    /**
     * Being a single object with no data, every invite row is the same instance and compares by
     * kind alone.
     */
    object InviteViewItem : MembershipDetailsViewItem(MembershipDetailsViewItemType.INVITE)

    data class ConversationHeaderViewItem(
            val conversation: Conversation
    ) : MembershipDetailsViewItem(MembershipDetailsViewItemType.CONVERSATION_HEADER)

    data class GroupHeaderViewItem(
            val group: Group,
            val parentName: String,
            val isAllowedToCreateConversation: Boolean
    ) : MembershipDetailsViewItem(MembershipDetailsViewItemType.GROUP_HEADER)

    /**
     * Matched by kind only, so toggling isMuted keeps the same row identity.
     */
    data class MuteViewItem(
            val isMuted: Boolean
    ) : MembershipDetailsViewItem(MembershipDetailsViewItemType.MUTE)
}
