package app.session;

import app.data.UserRepository;

public final class Assignments {
  /**
   * Overwrites userRepository directly with the given repository, including null.
   */
  public static void setUserRepository(UserLookup userLookup, UserRepository userRepository) {
    userLookup.userRepository = userRepository;
  }
}
