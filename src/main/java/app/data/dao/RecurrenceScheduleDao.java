package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.RecurrenceScheduleEntity;
import io.crew.android.models.calendaritems.RecurrenceSchedule;

/**
 * Reads the recurrence_schedules table. Each value is read back from the serialized data column.
 */
@Dao
public interface RecurrenceScheduleDao extends BaseDao<RecurrenceSchedule, RecurrenceScheduleEntity> {

   @Query("SELECT data FROM recurrence_schedules WHERE id=:id")
   RecurrenceSchedule getById(String id);

   @Query("DELETE FROM recurrence_schedules WHERE id=:id")
   @Override
   void delete(String id);
}
