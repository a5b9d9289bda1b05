package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.MultiAvatarView2;

/**
 * View references for the assignee header row of the task editor: the assignee text, the avatars
 * and the edit action.
 */
public abstract class AvatarHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView description;

    @NonNull
    public final TextView edit;

    @NonNull
    public final MultiAvatarView2 multiAvatar;

    protected AvatarHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView description, TextView edit, MultiAvatarView2 multiAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.edit = edit;
        this.multiAvatar = multiAvatar;
    }
}
