package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.EnterpriseEntity;
import content.theme.Enterprise;

import java.util.List;

/**
 * Reads the enterprises table. Each value is read back from the serialized data column.
 */
@Dao
public interface EnterpriseDao extends BaseDao<Enterprise, EnterpriseEntity> {

   @Query("SELECT data FROM enterprises")
   List<Enterprise> getAll();

   @Query("SELECT data FROM enterprises WHERE id=:id")
   Enterprise findById(String id);

   @Query("DELETE FROM enterprises WHERE id=:id")
   @Override
   void delete(String id);
}
