package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.TaskActionEntity;
import app.store.TaskAction;

import java.util.List;

/**
 * Reads the task_actions table. Each value is read back from the serialized data column.
 */
@Dao
public interface TaskActionDao extends BaseDao<TaskAction, TaskActionEntity> {

   @Query("SELECT data FROM task_actions WHERE task_id=:taskId")
   List<TaskAction> getTaskActions(String taskId);

   @Query("DELETE FROM task_actions WHERE id=:id")
   @Override
   void delete(String id);
}
