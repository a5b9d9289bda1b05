/*
 * Describes an orderable item with a string key and a User value; the result of withValue must be
 * used.
 */
package app.addons;

import androidx.annotation.CheckResult;

import app.model.User;

public interface SortableItem<T extends SortableItem<T>> extends Orderable<T> {
  String getKey();
  User getValue();

  @CheckResult T withValue(User user);
}
