package selsator;

import com.garlelia.android.crew.ui.selsator.AddToGroupOrConversationActivity;

import app.data.GroupRepository;

public final class ActivityFieldSetter {
    /**
     * Stores the group repository in the activity's injectedHelper field.
     */
    public static void setActivityRouter(AddToGroupOrConversationActivity activity, GroupRepository groups) {
        activity.injectedHelper = groups;
    }
}
