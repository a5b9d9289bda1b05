package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.DocumentEntity;
import app.files.FileRecord;

import java.util.Collection;
import java.util.List;

/**
 * Reads the documents table. Each value is read back from the serialized data column.
 */
@Dao
public interface DocumentDao extends BaseDao<FileRecord, DocumentEntity> {

   @Query("SELECT data FROM documents WHERE id IN (:ids)")
   List<FileRecord> getByIds(Collection<String> ids);

   @Query("SELECT data FROM documents WHERE id=:id")
   FileRecord getById(String id);

   @Query("DELETE FROM documents WHERE id=:id")
   @Override
   void delete(String id);
}
