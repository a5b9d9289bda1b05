/*
 * Declares Room queries over the organizations table that return Organization objects from its
 * data column, by id, by a collection of ids or all at once, plus a delete by id that overrides
 * the one from BaseDao.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entities.OrganizationEntity;
import app.org.Organization;

import java.util.Collection;
import java.util.List;

@Dao
public interface OrganizationDao extends BaseDao<Organization, OrganizationEntity> {

   @Query("SELECT data FROM organizations WHERE id=:id")
   Organization findById(String id);

   @Query("SELECT data FROM organizations WHERE id IN (:ids)")
   List<Organization> findAllByIds(Collection<String> ids);

   @Query("SELECT data FROM organizations")
   List<Organization> getAll();

   @Query("DELETE FROM organizations WHERE id=:id")
   @Override
   void delete(String id);
}
