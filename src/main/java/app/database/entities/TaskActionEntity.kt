/*
 * Room row storing a TaskAction under its id, with its nullable task id as a separate column.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.store.TaskAction

/**
 * Indexed so lookups by task_id avoid a full table scan.
 */
@Entity(tableName = "task_actions", indices = [Index("task_id")])
class TaskActionEntity(
    id: String,
    data: TaskAction,

    @ColumnInfo(name = "task_id")
    val taskId: String?

) : EntityBase<TaskAction>(id, data)
