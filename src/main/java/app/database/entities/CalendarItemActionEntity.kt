/*
 * Room row storing a CalendarItemNote under its id, with the owning calendar item id as a nullable
 * column.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.calendar.CalendarItemNote

/**
 * Indexed on calendar_item_id so lookups by calendar item avoid a full scan.
 */
@Entity(tableName = "calendar_item_actions", indices = [Index("calendar_item_id")])
class CalendarItemActionEntity(
    id: String,
    data: CalendarItemNote,

    @ColumnInfo(name = "calendar_item_id")
    val calendarItemId: String?

) : EntityBase<CalendarItemNote>(id, data)
