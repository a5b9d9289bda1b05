package app.session;

import app.data.UserRepository;

import experiments.ExperimentManager;

import app.sync.Session;

/**
 * Fills the package-private fields of LogoutController. Each setter overwrites the current value
 * without checks.
 */
public final class LogoutControllerInjector {
  public static void injectPreferences(LogoutController logoutController,
      ExperimentManager experimentManager) {
    logoutController.preferences = experimentManager;
  }

  public static void injectSession(LogoutController logoutController, Session session) {
    logoutController.session = session;
  }

  public static void injectUserApi(LogoutController logoutController,
      UserRepository userRepository) {
    logoutController.userApi = userRepository;
  }
}
