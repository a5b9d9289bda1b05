package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import app.database.entities.DocumentCacheEntity;
import app.files.FileInfo;

/**
 * Reads the document_cache table. Each value is read back from the serialized data column.
 */
@Dao
public interface DocumentCacheDao {

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insert(DocumentCacheEntity entity);

   @Query("SELECT data FROM document_cache WHERE id=:id")
   FileInfo getById(String id);

   @Query("DELETE FROM document_cache WHERE id=:id")
   void delete(String id);
}
