/*
 * Recurrence schedule row with the RecurrenceSchedule payload and an optional organization id
 * column for lookups by organization.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import io.crew.android.models.calendaritems.RecurrenceSchedule

/**
 * Supports fetching all schedules for an organization.
 */
@Entity(tableName = "recurrence_schedules", indices = [
    Index(value = ["organization_id"])
])
class RecurrenceScheduleEntity(
    id: String,
    data: RecurrenceSchedule,
    @ColumnInfo(name = "organization_id")
    val organizationId: String? // Can be null
) : EntityBase<RecurrenceSchedule>(id, data)
