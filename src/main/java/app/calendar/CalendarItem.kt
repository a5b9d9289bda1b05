/*
 * Models one calendar entry, such as a time off, meeting or multi-assignee shift, and maps every
 * field to its JSON key through Gson's @SerializedName. Only id, createdAt and updatedAt are
 * required. Every other field defaults to null, so readers must handle a missing value, and the
 * helper extensions do this by falling back to 0, UNKNOWN or false. The item extends
 * TimestampedItem, supplies id and updatedAt as overrides, and bases its isEditable answer only on
 * status. The helpers read memberships and externalUsers together to work out headcount and
 * whether a shift is open.
 */
package app.calendar

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.organization.Domain

/**
 * Several Kotlin names differ from their JSON keys: assigneeId fills assignee, while dtStart and
 * dtEnd fill dateTimeEventStart and dateTimeEventEnd. Because this is a data class, equals,
 * hashCode and copy cover every constructor property. That includes the var properties
 * createdById, assignee, start, dateTimeEventStart, dateTimeEventEnd and status, which can change
 * after the item is created. The helpers read start and end as milliseconds, with null taken as 0,
 * and treat an item whose dtStart has type DATE as date-only. For example, a date-only item whose
 * end is 172,800,000 after its start spans 1 + 2 = 3 day columns.
 */
data class CalendarItem(
        @SerializedName("id")
        override val id: String,

        @SerializedName("createdAt")
        val createdAt: Long,

        @SerializedName("updatedAt")
        override val updatedAt: Long,

        @SerializedName("organizationId")
        val organizationId: EntityReference? = null,

        @SerializedName("createdById")
        var createdById: EntityReference? = null,

        @SerializedName("assigneeId")
        var assignee: EntityReference? = null,

        @SerializedName("start")
        var start: Long? = null,

        @SerializedName("end")
        val end: Long? = null,

        @SerializedName("dtStart")
        var dateTimeEventStart: DateTimeEvent? = null,

        @SerializedName("dtEnd")
        var dateTimeEventEnd: DateTimeEvent? = null,

        @SerializedName("type")
        val type: CalendarItemType? = null,

        @SerializedName("status")
        var status: CalendarItemStatus? = null,

        @SerializedName("position")
        val position: String? = null,

        @SerializedName("notes")
        val notes: String? = null,

        @SerializedName("colorCode")
        val colorCode: String? = null,

        @SerializedName("unpaidBreakMinutes")
        val unpaidBreakMinutes: Long? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("defaultName")
        val defaultName: String? = null,

        @SerializedName("recurrenceScheduleId")
        val recurrenceScheduleId: EntityReference? = null,

        @SerializedName("editedByAdmin")
        val editedByAdmin: Boolean? = null,

        @SerializedName("openedBy")
        val openedBy: String? = null,

        @SerializedName("openedByAdminId")
        val openedByAdminId: EntityReference? = null,

        @SerializedName("parentId")
        val parentId: EntityReference? = null,

        @SerializedName("memberships")
        val memberships: List<CalendarItemMembership>? = null,

        @SerializedName("external")
        val external: ExternalSource? = null,

        @SerializedName("externalUsers")
        val externalUsers: Collection<ExternalUser>? = null,

        @SerializedName("everyoneConversationId")
        val everyoneConversationId: EntityReference? = null,

        @SerializedName("announcementsConversationId")
        val announcementsConversationId: EntityReference? = null,

        @SerializedName("domains")
        val domains: List<Domain>? = null,

        @SerializedName("parentCalendarItemId")
        val parentCalendarItemId: EntityReference? = null,

        @SerializedName("children")
        val children: Set<String>? = null,

        @SerializedName("locationId")
        val locationId: EntityReference? = null,

        /**
         * Map of user IDs to their visiting-member metadata [VisitingMemberMetadata] for this calendar item.
         */
        @SerializedName("visitingMemberMetadata")
        val visitingMemberMetadata: Map<String, VisitingMemberMetadata>? = null,

        /**
         * Display name of the source organization of this item.
         */
        @SerializedName("sourceOrganizationName")
        val sourceOrganizationName: String? = null,

        /**
         * Flag marking a shift fanned out across locations.
         */
        @SerializedName("crossLocationFanout")
        val crossLocationFanout: Boolean? = null,

        /**
         * The job this calendar item is associated with (if any).
         */
        @SerializedName("jobId")
        val jobId: EntityReference? = null,
) : TimestampedItem() {

    /**
     * Whether this item has the [CalendarItemStatus.DELETED] status.
     */
    override fun isEditable(): Boolean = status == CalendarItemStatus.DELETED
}
