package app.events3;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * This event is fired when the set of online users changes.
 */
public class UpdatedOnlineUsersEvent {

    @NonNull
    public final Set<String> onlineUsers;

    public UpdatedOnlineUsersEvent(@NonNull final Set<String> onlineUsers) {
        // Keeps the caller's set reference, so changes made to it later are visible here.
        this.onlineUsers = onlineUsers;
    }

    @Override
    public String toString() {
        return "UpdatedOnlineUsersEvent{" +
                "mOnlineUsers.size=" + onlineUsers.size() +
                "}";
    }
}
