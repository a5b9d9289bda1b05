package app.session;

import app.data.UserRepository;

public final class Assignments {
  /**
   * Overwrites fetchUser directly with the given repository, including null.
   */
  public static void setField(UserLookup userLookup, UserRepository userRepository) {
    userLookup.fetchUser = userRepository;
  }
}
