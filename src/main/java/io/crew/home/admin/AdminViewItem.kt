/*
 * Describes the rows of the admin list, where each subtype ties an AdminViewItemType to its layout
 * resource. Items sort first by the type's enum ordinal and then by compareWithinType, which only
 * AddOn refines. Identity comes from the view item type, except for add-ons, which match by
 * addOnId. Contents are compared by equality: data classes compare their constructor properties,
 * and singleton objects compare by reference.
 */
package io.crew.home.admin

import androidx.annotation.StringRes
import io.crew.android.models.organization.StartOfWorkWeek
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds
import app.addons.Orderable

sealed class AdminViewItem(
    open val viewItemType: AdminViewItemType,
    val layoutResId: Int,
) : Orderable<AdminViewItem> {
    override fun compareTo(other: AdminViewItem): Int {
        // When the ordinals differ, their order decides. On a tie, takeIf yields null and the
        // within-type comparison runs. For example, two AddOns with sortKeys 3 and 7 tie on
        // ordinal, then 3.compareTo(7) is negative, so key 3 sorts first.
        return viewItemType.ordinal.compareTo(other.viewItemType.ordinal).takeIf { it != 0 }
            ?: compareWithinType(other)
    }

    /**
     * The default of 0 leaves same-type items unordered relative to each other.
     */
    open fun compareWithinType(other: AdminViewItem): Int {
        return 0
    }

    override fun hasSameContents(another: AdminViewItem): Boolean {
        // For data classes this also compares private properties such as sortKey and
        // commandCenterLink, so a change to either counts as changed contents.
        return this == another
    }

    override fun isSameItem(another: AdminViewItem): Boolean {
        // Any two items of the same type count as the same item, which fits types that appear at
        // most once in the list.
        return viewItemType == another.viewItemType
    }

    data class CommandCenterBanner(
        private val commandCenterLink: String? = null,
    ) : AdminViewItem(
        AdminViewItemType.COMMAND_CENTER_BANNER,
        R.layout.view_item_admin_command_center_banner
    )

    data class OrganizationHeader(
        val title: String,
        val publicId: String?,
    ) : AdminViewItem(
        AdminViewItemType.ORGANIZATION_HEADER,
        R.layout.view_item_admin_organization_header
    )

    data class AddOn(
        val addOnId: String,
        val iconId: String?,
        val title: String,
        val description: String,
        val installed: Boolean,
        private val sortKey: Int,
    ) : AdminViewItem(AdminViewItemType.ADD_ON, R.layout.view_item_admin_add_on) {
        /**
         * Add-ons with equal ids are the same item even if their other fields differ. Those
         * differences then appear only through hasSameContents.
         */
        override fun isSameItem(another: AdminViewItem): Boolean {
            return if (another is AddOn) {
                addOnId == another.addOnId
            } else {
                super.isSameItem(another)
            }
        }

        override fun compareWithinType(other: AdminViewItem): Int {
            return if (other is AddOn) {
                // Ordering among add-ons is by ascending sortKey, and this value is not exposed
                // outside the class.
                sortKey.compareTo(other.sortKey)
            } else {
                super.compareWithinType(other)
            }
        }
    }

    object SydaToUpsell : AdminViewItem(
        AdminViewItemType.CREW_PRO_UPSELL,
        R.layout.view_item_admin_crew_pro_upsell
    )

    /**
     * A singleton header whose title is the add-ons string resource.
     */
    object AddOnHeader :
        AdminHeaderItem(StringIds.add_ons, R.layout.view_item_admin_header, AdminViewItemType.ADD_ON_HEADER)

    object ViewAllAddOns : AdminViewItem(
        AdminViewItemType.VIEW_ALL_ADD_ONS,
        R.layout.view_item_admin_view_all_add_ons
    )

    data class InlineCalendar(
        val timeZoneLabel: String,
        val timeZoneId: String?,
        val historyLabel: String,
        val historyValue: Int,
        val startOfTheWeekLabel: String,
        val startOfTheWeekValue: StartOfWorkWeek,
        val isTimeZoneVisible: Boolean,
        val isStartOfTheWeekVisible: Boolean,
        val hasProEntitlements: Boolean,
    ) : AdminViewItem(AdminViewItemType.INLINE_CALENDAR, R.layout.view_item_admin_inline_calendar)

    data class InlineProfanity(
        val preventInappropiateWords: Boolean,
        val allowReports: Boolean,
    ) : AdminViewItem(AdminViewItemType.INLINE_PROFANITY, R.layout.view_item_admin_inline_profanity)

    data class InlineSydaTo(
        val statusText: String,
    ) : AdminViewItem(AdminViewItemType.INLINE_CREW_PRO, R.layout.view_item_admin_inline_crew_pro)

    data class InlineMembership(
        val isInviteEnabled: Boolean,
        val joinLinkEnabled: Boolean,
        val onlyAdminsCanAddEnabled: Boolean,
        val hasProEntitlements: Boolean,
    ) :
        AdminViewItem(
            AdminViewItemType.INLINE_MEMBERSHIP,
            R.layout.view_item_admin_inline_membership
        )

    /**
     * Forwards its type and layout to AdminViewItem, and adds a string resource id for the header
     * title.
     */
    sealed class AdminHeaderItem(
        @StringRes
        val titleResId: Int,
        layoutResId: Int,
        type: AdminViewItemType
    ) : AdminViewItem(type, layoutResId)
}
