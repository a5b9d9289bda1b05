package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.calendar.WorkPeriod;
import app.database.entities.WeekDefinitionSummaryEntity;

/**
 * Reads the week_definitions_summary table. Each value is read back from the serialized data column.
 */
@Dao
public interface WeekDefinitionSummaryDao extends BaseDao<WorkPeriod, WeekDefinitionSummaryEntity> {

   @Query("SELECT data FROM week_definitions_summary WHERE organization_id=:organizationId")
   WorkPeriod findByOrganization(String organizationId);

   @Query("DELETE FROM week_definitions_summary WHERE id=:id")
   @Override
   void delete(String id);
}
