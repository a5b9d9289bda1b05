package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.calendar.Shoutout;
import app.database.entities.ScheduleEntity;

import java.util.List;

/**
 * Reads the schedules table. Each value is read back from the serialized data column.
 */
@Dao
public interface ScheduleDao extends BaseDao<Shoutout, ScheduleEntity> {

   @Query("SELECT data FROM schedules WHERE organization_id=:organizationId")
   List<Shoutout> findByOrganizationId(String organizationId);

   @Query("DELETE FROM schedules WHERE id=:id")
   @Override
   void delete(String id);
}
