/*
 * Holds typed references to a task template row's views so callers reach them without lookups:
 * four text views, an avatar group and an options view. Concrete subclasses find the views and
 * pass them to the constructor once; the fields are final and never change.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;
import io.crew.extendedui.avatar.MultiAvatarView2;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for a task template row: title, proof and subtask texts, assignee avatars and the options action.
 */
public abstract class AbstractProofHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView taskTitle;

    @NonNull
    public final TextView proof;

    @NonNull
    public final TextView subTasks;

    @NonNull
    public final TextView unassigned;

    @NonNull
    public final MultiAvatarView2 multiAvatar;

    @NonNull
    public final TextView options;

    protected AbstractProofHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView taskTitle, TextView proof, TextView subTasks, TextView unassigned, MultiAvatarView2 multiAvatar, TextView options) {
        // The local field count passed on sets how many observables the subclass can watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.taskTitle = taskTitle;
        this.proof = proof;
        this.subTasks = subTasks;
        this.unassigned = unassigned;
        this.multiAvatar = multiAvatar;
        this.options = options;
    }
}
