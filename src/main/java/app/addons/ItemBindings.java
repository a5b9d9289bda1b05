/*
 * Static setters that assign the two add-on repositories onto an AddOnTracker's fields from
 * outside the instance.
 */
package app.addons;

import app.data.AddOnCache;
import app.data.OrganizationAddOnRepository;

public final class ItemBindings {

  public static void setAddOnRepository(AddOnTracker instance, AddOnCache addOnRepository) {
    instance.addOnRepository = addOnRepository;
  }

  public static void setOrganizationAddOnRepository(AddOnTracker instance, OrganizationAddOnRepository organizationAddOnRepository) {
    instance.organizationAddOnRepository = organizationAddOnRepository;
  }
}
