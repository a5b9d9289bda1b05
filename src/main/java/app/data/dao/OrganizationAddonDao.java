/*
 * Reads an organization's add-ons, either all of them or the one matching an add-on id, with
 * writes replacing conflicting rows.
 */
package app.data.dao;

import addon.OrganizationAddOn;
import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.OrganizationAddonEntity;

import java.util.List;

/**
 * Reads the organization_addons table. Each value is read back from the serialized data column.
 */
@Dao
public interface OrganizationAddonDao extends BaseDao<OrganizationAddOn, OrganizationAddonEntity> {

   /**
    * Returns null when the organization has no row for addOnId, and the first row read if
    * duplicates exist.
    */
   @Query("SELECT data FROM organization_addons WHERE organization_id=:organizationId AND add_on_id=:addOnId")
   OrganizationAddOn findByOrganizationAndAddOn(String organizationId, String addOnId);

   @Query("SELECT data FROM organization_addons WHERE organization_id=:organizationId")
   List<OrganizationAddOn> findByOrganization(String organizationId);

   @Query("DELETE FROM organization_addons WHERE id=:id")
   @Override
   void delete(String id);
}
