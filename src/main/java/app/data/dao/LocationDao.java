package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.LocationEntity;
import location.LocationRecord;

import java.util.List;

/**
 * Reads the locations table. Each value is read back from the serialized data column.
 */
@Dao
public interface LocationDao extends BaseDao<LocationRecord, LocationEntity> {

   @Query("SELECT data FROM locations")
   List<LocationRecord> getAllLocations();

   @Query("SELECT data FROM locations WHERE id=:id")
   LocationRecord getLocation(String id);

   @Query("DELETE FROM locations WHERE id=:id")
   @Override
   void delete(String id);
}
