package app.events3;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.objects.ConnectedUser;

import java.util.Map;

/**
 * This event is fired when new user presence data has been loaded.
 */
public class UpdatedConnectedUserEvent {
    @NonNull
    public final Map<String, ConnectedUser> connectedUsers;

    public UpdatedConnectedUserEvent(@NonNull final Map<String, ConnectedUser> connectedUsers) {
        // Stores the caller's map as is, so later changes to it show through this event.
        this.connectedUsers = connectedUsers;
    }

    @Override
    public String toString() {
        // Prints only the size.
        return "UpdatedConnectedUserEvent{" +
                "mConnectedUsers.size=" + connectedUsers.size() +
                "}";
    }
}
