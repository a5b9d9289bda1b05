/*
 * Room row holding a Shoutout, with organization id, active flag and start milliseconds as
 * columns.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.calendar.Shoutout

/**
 * The index order organization_id, active, startTimeMs suits filtering by organization and active
 * state, then ranging on start time.
 */
@Entity(tableName = "schedules", indices = [Index("organization_id", "active", "startTimeMs")])
class ScheduleEntity(
    id: String,
    data: Shoutout,

    @ColumnInfo(name = "organization_id")
    val organizationId: String?,

    @ColumnInfo(name = "active")
    val active: Boolean,

    @ColumnInfo(name = "startTimeMs")
    val startTimeMs: Long?

) : EntityBase<Shoutout>(id, data)
