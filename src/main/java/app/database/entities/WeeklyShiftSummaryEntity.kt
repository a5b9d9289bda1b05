/*
 * Room row holding a WeekTimeStats, with nullable organization, user and week id columns.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.calendar.WeekTimeStats

/**
 * The composite index is ordered organization_id, user_id, week_id. It serves lookups that fix the
 * organization, then optionally the user and the week.
 */
@Entity(tableName = "weekly_shift_summaries", indices = [Index("organization_id", "user_id", "week_id")])
class WeeklyShiftSummaryEntity(
    id: String,
    data: WeekTimeStats,

    @ColumnInfo(name = "organization_id")
    val organizationId: String?,

    @ColumnInfo(name = "user_id")
    val userId: String?,

    @ColumnInfo(name = "week_id")
    val weekId: String?

) : EntityBase<WeekTimeStats>(id, data)
