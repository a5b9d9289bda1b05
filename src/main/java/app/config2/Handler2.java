package app.config2;

import app.model.User;
import app.scope.CrewScope;

public interface Handler2 {
    /**
     * onUpdate gets the user and the scope together; onClear passes neither.
     */
    void onUpdate(User user, CrewScope scope);

    void onClear();
}
