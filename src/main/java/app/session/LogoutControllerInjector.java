/*
 * Static setters that write LogoutController's package-visible experimentManager, session and
 * userRepository fields directly, with no checks, so a null argument is stored as is.
 */
package app.session;

import app.data.UserRepository;

import experiments.ExperimentManager;

import app.sync.Session;

public final class LogoutControllerInjector {
  public static void injectExperimentManager(LogoutController logoutController,
      ExperimentManager experimentManager) {
    logoutController.experimentManager = experimentManager;
  }

  public static void injectSession(LogoutController logoutController, Session session) {
    logoutController.session = session;
  }

  public static void injectUserRepository(LogoutController logoutController,
      UserRepository userRepository) {
    logoutController.userRepository = userRepository;
  }
}
