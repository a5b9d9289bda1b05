/*
 * Sets the GroupRepository field of a ListSubscriber directly.
 */
package app.addons;

import app.data.GroupRepository;

public final class RepositoryBinder {
  @SuppressWarnings("unused")
  public static void bindRepository(ListSubscriber instance, GroupRepository object) {
    instance.repository = object;
  }
}
