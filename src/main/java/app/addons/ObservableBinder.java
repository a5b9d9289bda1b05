/*
 * Injects the user ObservableStore into a FakeConversationModel through its userRepository field.
 */
package app.addons;

import app.listdiff.ObservableStore;
import app.model.User;

public final class ObservableBinder {
  @SuppressWarnings("unused")
  public static void bindUserRepository(FakeConversationModel instance, ObservableStore<User> userRepository) {
    instance.userRepository = userRepository;
  }
}
