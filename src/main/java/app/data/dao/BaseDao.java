package app.data.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Writes shared by the entity DAOs: an entity replaces the row with its id. Each DAO deletes from
 * its own table by id.
 */
public interface BaseDao<T, E> {

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insert(E entity);

   void delete(String id);
}
