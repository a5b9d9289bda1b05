/*
 * Room row for tasks. It stores the Task payload plus columns for parent, assignment to you,
 * creator, completion, and the last-incomplete and last-completed timestamps.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.store.Task
import io.crew.android.models.entity.EntityType

/**
 * This is one composite index in this column order. It only helps queries that constrain
 * is_assigned_to_you first, then later columns from left to right.
 */
@Entity(
    tableName = "tasks",
    indices = [Index(
        "is_assigned_to_you",
        "created_by_id",
        "parent_id",
        "parent_type",
        "complete",
        "lastMarkedIncomplete",
        "lastCompletedAt"
    )]
)
/**
 * Both timestamp columns are non-null Long, so a value must be supplied even for a task never
 * completed or reopened.
 */
class TaskEntity(
    id: String,
    data: Task,

    @ColumnInfo(name = "parent_id")
    val parentId: String?,

    @ColumnInfo(name = "parent_type")
    val parentType: EntityType?,

    @ColumnInfo(name = "is_assigned_to_you")
    val isAssignedToYou: Boolean,

    @ColumnInfo(name = "created_by_id")
    val createdById: String?,

    @ColumnInfo(name = "complete")
    val complete: Boolean,

    @ColumnInfo(name = "lastMarkedIncomplete")
    val lastMarkedIncomplete: Long,

    @ColumnInfo(name = "lastCompletedAt")
    val lastCompletedAt: Long


) : EntityBase<Task>(id, data)
