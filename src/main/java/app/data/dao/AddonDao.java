package app.data.dao;

import addon.AddOn;
import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.AddonEntity;

import java.util.List;

/**
 * Reads the addons table. Each value is read back from the serialized data column.
 */
@Dao
public interface AddonDao extends BaseDao<AddOn, AddonEntity> {

   @Query("SELECT data FROM addons")
   List<AddOn> getAll();

   @Query("SELECT data FROM addons WHERE id=:id")
   AddOn findById(String id);

   @Query("DELETE FROM addons WHERE id=:id")
   @Override
   void delete(String id);
}
