package selsator;

import com.garlelia.android.crew.ui.selsator.AddToGroupOrConversationActivity;

import app.data.GroupRepository;

public final class ActivityFieldSetter {
    /**
     * Stores the group repository in the activity's groupRepository field.
     */
    public static void setGroupRepository(AddToGroupOrConversationActivity activity, GroupRepository groupRepository) {
        activity.groupRepository = groupRepository;
    }
}
