/*
 * Room queries over the availabilities table that keep only rows whose end time is after now, so
 * an availability ending exactly at now counts as over.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.AvailabilityEntity;
import availability.Availability;

import java.util.List;

/**
 * Reads the availabilities table. Each value is read back from the serialized data column.
 */
@Dao
public interface AvailabilityDao extends BaseDao<Availability, AvailabilityEntity> {

   @Query("SELECT data FROM availabilities WHERE organization_id=:organizationId AND endTimeMs>:now")
   List<Availability> findActiveByOrganization(String organizationId, long now);

   @Query("SELECT data FROM availabilities WHERE user_id=:userId AND organization_id=:organizationId AND endTimeMs>:now")
   List<Availability> findActiveByUser(String userId, String organizationId, long now);

   /**
    * Also needs the start at or before now, and of the matching rows returns only the one that
    * started last; e.g. with now 100, rows 50–150 and 80–120 both match and the 80 row is
    * returned.
    */
   @Query("SELECT data FROM availabilities WHERE user_id=:userId AND organization_id=:organizationId AND startTimeMs<=:now AND endTimeMs>:now ORDER BY startTimeMs DESC LIMIT 1")
   Availability findLatestActive(String userId, String organizationId, long now);

   @Query("DELETE FROM availabilities WHERE id=:id")
   @Override
   void delete(String id);
}
