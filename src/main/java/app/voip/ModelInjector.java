/*
 * Assigns the user store directly to VoipCallPresenter's usersCache field, so both share one store
 * instance.
 */
package app.voip;

import app.listdiff.ObservableStore;

import app.model.User;

public final class ModelInjector {
  public static void injectUsersCache(VoipCallPresenter injectedktInstance,
      ObservableStore<User> usersCache) {
    injectedktInstance.usersCache = usersCache;
  }
}
