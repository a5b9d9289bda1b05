/*
 * Declares Room queries over the groups table, each returning the Group objects stored in its data
 * column. A group sits under a parent named by parent_type and parent_id. The finders filter by
 * that pair, by location or by id, and a delete by id overrides the one from BaseDao.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entities.GroupEntity;
import app.group.Group;

import java.util.Collection;
import java.util.List;

@Dao
public interface GroupDao extends BaseDao<Group, GroupEntity> {

   @Query("SELECT data FROM groups")
   List<Group> getAll();

   @Query("SELECT data FROM groups WHERE parent_type='ENTERPRISE_ACCOUNT' AND parent_id=:enterpriseId")
   List<Group> findAllByEnterprise(String enterpriseId);

   @Query("SELECT data FROM groups WHERE parent_type='ORGANIZATION' AND parent_id=:organizationId")
   List<Group> findAllByOrganization(String organizationId);

   /**
    * Returns groups under either parent in one query; a null argument matches nothing on its side,
    * because parent_id=NULL is never true.
    */
   @Query(
         "SELECT data FROM groups "
         + "WHERE (parent_type='ENTERPRISE_ACCOUNT' AND parent_id=:enterpriseId) "
         + "OR(parent_type='ORGANIZATION' AND parent_id=:organizationId)"
   )
   List<Group> findAllByEnterpriseOrOrganization(String enterpriseId, String organizationId);

   /**
    * With no ORDER BY, LIMIT 1 returns an arbitrary one of several matches.
    */
   @Query("SELECT data FROM groups WHERE location_id=:locationId LIMIT 1")
   Group findByLocationId(String locationId);

   @Query("SELECT data FROM groups WHERE id=:id")
   Group findById(String id);

   /**
    * Room expands ids into one placeholder per element.
    */
   @Query("SELECT data FROM groups WHERE id IN (:ids)")
   List<Group> findAllByIds(Collection<String> ids);

   @Query("DELETE FROM groups WHERE id=:id")
   @Override
   void delete(String id);
}
