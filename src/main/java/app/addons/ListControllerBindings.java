/*
 * Static setter that assigns the membership repository onto a ListController's field.
 */
package app.addons;

import app.data.OrganizationMembershipRepository;

public final class ListControllerBindings {

  public static void setRepository(ListController instance, OrganizationMembershipRepository repository) {
    instance.repository = repository;
  }
}
