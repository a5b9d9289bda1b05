/*
 * Declares the views of one task list row and the ways to create a binding for it. The inflate
 * overloads all end in inflateInternal with R.layout.view_item_tasks_list_item, and the bind
 * overloads map a view already built from that layout. The overloads without a component pass
 * DataBindingUtil's default one. A subclass finds the eleven views and passes them to the
 * constructor in its fixed order.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.crew.extendedui.avatar.MultiAvatarView2;

import com.garlelia.android.crew.R;

/**
 * Base for view_item_tasks_list_item: task status, title, due date, proof, assignees and the assign action.
 */
public abstract class TaskDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final Button assignTaskButton;
    @NonNull
    public final TextView assignees;
    @NonNull
    public final TextView createdByYou;
    @NonNull
    public final TextView dueDate;
    @NonNull
    public final MultiAvatarView2 multiAvatar;
    @NonNull
    public final TextView proof;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView subTasks;
    @NonNull
    public final TextView taskStatus;
    @NonNull
    public final TextView taskTitle;
    @NonNull
    public final TextView youAreAssigned;

    /**
     * Views arrive in alphabetical order of field name. Several share the TextView type, so a
     * subclass that swaps two of them still compiles but fills the wrong view.
     */
    protected TaskDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button assignTaskButton
        , TextView assignees
        , TextView createdByYou
        , TextView dueDate
        , MultiAvatarView2 multiAvatar
        , TextView proof
        , View separator
        , TextView subTasks
        , TextView taskStatus
        , TextView taskTitle
        , TextView youAreAssigned
        ) {
        // _localFieldCount tells the base how many observed slots a subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.assignTaskButton = assignTaskButton;
        this.assignees = assignees;
        this.createdByYou = createdByYou;
        this.dueDate = dueDate;
        this.multiAvatar = multiAvatar;
        this.proof = proof;
        this.separator = separator;
        this.subTasks = subTasks;
        this.taskStatus = taskStatus;
        this.taskTitle = taskTitle;
        this.youAreAssigned = youAreAssigned;
    }

    @NonNull
    public static TaskDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates under root, attaching only when attachToRoot is true; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TaskDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, typed as
        // this class.
        return ViewDataBinding.<TaskDetailBindingBase>inflateInternal(inflater, R.layout.view_item_tasks_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static TaskDetailBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TaskDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the returned root view stays detached for the caller to
        // place.
        return ViewDataBinding.<TaskDetailBindingBase>inflateInternal(inflater, R.layout.view_item_tasks_list_item, null, false, component);
    }

    public static TaskDetailBindingBase bind(@NonNull View view) {
        // Uses the default component, which is null when none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TaskDetailBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_tasks_list_item for the cast to this type to hold.
        return (TaskDetailBindingBase)bind(component, view, R.layout.view_item_tasks_list_item);
    }
}
