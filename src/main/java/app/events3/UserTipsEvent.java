package app.events3;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.objects.UserTip;

import java.util.List;

/**
 * An event that is triggered when the device receives a new list of user tips.
 */
public class UserTipsEvent {
    /**
     * A list of tips to show
     */
    @NonNull
    public final List<UserTip> userTips;

    public UserTipsEvent(@NonNull final List<UserTip> userTips) {
        // Holds the caller's list reference, not a copy.
        this.userTips = userTips;
    }
}
