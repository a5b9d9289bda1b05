package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.ExperimentEntity;
import app.experiment.Experiment;

import java.util.List;

/**
 * Reads the experiments table. Each value is read back from the serialized data column.
 */
@Dao
public interface ExperimentDao extends BaseDao<Experiment, ExperimentEntity> {

   @Query("SELECT data FROM experiments")
   List<Experiment> getAll();

   @Query("DELETE FROM experiments WHERE id=:id")
   @Override
   void delete(String id);
}
