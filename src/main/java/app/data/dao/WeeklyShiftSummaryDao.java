/*
 * Reads weekly shift summaries scoped to an organization and narrowed by week, by user, or both.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.calendar.WeekTimeStats;
import app.database.entities.WeeklyShiftSummaryEntity;

import java.util.List;

/**
 * Reads the weekly_shift_summaries table. Each value is read back from the serialized data column.
 */
@Dao
public interface WeeklyShiftSummaryDao extends BaseDao<WeekTimeStats, WeeklyShiftSummaryEntity> {

   /**
    * Organization, week and user together are expected to pick one summary; if several match, the
    * first row read is returned, and none gives null. Dropping week or user gives the list forms
    * below.
    */
   @Query("SELECT data FROM weekly_shift_summaries WHERE organization_id=:organizationId AND week_id=:weekId AND user_id=:userId")
   WeekTimeStats findByOrganizationWeekAndUser(String organizationId, String weekId, String userId);

   @Query("SELECT data FROM weekly_shift_summaries WHERE organization_id=:organizationId AND user_id=:userId")
   List<WeekTimeStats> findByOrganizationAndUser(String organizationId, String userId);

   @Query("SELECT data FROM weekly_shift_summaries WHERE organization_id=:organizationId AND week_id=:weekId")
   List<WeekTimeStats> findByOrganizationAndWeek(String organizationId, String weekId);

   @Query("DELETE FROM weekly_shift_summaries WHERE id=:id")
   @Override
   void delete(String id);
}
