/*
 * Reads tasks by id, by parent entity, or as a user's personal tasks that have no parent.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.TaskEntity;
import app.store.Task;
import io.crew.android.models.entity.EntityType;

import java.util.List;

/**
 * Reads the tasks table. Each value is read back from the serialized data column.
 */
@Dao
public interface TaskDao extends BaseDao<Task, TaskEntity> {

   @Query("SELECT data FROM tasks WHERE id=:id")
   Task getTaskById(String id);

   @Query("SELECT data FROM tasks WHERE parent_id=:parentId AND parent_type=:parentType")
   List<Task> getTasksByParent(String parentId, EntityType parentType);

   /**
    * IS NULL is needed because parent_id = NULL never matches in SQL; for the same reason
    * getTasksByParent with a null parentId returns nothing.
    */
   @Query("SELECT data FROM tasks WHERE created_by_id=:userId AND parent_id IS NULL")
   List<Task> getPersonalTasks(String userId);

   @Query("DELETE FROM tasks WHERE id=:id")
   @Override
   void delete(String id);
}
