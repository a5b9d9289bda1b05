/*
 * Injects the shared User store into a VoipCallNotifier by assigning its usersCache field
 * directly.
 */
package app.ui.binding;

import app.listdiff.ObservableStore;
import app.model.User;

public final class CallbackBinder {
    public static void bindCallback(VoipCallNotifier callNotifier, ObservableStore<User> usersCache) {
        callNotifier.usersCache = usersCache;
    }
}
