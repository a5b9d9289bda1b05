package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.calendar.WorkPeriod

/*
 * Represents there is one week per organization
 */
@Entity(tableName = "week_definitions_summary", indices = [Index(value = ["organization_id"], unique = true)])
class WeekDefinitionSummaryEntity(
    id: String,
    data: WorkPeriod,

    @ColumnInfo(name = "organization_id")
    val organizationId: String
) : EntityBase<WorkPeriod>(id, data)
