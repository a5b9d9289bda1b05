/*
 * Holds the action button, description and title of view_item_coworker_invites_remaining. inflate
 * runs through inflateWithComponent to inflateInternal with the default component, and bind wraps
 * a view already inflated from that layout. Both hand back the library's binding for the layout,
 * cast to this type.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_coworker_invites_remaining: a title, a description and an action button.
 */
public abstract class InboxActionItemBinding extends ViewDataBinding {


    @NonNull
    public final Button action;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;


    /**
     * Views come in the order action, description, title, the same as the fields, and
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected InboxActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button action, TextView description, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.description = description;
        this.title = title;
    }

    @NonNull
    public static InboxActionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent and attachToRoot pass through unchanged; with attachToRoot false the root is
        // not added to root.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static InboxActionItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<InboxActionItemBinding>inflateInternal(inflater, R.layout.view_item_coworker_invites_remaining, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InboxActionItemBinding bind(@NonNull View view) {
        // The view must be the layout's root; a binding of another type fails the cast with
        // ClassCastException.
        return (InboxActionItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_coworker_invites_remaining);
    }
}
