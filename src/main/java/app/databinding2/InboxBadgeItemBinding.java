/*
 * Exposes the count text view of view_item_coworker_leaderboard and builds bindings for it, either
 * by inflating the layout or by binding a view that already shows it. Every route uses the default
 * binding component and casts the library's result to InboxBadgeItemBinding.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_coworker_leaderboard: the leaderboard row with its count badge.
 */
public abstract class InboxBadgeItemBinding extends ViewDataBinding {


    @NonNull
    public final TextView count;


    /**
     * Keeps the count view as given; localFieldCount goes unchanged to ViewDataBinding.
     */
    protected InboxBadgeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView count) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
    }

    @NonNull
    public static InboxBadgeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static InboxBadgeItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.view_item_coworker_leaderboard under root, attaching it only when
        // attachToRoot is true.
        return ViewDataBinding.<InboxBadgeItemBinding>inflateInternal(inflater, R.layout.view_item_coworker_leaderboard, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InboxBadgeItemBinding bind(@NonNull View view) {
        // The view must be the layout's root for the cast to hold.
        return (InboxBadgeItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_coworker_leaderboard);
    }
}
