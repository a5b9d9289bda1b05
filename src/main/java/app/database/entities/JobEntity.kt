/*
 * Job row that adds nullable parent id and type columns to the Job payload so jobs can be fetched
 * by parent.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.job.model.Job

/**
 * Index leads with parent_id, so lookups by parent_id alone can use it.
 */
@Entity(tableName = "jobs", indices = [
  Index(value = ["parent_id", "parent_type"])
])
class JobEntity(
    id: String,
    data: Job,
    @ColumnInfo(name = "parent_id") val parentId: String?,
    @ColumnInfo(name = "parent_type") val parentType: String?): EntityBase<Job>(id, data)
