/*
 * Room row for availabilities: the Availability payload plus separate nullable columns for
 * organization, user, start and end milliseconds, and approval status.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import availability.Availability

/**
 * Only the id primary key is indexed, so filters on these other columns use no index.
 */
@Entity(tableName = "availabilities")
class AvailabilityEntity(
    id: String,
    data: Availability,

    @ColumnInfo(name = "organization_id")
    val organizationId: String?,

    @ColumnInfo(name = "user_id")
    val userId: String?,

    @ColumnInfo(name = "startTimeMs")
    val startTimeMs: Long?,

    @ColumnInfo(name = "endTimeMs")
    val endTimeMs: Long?,

    @ColumnInfo(name = "approval_status")
    val approvalStatus: String?

) : EntityBase<Availability>(id, data)
