/*
 * Keeps an optional user; clear logs that user's id at info level through the shared logger and
 * does nothing when the user is null.
 */
package app.session;

import androidx.annotation.Nullable;

import logging.LoggerProvider;

import app.model.User;

public class UserCleaner {
  @Nullable
  private final User user;

  public UserCleaner(@Nullable User user) {
    this.user = user;
  }

  private void removeUser() {
    User user = this.user;
    if (user != null) {
      LoggerProvider.LOGGER.get().info(user.getId());
    }
  }

  public void clear() {
    removeUser();
  }
}
