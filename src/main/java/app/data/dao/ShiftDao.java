/*
 * Declares a Room DAO over calendar_item_actions for CalendarItemNote objects, adding only a
 * delete by id.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.calendar.CalendarItemNote;
import app.database.entities.CalendarItemActionEntity;

@Dao
public interface ShiftDao extends BaseDao<CalendarItemNote, CalendarItemActionEntity> {

   @Query("DELETE FROM calendar_item_actions WHERE id=:id")
   @Override
   void delete(String id);
}
