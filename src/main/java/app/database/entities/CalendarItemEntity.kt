/*
 * Room row for calendar_items: the CalendarItem payload plus nullable organization, assignee,
 * start and end milliseconds, status and type columns.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.calendar.CalendarItem
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType

/**
 * One composite index over organization_id, then startTimeMs. It serves queries filtering by
 * organization, with or without start time, but not by start time alone.
 */
@Entity(tableName = "calendar_items", indices = [Index("organization_id", "startTimeMs")])
class CalendarItemEntity(
    id: String,
    data: CalendarItem,

    @ColumnInfo(name = "organization_id")
    val organizationId: String?,

    @ColumnInfo(name = "assignee_id")
    val assigneeId: String?,

    @ColumnInfo(name = "startTimeMs")
    val startTimeMs: Long?,

    @ColumnInfo(name = "endTimeMs")
    val endTimeMs: Long?,

    @ColumnInfo(name = "status")
    val status: CalendarItemStatus?,

    @ColumnInfo(name = "type")
    val type: CalendarItemType?

) : EntityBase<CalendarItem>(id, data)
