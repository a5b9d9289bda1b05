/*
 * Queries membership edges, where each row is matched on from_type, to_type, from_id and to_id,
 * and hands the same serialized data column back as either OrganizationMetadata or MembershipModel
 * depending on the method. Several pairs of methods share one WHERE clause and differ only in the
 * type the data is read into, so a caller picks the method by the model it needs.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.MembershipEntity;
import app.membership.MembershipModel;
import app.membership.OrganizationMetadata;
import io.crew.android.models.entity.EntityType;

import java.util.Collection;
import java.util.List;

/**
 * Reads the memberships table. Each value is read back from the serialized data column.
 */
@Dao
public interface MembershipDao extends BaseDao<MembershipModel, MembershipEntity> {

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType")
   List<OrganizationMetadata> findByTypes(EntityType fromType, EntityType toType);

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId")
   List<OrganizationMetadata> findByFromIdAndTypes(EntityType fromType, EntityType toType, String fromId);

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND to_id=:toId")
   List<OrganizationMetadata> findByToId(EntityType fromType, EntityType toType, String toId);

   /**
    * Expects at most one row for the four keys; if several match, Room returns the first row read
    * and drops the rest, and no match gives null.
    */
   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId AND to_id=:toId")
   OrganizationMetadata findOne(EntityType fromType, EntityType toType, String fromId, String toId);

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId AND to_id=:toId")
   MembershipModel getMembership(EntityType fromType, EntityType toType, String fromId, String toId);

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND from_id=:fromId")
   List<MembershipModel> getMembershipsByFromId(EntityType fromType, String fromId);

   /**
    * An empty fromIds expands to IN (), which matches no row, so the result is an empty list.
    */
   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND from_id IN (:fromIds)")
   List<MembershipModel> getMembershipsByFromIds(EntityType fromType, Collection<String> fromIds);

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId")
   List<MembershipModel> getMemberships(EntityType fromType, EntityType toType, String fromId);

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND to_id=:toId")
   List<MembershipModel> getMembershipsByToId(EntityType fromType, EntityType toType, String toId);

   @Query("DELETE FROM memberships WHERE id=:id")
   @Override
   void delete(String id);
}
