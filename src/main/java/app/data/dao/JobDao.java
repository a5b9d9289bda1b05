package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.JobEntity;
import app.job.model.Job;

import java.util.List;

/**
 * Reads the jobs table. Each value is read back from the serialized data column.
 */
@Dao
public interface JobDao extends BaseDao<Job, JobEntity> {

   @Query("SELECT data FROM jobs WHERE id=:id")
   Job findById(String id);

   @Query("SELECT data FROM jobs WHERE parent_id=:parentId AND parent_type=:parentType")
   List<Job> findByParent(String parentId, String parentType);

   @Query("DELETE FROM jobs WHERE id=:id")
   @Override
   void delete(String id);
}
