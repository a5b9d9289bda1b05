/*
 * A listener told either of a user-and-scope update or of a clear.
 */
package app.config2;

import app.model.User;
import app.scope.CrewScope;

public interface ConfigListener {
    void onUpdate(User user, CrewScope scope);

    void onClear();
}
