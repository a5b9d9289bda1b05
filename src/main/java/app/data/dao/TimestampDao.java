/*
 * Stores timestamp entries, replacing conflicting rows, and looks one up by both its id and its
 * entity type.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import app.database.entities.TimestampEntry;
import io.crew.android.models.entity.EntityType;

/**
 * Reads and writes the timestamps table.
 */
@Dao
public interface TimestampDao {

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insert(TimestampEntry entry);

   /**
    * Both columns must match, so the same id under another entity type is a separate entry; null
    * when absent.
    */
   @Query("SELECT * FROM timestamps WHERE id=:id AND entity_type=:entityType")
   TimestampEntry findTimestamp(String id, EntityType entityType);
}
