package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.UserEntity;
import app.model.User;

import java.util.Collection;
import java.util.List;

/**
 * Reads the users table. Each value is read back from the serialized data column.
 */
@Dao
public interface UserDao extends BaseDao<User, UserEntity> {

   @Query("SELECT data FROM users WHERE id=:id")
   User findById(String id);

   @Query("SELECT data FROM users")
   List<User> getAll();

   @Query("SELECT data FROM users WHERE id IN (:ids)")
   List<User> findByIds(Collection<String> ids);

   @Query("DELETE FROM users WHERE id=:id")
   @Override
   void delete(String id);
}
