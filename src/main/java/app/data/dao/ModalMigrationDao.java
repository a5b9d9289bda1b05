/*
 * Writes modal_migration entries, replacing any conflicting row, and reads one back, which is null
 * when the table is empty and not fixed when it holds several.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import app.database.entities.MigrationModalEntry;

/**
 * Reads and writes the modal_migration table.
 */
@Dao
public interface ModalMigrationDao {

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void upsert(MigrationModalEntry entry);

   @Query("SELECT * FROM modal_migration LIMIT 1")
   MigrationModalEntry get();
}
